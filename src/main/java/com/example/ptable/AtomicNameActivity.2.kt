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

private val AN_SkyDeepC    = Color(0xFF4FA8DF)
private val AN_SkyMidC     = Color(0xFF7EC8EE)
private val AN_SkyHorizonC = Color(0xFFB6E4F8)
private val AN_CloudWhiteC = Color(0xFFFFFFFF)
private val AN_CloudShadowC = Color(0xFFC8E8E4)
private val AN_SoilDarkC   = Color(0xFF8B3A0F)
private val AN_SoilMidC    = Color(0xFFA0522D)
private val AN_SoilLightC  = Color(0xFFCD7A3E)
private val AN_GrassGreenC = Color(0xFF78C850)
private val AN_GrassDarkC  = Color(0xFF4DB030)
private val AN_PetalYellowC = Color(0xFFF9C800)
private val AN_PetalDarkC  = Color(0xFFFFFFFF)
private val AN_PetalOrangeC = Color(0xFFFF8C00)
private val AN_SeedBrownC  = Color(0xFF6B3B2A)
private val AN_SeedCenterC = Color(0xFF4A2010)
private val AN_StemGreenC  = Color(0xFF5CAA2E)
private val AN_LeafGreenC  = Color(0xFF7CCC45)

private val AN_cloudBig = listOf(
    0 to 2, 1 to 1, 2 to 0, 3 to 0, 4 to 0, 5 to 1, 6 to 2,
    0 to 3, 2 to 3, 4 to 3, 6 to 3,
    1 to 4, 5 to 4
)

private val AN_cloudMedium = listOf(
    0 to 2, 1 to 1, 2 to 0, 3 to 0, 4 to 1, 5 to 2,
    0 to 3, 2 to 3, 4 to 3,
    1 to 4, 3 to 4
)

private val AN_cloudTiny = listOf(
    1 to 2, 2 to 1, 3 to 1, 4 to 2,
    1 to 3, 3 to 3
)

private val AN_CLOUDS = listOf(
    AN_CloudDef(startX = 0.0f,  y = 40f,   speed = 0.0068f, shape = 0, scale = 16f, bobAmp = 1.8f, bobPhase = 0.0f),
    AN_CloudDef(startX = 0.45f, y = 110f,  speed = 0.0053f, shape = 1, scale = 16f, bobAmp = 1.4f, bobPhase = 1.5f),
    AN_CloudDef(startX = 0.78f, y = 20f,   speed = 0.0083f, shape = 2, scale = 16f, bobAmp = 1.0f, bobPhase = 0.8f),
    AN_CloudDef(startX = 0.18f, y = 190f,  speed = 0.0062f, shape = 0, scale = 16f, bobAmp = 2.2f, bobPhase = 2.3f),
    AN_CloudDef(startX = 0.62f, y = 265f,  speed = 0.0073f, shape = 1, scale = 16f, bobAmp = 1.6f, bobPhase = 3.8f),
)

private val AN_FLOWERS = listOf(
    AN_FlowerDef(0.08f, 90f,  0.12f, 18f, 0, 0.42f, 0.0f),
    AN_FlowerDef(0.20f, 70f,  0.16f, 15f, 1, 0.38f, 1.2f),
    AN_FlowerDef(0.33f, 100f, 0.13f, 20f, 2, 0.47f, 2.5f),
    AN_FlowerDef(0.46f, 80f,  0.15f, 16f, 0, 0.39f, 0.7f),
    AN_FlowerDef(0.59f, 95f,  0.12f, 19f, 1, 0.44f, 3.1f),
    AN_FlowerDef(0.71f, 75f,  0.17f, 14f, 2, 0.36f, 1.8f),
    AN_FlowerDef(0.84f, 88f,  0.14f, 17f, 0, 0.40f, 4.0f),
)

/**
 * Draws the whole scene back to front (sky, clouds, ground, flowers), so later layers cover
 * earlier ones. All motion is derived from time alone, so the same time always gives the same
 * frame.
 */
