package com.example.ptable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Palette ───────────────────────────────────────────────────────────────────
private val CoralRed    = Color(0xFFE04060)
private val AmberOrange = Color(0xFFE8820C)

// Badge colours, prefixed with DD_
private val DD_BadgeBg = Color(0xFF080808)
/**
 * The same coral serves as the progress bar's unfilled track.
 */
private val DD_BadgeBorder = CoralRed
private val DD_OrangeAccent = AmberOrange

@Composable
private fun DD_StatBlock(
    label: String,
    value: String,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // The clip comes before the background so the black fill takes the rounded shape. The border
    // uses the same 14 dp shape to match.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(DD_BadgeBg)
            .border(width = 2.dp, color = DD_BadgeBorder, shape = RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label, color = labelColor, fontSize = 9.sp, fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(text = value, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

@Composable
private fun DD_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // The fill animates to current/total over 400 ms instead of jumping. For example, 3 of 4
    // targets 0.75, so the fill ends at three quarters of the track.
    val progress by animateFloatAsState(
        targetValue = current.toFloat() / total,
        animationSpec = tween(400), label = "pb"
    )
    Box(
        modifier = modifier
            .height(10.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(DD_BadgeBorder)
    ) {
        // The fill sits on top of the coral track, and its width is that animated fraction of the
        // track width. Its own clip keeps the leading edge rounded as well.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .clip(RoundedCornerShape(5.dp))
                .background(DD_OrangeAccent)
        )
    }
}
