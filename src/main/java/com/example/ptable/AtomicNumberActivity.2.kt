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

// Colour and shape tables used by the animated background, and the
// function that draws that background onto a canvas for a given time.

// ── Background palette ────────────────────────────────────────────────────────
private val ANN_SkyDeepC      = Color(0xFF5BC8F5)
private val ANN_SkyMidC       = Color(0xFFB2EEFF)
private val ANN_SkyHorizonC   = Color(0xFFD8F5FF)
private val ANN_CloudWhiteC   = Color(0xFFFFFFFF)
private val ANN_CloudShadowC  = Color(0xFFBCE8FF)
private val ANN_SoilDarkC     = Color(0xFF6F4518)
private val ANN_SoilMidC      = Color(0xFF8F5A20)
private val ANN_SoilLightC    = Color(0xFFA8702A)
private val ANN_GrassGreenC   = Color(0xFF3CB543)
private val ANN_GrassDarkC    = Color(0xFF2E8B34)
private val ANN_PetalYellowC  = Color(0xFFFFD600)
private val ANN_PetalDarkC    = Color(0xFFFFAB00)
private val ANN_PetalOrangeC  = Color(0xFFFF6D00)
private val ANN_SeedBrownC    = Color(0xFF4A2800)
private val ANN_SeedCenterC   = Color(0xFF6D3800)
private val ANN_StemGreenC    = Color(0xFF2E7D32)
private val ANN_LeafGreenC    = Color(0xFF43A047)

// ── Cloud shape & flower definitions ─────────────────────────────────────────
// Each cloud shape is a list of (column, row) cells, scaled by the cloud's scale.
private val ann_cloudBig: List<Pair<Int, Int>> = listOf(
    0 to 2, 1 to 2, 2 to 2, 3 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3,
    4 to 3, 5 to 3, 6 to 3,
    6 to 4, 0 to 4, 1 to 4, 2 to 4,
    3 to 4, 4 to 4, 5 to 4,
    2 to 1, 3 to 1, 4 to 1
)
private val ann_cloudMedium: List<Pair<Int, Int>> = listOf(
    0 to 2, 1 to 2, 2 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3,
    4 to 3, 4 to 2, 1 to 4, 2 to 4, 3 to 4
)
private val ann_cloudTiny: List<Pair<Int, Int>> = listOf(
    0 to 2, 1 to 2, 2 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3, 1 to 4, 2 to 4
)
private data class ANN_CloudDef(val shape: Int, val y: Float, val scale: Float, val speed: Float, val startX: Float, val bobAmp: Float, val bobPhase: Float)
private val ANN_CLOUDS = listOf(
    ANN_CloudDef(0, 0.05f, 6f, 0.62f, -0.18f, 8f,  0.0f),
    ANN_CloudDef(1, 0.10f, 5f, 1.02f, 0.15f,  5f,  1.7f),
    ANN_CloudDef(2, 0.07f, 4f, 0.78f, 0.55f,  7f,  2.9f),
    ANN_CloudDef(0, 0.14f, 4f, 0.88f, 0.85f,  6f,  4.1f)
)
private data class ANN_FlowerDef(val x: Float, val stemH: Float, val petalSize: Float, val petalVariant: Int, val swayOffset: Float, val swaySpeed: Float)
private val ANN_FLOWERS: List<ANN_FlowerDef> = emptyList()

