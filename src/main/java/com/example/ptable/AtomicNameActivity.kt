/*
 * Runs a spelling quiz on element names over an animated sky-and-flowers backdrop, built with
 * Jetpack Compose. AtomicNamesScreen draws a shuffled batch of ten questions from a fixed list and
 * keeps the round's index, score and dialog flags. NamingElementCard holds one question's typed
 * text, used-key set and solved/failed flags, all keyed on the element symbol, and hands them to
 * namingElementCardContent, which draws the slots and keys and routes taps to onLetterTyped and
 * onBackspace. A full-length wrong spelling triggers a shake, a reset and onDone; a correct one
 * calls onCorrect and schedules onDone, which either advances the index or switches to
 * AN_ResultsScreen. Both screens pass one looping 0-to-1 time value to drawAnimatedBackground,
 * which turns it into cloud drift and flower motion.
 */
package com.example.ptable

import android.media.MediaPlayer
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** One element to name: its tile (symbol, atomic number, mass) and its name in capitals. */
data class NamingQuestion(val symbol: String, val number: String, val mass: String, val answer: String)

/**
 * Thirty questions, from which newBatch draws each round. Each answer is in capitals, and
 * onLetterTyped compares the typed text with it exactly, so the letters must match character for
 * character, case included.
 */
private val ALL_NAMING_QUESTIONS = listOf(
    NamingQuestion("H",  "1",  "1.008",  "HYDROGEN"),
    NamingQuestion("He", "2",  "4.0026", "HELIUM"),
    NamingQuestion("Li", "3",  "6.94",   "LITHIUM"),
    NamingQuestion("Be", "4",  "9.0122", "BERYLLIUM"),
    NamingQuestion("B",  "5",  "10.81",  "BORON"),
    NamingQuestion("C",  "6",  "12.011", "CARBON"),
    NamingQuestion("N",  "7",  "14.007", "NITROGEN"),
    NamingQuestion("O",  "8",  "15.999", "OXYGEN"),
    NamingQuestion("F",  "9",  "18.998", "FLUORINE"),
    NamingQuestion("Ne", "10", "20.180", "NEON"),
    NamingQuestion("Na", "11", "22.990", "SODIUM"),
    NamingQuestion("Mg", "12", "24.305", "MAGNESIUM"),
    NamingQuestion("Al", "13", "26.982", "ALUMINUM"),
    NamingQuestion("Si", "14", "28.085", "SILICON"),
    NamingQuestion("P",  "15", "30.974", "PHOSPHORUS"),
    NamingQuestion("S",  "16", "32.06",  "SULFUR"),
    NamingQuestion("Cl", "17", "35.45",  "CHLORINE"),
    NamingQuestion("Ar", "18", "39.948", "ARGON"),
    NamingQuestion("K",  "19", "39.098", "POTASSIUM"),
    NamingQuestion("Ca", "20", "40.078", "CALCIUM"),
    NamingQuestion("Fe", "26", "55.845", "IRON"),
    NamingQuestion("Cu", "29", "63.546", "COPPER"),
    NamingQuestion("Zn", "30", "65.38",  "ZINC"),
    NamingQuestion("Au", "79", "196.97", "GOLD"),
    NamingQuestion("Ag", "47", "107.87", "SILVER"),
    NamingQuestion("Hg", "80", "200.59", "MERCURY"),
    NamingQuestion("Pb", "82", "207.2",  "LEAD"),
    NamingQuestion("Sn", "50", "118.71", "TIN"),
    NamingQuestion("I",  "53", "126.90", "IODINE"),
    NamingQuestion("Br", "35", "79.904", "BROMINE"),
)

/**
 * Questions per round. With 30 entries available, a round holds 10 distinct elements.
 */
private const val BATCH_SIZE = 10

/**
 * Shuffles a copy of the full list and keeps the first BATCH_SIZE, so no element repeats inside
 * one batch. If the list held fewer than BATCH_SIZE entries, take would return all of them.
 */
private fun newBatch() = ALL_NAMING_QUESTIONS.shuffled().take(BATCH_SIZE)

/**
 * Sky, cloud, soil, grass and flower colours, read only by drawAnimatedBackground.
 */
private val AN_SkyDeepC    = Color(0xFF2E7BB5)
private val AN_SkyMidC     = Color(0xFF6EC6EA)
private val AN_SkyHorizonC = Color(0xFFBDE8F6)
private val AN_CloudWhiteC  = Color(0xFFFFFFFF)
private val AN_CloudShadowC = Color(0xFFCCEEF8)
private val AN_SoilDarkC   = Color(0xFF5D3A1A)
private val AN_SoilMidC    = Color(0xFF7B4F2E)
private val AN_SoilLightC  = Color(0xFF9C6B42)
private val AN_GrassGreenC = Color(0xFF4CAF50)
private val AN_GrassDarkC  = Color(0xFF388E3C)
private val AN_PetalYellowC= Color(0xFFFFD600)
private val AN_PetalDarkC  = Color(0xFFF9A825)
private val AN_PetalOrangeC= Color(0xFFFF8C00)
private val AN_SeedBrownC  = Color(0xFF5D3A1A)
private val AN_SeedCenterC = Color(0xFF3E2723)
private val AN_StemGreenC  = Color(0xFF558B2F)
private val AN_LeafGreenC  = Color(0xFF33691E)

/**
 * Card, badge, button and accent colours for the quiz and results screens.
 */
private val AN_CardBg     = Color(0xFF1E1E2E)
private val AN_BadgeBg    = Color(0xFF1A1A2E)
private val AN_BadgeBorder= Color(0xFF3A3A5E)
/**
 * Internal rather than private, so other files in the module can reach it. Here it also colours
 * solved slots and the results message.
 */
internal val AN_GreenBtn   = Color(0xFF4CAF50)
private val AN_GreenShadow= Color(0xFF2E7D32)
/**
 * Also internal. Here it fills the typed slots after a wrong spelling.
 */
