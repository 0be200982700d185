/*
 * Returns a ViewModel of the reified type T scoped to an activity or fragment. The factory creates
 * it only when that scope holds no instance of the class yet.
 */
package com.torneren.android.app.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

inline fun <reified T: ViewModel> getViewModel(
  activity: FragmentActivity,
  factory: ViewModelProvider.Factory
): T = ViewModelProviders
  .of(activity, factory)
  .get(T::class.java)

/**
 * A fragment scope keeps its instance apart from the hosting activity's instance of the same
 * class.
 */
inline fun <reified T: ViewModel> getViewModel(
  fragment: Fragment,
  factory: ViewModelProvider.Factory
): T = ViewModelProviders
  .of(fragment, factory)
  .get(T::class.java)
