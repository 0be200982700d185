package com.torneren.android.app.support

/**
 * The up arrow and logo combinations of the content app bar.
 */
enum class AppBarLogoType {
    blackArrowNoLogo,
    whiteArrowNoLogo,
    whiteArrowBigNoLogo,
    whiteArrowWithLogo,
}