internal val AN_RedBtn     = Color(0xFFE53935)
private val AN_YellowBtn  = Color(0xFFFFD600)
private val AN_DarkTxt    = Color(0xFF1A1A1A)
private val AN_AccentCyan = Color(0xFF00CFCF)
private val AN_ScoreGold  = Color(0xFFFFD700)
private val AN_ItemsBlue  = Color(0xFFA8EDFF)

/**
 * Cells of a 7-column by 5-row pixel cloud, as (col, row) pairs. drawAnimatedBackground pairs this
 * pattern with gridCols 7, so the two must change together or the wrap-around width will be off.
 */
private val AN_cloudBig = listOf(
    Pair(2,0),Pair(3,0),Pair(4,0),
    Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(5,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(5,2),Pair(6,2),
    Pair(0,3),Pair(1,3),Pair(2,3),Pair(3,3),Pair(4,3),Pair(5,3),Pair(6,3),
    Pair(1,4),Pair(2,4),Pair(3,4),Pair(4,4),Pair(5,4)
)
/**
 * A 5-column by 4-row cloud, paired with gridCols 5.
 */
private val AN_cloudMedium = listOf(
    Pair(1,0),Pair(2,0),Pair(3,0),
    Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),
    Pair(1,3),Pair(2,3),Pair(3,3)
)
/**
 * A 4-column by 4-row cloud, paired with gridCols 4 and drawn at 80% opacity.
 */
private val AN_cloudTiny = listOf(
    Pair(1,0),Pair(2,0),
    Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),
    Pair(1,3)
)

/**
 * Ten cloud placements. drawAnimatedBackground reads each entry's startX, y, scale, speed, shape,
 * bobPhase and bobAmp. Shape 0 picks the big pattern, 1 the medium one, and any other value the
 * tiny one.
 */
private val AN_CLOUDS = listOf(
    AN_CloudDef(0.00f,  38f, 18f, 0.018f, 0, 0.0f, 3.5f),
    AN_CloudDef(0.55f,  92f, 14f, 0.012f, 0, 1.3f, 2.5f),
    AN_CloudDef(0.30f,  16f, 11f, 0.022f, 1, 2.7f, 2.0f),
    AN_CloudDef(0.80f,  68f, 10f, 0.015f, 1, 0.9f, 3.0f),
    AN_CloudDef(0.15f, 140f, 16f, 0.010f, 0, 1.8f, 2.8f),
    AN_CloudDef(0.65f,  26f,  8f, 0.030f, 2, 3.3f, 1.5f),
    AN_CloudDef(0.42f, 110f, 13f, 0.014f, 1, 0.5f, 2.2f),
    AN_CloudDef(0.90f,  52f,  9f, 0.026f, 2, 2.0f, 1.8f),
    AN_CloudDef(0.08f, 162f, 20f, 0.008f, 0, 1.1f, 4.0f),
    AN_CloudDef(0.73f, 155f, 13f, 0.016f, 1, 2.5f, 2.5f),
)

/**
 * Ten flowers spread across the width. The drawing code reads x as a fraction of the canvas width
 * and stemH and petalSize in pixels. swaySpeed and swayOffset drive the motion, and petalVariant 1
 * or 2 picks a colour pair; any other value takes the yellow and dark-yellow default.
 */
private val AN_FLOWERS = listOf(
    AN_FlowerDef(0.04f, 130f, 26f, 0.0f, 1.10f, 0),
    AN_FlowerDef(0.13f, 112f, 22f, 1.2f, 0.90f, 1),
    AN_FlowerDef(0.23f, 145f, 28f, 2.4f, 1.20f, 2),
    AN_FlowerDef(0.33f, 110f, 20f, 0.8f, 1.00f, 0),
    AN_FlowerDef(0.43f, 138f, 26f, 1.8f, 0.85f, 1),
    AN_FlowerDef(0.53f, 118f, 22f, 3.0f, 1.15f, 2),
    AN_FlowerDef(0.63f, 142f, 27f, 0.5f, 1.05f, 0),
    AN_FlowerDef(0.73f, 108f, 20f, 2.2f, 0.95f, 1),
    AN_FlowerDef(0.83f, 135f, 25f, 1.5f, 1.10f, 2),
    AN_FlowerDef(0.93f, 114f, 21f, 0.3f, 0.90f, 0),
)

/**
 * Full-screen Canvas for the backdrop. Because it reads time, each new frame of the looping value
 * redraws it.
 */
@Composable
private fun AN_AnimatedBackground(time: Float) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawAnimatedBackground(time, this)
    }
}







