/*
 * Paints a looping outdoor scene onto one Canvas, and every position is computed from the time
 * argument alone, so nothing is kept between frames. Layers go back to front: the sky, then
 * clouds, then grass and soil strips, then flowers, so each later layer covers the earlier ones.
 * Each CLOUDS entry picks a block pattern by its shape code. Each FLOWERS entry supplies a
 * screen-width fraction, a stem height, a petal size and sway fields. Sine terms in time drive the
 * bobbing, swaying and bloom pulsing, and a modulo wraps the clouds' sideways travel.
 */
package com.example.ptable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.rotate
import kotlin.math.cos
import kotlin.math.sin

/**
 * Private palette used only by the drawing code below.
 */
private val SkyDeepC    = Color(0xFF1D6FA0)
private val SkyMidC     = Color(0xFF4BB8CE)
private val SkyHorizonC = Color(0xFFB8EAD8)
private val CloudWhiteC = Color(0xFFF0FBFF)
private val CloudShadowC= Color(0xFFC8E8F5)
private val SoilDarkC   = Color(0xFF5C3317)
private val SoilMidC    = Color(0xFF7B4A22)
private val SoilLightC  = Color(0xFF9B6030)
private val GrassGreenC = Color(0xFF3DAD2E)
private val GrassDarkC  = Color(0xFF218A1A)
private val PetalYellowC= Color(0xFFFFD600)
private val PetalDarkC  = Color(0xFFFFAB00)
private val PetalOrangeC= Color(0xFFFF8C00)
private val SeedBrownC  = Color(0xFF4A2C0A)
private val SeedCenterC = Color(0xFF6B3E10)
private val StemGreenC  = Color(0xFF2E7D34)
private val LeafGreenC  = Color(0xFF43A047)

/**
 * Draws the animated cartoon outdoor scene: sky gradient, drifting clouds,
 * grass and soil strips, and swaying flowers.
 */
