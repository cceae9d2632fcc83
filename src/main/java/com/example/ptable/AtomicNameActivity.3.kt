package com.example.ptable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── palette ──────────────────────────────────────────────────────────────────

private val AN_BadgeBg     = Color(0xFF0A1A2E)
private val AN_BadgeBorder = Color(0xFF1E3A5F)
private val AN_AccentCyan  = Color(0xFF00D4FF)

// ── shared composables ────────────────────────────────────────────────────────

@Composable
private fun AN_StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    // Clipping before the background keeps the fill inside the rounded border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AN_BadgeBg)
            .border(2.dp, AN_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label, color = labelColor, fontSize = 9.sp,
             fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(text = value, color = Color.White, fontSize = 15.sp,
             fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

@Composable
private fun AN_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // A zero total shows an empty bar instead of dividing by zero. Progress changes glide over 400
    // ms.
    val fraction by animateFloatAsState(
        targetValue = if (total == 0) 0f else current.toFloat() / total,
        animationSpec = tween(400),
        label = "an_progress"
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(AN_BadgeBg)
            .border(1.dp, AN_BadgeBorder, RoundedCornerShape(5.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The fill's width is that fraction of the track's width.
        Box(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(fraction)
            .clip(RoundedCornerShape(5.dp))
            .background(Brush.horizontalGradient(listOf(AN_AccentCyan, Color(0xFF00A0A0)))))
    }
}

// Answer letters plus shuffled non-answer letters, at least 10 keys in total, shuffled.
private fun buildLetterKeys(answer: String): List<Char> {
    val needed    = answer.toList()
    val neededSet = needed.toSet()
    // Extras skip every answer letter, so no letter is offered more often than the answer uses it.
    val extras    = ('A'..'Z').filter { it !in neededSet }.shuffled()
    // An answer longer than 10 letters gets no extras. An empty answer gives 10 random letters.
    val total     = maxOf(10, needed.size)
    // Answer letters come first and total is never below their count, so take keeps every answer
    // letter, duplicates included, and trims only extras. For "NEON", 4 answer keys plus 6 extras
    // make 10.
    return (needed + extras).take(total).shuffled()
}