/**
 * Paints the backdrop back to front: sky, clouds, ground, then flowers, so each layer covers the
 * ones before it. time is expected to run from 0 to 1, as the 30-second loop in AtomicNamesScreen
 * supplies. Every motion is a function of time and the canvas size, so the same time always gives
 * the same picture. Unlike the private helpers here, it is public and can draw into any DrawScope.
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
        // Picks the cell pattern from shape. Only 0 and 1 are explicit; every other value falls
        // back to the tiny cloud.
        val pattern = when (cloud.shape) {
            0    -> AN_cloudBig
            1    -> AN_cloudMedium
            else -> AN_cloudTiny
        }
        // Grid width in cells for the chosen pattern. It must equal the pattern's column count,
        // because it sets how far off-screen the cloud starts and ends.
        val gridCols = when (cloud.shape) {
            0    -> 7
            1    -> 5
            else -> 4
        }
        // Cloud width in pixels: with scale 18, a big cloud is 7 × 18 = 126 px wide.
        val cloudW = gridCols * cloud.scale
        // Travel span: the canvas width plus one and a half cloud widths, so a cloud can fully
        // leave one side before it wraps to the other.
        val totalW = canvas.size.width + cloudW * 1.5f
        // Horizontal position as a fraction that grows with time. Over one loop it rises by speed
        // × 30, so speed 0.018 moves a cloud 0.54 of the span per 30-second cycle.
        val rawX = cloud.startX + cloud.speed * time * 30f
        // Wraps the fraction into 0–1.3, maps it onto the span and shifts it left by one cloud
        // width. At fraction 0 the cloud's left edge is at −cloudW, just off-screen. Near 1.3 it
        // sits at 1.3 × totalW − cloudW, past the right edge, before it jumps back.
        val cx = (rawX % 1.3f) * totalW - cloudW
        // Vertical bob around y: a sine wave of ±bobAmp pixels, running 1.4 full cycles per time
        // unit. bobPhase offsets each cloud so they don't move in step.
        val cy = cloud.y + sin((time * 1.4f * PI * 2 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        // Only the tiny clouds are drawn at 80% opacity.
        val alpha = if (cloud.shape == 2) 0.80f else 1.00f

        // Shadow
        for ((col, row) in pattern) {
            // Shadow pass, with each cell shifted 3 px right and down. It runs before the white
            // pass, so the white cells cover all of it except the offset edge.
            canvas.drawRoundRect(
                color        = AN_CloudShadowC,
                topLeft      = Offset(cx + col * cloud.scale + 3f, cy + row * cloud.scale + 3f),
                size         = Size(cloud.scale - 1f, cloud.scale - 1f),
                cornerRadius = CornerRadius(3f, 3f)
            )
        }
        // Main cloud
        for ((col, row) in pattern) {
            // Each cell is scale − 1 px square on a scale-px grid, which leaves a 1 px seam
            // between blocks.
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
    // Soil fills the bottom tenth, from groundY at 90% of the height down to the bottom edge.
    val soilH    = canvas.size.height * 0.10f
    // Height in pixels of the grass band that sits above groundY.
    val tile     = 14f

    // Dark grass band, tile px tall, ending at groundY.
    canvas.drawRect(
        color   = AN_GrassDarkC,
        topLeft = Offset(0f, groundY - tile),
        size    = Size(canvas.size.width, tile)
    )
    // Lighter grass over the lower 8 px of that band, so only its top 6 px stay dark.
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
    // Lighter soil over the lower 65% of the soil strip.
    canvas.drawRect(
        color   = AN_SoilMidC,
        topLeft = Offset(0f, groundY + soilH * 0.35f),
        size    = Size(canvas.size.width, soilH * 0.65f)
    )
    // Fixed pebble positions, as fractions of the width, set 18% of the way down into the soil.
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
        // Sway in degrees, between −4.5 and 4.5, applied to the whole flower about its root.
        // swayOffset staggers the flowers so they don't sway together.
        val swayAngle   = sin((f.swaySpeed * time * PI * 2 + f.swayOffset).toFloat()) * 4.5f
        // Petal scale factor between 0.935 and 1.065, running at 0.65 of the sway rate.
        val breathe     = 1f + sin((f.swaySpeed * time * 0.65f * PI * 2 + f.swayOffset * 1.4f).toFloat()) * 0.065f
        // Spin direction from swayOffset: values whose remainder mod 2 is below 1 turn one way,
        // the rest the other. 0.8 leaves 0.8 and gives 1; 1.2 gives −1; 3.0 leaves 1.0, which is
        // not below 1, and gives −1.
        val spinDir     = if (f.swayOffset % 2f < 1f) 1f else -1f
        // Rotation of the petal ring in degrees. time runs from 0 to 1, so the ring turns 9
        // degrees per loop.
        val spinAngle   = time * 9f * spinDir
        val flowerX     = f.x * canvas.size.width
        val flowerRootY = groundY
        // Centre of the flower head, stemH px above the ground line.
        val flowerTipY  = groundY - f.stemH
        // Colour pair that alternates around the petal ring; variant 1 gives orange, then yellow.
        val (pc1, pc2) = when (f.petalVariant) {
            1    -> Pair(AN_PetalOrangeC, AN_PetalYellowC)
            2    -> Pair(AN_PetalYellowC, AN_PetalOrangeC)
            else -> Pair(AN_PetalYellowC, AN_PetalDarkC)
        }

        // Rotates everything drawn in the block about the stem's root, so stem, leaves, petals and
        // seed head sway as one piece.
        canvas.withTransform({
            rotate(swayAngle, Offset(flowerX, flowerRootY))
        }) {
            // Stem width is 12% of its height, so a 130 px stem is 15.6 px wide.
            val stemW = f.stemH * 0.12f
            // The stem runs from the head down to the ground line, with fully rounded ends.
            drawRoundRect(
                color        = AN_StemGreenC,
                topLeft      = Offset(flowerX - stemW / 2f, flowerTipY),
                size         = Size(stemW, f.stemH),
                cornerRadius = CornerRadius(stemW / 2f, stemW / 2f)
            )

            // Leaf wobble of ±4 px at 1.2 cycles per time unit. The left leaf adds it and the
            // right leaf subtracts it, so the two flap in opposite directions.
            val lw = sin((time * 1.2f * PI * 2 + f.swayOffset).toFloat()) * 4f
            // Left leaf: a closed shape of two cubic curves that start and end on the stem's left
            // edge, 45% of the way down from the head.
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

            // Right leaf, a mirror of the left one, attached 60% of the way down from the head.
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

            // Petal radius scaled by breathe; for example, petalSize 26 at breathe 1.065 gives
            // about 27.7 px.
            val pr = f.petalSize * breathe
            // Eight petals, 45 degrees apart, all shifted by the spin angle.
            for (p in 0 until 8) {
                val angle  = p * 45f + spinAngle
                // Each petal's centre lies on a circle of radius 0.9 × pr around the head.
                val px     = flowerX + cos(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.90f
                val py     = flowerTipY + sin(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.90f
                val petalW = pr * 0.56f
                val petalH = pr * 0.70f
                val pCol   = if (p % 2 == 0) pc1 else pc2
                // canvas is the same DrawScope as the sway block, so this rotation about the
                // petal's own centre adds to the sway instead of replacing it. The result is that
                // each petal turns with its position on the ring.
                canvas.withTransform({ rotate(angle, Offset(px, py)) }) {
                    // The rectangle extends 0.55 × pr on one side of the petal centre and 0.15 ×
                    // pr on the other, so the petal sits off-centre in its rotated frame.
                    drawRoundRect(
                        color        = pCol,
                        topLeft      = Offset(px - petalW / 2f, py - pr * 0.55f),
                        size         = Size(petalW, petalH),
                        cornerRadius = CornerRadius(petalW * 0.5f, petalW * 0.5f)
                    )
                }
            }

            // Seed head: a brown disc of radius 0.48 × pr, with a dark centre of radius 0.38 × pr
            // drawn over it.
            drawCircle(AN_SeedBrownC, pr * 0.48f, Offset(flowerX, flowerTipY))
            drawCircle(AN_SeedCenterC, pr * 0.38f, Offset(flowerX, flowerTipY))

            // Spacing of a 3 × 3 grid of small seed dots centred on the head, each 0.07 × pr in
            // radius.
            val sr = pr * 0.22f
            for (dy in -1..1)
                for (dx in -1..1)
                    drawCircle(AN_SeedBrownC, pr * 0.07f,
                        Offset(flowerX + dx * sr, flowerTipY + dy * sr))
        }
    }
}

// ── palette ──────────────────────────────────────────────────────────────────


// ── shared composables ────────────────────────────────────────────────────────

@Composable
private fun AN_StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    // Rounded badge with a small coloured label over a larger white value. The caller's modifier
    // comes first, so a weight given by a Row applies before the clip and padding.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(AN_BadgeBg)
            .border(2.dp, AN_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = label, color = labelColor, fontSize = 9.sp,
             fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(text = value, color = Color.White, fontSize = 15.sp,
             fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

/**
 * Cyan bar whose filled width follows current / total, eased over 400 ms whenever either value
 * changes.
 */
