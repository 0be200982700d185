/*
 * Resolves both app bar drawables to fixed resources from this app module's R class.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.R

class StationDrawableResolverImpl : StationDrawableResolver {
  override val appbarLogoDrawableResId: Int = R.drawable.station_logo
  override val appbarUpIndicatorDrawableResId: Int = R.drawable.logo_up_indicator
}
