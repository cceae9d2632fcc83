package com.example.ptable

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

private val DD_SkyDeepC         = Color(0xFF5BC8E8)
private val DD_SkyMidC          = Color(0xFF96E0F2)
private val DD_SkyHorizonC      = Color(0xFFCEF0F8)
private val DD_CloudWhiteC      = Color(0xFFFFFFFF)
private val DD_CloudShadowC     = Color(0x18A0C8E0)
private val DD_SoilDarkC        = Color(0xFFB06818)
private val DD_SoilMidC         = Color(0xFFCE8830)
private val DD_SoilLightC       = Color(0xFFE8A84A)
private val DD_GrassGreenC      = Color(0xFF40A8D0)
private val DD_GrassDarkC       = Color(0xFF2080A8)
private val DD_PetalYellowC     = Color(0xFFF8E828)
private val DD_PetalDarkC       = Color(0xFFE8C800)
private val DD_PetalOrangeC     = Color(0xFFFF9800)
private val DD_SeedBrownC       = Color(0xFF3A1000)
private val DD_SeedCenterC      = Color(0xFF5A2800)
private val DD_StemGreenC       = Color(0xFF4ca6cf)
private val DD_LeafGreenC       = Color(0xFF4ca6cf)

// ── Cloud pixel shapes ────────────────────────────────────────────────────────

private val dd_cloudBig = listOf(
    4 to 0, 5 to 0, 6 to 0,
    1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1, 6 to 1, 7 to 1, 8 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2, 7 to 2, 8 to 2, 9 to 2, 10 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3, 7 to 3, 8 to 3, 9 to 3, 10 to 3,
    1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4, 6 to 4, 7 to 4, 8 to 4, 9 to 4,
    3 to 5, 4 to 5, 5 to 5, 6 to 5, 7 to 5,
)

/**
 * Cells are (column, row) pairs multiplied by the cloud scale; row 0 is the top.
 */
private val dd_cloudMedium = listOf(
    3 to 0, 4 to 0,
    1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1, 6 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2, 7 to 2,
    1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3,
    2 to 4, 3 to 4, 4 to 4, 5 to 4,
)

private val dd_cloudTiny = listOf(
    2 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2,
    1 to 3, 2 to 3, 3 to 3,
)

/**
 * startX is a phase in the 0..1.3 cycle, y and bobAmp are pixels, shape picks 0 big, 1 medium or
 * else tiny, and scale is the pixel size of one cell.
 */
data class DD_CloudDef(
    val startX: Float,
    val y: Float,
    val shape: Int,
    val speed: Float,
    val scale: Float,
    val bobAmp: Float,
    val bobPhase: Float,
)

private val DD_CLOUDS = listOf(
    DD_CloudDef(0.05f, 20f, 0, 0.30f, 5.5f, 1.4f, 0.0f),
    DD_CloudDef(0.22f, 55f, 1, 0.45f, 4.0f, 1.8f, 1.2f),
    DD_CloudDef(0.42f, 12f, 0, 0.25f, 6.5f, 1.2f, 2.5f),
    DD_CloudDef(0.62f, 78f, 2, 0.55f, 3.5f, 2.0f, 0.7f),
    DD_CloudDef(0.78f, 35f, 1, 0.38f, 4.5f, 1.6f, 3.1f),
    DD_CloudDef(0.90f, 62f, 0, 0.28f, 5.0f, 1.3f, 1.8f),
    DD_CloudDef(0.15f, 85f, 2, 0.50f, 3.2f, 2.2f, 4.0f),
    DD_CloudDef(0.55f, 50f, 1, 0.40f, 4.2f, 1.5f, 2.0f),
)

// ── Flowers — positions as fraction of screen width (0–1) ────────────────────

private data class DD_FlowerDef(
    val x: Float,        // 0–1 fraction of canvas width
    val petalSize: Float,
    val petalVariant: Int,
    val stemH: Float,
    val swaySpeed: Float,
    val swayOffset: Float,
)