private fun DrawScope.drawAnimatedBackground(time: Float) {
    drawRect(Brush.verticalGradient(0f to ANN_SkyDeepC, 0.48f to ANN_SkyMidC, 1f to ANN_SkyHorizonC, endY = size.height))
    ANN_CLOUDS.forEach { cloud ->
        val segs = when (cloud.shape) { 0 -> ann_cloudBig; 1 -> ann_cloudMedium; else -> ann_cloudTiny }
        // Multiplies scale by the widest shape's cell count (7, 5, 4 columns), giving the cloud
        // width; shape 0 at scale 6 gives 42.
        val cs   = cloud.scale * when (cloud.shape) { 0 -> 7; 1 -> 5; else -> 4 }
        // Adds half a cloud width past the right edge so a cloud leaves fully before wrapping.
        val wrap = size.width + cs * 1.5f
        // Float % keeps the dividend's sign, so a negative startX puts the cloud left of the edge
        // until it drifts past. The position repeats each time speed * time * 30 gains 1.3; for
        // speed 0.62 that is about every 0.07 time units.
        val cx   = (cloud.startX + cloud.speed * time * 30f) % 1.3f * wrap - cs
        // Bobs up and down by up to bobAmp, completing 1.4 cycles per time unit.
        val cy   = cloud.y + kotlin.math.sin((1.4f * time * PI * 2.0 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        // Only shape 2 is faded; its shadow stays opaque.
        val alpha = if (cloud.shape == 2) 0.8f else 1f
        // Shadow cells go first, 3 px down and right, so the white cells cover all but that edge.
        // Size scale - 1 leaves a 1 px gap between cells.
        segs.forEach { (col, row) -> drawRoundRect(ANN_CloudShadowC, Offset(cx + col * cloud.scale + 3f, cy + row * cloud.scale + 3f), Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f)) }
        segs.forEach { (col, row) -> drawRoundRect(ANN_CloudWhiteC.copy(alpha), Offset(cx + col * cloud.scale, cy + row * cloud.scale), Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f)) }
    }
    val groundBase = size.height * 0.90f
    val soilDepth  = size.height * 0.10f
    // Dark grass is 14 px tall and the lighter 8 px band overlaps it, leaving a 6 px dark strip.
    drawRect(ANN_GrassDarkC,  Offset(0f, groundBase - 14f), Size(size.width, 14f))
    drawRect(ANN_GrassGreenC, Offset(0f, groundBase - 8f),  Size(size.width, 8f))
    drawRect(ANN_SoilDarkC,   Offset(0f, groundBase),        Size(size.width, soilDepth))
    // Lighter soil fills the lower 65%, leaving the top 35% dark, where the pebbles sit.
    drawRect(ANN_SoilMidC,    Offset(0f, groundBase + soilDepth * 0.35f), Size(size.width, soilDepth * 0.65f))
    listOf(0.10f, 0.22f, 0.38f, 0.52f, 0.67f, 0.80f, 0.91f).forEach { rx ->
        drawRoundRect(ANN_SoilLightC, Offset(size.width * rx, groundBase + soilDepth * 0.18f), Size(10f, 6f), CornerRadius(3f))
    }
    ANN_FLOWERS.forEach { fl ->
        val sway      = kotlin.math.sin((fl.swaySpeed * time * PI * 2.0 + fl.swayOffset).toFloat()) * 4.5f
        val grow      = 1f + kotlin.math.sin((fl.swaySpeed * time * 0.65f * PI * 2.0 + fl.swayOffset * 1.4f).toFloat()) * 0.065f
        // Spins 9 degrees per time unit, clockwise when swayOffset % 2 is below 1, else
        // counter-clockwise.
        val rotAngle  = time * 9f * (if (fl.swayOffset % 2f < 1f) 1f else -1f)
        val fx        = fl.x * size.width
        val stemTopY  = groundBase - fl.stemH
        val petalPair = when (fl.petalVariant) { 1 -> ANN_PetalOrangeC to ANN_PetalYellowC; 2 -> ANN_PetalYellowC to ANN_PetalOrangeC; else -> ANN_PetalYellowC to ANN_PetalDarkC }
        val (petalA, petalB) = petalPair
        // Rotates about the stem base so the whole flower sways up to 4.5 degrees.
        withTransform({ rotate(sway, Offset(fx, groundBase)) }) {
            val stemW = fl.stemH * 0.12f
            drawRoundRect(ANN_StemGreenC, Offset(fx - stemW / 2f, stemTopY), Size(stemW, fl.stemH), CornerRadius(stemW / 2f))
            val leafWave = 4f * kotlin.math.sin((1.2f * time * PI * 2.0 + fl.swayOffset).toFloat())
            Path().apply { moveTo(fx - stemW / 2f, stemTopY + fl.stemH * 0.45f); cubicTo(fx - fl.stemH * 0.28f + leafWave, stemTopY + fl.stemH * 0.30f, fx - fl.stemH * 0.35f, stemTopY + fl.stemH * 0.20f, fx - fl.stemH * 0.18f, stemTopY + fl.stemH * 0.18f); cubicTo(fx - fl.stemH * 0.10f, stemTopY + fl.stemH * 0.28f, fx - fl.stemH * 0.05f, stemTopY + fl.stemH * 0.38f, fx - stemW / 2f, stemTopY + fl.stemH * 0.45f); close() }.also { drawPath(it, ANN_LeafGreenC) }
            Path().apply { moveTo(fx + stemW / 2f, stemTopY + fl.stemH * 0.60f); cubicTo(fx + fl.stemH * 0.28f - leafWave, stemTopY + fl.stemH * 0.45f, fx + fl.stemH * 0.35f, stemTopY + fl.stemH * 0.35f, fx + fl.stemH * 0.18f, stemTopY + fl.stemH * 0.33f); cubicTo(fx + fl.stemH * 0.10f, stemTopY + fl.stemH * 0.43f, fx + fl.stemH * 0.05f, stemTopY + fl.stemH * 0.53f, fx + stemW / 2f, stemTopY + fl.stemH * 0.60f); close() }.also { drawPath(it, ANN_LeafGreenC) }
            val ps = fl.petalSize * grow
            // Eight petals 45 degrees apart, alternating colours, each turned about its own
            // centre.
            repeat(8) { i ->
                val angleDeg = i * 45f + rotAngle
                val angleRad = Math.toRadians(angleDeg.toDouble())
                val px = fx + ps * 0.90f * cos(angleRad).toFloat()
                val py = stemTopY + ps * 0.90f * sin(angleRad).toFloat()
                withTransform({ rotate(angleDeg, Offset(px, py)) }) {
                    drawRoundRect(if (i % 2 == 0) petalA else petalB, Offset(px - ps * 0.28f, py - ps * 0.55f), Size(ps * 0.56f, ps * 0.70f), CornerRadius(ps * 0.28f))
                }
            }
            // Seed circles come after the petals so they cover the petals' inner ends.
            drawCircle(ANN_SeedBrownC,  ps * 0.48f, Offset(fx, stemTopY))
            drawCircle(ANN_SeedCenterC, ps * 0.38f, Offset(fx, stemTopY))
            val dot = ps * 0.22f
            for (dy in -1..1) for (dx in -1..1) drawCircle(ANN_SeedBrownC, ps * 0.07f, Offset(fx + dx * dot, stemTopY + dy * dot))
        }
    }
}
