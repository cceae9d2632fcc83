/*
 * Draws a 44dp square arrow button whose pressed flag feeds a spring-animated scale, while the
 * enabled flag sets both its opacity and whether clicks are accepted.
 */
package com.example.ptable

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Yellow-bordered arrow button that scales when pressed and fades when disabled.
@Composable
private fun ArrowBtn(label: String, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Kept across recompositions; the click handler sets it to true before calling onClick and
    // back to false afterwards.
    val pressed = remember { mutableStateOf(false) }
    // Targets 0.85 while pressed and 1 otherwise, using a high-stiffness spring.
    val sc by animateFloatAsState(
        if (pressed.value) 0.85f else 1f, spring(stiffness = Spring.StiffnessHigh), label = "asc")
    // Scale and alpha sit ahead of clip, background and border in the chain, so the whole tile
    // shrinks and fades as one; clipping before the background rounds its corners.
    Box(modifier
        .size(44.dp).graphicsLayer(scaleX = sc, scaleY = sc, alpha = if (enabled) 1f else 0.35f)
        .clip(RoundedCornerShape(8.dp)).background(Color(0xCC1A1A2E))
        .border(2.dp, YellowBtn, RoundedCornerShape(8.dp))
        .clickable(enabled = enabled) { pressed.value = true; onClick(); pressed.value = false },
        contentAlignment = Alignment.Center) {
        // Centered by contentAlignment and drawn in the same colour as the border.
        Text(label, color = YellowBtn, fontSize = 20.sp)
    }
}