private val DD_FLOWERS = listOf(
    DD_FlowerDef(x = 0.04f, petalSize = 9f,  petalVariant = 0, stemH = 22f, swaySpeed = 3.2f, swayOffset = 0.5f),

    DD_FlowerDef(x = 0.20f, petalSize = 12f, petalVariant = 0, stemH = 26f, swaySpeed = 2.6f, swayOffset = 1.8f),
    DD_FlowerDef(x = 0.27f, petalSize = 10f, petalVariant = 1, stemH = 20f, swaySpeed = 3.4f, swayOffset = 0.3f),
    DD_FlowerDef(x = 0.34f, petalSize = 13f, petalVariant = 0, stemH = 28f, swaySpeed = 2.8f, swayOffset = 2.4f),
    DD_FlowerDef(x = 0.41f, petalSize = 10f, petalVariant = 2, stemH = 22f, swaySpeed = 3.1f, swayOffset = 1.1f),
    DD_FlowerDef(x = 0.48f, petalSize = 12f, petalVariant = 1, stemH = 26f, swaySpeed = 2.9f, swayOffset = 3.0f),

    DD_FlowerDef(x = 0.56f, petalSize = 10f, petalVariant = 2, stemH = 20f, swaySpeed = 3.3f, swayOffset = 0.7f),
    DD_FlowerDef(x = 0.63f, petalSize = 12f, petalVariant = 0, stemH = 24f, swaySpeed = 2.7f, swayOffset = 2.0f),
    DD_FlowerDef(x = 0.70f, petalSize = 10f, petalVariant = 1, stemH = 18f, swaySpeed = 3.5f, swayOffset = 1.5f),

    DD_FlowerDef(x = 0.77f, petalSize = 12f, petalVariant = 0, stemH = 25f, swaySpeed = 3.0f, swayOffset = 0.9f),
    DD_FlowerDef(x = 0.84f, petalSize = 10f, petalVariant = 2, stemH = 21f, swaySpeed = 3.3f, swayOffset = 2.7f),
    DD_FlowerDef(x = 0.88f, petalSize = 9f,  petalVariant = 1, stemH = 17f, swaySpeed = 3.8f, swayOffset = 1.3f),
)


// ── Background renderer ───────────────────────────────────────────────────────