@Composable
fun AnimatedBackground(time: Float, modifier: Modifier = Modifier) {
    androidx.compose.foundation.Canvas(modifier = modifier.fillMaxSize()) {
        // The sky fills the whole canvas first. Its middle stop sits at 48% of the height, so the
        // upper half blends from deep to mid and the lower half from mid to horizon.
        drawRect(
            brush = Brush.verticalGradient(
                colorStops = *arrayOf(
                    0.00f to SkyDeepC,
                    0.48f to SkyMidC,
                    1.00f to SkyHorizonC
                ),
                startY = 0f,
                endY   = size.height
            ),
            size = size
        )

        CLOUDS.forEach { c ->
            val shape = when (c.shape) {
                0 -> cloudBig
                1 -> cloudMedium
                else -> cloudTiny
            }
            // The block pattern and the base size r are both chosen from the same shape code. Any
            // code other than 0 or 1 falls back to the tiny pattern with r = 4.
            val r = when (c.shape) {
                0 -> 7; 1 -> 5; else -> 4
            }
            // Widening the wrap span by 1.5 radius and shifting left by one radius lets a cloud
            // enter from beyond the left edge. Example: width 1000, shape 0 and scale 10 give
            // radius 70 and totalW 1105. Then startX 0.2, time 1 and speed 0.01 give 0.5 after the
            // modulo, so currentX = 0.5 * 1105 - 70 = 482.5.
            val radius = r * c.scale
            val totalW          = size.width + radius * 1.5f
            val shapeTravelFactor = 30f
            // Horizontal position wraps around every 1.3 screen-widths of travel
            val currentX        = (c.startX + time * c.speed * shapeTravelFactor) % 1.3f * totalW - radius
            // The bob completes one cycle every 1/1.4 time units, is phase-shifted per cloud by
            // bobPhase, and swings up to bobAmp pixels either way.
            val bobbing         = sin((time * 1.4f * Math.PI * 2.0 + c.bobPhase).toFloat()) * c.bobAmp

            val currentY = c.y + bobbing
            val alpha = if (c.shape == 2) 0.80f else 1.0f
            // All shadow blocks, offset 3 px down and right, are painted before any white block,
            // so no shadow covers white. Each block is one pixel narrower than the scale spacing,
            // which leaves a 1 px seam between cells.
            shape.forEach { (dx, dy) ->
                drawRoundRect(
                    color = CloudShadowC,
                    topLeft = Offset(currentX + dx * c.scale + 3f, currentY + dy * c.scale + 3f),
                    size = Size(c.scale - 1f, c.scale - 1f),
                    cornerRadius = CornerRadius(3f)
                )
            }
            // Tiny clouds are drawn at 80% alpha, so the opaque shadow blocks beneath them show
            // through where they overlap.
            shape.forEach { (dx, dy) ->
                drawRoundRect(
                    color = CloudWhiteC.copy(alpha = alpha),
                    topLeft = Offset(currentX + dx * c.scale, currentY + dy * c.scale),
                    size = Size(c.scale - 1f, c.scale - 1f),
                    cornerRadius = CornerRadius(3f)
                )
            }
        }
        // The ground line sits at 90% of the height, and the soil fills the remaining 10% down to
        // the bottom edge.
        val groundTop    = size.height * 0.90f
        val soilHeight   = size.height * 0.10f

        // The 8 px light grass strip drawn next covers the lower part of this 14 px dark strip,
        // leaving a 6 px dark band on top.
        drawRect(
            color   = GrassDarkC,
            topLeft = Offset(0f, groundTop - 14f),
            size    = Size(size.width, 14f)
        )

        drawRect(
            color   = GrassGreenC,
            topLeft = Offset(0f, groundTop - 8f),
            size    = Size(size.width, 8f)
        )

        drawRect(
            color   = SoilDarkC,
            topLeft = Offset(0f, groundTop),
            size    = Size(size.width, soilHeight)
        )

        // Covering the lower 65% of the soil leaves a dark band in the top 35%.
        drawRect(
            color   = SoilMidC,
            topLeft = Offset(0f, groundTop + soilHeight * 0.35f),
            size    = Size(size.width, soilHeight * 0.65f)
        )

        // Pebbles sit at fixed fractions of the width, 18% of the way down into the soil.
        listOf(0.10f, 0.22f, 0.38f, 0.52f, 0.67f, 0.80f, 0.91f).forEach { rx ->
            drawRoundRect(
                color  = SoilLightC,
                topLeft = Offset(size.width * rx, groundTop + soilHeight * 0.18f),
                size   = Size(10f, 6f),
                cornerRadius = CornerRadius(3f)
            )
        }

        // Sway swings up to ±4.5 degrees at swaySpeed cycles per time unit, and swayOffset
        // desynchronises the flowers.
        FLOWERS.forEach { f ->
            val swayAngle = sin((time * f.swaySpeed * Math.PI * 2.0 + f.swayOffset).toFloat()) * 4.5f

            // The bloom pulses by ±6.5% at 0.65 times the sway frequency, so it drifts in and out
            // of step with the sway.
            val bloomScale   = 1f + sin((time * f.swaySpeed * 0.65f * Math.PI * 2.0 + f.swayOffset * 1.4f).toFloat()) * 0.065f

            // The head spins 9 degrees per time unit. Its direction flips on whether swayOffset
            // mod 2 is below 1.
            val spinAngle    = time * 9f * (if (f.swayOffset % 2f < 1f) 1f else -1f)

            val fx = size.width * f.x

            val stemBaseY = groundTop
            val stemTopY  = groundTop - f.stemH
            val stemW     = f.stemH * 0.12f

            // Variant 1 alternates orange and yellow, variant 2 alternates yellow and orange, and
            // any other value alternates yellow and dark yellow.
            val petalColor1 = when (f.petalVariant) { 1 -> PetalOrangeC; 2 -> PetalYellowC; else -> PetalYellowC }
            val petalColor2 = when (f.petalVariant) { 1 -> PetalYellowC;   2 -> PetalOrangeC; else -> PetalDarkC  }

            // Pivoting at the stem base makes the stem, leaves and head tilt together around the
            // root.
            rotate(degrees = swayAngle, pivot = Offset(fx, stemBaseY)) {

                drawRoundRect(
                    color = StemGreenC,
                    topLeft = Offset(fx - stemW / 2f, stemTopY),
                    size    = Size(stemW, f.stemH),
                    cornerRadius = CornerRadius(stemW / 2f)
                )

                // Only the first control point of each leaf moves, by up to 4 px, with opposite
                // sign on the two sides, so the leaf tips bend while the anchors stay on the stem.
                val leafFlutter = 4f * sin(
                    (time * 1.2f * Math.PI * 2.0 + f.swayOffset).toFloat()
                )

                // The left leaf is anchored 45% of the way down the stem and the right leaf at
                // 60%, so the two never sit level.
                val leftLeaf = Path().apply {
                    moveTo(fx - stemW / 2f, stemTopY + f.stemH * 0.45f)
                    cubicTo(
                        fx - f.stemH * 0.28f + leafFlutter, stemTopY + f.stemH * 0.30f,
                        fx - f.stemH * 0.35f,               stemTopY + f.stemH * 0.20f,
                        fx - f.stemH * 0.18f,               stemTopY + f.stemH * 0.18f
                    )
                    cubicTo(
                        fx - f.stemH * 0.10f,   stemTopY + f.stemH * 0.28f,
                        fx - f.stemH * 0.05f,   stemTopY + f.stemH * 0.38f,
                        fx - stemW / 2f,        stemTopY + f.stemH * 0.45f
                    )
                    close()
                }
                drawPath(leftLeaf, LeafGreenC)

                val rightLeaf = Path().apply {
                    moveTo(fx + stemW / 2f, stemTopY + f.stemH * 0.60f)
                    cubicTo(
                        fx + f.stemH * 0.28f - leafFlutter, stemTopY + f.stemH * 0.45f,
                        fx + f.stemH * 0.35f,               stemTopY + f.stemH * 0.35f,
                        fx + f.stemH * 0.18f,               stemTopY + f.stemH * 0.33f
                    )
                    cubicTo(
                        fx + f.stemH * 0.10f,   stemTopY + f.stemH * 0.43f,
                        fx + f.stemH * 0.05f,   stemTopY + f.stemH * 0.53f,
                        fx + stemW / 2f,        stemTopY + f.stemH * 0.60f
                    )
                    close()
                }
                drawPath(rightLeaf, LeafGreenC)

                val petalRadius = f.petalSize * bloomScale

                // Eight petals, 45 degrees apart, slowly spinning
                for (i in 0 until 8) {
                    val angle    = i * 45f + spinAngle
                    val ovalW    = petalRadius * 0.56f
                    val ovalH    = petalRadius * 0.70f
                    // Petal centers lie on a circle of 0.9 petalRadius around the head at (fx,
                    // stemTopY). Each petal is then turned about its own center by the same angle.
                    val petalCX  = fx + cos(Math.toRadians(angle.toDouble())).toFloat() * petalRadius * 0.90f
                    val petalCY  = stemTopY + sin(Math.toRadians(angle.toDouble())).toFloat() * petalRadius * 0.90f
                    rotate(degrees = angle, pivot = Offset(petalCX, petalCY)) {
                        val petalCol = if (i % 2 == 0) petalColor1 else petalColor2
                        // The box is centered horizontally on the petal center but spans from
                        // 0.55r above it to 0.15r below it before rotation.
                        drawRoundRect(
                            color      = petalCol,
                            topLeft    = Offset(petalCX - petalRadius * 0.28f, petalCY - petalRadius * 0.55f),
                            size       = Size(ovalW, ovalH),
                            cornerRadius = CornerRadius(petalRadius * 0.28f)
                        )
                    }
                }


                // The lighter 0.38r disc drawn over this 0.48r disc leaves a brown ring 0.1r wide.
                drawCircle(
                    color  = SeedBrownC,
                    radius = petalRadius * 0.48f,
                    center = Offset(fx, stemTopY)
                )

                drawCircle(
                    color  = SeedCenterC,
                    radius = petalRadius * 0.38f,
                    center = Offset(fx, stemTopY)
                )

                // The seeds form a 3 by 3 grid centered on the head. Example: petalRadius 20 gives
                // a 4.4 px spacing and 1.4 px dots.
                val seedSpread = petalRadius * 0.22f
                val seedR      = petalRadius * 0.07f
                for (row in -1..1) {
                    for (col in -1..1) {
                        drawCircle(
                            color  = SeedBrownC,
                            radius = seedR,
                            center = Offset(fx + col * seedSpread, stemTopY + row * seedSpread)
                        )
                    }
                }

            }
        }
    }
}
