package com.example.ptable

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun CC_TrophyIcon(earned: Boolean) {
    if (earned) {
        val inf = rememberInfiniteTransition(label = "trophy")
        // The 650 ms pulse and 1400 ms sway run on different periods, so they drift in and out of
        // step.
        val scale by inf.animateFloat(1f, 1.18f, infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "ts")
        val tilt  by inf.animateFloat(-6f, 6f,   infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "tt")
        // graphicsLayer only changes drawing, so the scaling and tilt never move surrounding
        // layout.
        Text("🏆", fontSize = 72.sp, modifier = Modifier.graphicsLayer { scaleX = scale; scaleY = scale; rotationZ = tilt })
    } else {
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer { alpha = 0.45f })
    }
}

@Composable
private fun CC_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // Keep current within 0..total so the fraction stays in 0..1; e.g. 3 of 12 animates the bar to
    // a quarter.
    val progress by animateFloatAsState(current.toFloat() / total, tween(400), label = "pb")
    Box(modifier = modifier.height(10.dp).clip(RoundedCornerShape(5.dp)).background(CC_BadgeBorder)) {
        // The fill is clipped separately so its leading edge stays rounded at every width.
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(progress).clip(RoundedCornerShape(5.dp)).background(CC_YellowBtn))
    }
}
