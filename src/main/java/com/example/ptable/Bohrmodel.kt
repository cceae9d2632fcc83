package com.example.ptable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.math.cos
import kotlin.math.sin

// ─── Bohr Model Diagram Composable ───────────────────────────────────────────
@Composable
fun BohrModelDiagram(element: Element, modifier: Modifier = Modifier) {
    // Keyed on the atomic number so the shell split is recomputed only when a different element is
    // shown, not on every animation frame.
    val shells = remember(element.atomicNumber) { electronsPerShell(element.atomicNumber) }
    val bgColor = element.category.bgColor
    val txtColor = element.category.textColor

    // Spins the whole structure slowly
    val inf = rememberInfiniteTransition(label = "bohrRot")
    // One full turn every 12 seconds, restarting at 0 with linear easing after 20 turns. Every
    // shell's speed multiplier is a multiple of 0.05, so each shell ends a whole number of turns
    // and the wrap back to 0 has no visible jump.
    val baseRotation by inf.animateFloat(
        0f, 7200f,
        infiniteRepeatable(tween(240000, easing = LinearEasing), RepeatMode.Restart),
        label = "bohrAngle"
    )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val cx = size.width / 2f
            val cy = size.height / 2f
            // Fill almost the entire canvas
            val maxR = size.minDimension / 2f * 0.95f 
            // Small nucleus
            val nR = size.minDimension * 0.16f 

            // Ensure shells are evenly spaced and don't overlap
            val shellGap = if (shells.isEmpty()) 0f else (maxR - nR) / shells.size

            // Radii step outward from the nucleus edge, so the last shell lands exactly on maxR.
            // For example, with maxR 95, nR 32 and 3 shells, the gap is 21 and the radii are 53,
            // 74 and 95.
            shells.forEachIndexed { shellIdx, eCount ->
                val radius = nR + (shellIdx + 1) * shellGap
                // Inner shells spin faster, outer shells slower
                val speedMultiplier = 1f + (shells.size - shellIdx) * 0.15f
                // Shells spin at different multiples of the same angle, so with 3 shells the
                // innermost turns at 1.45x and the outermost at 1.15x.
                val orbit = baseRotation * speedMultiplier

                // Subtle orbit line
                drawCircle(
                    color = Color(0x33FFFFFF),
                    radius = radius,
                    center = Offset(cx, cy),
                    style = Stroke(width = 1.2f)
                )

                // Draw dots
                val stepAngle = 360f / eCount
                // Electrons are spaced evenly at 360/eCount degrees, so 4 electrons sit 90 degrees
                // apart. A shell count of zero draws no dots.
                for (ei in 0 until eCount) {
                    val theta = ei * stepAngle + orbit
                    val ex = cx + radius * cos(Math.toRadians(theta.toDouble())).toFloat()
                    val ey = cy + radius * sin(Math.toRadians(theta.toDouble())).toFloat()
                    
                    // Clean design-forward electron: subtle outer glow + solid white center
                    drawCircle(Color(0x55FFFFFF), radius = 6f, center = Offset(ex, ey))
                    drawCircle(Color(0xFFFFFFFF), radius = 4f, center = Offset(ex, ey))
                }
            }

            // Nucleus fill
            drawCircle(bgColor, radius = nR, center = Offset(cx, cy))
            // The nucleus is drawn after the shells so it covers any orbit lines and electrons
            // inside its radius.
            drawCircle(
                color = Color(0x55FFFFFF),
                radius = nR,
                center = Offset(cx, cy),
                style = Stroke(1.5f)
            )
        }

        // Element info inside the tiny nucleus
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The line height matches the font size to keep the symbol compact inside the small
            // nucleus.
            Text(
                element.symbol,
                color = txtColor,
                fontSize = 20.sp, 
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
            Text(
                element.name.uppercase(),
                color = txtColor.copy(alpha = 0.8f),
                fontSize = 6.sp, 
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
