package com.example.ptable

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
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
 * ARGB literals: the top byte is alpha, so this fill is about 9% opaque (0x16/255) and the border
 * below about 33% (0x55/255).
 */
private val ANN_BadgeBg     = Color(0x1642A5F5)
private val ANN_BadgeBorder = Color(0x5542A5F5)
private val ANN_NewBestColor = Color(0xFFFFD54F)

/**
 * Label above value in one tinted, rounded tile; label colour is supplied by the caller, while the
 * value is always white.
 */
@Composable
private fun AN_StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(ANN_BadgeBg)
            .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, color = labelColor, fontSize = 9.sp, fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(value, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

@Composable
private fun AN_NewBestPill() {
    val inf = rememberInfiniteTransition(label = "nb")
    // Alpha swings 0.35→1 in 480 ms, then reverses, so one full pulse takes 960 ms and the pill
    // never vanishes.
    val pulse by inf.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), "nba")
    // graphicsLayer comes first so the pulse fades the background, border and text together.
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = pulse)
            .clip(RoundedCornerShape(12.dp))
            .background(ANN_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, ANN_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text("✨ NEW BEST!", color = ANN_NewBestColor, fontSize = 8.sp, fontFamily = pixelFont)
    }
}
