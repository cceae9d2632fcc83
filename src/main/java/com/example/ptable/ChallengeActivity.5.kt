package com.example.ptable

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Translucent white lets the badge take on the colour of whatever is behind it.
 */
private val CC_BadgeBg      = Color.White.copy(alpha = 0.06f)
private val CC_BadgeBorder  = Color.White.copy(alpha = 0.10f)
private val CC_NewBestColor = Color(0xFFFFE066)

// ── Stat block ────────────────────────────────────────────────────────────────
@Composable
private fun CC_StatBlock(
    label: String,
    value: String,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // Clipping before the background keeps the fill inside the rounded corners. The border reuses
    // the same 14 dp shape so the two line up, and padding comes last so the text sits inside the
    // border.
    Column(
        modifier              = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(CC_BadgeBg)
            .border(2.dp, CC_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally
    ) {
        Text(label, color = labelColor, fontSize = 9.sp,
            fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(value, color = Color.White, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

// ── New best pill ─────────────────────────────────────────────────────────────
@Composable
private fun CC_NewBestPill() {
    // Pulses the pill's alpha back and forth
    val inf = rememberInfiniteTransition(label = "nb")
    // Alpha runs from 0.35 to 1 over 480 ms and then reverses, so one full pulse takes 960 ms and
    // the pill never fully disappears.
    val alpha by inf.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), "nba")
    // graphicsLayer comes first, so background, border and text fade together. At the low end the
    // 0.18 fill shows at about 0.18 × 0.35 ≈ 0.06.
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = alpha)
            .clip(RoundedCornerShape(12.dp))
            .background(CC_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, CC_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text("\u2728 NEW BEST!", color = CC_NewBestColor, fontSize = 8.sp,
            fontFamily = pixelFont)
    }
}
