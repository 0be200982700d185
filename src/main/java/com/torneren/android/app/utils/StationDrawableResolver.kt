/*
 * Declares the drawable resource ids for the app bar logo and up indicator, which lint checks as
 * drawables.
 */
package com.torneren.android.app.utils

import androidx.annotation.DrawableRes

interface StationDrawableResolver {

  @get:DrawableRes
  val appbarLogoDrawableResId: Int

  @get:DrawableRes
  val appbarUpIndicatorDrawableResId: Int

}
