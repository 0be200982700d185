/*
 * A feed unit holding optional tabs and the index of the selected tab.
 */
package com.elnefen.magnumapi.network.model.unit

data class TabboxUnit(val tabs: Array<TabUnit>? = null) : FeedUnit() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; starts
     * at 0.
     */
    var selectedTab: Int = 0
}
