/*
 * Groups InfoCard entries under an id and a label, with a foreground colour and a background
 * colour.
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

data class Category(
    val id: String,
    val label: String,
    val color: Color,
    val bgColor: Color,
    val cards: List<InfoCard>
)
