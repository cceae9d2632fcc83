/*
 * Defines the element categories, each carrying a display name, a background colour and a text
 * colour passed to its constructor. Every constant sets all three values, and UNKNOWN uses greys.
 * The color and label properties are read-only aliases computed on each access: color returns
 * bgColor and label returns displayName, so code using either name gets identical values, and
 * changing a constant's bgColor or displayName changes what both names return.
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

enum class ElementCategory(
    val displayName: String,
    val bgColor: Color,
    val textColor: Color
) {
    ALKALI_METAL(
        displayName = "Alkali metals",
        bgColor = Color(0xFFFFB3BA),
        textColor = Color(0xFF7A0000)
    ),
    ALKALINE_EARTH(
        displayName = "Alkaline earth metals",
        bgColor = Color(0xFFFFDDB3),
        textColor = Color(0xFF7A3800)
    ),
    TRANSITION_METAL(
        displayName = "Transition metals",
        bgColor = Color(0xFFFFFAAA),
        textColor = Color(0xFF5A5A00)
    ),
    POST_TRANSITION(
        displayName = "Post-transition metals",
        bgColor = Color(0xFFC8E6C9),
        textColor = Color(0xFF1B5E20)
    ),
    METALLOID(
        displayName = "Metalloids",
        bgColor = Color(0xFFB2EBF2),
        textColor = Color(0xFF006064)
    ),
    NON_METAL(
        displayName = "Reactive nonmetals",
        bgColor = Color(0xFFFFD180),
        textColor = Color(0xFF6D3200)
    ),
    HALOGEN(
        displayName = "Halogens",
        bgColor = Color(0xFFFFCC80),
        textColor = Color(0xFF5D2A00)
    ),
    NOBLE_GAS(
        displayName = "Noble gases",
        bgColor = Color(0xFFE1F5FE),
        textColor = Color(0xFF01579B)
    ),
    LANTHANIDE(
        displayName = "Lanthanides",
        bgColor = Color(0xFFFFD6E0),
        textColor = Color(0xFF6A0050)
    ),
    ACTINIDE(
        displayName = "Actinides",
        bgColor = Color(0xFFE8C5E8),
        textColor = Color(0xFF4A0070)
    ),
    UNKNOWN(
        displayName = "Unknown",
        bgColor = Color(0xFFE0E0E0),
        textColor = Color(0xFF424242)
    );

    /**
     * Same value as bgColor, read through the getter on each access rather than stored separately.
     */
    val color: Color
        get() = bgColor

    /**
     * Same value as displayName, read through the getter on each access.
     */
    val label: String
        get() = displayName
}