fun drawAnimatedBackground(time: Float, canvas: DrawScope) {

    // Sky gradient
    canvas.drawRect(
        brush = Brush.verticalGradient(
            0.00f to AN_SkyDeepC,
            0.48f to AN_SkyMidC,
            1.00f to AN_SkyHorizonC,
            startY = 0f,
            endY = canvas.size.height
        ),
        size = canvas.size
    )

    // Clouds
    for (cloud in AN_CLOUDS) {
        val pattern = when (cloud.shape) {
            0    -> AN_cloudBig
            1    -> AN_cloudMedium
            else -> AN_cloudTiny
        }
        // Sets the width used for the off-screen wrap margin.
        val gridCols = when (cloud.shape) {
            0    -> 7
            1    -> 5
            else -> 4
        }
        val cloudW = gridCols * cloud.scale
        val totalW = canvas.size.width + cloudW * 1.5f
        // Example: speed 0.0068 at time 10 advances the cloud by 2.04.
        val rawX = cloud.startX + cloud.speed * time * 30f
        // The cycle is 1.3 wide, so a cloud starts at -cloudW, just off the left edge, and stays
        // off-screen right for part of each cycle. With width 1000 and a big cloud: cloudW = 112
        // and totalW = 1168, so a cycle value of 0 gives x = -112 and 1.0 gives x = 1056.
        val cx = (rawX % 1.3f) * totalW - cloudW
        // Bobs 1.4 cycles per time unit, by up to ±bobAmp px.
        val cy = cloud.y + sin((time * 1.4f * PI * 2 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        val alpha = if (cloud.shape == 2) 0.80f else 1.00f

        // Shadow
        for ((col, row) in pattern) {
            // Shadow cells are drawn first, 3 px down and right, so the white cells cover all but
            // the edge. At the tiny cloud's 0.8 alpha the shadow also shows through.
            canvas.drawRoundRect(
                color        = AN_CloudShadowC,
                topLeft      = Offset(cx + col * cloud.scale + 3f, cy + row * cloud.scale + 3f),
                size         = Size(cloud.scale - 1f, cloud.scale - 1f),
                cornerRadius = CornerRadius(3f, 3f)
            )
        }
        // Main cloud
        for ((col, row) in pattern) {
            // Cells are 1 px smaller than the grid step, leaving thin seams between blocks.
            canvas.drawRoundRect(
                color        = AN_CloudWhiteC.copy(alpha = alpha),
                topLeft      = Offset(cx + col * cloud.scale, cy + row * cloud.scale),
                size         = Size(cloud.scale - 1f, cloud.scale - 1f),
                cornerRadius = CornerRadius(3f, 3f)
            )
        }
    }

    // Ground
    val groundY  = canvas.size.height * 0.90f
    val soilH    = canvas.size.height * 0.10f
    val tile     = 14f

    // The lighter 8 px strip below overlaps the lower part of this 14 px band, leaving a 6 px dark
    // top edge.
    canvas.drawRect(
        color   = AN_GrassDarkC,
        topLeft = Offset(0f, groundY - tile),
        size    = Size(canvas.size.width, tile)
    )
    canvas.drawRect(
        color   = AN_GrassGreenC,
        topLeft = Offset(0f, groundY - 8f),
        size    = Size(canvas.size.width, 8f)
    )
    canvas.drawRect(
        color   = AN_SoilDarkC,
        topLeft = Offset(0f, groundY),
        size    = Size(canvas.size.width, soilH)
    )
    // Covers the lower 65% of the soil, so only the top 35% stays dark.
    canvas.drawRect(
        color   = AN_SoilMidC,
        topLeft = Offset(0f, groundY + soilH * 0.35f),
        size    = Size(canvas.size.width, soilH * 0.65f)
    )
    // Specks sit at fixed width fractions, 18% into the soil, near the dark band.
    for (tx in listOf(0.10f, 0.22f, 0.38f, 0.52f, 0.67f, 0.80f, 0.91f)) {
        canvas.drawRoundRect(
            color        = AN_SoilLightC,
            topLeft      = Offset(canvas.size.width * tx, groundY + soilH * 0.18f),
            size         = Size(10f, 6f),
            cornerRadius = CornerRadius(3f, 3f)
        )
    }

    // Flowers
    for (f in AN_FLOWERS) {
        // ±4.5° sway pivoting at the root, so the stem bends from the ground.
        val swayAngle   = sin((f.swaySpeed * time * PI * 2 + f.swayOffset).toFloat()) * 4.5f
        // ±6.5% size pulse, at 0.65 of the sway rate.
        val breathe     = 1f + sin((f.swaySpeed * time * 0.65f * PI * 2 + f.swayOffset * 1.4f).toFloat()) * 0.065f
        // Example: offset 1.2 gives remainder 1.2, so the flower turns the other way; offset 2.5
        // gives 0.5, so it turns forward.
        val spinDir     = if (f.swayOffset % 2f < 1f) 1f else -1f
        val spinAngle   = time * 9f * spinDir
        val flowerX     = f.x * canvas.size.width
        val flowerRootY = groundY
        val flowerTipY  = groundY - f.stemH
        // Variant 0 and any unknown value alternate AN_PetalYellowC with AN_PetalDarkC.
        val (pc1, pc2) = when (f.petalVariant) {
            1    -> Pair(AN_PetalOrangeC, AN_PetalYellowC)
            2    -> Pair(AN_PetalYellowC, AN_PetalOrangeC)
            else -> Pair(AN_PetalYellowC, AN_PetalDarkC)
        }

        canvas.withTransform({
            rotate(swayAngle, Offset(flowerX, flowerRootY))
        }) {
            val stemW = f.stemH * 0.12f
            drawRoundRect(
                color        = AN_StemGreenC,
                topLeft      = Offset(flowerX - stemW / 2f, flowerTipY),
                size         = Size(stemW, f.stemH),
                cornerRadius = CornerRadius(stemW / 2f, stemW / 2f)
            )

            // Only the outer control points move, by ±4 px. The right leaf subtracts lw, so the
            // two leaves flex as mirror images.
            val lw = sin((time * 1.2f * PI * 2 + f.swayOffset).toFloat()) * 4f
            drawPath(path = Path().apply {
                moveTo(flowerX - stemW / 2f, flowerTipY + f.stemH * 0.45f)
                cubicTo(flowerX - f.stemH * 0.28f + lw, flowerTipY + f.stemH * 0.30f,
                    flowerX - f.stemH * 0.35f,          flowerTipY + f.stemH * 0.20f,
                    flowerX - f.stemH * 0.18f,          flowerTipY + f.stemH * 0.18f)
                cubicTo(flowerX - f.stemH * 0.10f,      flowerTipY + f.stemH * 0.28f,
                    flowerX - f.stemH * 0.05f,          flowerTipY + f.stemH * 0.38f,
                    flowerX - stemW / 2f,               flowerTipY + f.stemH * 0.45f)
                close()
            }, color = AN_LeafGreenC)

            drawPath(path = Path().apply {
                moveTo(flowerX + stemW / 2f, flowerTipY + f.stemH * 0.60f)
                cubicTo(flowerX + f.stemH * 0.28f - lw, flowerTipY + f.stemH * 0.45f,
                    flowerX + f.stemH * 0.35f,          flowerTipY + f.stemH * 0.35f,
                    flowerX + f.stemH * 0.18f,          flowerTipY + f.stemH * 0.33f)
                cubicTo(flowerX + f.stemH * 0.10f,      flowerTipY + f.stemH * 0.43f,
                    flowerX + f.stemH * 0.05f,          flowerTipY + f.stemH * 0.53f,
                    flowerX + stemW / 2f,               flowerTipY + f.stemH * 0.60f)
                close()
            }, color = AN_LeafGreenC)

            val pr = f.petalSize * breathe
            for (p in 0 until 8) {
                // Eight petals 45° apart; even and odd petals alternate colours.
                val angle  = p * 45f + spinAngle
                val px     = flowerX + cos(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.90f
                val py     = flowerTipY + sin(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.90f
                val petalW = pr * 0.56f
                val petalH = pr * 0.70f
                val pCol   = if (p % 2 == 0) pc1 else pc2
                // This rotation stacks on the sway rotation, so petals follow the stem.
                canvas.withTransform({ rotate(angle, Offset(px, py)) }) {
                    drawRoundRect(
                        color        = pCol,
                        topLeft      = Offset(px - petalW / 2f, py - pr * 0.55f),
                        size         = Size(petalW, petalH),
                        cornerRadius = CornerRadius(petalW * 0.5f, petalW * 0.5f)
                    )
                }
            }

            // Drawn after the petals to hide their inner ends; the 0.38pr disc leaves a 0.10pr
            // brown rim.
            drawCircle(AN_SeedBrownC, pr * 0.48f, Offset(flowerX, flowerTipY))
            drawCircle(AN_SeedCenterC, pr * 0.38f, Offset(flowerX, flowerTipY))

            // With a 3x3 dot grid, the corner dots sit about 0.31pr out, so with radius 0.07pr
            // they reach about 0.38pr, the edge of the centre disc.
            val sr = pr * 0.22f
            for (dy in -1..1)
                for (dx in -1..1)
                    drawCircle(AN_SeedBrownC, pr * 0.07f,
                        Offset(flowerX + dx * sr, flowerTipY + dy * sr))
        }
    }
}
