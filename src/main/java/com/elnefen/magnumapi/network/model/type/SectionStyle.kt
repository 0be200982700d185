package com.elnefen.magnumapi.network.model.type

/**
 * The look of a feed unit; a unit without one has the default look.
 */
enum class SectionStyle {
    weather,
}
