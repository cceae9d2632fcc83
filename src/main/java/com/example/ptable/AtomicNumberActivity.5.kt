package com.example.ptable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

private val ANN_YellowBtn    = Color(0xFFFAD547)
private val ANN_BadgeBorder = Color(0xFFE0E0E0)
// ── Trophy icon with gentle idle bounce ──────────────────────────────────────
@Composable
private fun AN_TrophyIcon(earned: Boolean) {
    // Returning early means the locked icon never starts the infinite transition.
    if (!earned) {
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer(alpha = 0.45f))
        return
    }
    // Gentle idle wobble — scale + tiny rotation
    val inf = rememberInfiniteTransition(label = "trophy")
    val scale by inf.animateFloat(
        initialValue  = 1f, targetValue = 1.18f,
        animationSpec = infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "ts"
    )
    // A 1400 ms swing against the 650 ms pulse keeps the two out of step, so the combined motion
    // doesn't repeat every cycle. Rotation sways between −6° and 6°.
    val rot by inf.animateFloat(
        initialValue  = -6f, targetValue = 6f,
        animationSpec = infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "tt"
    )
    Text(
        "🏆", fontSize = 72.sp,
        modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale, rotationZ = rot)
    )
}
// ── Progress bar ─────────────────────────────────────────────────────────────
@Composable
private fun AN_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // Float division, so 3 of 10 gives 0.3 and a 30% wide fill. The fill stays within 0..1 only
    // when total is nonzero and current lies in 0..total.
    val targetFraction = current.toFloat() / total.toFloat()
    val fraction by animateFloatAsState(
        targetValue    = targetFraction,
        animationSpec  = tween(400),
        label          = "pb"
    )
    Box(
        modifier = modifier
            .height(10.dp).clip(RoundedCornerShape(5.dp))
            .background(ANN_BadgeBorder),
        contentAlignment = Alignment.TopStart
    ) {
        // Clipped separately so the fill's leading edge is rounded too. TopStart makes it grow
        // from the left.
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(fraction)
            .clip(RoundedCornerShape(5.dp)).background(ANN_YellowBtn))
    }
}
