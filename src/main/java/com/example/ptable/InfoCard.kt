/*
 * Immutable card content: header texts, accent color, ordered sections, and optional quiz and
 * comparison data, both absent by default.
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

data class InfoCard(
    val emoji: String,
    val title: String,
    val subtitle: String,
    val accent: Color,
    val sections: List<InfoSection>,
    val quiz: QuizData? = null,
    val compare: CompareData? = null,
)