fun DrawScope.drawAnimatedBackground(time: Float) {

    // ── Sky gradient
    drawRect(
        brush   = Brush.verticalGradient(
            colorStops = arrayOf(
                0.0f  to DD_SkyDeepC,
                0.48f to DD_SkyMidC,
                1.0f  to DD_SkyHorizonC
            ),
            startY = 0f, endY = size.height
        ),
        topLeft = Offset.Zero, size = size
    )

    // ── Clouds ────────────────────────────────────────────────────────────────
    for (cloud in DD_CLOUDS) {
        // Any shape index other than 0 or 1 draws the tiny cloud.
        val shape = when (cloud.shape) {
            0    -> dd_cloudBig
            1    -> dd_cloudMedium
            else -> dd_cloudTiny
        }
        // Per-shape width factor used for the travel length and the entry offset. It must follow
        // the same shape mapping as the `when` above.
        val maxX = (when (cloud.shape) { 0 -> 7; 1 -> 5; else -> 4 }) * cloud.scale

        // Seamless wrap using Kotlin float modulo
        val totalTravel = size.width + maxX * 1.5f
        // The modulo keeps the phase in 0..1.3 while time is non-negative (Kotlin float % keeps
        // the dividend's sign), so each cloud enters at -maxX and jumps back after 1.3 ×
        // totalTravel. For example, startX 0.05, speed 0.30 and time 1 give 9.05 % 1.3 = 1.25.
        val baseX  = ((cloud.startX + time * 30f * cloud.speed) % 1.3f) * totalTravel - maxX
        // One bob cycle lasts 1/1.4 time units. The sum is computed as Double because PI is a
        // Double.
        val bobY   = sin((1.4f * time * PI * 2.0 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        val curY   = cloud.y + bobY

        // Tiny clouds are drawn at 80% opacity, and all other clouds fully opaque.
        val alpha  = if (cloud.shape == 2) 0.8f else 1.0f

        // Soft shadow
        for ((cx, cy) in shape) {
            // The shadow pass runs first and is shifted 3 px down and right, so the white body
            // painted after it covers all but the offset edge.
            val px = baseX + cx * cloud.scale + 3f
            val py = curY  + cy * cloud.scale + 3f
            drawRoundRect(
                color        = DD_CloudShadowC,
                topLeft      = Offset(px, py),
                size         = Size(cloud.scale - 1f, cloud.scale - 1f),
                cornerRadius = CornerRadius(3f)
            )
        }
        // Main body
        for ((cx, cy) in shape) {
            // Each cell is drawn (scale - 1) wide, which leaves a 1 px seam between neighbouring
            // cells.
            val px = baseX + cx * cloud.scale
            val py = curY  + cy * cloud.scale
            drawRoundRect(
                color        = DD_CloudWhiteC.copy(alpha = alpha),
                topLeft      = Offset(px, py),
                size         = Size(cloud.scale - 1f, cloud.scale - 1f),
                cornerRadius = CornerRadius(3f)
            )
        }
    }

    // ── Ground — anchored at BOTTOM ───────────────────────────────────────────

    val groundY = size.height * 0.90f  // grass / soil boundary
    // groundY plus soilH reaches exactly the canvas bottom, since 0.90 + 0.10 = 1.0.
    val soilH   = size.height * 0.10f  // soil thickness (bottom 10% of screen)

    // Grass strip and soil layers
    drawRect(color = DD_GrassDarkC,  topLeft = Offset(0f, groundY - 14f), size = Size(size.width, 14f))
    // This strip paints over the lower 8 px of the dark 14 px strip, leaving a 6 px dark edge on
    // top. The two calls must keep this order.
    drawRect(color = DD_GrassGreenC, topLeft = Offset(0f, groundY -  8f), size = Size(size.width,  8f))
    drawRect(color = DD_SoilDarkC,   topLeft = Offset(0f, groundY),        size = Size(size.width, soilH))
    // The mid layer covers the lower 65% of the soil, so the dark colour shows only in the top
    // 35%.
    drawRect(color = DD_SoilMidC,    topLeft = Offset(0f, groundY + soilH * 0.35f),
        size = Size(size.width, soilH * 0.65f))

    // Soil highlight specks
    for (fx in listOf(0.1f, 0.22f, 0.38f, 0.52f, 0.67f, 0.8f, 0.91f)) {
        // Specks sit at 18% of the soil depth, inside the dark band, and are a fixed 10×6 px
        // whatever the canvas size.
        drawRoundRect(
            color        = DD_SoilLightC,
            topLeft      = Offset(size.width * fx, groundY + 0.18f * soilH),
            size         = Size(10f, 6f),
            cornerRadius = CornerRadius(3f)
        )
    }

    // ── Flowers ───────────────────────────────────────────────────────────────

    for (fl in DD_FLOWERS) {
        val cx = fl.x * size.width  // convert fraction → pixels

        // Per-flower stem sway
        val stemSway = sin(2 * PI * time * fl.swaySpeed + fl.swayOffset).toFloat() * 4.5f
        
        // Flower head bob (+/- 6.5%)
        val headBob = sin(2 * PI * time * (fl.swaySpeed * 0.65f) + fl.swayOffset * 1.4f).toFloat() * 0.065f + 1f

        // Head rotation: direction depends on the sway offset
        val rotSpeed  = if (fl.swayOffset % 2f < 1f) 9f else -9f
        // The angle in degrees grows without bound; rotate() accepts any value. An offset whose
        // remainder mod 2 is below 1 spins positive: 0.5 and 2.4 spin positive, 1.8 negative.
        val rotAngle  = rotSpeed * time

        val stemTopY  = groundY - fl.stemH

        // Variant 0 and any unknown variant use yellow with dark yellow.
        val (petalColorA, petalColorB) = when (fl.petalVariant) {
            1    -> DD_PetalOrangeC to DD_PetalYellowC
            2    -> DD_PetalYellowC to DD_PetalOrangeC
            else -> DD_PetalYellowC to DD_PetalDarkC
        }

        // Stem sway rotation around ground anchor
        withTransform({ rotate(degrees = stemSway, pivot = Offset(cx, groundY)) }) {
            // Stem
            drawRoundRect(
                color        = DD_StemGreenC,
                topLeft      = Offset(cx - fl.stemH * 0.06f, stemTopY),
                size         = Size(fl.stemH * 0.12f, fl.stemH),
                cornerRadius = CornerRadius(fl.stemH * 0.06f)
            )

            // Leaves — droop slightly over time
            val leafDroop = sin(2 * PI * time * 1.2f + fl.swayOffset).toFloat() * 4f

            // The leaf starts and ends on the stem's left edge at 45% of its height. Only the
            // first control point moves with leafDroop.
            val leafLeftPath = Path().apply {
                moveTo(cx - fl.stemH * 0.06f, stemTopY + fl.stemH * 0.45f)
                cubicTo(
                    cx - fl.stemH * 0.28f + leafDroop, stemTopY + fl.stemH * 0.30f,
                    cx - fl.stemH * 0.35f,             stemTopY + fl.stemH * 0.20f,
                    cx - fl.stemH * 0.18f,             stemTopY + fl.stemH * 0.18f
                )
                cubicTo(
                    cx - fl.stemH * 0.10f,             stemTopY + fl.stemH * 0.28f,
                    cx - fl.stemH * 0.05f,             stemTopY + fl.stemH * 0.38f,
                    cx - fl.stemH * 0.06f,             stemTopY + fl.stemH * 0.45f
                )
                close()
            }
            drawPath(leafLeftPath, DD_LeafGreenC)

            // Mirror of the left leaf at 60% height. The droop is subtracted here, so both tips
            // swing symmetrically.
            val leafRightPath = Path().apply {
                moveTo(cx + fl.stemH * 0.06f, stemTopY + fl.stemH * 0.60f)
                cubicTo(
                    cx + fl.stemH * 0.28f - leafDroop, stemTopY + fl.stemH * 0.45f,
                    cx + fl.stemH * 0.35f,             stemTopY + fl.stemH * 0.35f,
                    cx + fl.stemH * 0.18f,             stemTopY + fl.stemH * 0.33f
                )
                cubicTo(
                    cx + fl.stemH * 0.10f,             stemTopY + fl.stemH * 0.43f,
                    cx + fl.stemH * 0.05f,             stemTopY + fl.stemH * 0.53f,
                    cx + fl.stemH * 0.06f,             stemTopY + fl.stemH * 0.60f
                )
                close()
            }
            drawPath(leafRightPath, DD_LeafGreenC)

            // Flower head — slight bob scale + independent rotation
            val pr  = fl.petalSize * headBob
            // The head is centred on the stem top inside the stem's transform, so it follows the
            // sway.
            val pivotY = stemTopY

            // Eight petals sit 45° apart and alternate between the two colours by even and odd
            // index.
            for (p in 0 until 8) {
                val angle = p * 45f + rotAngle
                // Petal centres lie on a ring of radius 0.9·pr. With petalSize 12 and headBob 1,
                // that radius is 10.8 px.
                val petalCx = cx + cos(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.9f
                val petalCy = pivotY + sin(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.9f
                // Each petal is turned about its own centre by its ring angle, so every petal
                // keeps the same attitude to the head as it spins.
                withTransform({ rotate(degrees = angle, pivot = Offset(petalCx, petalCy)) }) {
                    drawRoundRect(
                        color        = if (p % 2 == 0) petalColorA else petalColorB,
                        topLeft      = Offset(petalCx - pr * 0.28f, petalCy - pr * 0.55f),
                        size         = Size(pr * 0.56f, pr * 0.70f),
                        cornerRadius = CornerRadius(pr * 0.28f)
                    )
                }
            }
            // Center disc
            drawCircle(DD_SeedBrownC,  radius = pr * 0.48f, center = Offset(cx, pivotY))
            // Drawn over the larger disc, this leaves a brown ring 0.10·pr wide.
            drawCircle(DD_SeedCenterC, radius = pr * 0.38f, center = Offset(cx, pivotY))
            // Seed dots
            val seedR = pr * 0.22f
            // A 3×3 grid spaced 0.22·pr. The corner dots reach 0.22·√2 + 0.07 ≈ 0.38·pr, the inner
            // disc's edge.
            for (sy in -1..1) for (sx in -1..1) {
                drawCircle(DD_SeedBrownC, radius = pr * 0.07f,
                    center = Offset(cx + sx * seedR, pivotY + sy * seedR))
            }
        }
    }
}
