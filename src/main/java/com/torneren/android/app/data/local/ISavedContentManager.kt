package com.torneren.android.app.data.local

/**
 * Order, capacity and persistence are left to implementations; isSaved reads savedCoids, so it
 * runs on whatever that getter returns.
 */
interface ISavedContentManager {

  /**
   * @return current saved coids
   */
  val savedCoids: List<Int>

  /**
   * @return max count of saved coids
   */
  val maxCount: Int

  /**
   * Saves coid if there is enough space.
   */
  fun put(coid: Int): Boolean

  /**
   * @return is content is saved
   */
  fun isSaved(coid: Int): Boolean = savedCoids.contains(coid)

  /**
   * Deletes coid
   */
  fun remove(coid: Int)

  /**
   * Deletes coids
   */
  fun removeAll(coids: List<Int>)
}
