package com.example.ptable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Small drawn pieces of the drag-and-drop screen: a "new best" badge with a
// pulsing fade, a trophy or lock icon that tilts when earned, and a basket
// drawn on a canvas.

// --- New best pill ---

@Composable
private fun DD_NewBestPill() {
    val t = rememberInfiniteTransition(label = "nb")
    // Fades from 0.35 to 1 in 480 ms and back, so one full pulse takes 960 ms and the pill never
    // fully disappears.
    val alpha by t.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), label = "nba")
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = alpha)
            .clip(RoundedCornerShape(12.dp))
            .background(DD_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, DD_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text("✨ NEW BEST!", color = DD_NewBestColor, fontSize = 8.sp, fontFamily = pixelFont)
    }
}

// --- Trophy / lock icon ---

@Composable
private fun DD_TrophyIcon(earned: Boolean) {
    if (earned) {
        // The transition only exists while earned is true, so the animation restarts from its
        // start each time earned turns true again.
        val t = rememberInfiniteTransition(label = "trophy")
        val scale by t.animateFloat(1f, 1.18f,
            infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "ts")
        // The 1400 ms tilt and 650 ms scale run on different periods, so the wobble does not
        // repeat in lockstep.
        val rotation by t.animateFloat(-6f, 6f,
            infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "tt")
        Text("🏆", fontSize = 72.sp,
            modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale, rotationZ = rotation))
    } else {
        // The locked icon stays still and dimmed to 45% opacity.
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer(alpha = 0.45f))
    }
}

// --- Basket canvas painter ---

@Composable
private fun DD_BasketCanvas(
    bodyColor: Color, rimColor: Color, highlighted: Boolean,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        DD_BasketCanvasDraw(rimColor, bodyColor, highlighted, this)
    }
}
