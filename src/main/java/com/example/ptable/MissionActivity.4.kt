/*
 * Draws a Compose menu button whose colored face sits on a shadow-colored strip, with a remembered
 * pressed flag that drives both its scale and the strip's height.
 */
package com.example.ptable

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// MenuBtn: a pixel-font button that scales down while pressed and runs its click action.
// The outer box paints the shadow color; its bottom padding exposes it below the face.
@Composable
fun MenuBtn(
    label: String, bgColor: Color, shadowColor: Color,
    textColor: Color = Color.White, modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Drives both the scale target and the bottom padding, so the two always change together.
    var pressed by remember { mutableStateOf(false) }
    // Springs toward 0.93 while pressed and back to 1 otherwise; the high stiffness keeps the
    // transition short.
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh), label = "msc"
    )
    // Scaling is applied first, so face and shadow shrink as one unit. Clipping before background
    // rounds the shadow's corners. Unpressed, the 5dp bottom padding leaves a shadow strip under
    // the 54dp face, for 59dp in total. Pressed, the padding is zero, so the face covers the whole
    // shadow.
    Box(
        modifier = modifier.graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp)).background(shadowColor)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // Only this face is clickable, not the shadow strip. Its 11dp corners sit just inside the
        // outer 12dp rounding.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(54.dp).clip(RoundedCornerShape(11.dp)).background(bgColor)
                .border(2.dp, Color.White.copy(0.22f), RoundedCornerShape(11.dp))
                .clickable {
                    // The flag is set before onClick runs and cleared once it returns, all inside
                    // the same click callback.
                    pressed = true
                    onClick.invoke()
                    pressed = false
                },
            contentAlignment = Alignment.Center
        ) {
            // The label is centered both by the box alignment and by TextAlign, so multi-line
            // labels stay centered too.
            Text(
                label, color = textColor, fontSize = 13.sp,
                fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center
            )
        }
    }
}
