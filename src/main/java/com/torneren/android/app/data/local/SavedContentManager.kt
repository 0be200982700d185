/*
 * Keeps the saved content ids in memory, newest first, loaded from SharedPrefsUtils on first use
 * of the object and written back there after each change.
 */
package com.torneren.android.app.data.local

import com.torneren.android.app.utils.SharedPrefsUtils

/**
 * Manager that stores recently saved content.
 */
object SavedContentManager : ISavedContentManager {

  private const val MAX_COUNT = 100
  private val SAVED_COIDS = mutableListOf<Int>()

  override val maxCount: Int
    get() = MAX_COUNT

  /**
   * Returns a copy, so callers cannot change the backing list.
   */
  override val savedCoids: MutableList<Int>
    get() = ArrayList(SAVED_COIDS)

  init {
    loadSavedCoids()
  }

  override fun put(coid: Int): Boolean {
    return when {
      // The size check runs before the duplicate check, so a full list returns false even for an
      // id that is already saved.
      SAVED_COIDS.size >= MAX_COUNT -> false
      SAVED_COIDS.contains(coid) -> true
      else -> {
        SAVED_COIDS.add(0, coid)
        persist()
        true
      }
    }
  }

  override fun remove(coid: Int) {
    SAVED_COIDS.remove(coid)
    persist()
  }

  override fun removeAll(coids: List<Int>) {
    SAVED_COIDS.removeAll(coids)
    persist()
  }

  private fun loadSavedCoids() {
    SAVED_COIDS.clear()
    SAVED_COIDS.addAll(SharedPrefsUtils.savedCoids)
  }

  private fun persist() {
    SharedPrefsUtils.savedCoids = SAVED_COIDS
  }
}
