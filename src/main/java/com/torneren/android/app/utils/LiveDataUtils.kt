package com.torneren.android.app.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Runs [onChange] with each non-null value [liveData] takes while [owner] is started.
 */
fun <T> doOnChange(owner: LifecycleOwner, liveData: LiveData<T>, onChange: (T) -> Unit) {
    liveData.observe(owner) { value -> value?.let(onChange) }
}

@JvmName("doOnChangeOf")
fun <T> LifecycleOwner.doOnChange(liveData: LiveData<T>, onChange: (T) -> Unit) =
    doOnChange(this, liveData, onChange)