@Composable
private fun AN_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // When total is 0, the bar is empty instead of dividing by zero; current 3 of total 10 targets
    // 0.3.
    val fraction by animateFloatAsState(
        targetValue = if (total == 0) 0f else current.toFloat() / total,
        animationSpec = tween(400),
        label = "an_progress"
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(10.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(AN_BadgeBg)
            .border(1.dp, AN_BadgeBorder, RoundedCornerShape(5.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner box's width is that fraction of the track, so 0.3 fills 30% of it.
        Box(modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth(fraction)
            .clip(RoundedCornerShape(5.dp))
            .background(Brush.horizontalGradient(listOf(AN_AccentCyan, Color(0xFF00A0A0)))))
    }
}


// =====================================================================
// LETTER-KEYBOARD naming card
// Shows the element's card (symbol + number + mass), then one slot per
// letter of the name and a keyboard of letter keys. The player taps keys
// in order to spell the element name; typed slots turn yellow, all slots
// turn green when solved and typed slots turn red when failed.
// =====================================================================
@Composable
internal fun BoxWithConstraintsScope.namingElementCardContent(
    answer: String,
    shakeX: Animatable<Float, AnimationVector1D>,
    letterKeys: List<Char>,
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    question: NamingQuestion,
    solvedState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    onCorrect: () -> Unit,
    coroutineScope: CoroutineScope,
    onDone: () -> Unit,
    onWrong: () -> Unit
) {
    // Slot and key sizes are derived from the available width and clamped
    // to fixed ranges; font sizes follow the resulting heights.
        val answerLen = answer.length
        // Slots share the width evenly, with 3 dp gaps between them. With 300 dp of width, the 8
        // letters of HYDROGEN give (300 − 7 × 3) / 8 ≈ 34.9 dp each, and the 10 letters of
        // PHOSPHORUS give 27.3 dp.
        val gapHint = 3.dp
        val targetSlotWidth = (maxWidth - gapHint * (answerLen - 1).coerceAtLeast(0)) / answerLen
        // The clamped value sets only the slot height; the slot width comes from weight(1f) in the
        // row. Dividing by answerLen requires a non-empty answer.
        val slotH = targetSlotWidth.coerceIn(24.dp, 36.dp)
        // Slot font is 38% of the slot height, kept within 8–14 sp: 34.9 dp gives about 13.3 sp
        // and 27.3 dp about 10.4 sp.
        val slotFontSize = (slotH.value * 0.38f).coerceIn(8f, 14f).sp

        val gapSmall = 4.dp
        val keysPerRow = 5
        // Same sizing for the keyboard, with five keys per row and 4 dp gaps. 300 dp gives (300 −
        // 16) / 5 = 56.8 dp, which is clamped to a key height of 44 dp.
        val targetKeyWidth = (maxWidth - gapSmall * (keysPerRow - 1)) / keysPerRow
        val keyH = targetKeyWidth.coerceIn(34.dp, 44.dp)
        // Key font is 34% of the key height, kept within 10–16 sp; 44 dp gives about 15 sp.
        val keyFontSize = (keyH.value * 0.34f).coerceIn(10f, 16f).sp

        // From top to bottom: the element tile, a hint, the answer slots, the keyboard and, while
        // there is typing to undo, the DEL button.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Fixed 90 × 82 dp tile that shows the question's number, symbol and mass strings
            // exactly as stored.
            Spacer(modifier = Modifier.height(8.dp))
            // ── Element card with symbol / number / mass ──
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(82.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AN_AccentCyan)
                    .border(2.dp, Color.White.copy(alpha = 0.35f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(question.number,
                        color = Color(0xFF1A1A2E), fontSize = 9.sp, fontFamily = pixelFont)
                    Text(question.symbol,
                        color = Color(0xFF1A1A2E), fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                    Text(question.mass,
                        color = Color(0xFF1A1A2E), fontSize = 7.sp, fontFamily = pixelFont)
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            Text("Spell the element name", color = Color(0xFF8888AA), fontSize = 9.sp,
                textAlign = TextAlign.Center, fontFamily = pixelFont)
            Spacer(modifier = Modifier.height(8.dp))

            // ── Typed letter slots row (offset horizontally by the shake animation) ──
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(translationX = shakeX.value),
                horizontalArrangement = Arrangement.spacedBy(gapHint),
                verticalAlignment = Alignment.Top
            ) {
                // One slot per answer letter. Slot i shows the i-th typed character, or stays
                // empty while fewer letters have been typed.
                for (i in 0 until answerLen) {
                    val typedChar = typedState.value.getOrNull(i)
                    // Colour priority: a solved round turns every slot green; a failed round turns
                    // the typed slots red; otherwise typed slots are yellow and untyped ones stay
                    // dark grey.
                    val slotColor = when {
                        solvedState.value -> AN_GreenBtn
                        failedState.value && typedChar != null -> AN_RedBtn
                        typedChar != null -> AN_YellowBtn
                        else -> Color(0xFF3A3A5E)
                    }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(slotH)
                            .clip(RoundedCornerShape(5.dp))
                            .background(slotColor)
                            .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(5.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        if (typedChar != null) {
                            Text(typedChar.toString(),
                                color = AN_DarkTxt, fontSize = slotFontSize,
                                fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ── Keyboard: letter keys split into rows of keysPerRow. Sized to fit. ──
            val keyRows = letterKeys.chunked(keysPerRow)
            // chunked(5) leaves a shorter last row when the key count isn't a multiple of five,
            // and weight(1f) stretches those keys to fill it. For example, 12 keys give rows of 5,
            // 5 and 2.
            for ((rowIdx, rowKeys) in keyRows.withIndex()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gapSmall),
                    verticalAlignment = Alignment.Top
                ) {
                    for ((keyIdx, letter) in rowKeys.withIndex()) {
                        // The key's position in letterKeys. usedKeys stores positions, not
                        // letters, so two keys showing the same letter are tracked separately. Row
                        // 1, key 3 is 1 × 5 + 3 = 8.
                        val globalIdx = rowIdx * keysPerRow + keyIdx
                        val isUsed = usedKeysState.value.contains(globalIdx)
                        // Darker base layer peeks out below an unused key as a raised edge
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(keyH)
                                .clip(RoundedCornerShape(8.dp))
                                .background(if (isUsed) Color(0xFF1A1A3E) else Color(0xFF3A3A5E))
                                .padding(bottom = if (isUsed) 0.dp else 3.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Taps count only on an unused key while the round is neither solved
                            // nor failed. Each key can therefore be used once, and no letter can
                            // be added after the spelling reaches full length.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(7.dp))
                                    .background(if (isUsed) Color(0xFF2A2A4E) else Color(0xFF5A5A8E))
                                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(7.dp))
                                    .clickable(enabled = !isUsed && !solvedState.value && !failedState.value) {
                                        // Passes the key's index as well as its letter, so
                                        // onLetterTyped can mark that exact key as used.
                                        onLetterTyped(letter, globalIdx, answer, typedState, usedKeysState, solvedState, failedState, onCorrect, onWrong, onDone, coroutineScope)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(letter.toString(),
                                    color = if (isUsed) Color(0xFF444466) else Color.White,
                                    fontSize = keyFontSize, fontWeight = FontWeight.Bold,
                                    fontFamily = pixelFont)
                            }
                        }
                    }
                }
                // Only the first row is followed by a 4 dp gap.
                if (rowIdx == 0) Spacer(modifier = Modifier.height(4.dp))
            }

            // ── DEL button (removes last typed letter & re-enables that key) ──
            if (!solvedState.value && !failedState.value && typedState.value.isNotEmpty()) {
                val canDel = typedState.value.isNotEmpty()
                Spacer(modifier = Modifier.height(8.dp))
                // Undoes the last letter through onBackspace. The button disappears once the round
                // is solved or failed, so a finished spelling can't be edited.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.45f)
                        .height(30.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFF4A2020))
                        .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(6.dp))
                        .clickable(enabled = canDel) { onBackspace(typedState, usedKeysState, letterKeys) },
                    contentAlignment = Alignment.Center
                ) {
                    Text("\u232b  DEL", color = Color(0xFFFF6666), fontSize = 10.sp, fontFamily = pixelFont)
                }
            }

            Spacer(modifier = Modifier.height(6.dp))
        }
    }



// ── Helpers ───────────────────────────────────────────────────────────────────

private fun getTyped(typedState: MutableState<String>) = typedState.value
/**
 * These accessors read or write the value of the state holder they are given. A write notifies
 * Compose, so anything that read the value recomposes.
 */
private fun setTyped(typedState: MutableState<String>, value: String) { typedState.value = value }
private fun getUsedKeys(usedKeysState: MutableState<Set<Int>>) = usedKeysState.value
private fun setUsedKeys(usedKeysState: MutableState<Set<Int>>, value: Set<Int>) { usedKeysState.value = value }
private fun setSolved(solvedState: MutableState<Boolean>, value: Boolean) { solvedState.value = value }
private fun setFailed(failedState: MutableState<Boolean>, value: Boolean) { failedState.value = value }

/**
 * Handles one key tap: appends the letter, marks the key's index as used and, once the typed text
 * reaches the answer's length, judges it. An exact match sets solved, calls onCorrect and launches
 * delayThenDone(onDone) in the card's coroutine scope. Any other text of that length sets failed
 * and calls onWrong; the card's failed effect then shakes the row, clears it and calls onDone.
 * Shorter text leaves both flags unset.
 */
private fun onLetterTyped(
    letter: Char,
    keyIdx: Int,
    answer: String,
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    solvedState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    onDone: () -> Unit,
    coroutineScope: CoroutineScope,
) {
    // Built from the current value before any write, so the used-key and typed updates below
    // describe the same tap.
    val newTyped = getTyped(typedState) + letter
    setUsedKeys(usedKeysState, getUsedKeys(usedKeysState) + keyIdx)
    setTyped(typedState, newTyped)
    // The check runs only at full length. For IRON, the fourth tap decides, and the first three
    // only fill slots.
    if (newTyped.length == answer.length) {
        if (newTyped == answer) {
            setSolved(solvedState, true)
            onCorrect()
            // onDone runs later from the scope, after onCorrect has already updated the score.
            coroutineScope.launch { delayThenDone(onDone) }
        } else {
            setFailed(failedState, true)
            // onDone is not called here; the failed flag set above drives it in NamingElementCard.
            onWrong()
        }
    }
}

/**
 * Erases the last typed letter and re-enables one key that shows that letter. When two used keys
 * show it, the one with the higher index is freed. With O at keys 2 and 7, both used, and typed
 * text ending in O, key 7 comes back even if key 2 was tapped last; the letter is the same either
 * way.
 */
private fun onBackspace(
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    letterKeys: List<Char>,
) {
    // Nothing to erase on empty text; without this check, last() would throw.
    if (getTyped(typedState).isEmpty()) return
    val removedChar = getTyped(typedState).last()
    // Free the highest-index used key that carries the erased letter
    val keyToFree = getUsedKeys(usedKeysState)
        .filter { letterKeys[it] == removedChar }
        .maxOrNull()
    // If no used key carries the letter, no key is freed, but the letter is still dropped below.
    if (keyToFree != null) setUsedKeys(usedKeysState, getUsedKeys(usedKeysState) - keyToFree)
    setTyped(typedState, getTyped(typedState).dropLast(1))
}


/* ── RESULTS SCREEN ──────────────────────────────────────────────────────────── */
@Composable
private fun AN_ResultsScreen(
    score: Int, total: Int, time: Float,
    onRetry: () -> Unit, onFinish: () -> Unit
) {
    val context = LocalContext.current
    // Whole-number percentage, truncated: 7 of 10 gives 70, and 2 of 3 gives 66.
    val pct = ((score.toFloat() / total.toFloat()) * 100).toInt()

    /* ── Play win/zero sound on results ── */
    LaunchedEffect(Unit) {
        // Plays the win sound at 50% or more and the other clip below that. The effect is keyed on
        // Unit, so it plays once each time the results screen enters composition, not on every
        // recomposition.
        val resId = if (pct >= 50) R.raw.win else R.raw.zero
        // create can return null, so the player is used only through ?.; it releases itself when
        // playback completes.
        val mp = MediaPlayer.create(context, resId)
        mp?.apply {
            setOnCompletionListener { release() }
            start()
        }
    }

    // Message tiers by percentage: 100 is perfect, 70 or more is great, 50 or more is keep going,
    // and anything lower is study more.
    val (emoji, msg, color) = when {
        pct == 100 -> Triple("🏆", "PERFECT!", AN_ScoreGold)
        pct >= 70  -> Triple("⭐", "GREAT JOB!", AN_GreenBtn)
        pct >= 50  -> Triple("🔬", "KEEP GOING!", AN_YellowBtn)
        else       -> Triple("📚", "STUDY MORE!", Color(0xFFFF7043))
    }

    // The same animated backdrop as the quiz, driven by the time passed in, with the results
    // stacked on top.
    Box(Modifier.fillMaxSize()) {
        AN_AnimatedBackground(time)
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Category badge
            Box(
                Modifier.width(220.dp).height(50.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(AN_BadgeBg)
                    .border(3.dp, AN_AccentCyan.copy(alpha = 0.6f), RoundedCornerShape(25.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("NAMING ELEMENTS", color = AN_AccentCyan, fontSize = 13.sp, fontFamily = pixelFont)
            }
            Spacer(Modifier.height(24.dp))

            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                    .background(AN_CardBg).border(2.dp, AN_BadgeBorder, RoundedCornerShape(20.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(emoji, fontSize = 20.sp); Spacer(Modifier.height(8.dp))
                Text(msg, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)

                Spacer(Modifier.height(16.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    AN_StatBlock("⭐ SCORE", "$score / $total", AN_ScoreGold, Modifier.weight(1f))
                    AN_StatBlock("📊 CORRECT", "$pct%", AN_AccentCyan, Modifier.weight(1f))
                }

                Spacer(Modifier.height(20.dp))
                Row(horizontalArrangement = Arrangement.Center) {
                    // Three stars, lit at 40%, 70% and 100%; 70% lights two. The star and message
                    // thresholds differ, so 40% lights one star under STUDY MORE!
                    repeat(3) { i ->
                        val starOn = when (i) {
                            0 -> pct >= 40
                            1 -> pct >= 70
                            else -> pct == 100
                        }
                        Text(if (starOn) "⭐" else "☆", fontSize = 20.sp)
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            // Play-again button; the caller resets the round.
            Box(
                Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
                    .background(AN_GreenBtn).border(2.dp, AN_GreenShadow, RoundedCornerShape(14.dp))
                    .clickable { onRetry() },
                contentAlignment = Alignment.Center
            ) { Text("↺  PLAY AGAIN", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont) }

            Spacer(Modifier.height(10.dp))

            // Main-menu button, which hands control back through onFinish.
            Box(
                Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
                    .background(AN_BadgeBg).border(2.dp, AN_BadgeBorder, RoundedCornerShape(14.dp))
                    .clickable { onFinish() },
                contentAlignment = Alignment.Center
            ) { Text("◀  MAIN MENU", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont) }
        }
    }
}

// ==========================================
// Quiz flow callbacks, exit dialog toggles, finish and exit buttons
// ==========================================

private fun resetQuestion(answered: MutableState<Boolean>) {
    // Clears the answered flag that the progress bar counts.
    answered.value = false
}

/**
 * Adds one point and marks the question answered; the root screen's onCorrect lambda does the same
 * with its own state.
 */
private fun onCorrect(score: MutableState<Int>, answered: MutableState<Boolean>) {
    score.value = score.value + 1
    answered.value = true
}

private fun onWrong(answered: MutableState<Boolean>) {
    answered.value = true
}

// Moves to the next question, or shows the results after the last one
private fun onDone(
    index: MutableState<Int>,
    batch: MutableState<List<NamingQuestion>>,
    answered: MutableState<Boolean>,
    showResults: MutableState<Boolean>
) {
    // Advances while the index is below the last one. With 10 questions, index 8 moves to 9, and
    // at index 9 the results are shown instead.
    if (index.value < batch.value.lastIndex) {
        index.value = index.value + 1
        resetQuestion(answered)
    } else {
        showResults.value = true
    }
}

// Starts a fresh round with a new batch and cleared progress
private fun restart(
    batch: MutableState<List<NamingQuestion>>,
    index: MutableState<Int>,
    score: MutableState<Int>,
    answered: MutableState<Boolean>,
    showResults: MutableState<Boolean>
) {
    // Draws a fresh batch and resets index, score and both flags, matching the retry lambda in
    // AtomicNamesScreen.
    batch.value = newBatch()
    index.value = 0
    score.value = 0
    answered.value = false
    showResults.value = false
}

private fun openExit(showExit: MutableState<Boolean>) {
    // Sets the flag that shows the exit confirmation dialog.
    showExit.value = true
}

private fun closeExit(showExit: MutableState<Boolean>) {
    showExit.value = false
}

@Composable
private fun finishButton(onFinish: () -> Unit) {
    // Remembered per onFinish, so the button gets a new click lambda only when onFinish changes.
    val finish = remember(onFinish) { { onFinish() } }
    TextButton(onClick = finish) {
        Text("完成")
    }
}

@Composable
private fun exitButton(showExit: MutableState<Boolean>) {
    // Click handler that clears showExit through closeExit.
    val close = remember { { closeExit(showExit) } }
    TextButton(onClick = close) {
        Text("取消")
    }
}

// ── Naming-mode card ──────────────────────────────────────────────────────────

// Holds the letter keys, the typed and solved state, and the shake animation
// played after a wrong answer.
@Composable
private fun NamingElementCard(
    question: NamingQuestion,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Per-question state: every remember below that is keyed on the symbol starts over when the
    // question changes. That gives fresh keys, empty text, no used keys and cleared flags. Symbols
    // are distinct within a batch, so each new question resets them.
    val answer      = question.answer
    // buildLetterKeys receives the answer. The keyboard shows whatever characters it returns, and
    // their positions are the indices stored in usedKeys.
    val letterKeys  = remember(question.symbol) { buildLetterKeys(answer) }
    val scope       = rememberCoroutineScope()
    val typedState    = remember(question.symbol) { mutableStateOf("") }
    var typed       by typedState
    val solvedState   = remember(question.symbol) { mutableStateOf(false) }
    val solved      by solvedState
    val failedState   = remember(question.symbol) { mutableStateOf(false) }
    var failed      by failedState
    val usedKeysState = remember(question.symbol) { mutableStateOf(setOf<Int>()) }
    var usedKeys    by usedKeysState
    // Shake offset in pixels. It is not keyed on the symbol, and every shake ends with it back at
    // 0.
    val shakeX      = remember { Animatable(0f) }

    // Runs whenever failed changes. On true, it swings the slot row four times between 7 and −7 px
    // at 45 ms per move, then back to 0, which takes 9 × 45 = 405 ms. A 350 ms pause follows,
    // about 0.76 s in all. It then clears the text and keys, resets failed and calls onDone.
    // Setting failed to false restarts the effect, which does nothing on false.
    LaunchedEffect(failed) {
        if (failed) {
            repeat(4) {
                shakeX.animateTo(7f, tween(45))
                shakeX.animateTo(-7f, tween(45))
            }
            shakeX.animateTo(0f, tween(45))
            delay(350)
            // Clears the round before onDone moves on.
            typed = ""; usedKeys = emptySet(); failed = false
            onDone()
        }
    }

    BoxWithConstraints(modifier = modifier) {
        val availH   = maxHeight
        // Height of the cue area: 60% of the card's height, capped at 270 dp.
        val cueH     = (availH * 0.60f).coerceAtMost(270.dp)
        // Tile size for the banner, clamped to 44–88 dp. Because cueH is at most 270 dp, the
        // formula gives at most (270 − 78) / 5 = 38.4 dp, so the lower bound of 44 dp is what
        // applies.
        val chartSize = ((cueH - 78.dp) / 5f).coerceAtMost(88.dp).coerceAtLeast(44.dp)

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The banner reveals the name once the question is solved.
            NamingElementBanner(question, solved, chartSize, cueH,
                Modifier.fillMaxWidth().height(cueH))

            Spacer(Modifier.height(12.dp))
            // Inside Column the implicit receiver is ColumnScope. The label
            // this@BoxWithConstraints supplies the scope the extension needs, so its maxWidth is
            // this box's width.
            this@BoxWithConstraints.namingElementCardContent(answer, shakeX, letterKeys, typedState, usedKeysState, question,
                solvedState, failedState, onCorrect, scope, onDone, onWrong)
        }
    }
}



// ═══════════════════════════════════════════════════════════════════
//  ROOT COMPOSABLE
// ═══════════════════════════════════════════════════════════════════
@Composable
fun AtomicNamesScreen(onFinish: () -> Unit) {

    // One shared clock: bgTime runs linearly from 0 to 1 over 30 seconds and then restarts. Both
    // the quiz and the results screen pass it to the backdrop.
    val bgTransition = rememberInfiniteTransition(label = "bg")
    val bgTime by bgTransition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(
            animation  = tween(30_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "t"
    )

    // Round state. batch holds ten questions, and questionIdx stays within 0 until batch.size
    // because onDone shows the results instead of moving past the last question.
    var batch       by remember { mutableStateOf(newBatch()) }
    var questionIdx by remember { mutableStateOf(0) }
    var score       by remember { mutableStateOf(0) }
    // True once the current question has been judged, so the progress bar counts it before the
    // index moves on.
    var isAnswered  by remember { mutableStateOf(false) }
    var showResults by remember { mutableStateOf(false) }
    var showExit    by remember { mutableStateOf(false) }   // exit confirmation dialog

    // Read on every recomposition; the card's symbol-keyed state resets whenever this question
    // changes.
    val question = batch[questionIdx]

    // System back opens the exit dialog instead of leaving right away.
    BackHandler { showExit = true }   // intercept system back

    // The results replace the quiz entirely; the early return below skips the rest of the layout.
    if (showResults) {
        // Retry resets batch, index, score and flags. The score counts correct answers out of
        // batch.size.
        AN_ResultsScreen(
            score    = score,
            total    = batch.size,
            time     = bgTime,
            onRetry  = {
                batch = newBatch()
                questionIdx = 0; score = 0; isAnswered = false; showResults = false
            },
            onFinish = onFinish
        )
        return
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        AN_AnimatedBackground(time = bgTime)

        // ── EXIT CONFIRMATION DIALOG ──────────────────────────────
        if (showExit) {
            // Confirming calls onFinish directly. Dismissing, or tapping outside, only closes the
            // dialog, and the round continues.
            AlertDialog(
                onDismissRequest = { showExit = false },
                confirmButton = {
                    TextButton(onClick = onFinish) {
                        Text("EXIT", color = Color(0xFFEF5350),
                            fontFamily = pixelFont, fontSize = 9.sp)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showExit = false }) {
                        Text("CANCEL", color = AN_AccentCyan,
                            fontFamily = pixelFont, fontSize = 9.sp)
                    }
                },
                title = {
                    Text("EXIT GAME?", color = Color.White,
                        fontFamily = pixelFont, fontSize = 11.sp)
                },
                text  = {
                    Text("Your progress in this round will be lost.", color = Color(0xFFCCCCDD),
                        fontFamily = pixelFont, fontSize = 8.sp)
                },
                shape = RoundedCornerShape(18.dp),
                containerColor = AN_CardBg
            )
        }
        Column(
            modifier            = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(22.dp))

            // ── HEADER ───────────────────────────────────────────
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                    .background(AN_BadgeBg)
                    .border(3.dp, AN_AccentCyan.copy(alpha = 0.5f), RoundedCornerShape(18.dp))
                    .padding(vertical = 10.dp),
                contentAlignment    = Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text("🔤", fontSize = 18.sp)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "NAMING  ELEMENTS",
                        color       = AN_AccentCyan,
                        fontSize    = 14.sp,
                        fontWeight  = FontWeight.Bold,
                        fontFamily  = pixelFont,
                        letterSpacing = 0.1.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ── STATS ────────────────────────────────────────────
            Row(
                modifier          = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The ITEMS badge shows the batch size, not the number of questions remaining.
                AN_StatBlock("⭐ SCORE", "$score", AN_ScoreGold, Modifier.weight(1f))
                Box(modifier = Modifier.width(1.dp).height(48.dp).background(Color.White.copy(alpha = 0.3f)))
                AN_StatBlock("🧪 ITEMS", "${batch.size}", AN_ItemsBlue, Modifier.weight(1f))
            }

            // The progress bar below counts the current question once it is answered. On the
            // fourth question (index 3), after answering, it shows 4 / 10 = 40%.
            Spacer(modifier = Modifier.height(8.dp))

            // ── PROGRESS BAR ─────────────────────────────────────
            AN_ProgressBar(
                current  = questionIdx + if (isAnswered) 1 else 0,
                total    = batch.size,
                modifier = Modifier.padding(horizontal = 4.dp)
            )

            Spacer(modifier = Modifier.height(4.dp))

            // ── INSTRUCTION STRIP ────────────────────────────────
            Box(
                modifier         = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF12122A))
                    .border(1.dp, AN_AccentCyan.copy(alpha = 0.22f), RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    "A periodic-table tile is shown — symbol, atomic number and mass.\nTap letter keys to spell the element's full name. Use ⌫ DEL to erase.",
                    color      = Color(0xFFCCCCDD),
                    fontSize   = 7.5.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Start,
                    lineHeight = 12.sp
                )
            }

            // Weights of 1 and 1.4 split the leftover height above and below the card, so the card
            // sits a little above centre.
            Spacer(modifier = Modifier.weight(1f))

            // ── MAIN CARD ────────────────────────────────────────
            Column(
                modifier            = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                    .background(AN_CardBg)
                    .border(2.dp, AN_BadgeBorder, RoundedCornerShape(18.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // A correct answer adds a point and marks the question answered; a wrong one only
                // marks it answered. onDone shows the results after the last question (index 9 of
                // 10, since 9 + 1 ≥ 10); otherwise it moves on and clears isAnswered.
                NamingElementCard(
                    question  = question,
                    onCorrect = {
                        score      += 1
                        isAnswered  = true
                    },
                    onWrong = { isAnswered = true },
                    onDone  = {
                        if (questionIdx + 1 >= batch.size) showResults = true
                        else { questionIdx++; isAnswered = false }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // One-based counter for display, so index 0 reads 1 / 10.
            Text(
                text       = "${questionIdx + 1} / ${batch.size}",
                color      = Color(0xFF666688),
                fontSize   = 9.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // BACK button — opens the exit confirmation dialog
            Box(
                modifier         = Modifier.width(140.dp).height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AN_BadgeBg)
                    .border(2.dp, AN_BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExit = true },
                contentAlignment = Alignment.Center
            ) {
                Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
            }

            Spacer(modifier = Modifier.weight(1.4f))
        }
    }
}

/** The cue above the answer slots: the element's tile at chartSize and, once solved, its name. */
@Composable
private fun NamingElementBanner(question: NamingQuestion, solved: Boolean, chartSize: Dp, cueH: Dp, modifier: Modifier = Modifier) {
    // Vertically centres the tile and the name line within the height the card gives them.
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.size(chartSize).clip(RoundedCornerShape(8.dp)).background(AN_AccentCyan),
            contentAlignment = Alignment.Center
        ) {
            // Symbol text is 40% of the tile size, so a 44 dp tile gives 17.6 sp.
            Text(question.symbol, color = AN_DarkTxt, fontSize = (chartSize.value * 0.4f).sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
        }
        // The gap is 5% of the cue height, so 270 dp gives 13.5 dp.
        Spacer(Modifier.height(cueH * 0.05f))
        // Shows "? ? ?" until the question is solved, then the name in green.
        Text(if (solved) question.answer else "? ? ?", color = if (solved) AN_GreenBtn else Color.White, fontSize = 12.sp, fontFamily = pixelFont)
    }
}
