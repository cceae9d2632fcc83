/*
 * Runs a drag-and-drop quiz in which the player sorts element names into Metal, Non-Metal and
 * Metalloid baskets. The activity shows DragAndDropScreen, which shuffles the question bank once
 * and holds the question index, score and answered flag, and draws one DD_QuestionCard at a time
 * over an animated starfield. The card tracks which basket each of the four elements went to,
 * scores the attempt once all are placed, and reports back through onCorrect or onWrong. The
 * screen then offers NEXT, or on the last question compares the score with the best, saves it to
 * SharedPreferences and swaps in DD_FinalScreen. System back and BACK open a confirm dialog whose
 * confirm button calls onFinish, which finishes the activity.
 */
package com.example.ptable

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Hosts DragAndDropScreen as its whole content; the screen's onFinish callback finishes this
 * activity, so the leave dialog and the final screen's FINISH button both end here.
 */
class DragAndDropActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content is laid out behind the system bars from
        // its first frame.
        enableEdgeToEdge()
        setContent {
            DragAndDropScreen(
                onFinish = {
                    finish()
                }
            )
        }
    }
}

/**
 * SharedPreferences file that holds the stored best score; ddLoadBest and ddSaveBest both open it
 * by this name, so renaming it starts every player from a best of 0.
 */
private const val DD_PREFS_NAME = "dd_highscores_v1"

/**
 * Key of the best score inside DD_PREFS_NAME; when the key is absent both readers treat the best
 * as 0.
 */
private const val DD_KEY_BEST = "best_drag_drop"


/**
 * Twelve questions, each with four element names and an answer list in the same order, so
 * answers[i] is the basket for elements[i]. Every answer must spell exactly one of the DD_BUCKETS
 * labels, because DD_QuestionCard scores by comparing the label of the chosen bucket with the
 * answer string; an answer spelled any other way can never be matched. The two lists of a question
 * must also have the same length, since scoring indexes answers by element position.
 */
private val DD_QUESTION_BANK = listOf(
    DDQuestion(
        listOf("Iron", "Oxygen", "Silicon", "Gold"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Carbon", "Copper", "Boron", "Neon"),
        listOf("Non-Metal", "Metal", "Metalloid", "Non-Metal")
    ),
    DDQuestion(
        listOf("Sodium", "Chlorine", "Arsenic", "Zinc"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Nitrogen", "Silver", "Germanium", "Sulfur"),
        listOf("Non-Metal", "Metal", "Metalloid", "Non-Metal")
    ),
    DDQuestion(
        listOf("Helium", "Lead", "Tellurium", "Calcium"),
        listOf("Non-Metal", "Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Aluminum", "Bromine", "Antimony", "Nickel"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Hydrogen", "Tin", "Selenium", "Mercury"),
        listOf("Non-Metal", "Metal", "Non-Metal", "Metal")
    ),
    DDQuestion(
        listOf("Magnesium", "Fluorine", "Polonium", "Iron"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Potassium", "Iodine", "Boron", "Platinum"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Uranium", "Oxygen", "Silicon", "Cobalt"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Tungsten", "Carbon", "Germanium", "Barium"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Radon", "Copper", "Arsenic", "Manganese"),
        listOf("Non-Metal", "Metal", "Metalloid", "Metal")
    ),
)

/**
 * Basket labels in bucket-index order. The index of a label is the value stored in placements, and
 * it also picks DD_BasketBody and DD_BasketRim colours and the slot in bucketRects, so all of
 * these must keep three entries in this order.
 */
private val DD_BUCKETS = listOf("Metal", "Non-Metal", "Metalloid")

private val DD_SkyDeepC = Color(0xFF2E7BB5)
private val DD_SkyMidC = Color(0xFF6EC6EA)
private val DD_SkyHorizonC = Color(0xFFBDE8F6)
private val DD_CloudWhiteC = Color(0xFFFFFFFF)
private val DD_CloudShadowC = Color(0xFFCCEEF8)
private val DD_SoilDarkC = Color(0xFF5D3A1A)
private val DD_SoilMidC = Color(0xFF7B4F2E)
private val DD_SoilLightC = Color(0xFF9C6B42)
private val DD_GrassGreenC = Color(0xFF4CAF50)
private val DD_GrassDarkC = Color(0xFF388E3C)
private val DD_PetalYellowC = Color(0xFFFFD600)
private val DD_PetalDarkC = Color(0xFFF9A825)
private val DD_PetalOrangeC = Color(0xFFFF8C00)
private val DD_SeedBrownC = Color(0xFF5D3A1A)
private val DD_SeedCenterC = Color(0xFF3E2723)
private val DD_StemGreenC = Color(0xFF558B2F)
private val DD_LeafGreenC = Color(0xFF33691E)
private val DD_CardBg = Color(0xFF1E1E2E)
private val DD_BadgeBg = Color(0xFF1A1A2E)
private val DD_BadgeBorder = Color(0xFF3A3A5E)
private val DD_YellowBtn = Color(0xFFFFD600)
private val DD_YellowShadow = Color(0xFFB8860B)
private val DD_GreenBtn = Color(0xFF4CAF50)
private val DD_GreenShadow = Color(0xFF2E7D32)
private val DD_RedBtn = Color(0xFFE53935)
private val DD_RedShadow = Color(0xFF7A1010)
private val DD_DarkTxt = Color(0xFF1A1A1A)
private val DD_ScoreGold = Color(0xFFFFD700)
private val DD_ItemsBlue = Color(0xFFA8EDFF)
private val DD_NewBestColor = Color(0xFFFF6FD8)
private val DD_OrangeAccent = Color(0xFFFFAB40)

/**
 * Body and rim colours for each basket, indexed by the same 0 to 2 bucket index as DD_BUCKETS; rim
 * colours are darker shades of the body colours at the same index.
 */
private val DD_BasketBody = listOf(Color(0xFFBB8530), Color(0xFF2979C8), Color(0xFFD4701A))
private val DD_BasketRim = listOf(Color(0xFF7A4E10), Color(0xFF1A4F88), Color(0xFF8B4510))
private val DD_BasketWeaveC = Color(0xFFE8A020)
private val DD_BasketWeave2C = Color(0xFF9A6008)

// Pixel cells (column to row) that make up each cloud shape
private val dd_cloudBig = listOf(
    2 to 0, 3 to 0, 4 to 0,
    1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3,
    1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4
)

private val dd_cloudMedium = listOf(
    1 to 0, 2 to 0, 3 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2,
    1 to 3, 2 to 3, 3 to 3
)

private val dd_cloudTiny = listOf(
    1 to 0, 2 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2,
    1 to 3
)

private val DD_CLOUDS = listOf(
    DD_CloudDef(0.0f, 38.0f, 18.0f, 0.018f, 0, 0.0f, 3.5f),
    DD_CloudDef(0.55f, 92.0f, 14.0f, 0.012f, 0, 1.3f, 2.5f),
    DD_CloudDef(0.3f, 16.0f, 11.0f, 0.022f, 1, 2.7f, 2.0f),
    DD_CloudDef(0.8f, 68.0f, 10.0f, 0.015f, 1, 0.9f, 3.0f),
    DD_CloudDef(0.15f, 140.0f, 16.0f, 0.01f, 0, 1.8f, 2.8f),
    DD_CloudDef(0.65f, 26.0f, 8.0f, 0.03f, 2, 3.3f, 1.5f),
    DD_CloudDef(0.42f, 110.0f, 13.0f, 0.014f, 1, 0.5f, 2.2f),
    DD_CloudDef(0.9f, 52.0f, 9.0f, 0.026f, 2, 2.0f, 1.8f),
    DD_CloudDef(0.08f, 162.0f, 20.0f, 0.008f, 0, 1.1f, 4.0f),
    DD_CloudDef(0.73f, 155.0f, 13.0f, 0.016f, 1, 2.5f, 2.5f)
)

private val DD_FLOWERS = listOf(
    DD_FlowerDef(0.04f, 130.0f, 26.0f, 0.0f, 1.1f, 0),
    DD_FlowerDef(0.13f, 112.0f, 22.0f, 1.2f, 0.9f, 1),
    DD_FlowerDef(0.23f, 145.0f, 28.0f, 2.4f, 1.2f, 2),
    DD_FlowerDef(0.33f, 110.0f, 20.0f, 0.8f, 1.0f, 0),
    DD_FlowerDef(0.43f, 138.0f, 26.0f, 1.8f, 0.85f, 1),
    DD_FlowerDef(0.53f, 118.0f, 22.0f, 3.0f, 1.15f, 2),
    DD_FlowerDef(0.63f, 142.0f, 27.0f, 0.5f, 1.05f, 0),
    DD_FlowerDef(0.73f, 108.0f, 20.0f, 2.2f, 0.95f, 1),
    DD_FlowerDef(0.83f, 135.0f, 25.0f, 1.5f, 1.1f, 2),
    DD_FlowerDef(0.93f, 114.0f, 21.0f, 0.3f, 0.9f, 0)
)

/**
 * Reads the stored best score, falling back to 0 when nothing has been saved yet.
 */
private fun ddLoadBest(context: Context): Int =
    context.getSharedPreferences(DD_PREFS_NAME, Context.MODE_PRIVATE).getInt(DD_KEY_BEST, 0)

// Stores the score only when it beats the previous best; returns whether it did
private fun ddSaveBest(context: Context, score: Int): Boolean {
    val p = context.getSharedPreferences(DD_PREFS_NAME, Context.MODE_PRIVATE)
    val prev = p.getInt(DD_KEY_BEST, 0)
    // Strictly greater: a score that only ties the stored best leaves it unchanged and returns
    // false.
    if (score > prev) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following read in the same process already sees the new value.
        p.edit().putInt(DD_KEY_BEST, score).apply()
        return true
    }
    return false
}

/**
 * Returns a shuffled copy of the bank, so each run shows all twelve questions exactly once but in
 * a new order; DragAndDropScreen remembers the result so recomposition does not reshuffle
 * mid-quiz.
 */
private fun ddBuildQuiz(): List<DDQuestion> = DD_QUESTION_BANK.shuffled()

// ---------- Sound ----------

private fun ddPlaySound(context: Context, resId: Int) {
    // Any exception from creating or starting the player is caught and dropped, so a sound that
    // cannot play never interrupts scoring.
    try {
        // MediaPlayer.create returns null when the resource cannot be prepared; in that case the
        // function returns without playing anything.
        val mp = MediaPlayer.create(context, resId) ?: return
        // Each call builds its own player and releases it when playback completes, so calls close
        // together play side by side and no player is kept afterwards.
        mp.setOnCompletionListener { it.release() }
        mp.start()
    } catch (_: Exception) {
    }
}

// ---------- Vibration ----------

private fun ddVibrate(context: Context) {
    // Exceptions from looking up or driving the vibrator are caught and dropped, so the
    // wrong-answer path carries on with its sound and callback.
    try {
        // On API 31 (S) and later the default vibrator is taken from VibratorManager; on older
        // versions the Vibrator service is used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            // Waveform timings are in milliseconds: wait 0, vibrate 80, pause 60, vibrate 80; a
            // repeat index of -1 plays the pattern once.
            vm.defaultVibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        } else {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        }
    } catch (_: Exception) {
    }
}



// ── Cloud pixel shapes ────────────────────────────────────────────────────────






// ── Flowers — positions as fraction of screen width (0–1) ────────────────────




// ── Background renderer ───────────────────────────────────────────────────────

private fun DrawScope.drawAnimatedBackground(time: Float) {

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
        val shape = when (cloud.shape) {
            0    -> dd_cloudBig
            1    -> dd_cloudMedium
            else -> dd_cloudTiny
        }
        val maxX = (when (cloud.shape) { 0 -> 7; 1 -> 5; else -> 4 }) * cloud.scale

        // Seamless wrap using Kotlin float modulo
        val totalTravel = size.width + maxX * 1.5f
        val baseX  = ((cloud.startX + time * 30f * cloud.speed) % 1.3f) * totalTravel - maxX
        val bobY   = sin((1.4f * time * PI * 2.0 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        val curY   = cloud.y + bobY

        val alpha  = if (cloud.shape == 2) 0.8f else 1.0f

        // Soft shadow
        for ((cx, cy) in shape) {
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
    val soilH   = size.height * 0.10f  // soil thickness (bottom 10% of screen)

    // Grass strip and soil layers
    drawRect(color = DD_GrassDarkC,  topLeft = Offset(0f, groundY - 14f), size = Size(size.width, 14f))
    drawRect(color = DD_GrassGreenC, topLeft = Offset(0f, groundY -  8f), size = Size(size.width,  8f))
    drawRect(color = DD_SoilDarkC,   topLeft = Offset(0f, groundY),        size = Size(size.width, soilH))
    drawRect(color = DD_SoilMidC,    topLeft = Offset(0f, groundY + soilH * 0.35f),
        size = Size(size.width, soilH * 0.65f))

    // Soil highlight specks
    for (fx in listOf(0.1f, 0.22f, 0.38f, 0.52f, 0.67f, 0.8f, 0.91f)) {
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
        val rotAngle  = rotSpeed * time

        val stemTopY  = groundY - fl.stemH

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
            val pivotY = stemTopY

            for (p in 0 until 8) {
                val angle = p * 45f + rotAngle
                val petalCx = cx + cos(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.9f
                val petalCy = pivotY + sin(Math.toRadians(angle.toDouble())).toFloat() * pr * 0.9f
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
            drawCircle(DD_SeedCenterC, radius = pr * 0.38f, center = Offset(cx, pivotY))
            // Seed dots
            val seedR = pr * 0.22f
            for (sy in -1..1) for (sx in -1..1) {
                drawCircle(DD_SeedBrownC, radius = pr * 0.07f,
                    center = Offset(cx + sx * seedR, pivotY + sy * seedR))
            }
        }
    }
}

// ── Palette ───────────────────────────────────────────────────────────────────
private val CoralRed    = Color(0xFFE04060)
private val AmberOrange = Color(0xFFE8820C)



@Composable
private fun DD_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // Fill fraction is current divided by total, animated over 400 ms each time it changes; for
    // example the third question after its attempt gives current 3 of 12, a quarter of the track.
    val progress by animateFloatAsState(
        targetValue = current.toFloat() / total,
        animationSpec = tween(400), label = "pb"
    )
    // Outer box is the full-width track in the badge border colour; its clip keeps the inner
    // fill's ends rounded.
    Box(
        modifier = modifier
            .height(10.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(DD_BadgeBorder)
    ) {
        // Inner fill takes the animated fraction of the track's width, so 0 shows only the track
        // and 1 fills it completely.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress)
                .clip(RoundedCornerShape(5.dp))
                .background(DD_OrangeAccent)
        )
    }
}

// Small drawn pieces of the drag-and-drop screen: a "new best" badge with a
// pulsing fade, a trophy or lock icon that tilts when earned, and a basket
// drawn on a canvas.

// --- New best pill ---

@Composable
private fun DD_NewBestPill() {
    // Alpha swings from 0.35 to 1 and back, 480 ms each way, for as long as the pill stays in
    // composition.
    val t = rememberInfiniteTransition(label = "nb")
    val alpha by t.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), label = "nba")
    // Alpha is applied through graphicsLayer on the outer box, so the fill, border and text all
    // fade together as one layer.
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = alpha)
            .clip(RoundedCornerShape(12.dp))
            .background(DD_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, DD_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text("✨ NEW BEST!", color = DD_NewBestColor, fontSize = 8.sp, fontFamily = pixelFont)
    }
}

// --- Trophy / lock icon ---

@Composable
private fun DD_TrophyIcon(earned: Boolean) {
    // Earned shows a trophy that pulses between 1x and 1.18x every 650 ms and, on a separate
    // slower loop, rocks between -6 and 6 degrees every 1400 ms; otherwise a lock is shown at 45%
    // opacity with no animation.
    if (earned) {
        val t = rememberInfiniteTransition(label = "trophy")
        val scale by t.animateFloat(1f, 1.18f,
            infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "ts")
        val rotation by t.animateFloat(-6f, 6f,
            infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "tt")
        Text("🏆", fontSize = 72.sp,
            modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale, rotationZ = rotation))
    } else {
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer(alpha = 0.45f))
    }
}

// --- Basket canvas painter ---

@Composable
private fun DD_BasketCanvas(
    bodyColor: Color, rimColor: Color, highlighted: Boolean,
    modifier: Modifier = Modifier
) {
    Canvas(modifier = modifier) {
        // The draw function takes rim colour first and body colour second, the reverse of this
        // composable's parameters, so the arguments are swapped here on purpose.
        DD_BasketCanvasDraw(rimColor, bodyColor, highlighted, this)
    }
}

// Paints the basket: handle, body, weave lines, shaded bands, rim and the optional highlight outline.
private fun DD_BasketCanvasDraw(
    rimColor: Color, bodyColor: Color, highlighted: Boolean, scope: DrawScope
): Unit = with(scope) {
    // All geometry is in fractions of the canvas so the basket scales with its box: rim band from
    // 30% to 38% of height, body from 38% to 94%, body top edge from 8% to 92% of width widening
    // to 4% to 96% at the bottom. On a 100 by 100 px canvas the body runs from x 8 to 92 at y 38
    // and from x 4 to 96 at y 94.
    val w = size.width; val h = size.height
    val rimTop    = h * 0.30f; val rimBot    = h * 0.38f
    val bodyTop   = rimBot;    val bodyBot   = h * 0.94f
    val topLeft   = w * 0.08f; val topRight  = w * 0.92f
    val botLeft   = w * 0.04f; val botRight  = w * 0.96f

    // Handle — thick arc
    val handlePath = Path().apply {
        moveTo(w * 0.30f, rimTop)
        // Handle runs from 30% to 70% of the width, starting and ending on the rim top, with both
        // control points at 4% of the height so the arc peaks well above the rim.
        cubicTo(w*0.30f, h*0.04f, w*0.70f, h*0.04f, w*0.70f, rimTop)
    }
    // Drawn twice on the same path: a thick stroke in the rim colour, then a thinner
    // half-transparent body-colour stroke on top that shows as an inner line along the handle.
    drawPath(handlePath, rimColor, style = Stroke(h*0.065f, cap = StrokeCap.Round))
    drawPath(handlePath, bodyColor.copy(alpha = 0.5f), style = Stroke(h*0.028f, cap = StrokeCap.Round))

    // Main basket body trapezoid
    val body = Path().apply {
        // Body trapezoid; the same path is filled here and stroked again at the end for the
        // highlight outline.
        moveTo(topLeft, bodyTop); lineTo(topRight, bodyTop)
        lineTo(botRight, bodyBot); lineTo(botLeft, bodyBot); close()
    }
    drawPath(body, bodyColor)

    // Woven horizontal slats
    val slatCount = 5
    // 0..slatCount is inclusive, so six lines are drawn at t = 0, 0.2, up to 1; the first lies on
    // the body top and the last on its bottom.
    for (i in 0..slatCount) {
        val t  = i.toFloat() / slatCount
        val sy = bodyTop + t * (bodyBot - bodyTop)
        // Line ends are interpolated along the slanted sides so each slat ends on the trapezoid
        // edges; at t = 0.5 on a 100 px wide canvas a slat runs from x 6 to x 94.
        val lx = topLeft   + t * (botLeft - topLeft)
        val rx = topRight  + t * (botRight - topRight)
        drawLine(DD_BasketWeave2C, Offset(lx, sy), Offset(rx, sy), strokeWidth = h * 0.028f)
    }

    // Vertical weave strands
    val vCount = 7
    // 1 until vCount draws six strands at t = 1/7 to 6/7, leaving out the side edges; each joins
    // the same fraction of the top and bottom edges, so the strands fan outward with the body.
    for (i in 1 until vCount) {
        val t  = i.toFloat() / vCount
        val tx = topLeft  + t * (topRight  - topLeft)
        val bx = botLeft  + t * (botRight  - botLeft)
        drawLine(DD_BasketWeave2C, Offset(tx, bodyTop), Offset(bx, bodyBot), strokeWidth = h * 0.018f)
    }

    // Alternate shaded bands between slats
    for (i in 0 until slatCount) {
        val t1 = i.toFloat() / slatCount
        val t2 = (i+1).toFloat() / slatCount
        val y1 = bodyTop + t1 * (bodyBot - bodyTop)
        val y2 = bodyTop + t2 * (bodyBot - bodyTop)
        val lx1 = topLeft + t1 * (botLeft - topLeft)
        val rx1 = topRight + t1 * (botRight - topRight)
        val lx2 = topLeft + t2 * (botLeft - topLeft)
        val rx2 = topRight + t2 * (botRight - topRight)
        if (i % 2 == 0) {
            val p = Path().apply {
                moveTo(lx1, y1); lineTo(rx1, y1); lineTo(rx2, y2); lineTo(lx2, y2); close()
            }
            drawPath(p, DD_BasketWeaveC.copy(alpha = 0.25f))
        }
    }

    // Rim band
    val rimPath = Path().apply {
        // Rim band is wider than the body top, by 2% of width at its top and 1% at its bottom, so
        // it overhangs the body on both sides.
        moveTo(topLeft - w*0.02f, rimTop)
        lineTo(topRight + w*0.02f, rimTop)
        lineTo(topRight + w*0.01f, rimBot)
        lineTo(topLeft  - w*0.01f, rimBot)
        close()
    }
    // Rim is painted after the handle and body, so it covers the handle ends and the body's top
    // edge.
    drawPath(rimPath, rimColor)
    // Rim highlight
    drawLine(
        Color.White.copy(alpha = 0.25f),
        Offset(topLeft - w*0.02f, rimTop + (rimBot - rimTop) * 0.3f),
        Offset(topRight + w*0.02f, rimTop + (rimBot - rimTop) * 0.3f),
        strokeWidth = h * 0.016f
    )

    // Highlight outline
    if (highlighted) {
        // Outline is drawn only when highlighted, which DD_QuestionCard sets while a card is
        // waiting to be dropped; the stroke width of 3.5 is in pixels, not dp.
        drawPath(body, Color.White.copy(alpha = 0.45f), style = Stroke(3.5f))
    }
}

// region --- State accessor helpers ---
// Short wrappers to read/write state cells.

private fun getPlacements(placements: MutableState<List<Int>>): List<Int> = placements.value
private fun setPlacements(placements: MutableState<List<Int>>, list: List<Int>) { placements.value = list }
private fun getResults(results: MutableState<List<Boolean?>>): List<Boolean?> = results.value
private fun setResults(results: MutableState<List<Boolean?>>, list: List<Boolean?>) { results.value = list }
private fun isScored(scored: MutableState<Boolean>): Boolean = scored.value
private fun setScored(scored: MutableState<Boolean>, v: Boolean) { scored.value = v }
private fun getResetKey(resetKey: MutableState<Int>): Int = resetKey.value
private fun setResetKey(resetKey: MutableState<Int>, v: Int) { resetKey.value = v }

private fun getOffset(offset: MutableState<Offset>): Offset = offset.value
private fun setOffset(offset: MutableState<Offset>, value: Offset) { offset.value = value }
private fun getRootPos(rootPos: MutableState<Offset>): Offset = rootPos.value
private fun setRootPos(rootPos: MutableState<Offset>, value: Offset) { rootPos.value = value }
private fun isDragging(dragging: MutableState<Boolean>): Boolean = dragging.value
private fun setDragging(dragging: MutableState<Boolean>, v: Boolean) { dragging.value = v }

private fun Density.toIntOffset(offset: MutableState<Offset>): IntOffset {
    val o = getOffset(offset)
    return IntOffset(o.x.roundToInt(), o.y.roundToInt())
}

private fun updateRootPosition(rootPos: MutableState<Offset>, c: LayoutCoordinates) {
    setRootPos(rootPos, c.positionInRoot())
}

private fun recordBucketRect(bucketRects: Array<Rect?>, bIdx: Int, c: LayoutCoordinates) {
    val p = c.positionInRoot()
    val s = c.size
    bucketRects[bIdx] = Rect(p.x, p.y, p.x + s.width, p.y + s.height)
}

private fun resetQuestionStateOnRetry(
    question: DDQuestion,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    resetKey: MutableState<Int>
) {
    setPlacements(placements, MutableList(question.elements.size) { -1 })
    setResults(results, MutableList<Boolean?>(question.elements.size) { null })
    setScored(scored, false)
    setResetKey(resetKey, getResetKey(resetKey) + 1)
}

private fun resetQuestionStateOnReset(
    question: DDQuestion,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    resetKey: MutableState<Int>
) {
    setPlacements(placements, MutableList(question.elements.size) { -1 })
    setResults(results, MutableList<Boolean?>(question.elements.size) { null })
    setScored(scored, false)
    setResetKey(resetKey, getResetKey(resetKey) + 1)
}
// endregion

private val DD_Purple      = Color(0xFF1E0B3E)
private val DD_DeepBg      = Color(0xFF080318)
private val DD_CardBorder  = Color(0xFF8B5CF6)

// ════════════════════════════════════════════════════════════════════════════
//  DATA MODELS
// ════════════════════════════════════════════════════════════════════════════

private enum class DDRole { METAL, NONMETAL, METALLOID }

private fun ddRoleLabel(r: DDRole) = when (r) {
    DDRole.METAL     -> "Metal"
    DDRole.NONMETAL  -> "Non-Metal"
    DDRole.METALLOID -> "Metalloid"
}

/** An element card to be placed in the correct basket */
private data class DDElementCard(
    val symbol: String,
    val name: String,
    val role: DDRole,
    val hint: String
)



// ════════════════════════════════════════════════════════════════════════════
//  ANIMATED BACKGROUND  (Purple / Dark Violet theme)
// ════════════════════════════════════════════════════════════════════════════

@Composable
private fun DD_AnimatedBackground(t: Float) {
    /**
     * Full-screen backdrop; t is the screen's 0 to 1 value that repeats every 30 s.
     */
    Canvas(Modifier.fillMaxSize()) {
        val w = size.width; val h = size.height
        // Vertical gradient over the whole canvas through three dark violet stops, darkest at the
        // top.
        drawRect(Brush.verticalGradient(listOf(
            Color(0xFF080318), Color(0xFF16063E), Color(0xFF1A0A50)
        )))
        // Seventy stars, each placed from fixed multiples of its index so it keeps its spot from
        // frame to frame. Adding t times 6% of the width (and 4% of the height) drifts every star
        // right and down over a cycle, and the modulo wraps any star that passes an edge back into
        // the canvas. When t restarts at 0 each star returns to its starting point.
        repeat(70) { i ->
            val sx = ((i * 127.3f + t * w * .06f) % w)
            val sy = ((i * 89.7f  + t * h * .04f) % h)
            // Opacity steps with i % 9 from 0.3 up to 0.94, and radius with i % 3 through 1, 1.6
            // and 2.2 px, so neighbouring stars differ in size and brightness.
            val a  = (0.3f + (i % 9) * 0.08f)
            val r  = (1f + (i % 3) * 0.6f)
            drawCircle(Color.White.copy(a), r, Offset(sx, sy))
        }
        // Three large faint glows at fixed screen fractions, with radii in dp so they keep their
        // size across densities.
        drawCircle(Color(0xFF7C3AED).copy(0.12f), 200.dp.toPx(), Offset(w * .9f, h * .05f))
        drawCircle(Color(0xFF4F46E5).copy(0.10f), 170.dp.toPx(), Offset(w * .1f, h * .88f))
        drawCircle(Color(0xFF6D28D9).copy(0.07f), 130.dp.toPx(), Offset(w * .5f, h * .75f))
    }
}

// ════════════════════════════════════════════════════════════════════════════
//  STAT BLOCK / PROGRESS BAR
// ════════════════════════════════════════════════════════════════════════════

private val DD_STAT_LABEL = Color(0xFFFFFFFFL)
@Composable
private fun DD_StatBlock(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    // Label stays on one line and is ellipsized if too long; the value goes through
    // AutoFitPixelText, which shrinks it from 30 sp towards 18 sp until it fits on one line inside
    // the block's share of the row.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            color = DD_STAT_LABEL,
            fontSize = 10.sp,
            fontFamily = pixelFont,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(5.dp))
        AutoFitPixelText(
            text = value,
            color = color,
            maxFontSize = 30.sp,
            minFontSize = 18.sp,
            singleLine = true,
            lineHeight = 38.sp
        )
    }
}


// ════════════════════════════════════════════════════════════════════════════
//  ROLE COLORS
// ════════════════════════════════════════════════════════════════════════════

private fun DD_RoleColor(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF5BA3FF)
    DDRole.NONMETAL  -> Color(0xFFFF7B5C)
    DDRole.METALLOID -> Color(0xFF5BFFA8)
}

private fun DD_RoleBg(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF0A1A3A)
    DDRole.NONMETAL  -> Color(0xFF2A1008)
    DDRole.METALLOID -> Color(0xFF0A2818)
}

private fun DD_RoleBorder(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF3A7ADD)
    DDRole.NONMETAL  -> Color(0xFFCC5533)
    DDRole.METALLOID -> Color(0xFF33BB77)
}

// ════════════════════════════════════════════════════════════════════════════
//  MAIN SCREEN
// ════════════════════════════════════════════════════════════════════════════

@Composable
fun DragAndDropScreen(onFinish: () -> Unit) {
    // time runs linearly from 0 to 1 over 30 s and restarts; only DD_AnimatedBackground reads it.
    val inf  = androidx.compose.animation.core.rememberInfiniteTransition(label = "bg")
    val time by inf.animateFloat(0f, 1f, infiniteRepeatable(
        tween(30_000, easing = LinearEasing), RepeatMode.Restart), label = "t")
    val context = LocalContext.current
    // remember, not rememberSaveable, so the order holds across recomposition, but recreating the
    // activity builds a new shuffled quiz with all state reset.
    val quiz = remember { ddBuildQuiz() }

    // Load best score once from SharedPreferences
    val prevBest = remember { ddLoadBest(context) }

    // qIndex selects quiz[qIndex]; answered turns true after the first complete attempt, right or
    // wrong, shows the NEXT button, and is cleared only when NEXT moves to another question.
    var qIndex    by remember { mutableStateOf(0) }
    var score     by remember { mutableStateOf(0) }
    var answered  by remember { mutableStateOf(false) }
    var showFinal  by remember { mutableStateOf(false) }
    var isNewBest  by remember { mutableStateOf(false) }
    var showExit   by remember { mutableStateOf(false) }
    // displayBest starts at the stored best and is raised to the score at finish when beaten; the
    // BEST stat and the final screen both read it.
    var displayBest by remember { mutableStateOf(prevBest) }

    // System back opens the leave dialog instead of finishing the activity straight away.
    BackHandler { showExit = true }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        DD_AnimatedBackground(time)

        // Once showFinal is set the quiz column is replaced by the final card; the background and
        // the exit dialog stay in this Box.
        if (showFinal) {
            DD_FinalScreen(score, quiz.size, displayBest, isNewBest, onFinish)
        } else {
            Column(
                Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(22.dp))

                // TOPIC BANNER
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFFB5451B))
                        .border(3.dp, DD_OrangeAccent, RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "🧲  CATEGORIZING ELEMENTS",
                        color = Color.White,
                        fontSize = 11.sp,
                        fontFamily = pixelFont
                    )
                }
                Spacer(Modifier.height(10.dp))

                // ONE ROW ONLY: SCORE | BEST | Q
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Three stat blocks share the row equally through weight(1f), with 1 dp
                    // translucent dividers between them.
                    DD_StatBlock("⭐ SCORE", score.toString(), DD_ScoreGold, Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.28f))
                    )
                    DD_StatBlock("🏅 BEST", displayBest.toString(), DD_NewBestColor, Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.28f))
                    )
                    // Question position is shown 1-based, for example 3/12 while qIndex is 2.
                    DD_StatBlock("📋 Q", "${qIndex + 1}/${quiz.size}", DD_ItemsBlue, Modifier.weight(1f))
                }
                Spacer(Modifier.height(8.dp))
                // Counts the current question as done once it is answered, so the bar only becomes
                // full after the last question's attempt.
                DD_ProgressBar(
                    current = qIndex + if (answered) 1 else 0,
                    total = quiz.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                )

                Spacer(Modifier.height(6.dp))
                Text(
                    "Drag each element card one at a time into the correct basket — Metal, Non-Metal, or Metalloid.",
                    modifier  = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color      = Color(0xFFFFFFFFL),
                    fontSize   = 9.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Center,
                    lineHeight = 20.sp
                )

                Spacer(Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_CardBg)
                        .border(2.dp, DD_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // DD_QuestionCard keys its remembered state on the question, so moving qIndex
                    // gives a fresh card with nothing placed.
                    val q = quiz[qIndex]
                    DD_QuestionCard(
                        question = q,
                        onCorrect = {
                            // Guarded by answered so a question adds its point only once, and not
                            // after a wrong try and a retry; the top score is the number of questions.
                            if (!answered) score += 1
                            answered = true
                        },
                        onWrong = { answered = true },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // NEXT or FINISH appears only after an attempt; after a wrong attempt it stays
                // visible while the player retries, since answered is not cleared by RETRY.
                if (answered)  {
                    Spacer(Modifier.height(12.dp))
                    // NEXT / FINISH
                    Box(Modifier.width(160.dp).height(46.dp).clip(RoundedCornerShape(22.dp))
                        .background(DD_GreenShadow).padding(bottom = 4.dp),
                        contentAlignment = Alignment.TopStart) {
                        Box(Modifier.fillMaxSize().clip(RoundedCornerShape(20.dp))
                            .background(DD_GreenBtn)
                            .border(2.dp, Color.White.copy(0.2f), RoundedCornerShape(20.dp))
                            .clickable {
                                // On the last index the button finishes instead of advancing: the
                                // score is compared with displayBest, and only a strictly higher
                                // score marks a new best, raises displayBest and saves it. For
                                // example best 7 and score 8 give isNewBest true, displayBest 8
                                // and 8 written to preferences; a score of 7 saves nothing.
                                if (qIndex < quiz.lastIndex) { qIndex++; answered = false }
                                else {
                                    // Save best when finishing
                                    if (score > displayBest) {
                                        isNewBest = true
                                        displayBest = score
                                        ddSaveBest(context, score)
                                    }
                                    showFinal = true
                                }
                            }, contentAlignment = Alignment.Center) {
                            // Label uses the same index check as the click handler, so it reads
                            // FINISH exactly when a click will end the quiz.
                            Text(if (qIndex < quiz.lastIndex) "NEXT  ▶" else "FINISH  🏁",
                                color = Color.White, fontSize = 12.sp, fontFamily = pixelFont)
                        }
                    }
                }

                Spacer(Modifier.height(10.dp))
                // BACK shares the leave dialog with the system back button rather than leaving
                // directly.
                Box(Modifier.width(140.dp).height(44.dp).clip(RoundedCornerShape(22.dp))
                    .background(DD_BadgeBg).border(2.dp, DD_BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExit = true }, contentAlignment = Alignment.Center) {
                    Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
                }
                // Weighted spacer takes the leftover height so the content above stays pinned to
                // the top.
                Spacer(Modifier.weight(1f))
            }
        }

        // EXIT DIALOG
        if (showExit) AlertDialog(
            onDismissRequest = { showExit = false },
            // The dialog the app shipped: "Leave Quiz?", YES, LEAVE and STAY.
            confirmButton    = { Green3Btn("YES, LEAVE", { onFinish() }, Modifier.width(120.dp).height(42.dp), bgColor = DD_RedBtn, shadowColor = DD_RedShadow) },
            dismissButton    = { Green3Btn("STAY", { showExit = false }, Modifier.width(110.dp).height(42.dp)) },
            title = {
                Text(
                    text = "Leave Quiz?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont
                )
            },
            text  = {
                Text(
                    text = "Your progress will be lost. Go back to the main menu?",
                    color = Color(0xFFCCCCCC),
                    fontSize = 10.sp,
                    fontFamily = pixelFont
                )
            },
            shape          = RoundedCornerShape(18.dp),
            containerColor = DD_CardBg
        )
    }
}

private fun showExitTrue(showExit: MutableState<Boolean>) { showExit.value = true }
private fun hideExit(showExit: MutableState<Boolean>)     { showExit.value = false }

private fun markAnswered(answered: MutableState<Boolean>) {
    if (!answered.value) answered.value = true
}

private fun answerCorrect(answered: MutableState<Boolean>, score: MutableState<Int>) {
    if (!answered.value) { answered.value = true; score.value++ }
}

// Moves to the next question; after the last one, saves the best score and shows the final screen.
private fun advance(
    quiz: List<DDQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>) {
    if (qIndex.value < quiz.lastIndex) {
        qIndex.value++; answered.value = false
    } else {
        isNewBest.value = ddSaveBest(context, score.value)
        displayBest.value = ddLoadBest(context)
        showFinal.value = true
    }
}

private fun advanceQuestion(
    quiz: List<DDQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>) {
    advance(quiz, context, qIndex, answered, score, isNewBest, displayBest, showFinal)
}

// ── Exit confirmation dialog buttons ─────────────────────────────────────────

@Composable
private fun FinishButton(onFinish: () -> Unit) {
    TextButton(onClick = remember(onFinish) { { onFinish() } }, content = {})
}

@Composable
private fun ExitCancelButton(showExit: MutableState<Boolean>) {
    TextButton(onClick = remember { { hideExit(showExit) } }, content = {})
}






// ─────────────────────────────────────────────────────────────────────────────
//  📊  FINAL SCREEN — overall score + trophy + NEW BEST + FINISH button
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun DD_FinalScreen(
    score: Int,
    total: Int,
    prevBest: Int,
    isNewBest: Boolean,
    onFinish: () -> Unit
) {
    // Integer percentage, truncated: 7 of 12 gives 58.33 and so 58. A trophy needs 50 or more, so
    // 6 of 12 passes and 5 of 12 (41) does not.
    val pct = (score * 100f / total).toInt()
    val earned = pct >= 50
    var visible   by remember { mutableStateOf(false) }
    // visible starts false and is set true right after the first composition, so alpha runs from 0
    // to 1 over 450 ms and scale from 0.82 to 1 on a bouncy spring, once, as the card's entrance.
    LaunchedEffect(Unit) { visible = true }

    val alpha by animateFloatAsState(
        targetValue   = if (visible) 1f else 0f,
        animationSpec = tween(450), label = "fa"
    )
    val scale by animateFloatAsState(
        targetValue   = if (visible) 1f else 0.82f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy
        ),
        label = "fs"
    )

    // The card is centred over a translucent black layer that darkens the quiz background behind
    // it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // backdrop
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xBB000000))
        )

        // card
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .graphicsLayer(scaleX = scale, scaleY = scale, alpha = alpha)
                .clip(RoundedCornerShape(28.dp))
                .background(DD_CardBg)
                .border(3.dp, if (earned) DD_OrangeAccent else DD_BadgeBorder, RoundedCornerShape(28.dp))
                .padding(horizontal = 22.dp, vertical = 28.dp),
            verticalArrangement  = Arrangement.Top,
            horizontalAlignment  = Alignment.CenterHorizontally
        ) {

            // ── header ──────────────────────────────────────────────────────
            Text("\ud83e\uddf2  CATEGORIZING ELEMENTS",
                color = DD_OrangeAccent, fontSize = 12.sp, fontFamily = pixelFont)
            Text(
                "COMPLETE!",
                color = Color(0xFFAAAAAA), fontSize = 11.sp, fontFamily = pixelFont
            )

            Spacer(Modifier.height(16.dp))

            // trophy
            DD_TrophyIcon(earned)

            Spacer(Modifier.height(10.dp))

            // score
            Text(
                "$score / $total",
                color    = if (earned) DD_OrangeAccent else Color.White,
                fontSize = 42.sp,
                fontFamily = pixelFont,
                textAlign  = TextAlign.Center
            )
            Text(
                "$pct% correct",
                color    = if (earned) DD_OrangeAccent else Color(0xFFCCCCDD),
                fontSize = 12.sp, fontFamily = pixelFont
            )

            Spacer(Modifier.height(8.dp))

            // ── NEW BEST row ────────────────────────────────────────────────
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment     = Alignment.CenterVertically
            ) {
                // previous best
                Text(
                    "BEST: $prevBest / $total",
                    color = Color(0xFFAAAAAA), fontSize = 9.sp, fontFamily = pixelFont
                )
                // NEW BEST badge
                if (isNewBest) {
                    // Pill appears only when the caller saw a strict improvement; the BEST text
                    // beside it then already shows this run's score, because the caller passes the
                    // raised displayBest as prevBest.
                    DD_NewBestPill()
                }
            }

            Spacer(Modifier.height(16.dp))

            // ── pass / fail badge ────────────────────────────────────────────
            if (earned) {
                // Pass badge, shown when the percentage is 50 or more, in the same orange as the
                // earned border and score.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_OrangeAccent.copy(alpha = 0.15f))
                        .border(2.dp, DD_OrangeAccent.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) {
                    Text(
                        "\ud83c\udf89  SORT MASTER!",
                        color = DD_OrangeAccent, fontSize = 12.sp,
                        fontFamily = pixelFont, textAlign = TextAlign.Center
                    )
                }
            } else {
                // Fail badge, shown below 50%, states the threshold that earned uses.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF2A1010))
                        .border(2.dp, DD_RedBtn.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) {
                    Text(
                        "Need 50%+ for trophy",
                        color = Color(0xFFCCAA88), fontSize = 10.sp,
                        fontFamily = pixelFont, textAlign = TextAlign.Center
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // ── FINISH button ────────────────────────────────────────────────
            var pressed by remember { mutableStateOf(false) }
            val btnSc by animateFloatAsState(
                targetValue   = if (pressed) 0.93f else 1f,
                animationSpec = spring(stiffness = Spring.StiffnessHigh),
                label         = "bs"
            )
            // Raised button: the outer darker yellow box pads its bottom by 5 dp so a strip of it
            // shows beneath the inner yellow face as a shadow.
            Box(
                modifier = Modifier
                    .width(210.dp)
                    .graphicsLayer(scaleX = btnSc, scaleY = btnSc)
                    .clip(RoundedCornerShape(22.dp))
                    .background(DD_YellowShadow)
                    .padding(bottom = if (pressed) 0.dp else 5.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_YellowBtn)
                        .border(2.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp))
                        .clickable { pressed = true; onFinish(); pressed = false },
                    contentAlignment = Alignment.Center
                ) {
                    Text("\ud83c\udfc1  FINISH", color = DD_DarkTxt, fontSize = 13.sp, fontFamily = pixelFont)
                }
            }
        }
    }
}

// Question card: each element is dragged onto one of the buckets; once every
// element is placed the card scores the placements and shows the result.
@Composable
private fun DD_QuestionCard(
    question  : DDQuestion,
    onCorrect : () -> Unit,
    onWrong   : () -> Unit,
    modifier  : Modifier = Modifier
) {
    val context     = LocalContext.current
    // placements[i] is the bucket index chosen for elements[i], or -1 while unplaced; keyed on
    // question so a new question starts with every element unplaced.
    var placements  by remember(question) { mutableStateOf(List(question.elements.size) { -1 }) }
    // results[i] becomes true or false once the attempt is scored, and is null before that.
    var results     by remember(question) { mutableStateOf(List(question.elements.size) { null as Boolean? }) }
    // scored stops the scoring effect from running twice for the same attempt and switches the
    // card from dragging to feedback.
    var scored      by remember(question) { mutableStateOf(false) }
    // resetKey is bumped by RESET and RETRY; it keys the drag offset and the pointer input, so
    // both restart for the new attempt.
    var resetKey    by remember(question) { mutableStateOf(0) }

    // Elements are placed strictly in order: the active card is the first unplaced index, and -1
    // once all four are placed.
    val activeIdx = placements.indexOfFirst { it < 0 }

    // Re-runs whenever placements change. Once every element has a bucket it waits 280 ms, during
    // which the card area shows Checking…, and then scores. If placements change during the wait,
    // as with RESET, this run is cancelled and a new one starts, so a half-filled list is never
    // scored.
    LaunchedEffect(placements, question) {
        if (!scored && placements.none { it < 0 }) {
            delay(280)
            // Each bucket index is turned into its label and compared with the answer text; for
            // example Silicon dropped in bucket 2 gives Metalloid equal to Metalloid, which is
            // true.
            val res = placements.mapIndexed { i, p -> DD_BUCKETS[p] == question.answers[i] }
            results = res; scored = true
            // All correct plays R.raw.tama and calls onCorrect; any wrong element vibrates, plays
            // R.raw.mali and calls onWrong. A later successful retry calls onCorrect again, and
            // the parent decides whether that adds a point.
            if (res.all { it }) { ddPlaySound(context, R.raw.tama); onCorrect() }
            else { ddVibrate(context); ddPlaySound(context, R.raw.mali); onWrong() }
        }
    }

    // Bucket rects recorded on every layout
    val bucketRects = remember { Array(3) { Rect.Zero } }

    // anyPlaced controls when the RESET button is shown.
    val anyPlaced = placements.any { it >= 0 }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // ── ACTIVE DRAGGABLE ITEM ────────────────────────────
        Box(
            modifier = Modifier.fillMaxWidth().height(76.dp),
            contentAlignment = Alignment.Center
        ) {
            // Draggable card shows only while an element is waiting and the attempt is unscored;
            // after the last drop and before scoring the Checking… text takes its place.
            if (activeIdx >= 0 && !scored) {
                // offset is the drag displacement from the card's home slot; keyed on question,
                // resetKey and activeIdx so each new element starts centred.
                var offset    by remember(question, resetKey, activeIdx) { mutableStateOf(Offset.Zero) }
                // rootPos is the card's current top-left in root coordinates, read at drop time to
                // find the card's centre.
                var rootPos   by remember { mutableStateOf(Offset.Zero) }
                var isDragging by remember { mutableStateOf(false) }

                // Modifier order matters here: offset comes before onGloballyPositioned, so
                // rootPos follows the dragged card. With the offset placed after it, rootPos would
                // stay at the home slot and every drop would test the same point.
                Box(
                    modifier = Modifier
                        .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                        .size(90.dp, 52.dp)
                        .onGloballyPositioned { rootPos = it.positionInRoot() }
                        .clip(RoundedCornerShape(9.dp))
                        .background(Color.White)
                        .border(2.dp, if (isDragging) DD_OrangeAccent else Color(0xFFCCCCCC), RoundedCornerShape(9.dp))
                        .pointerInput(activeIdx, resetKey) {
                            // Keyed on activeIdx and resetKey, so the detector restarts with the
                            // current index instead of writing a drop to a stale one. On release
                            // the first bucket whose recorded rect holds the card's centre wins: a
                            // hit stores that bucket for activeIdx in a new list, which advances
                            // to the next element and re-runs the scoring effect; a miss snaps the
                            // card back to offset zero. onDrag consumes each change so enclosing
                            // elements do not handle the same movement.
                            detectDragGestures(
                                onDragStart  = { isDragging = true },
                                onDragEnd    = {
                                    // drop point is the centre of the 90×52 dp card, in pixels
                                    val cx = rootPos.x + 45.dp.toPx(); val cy = rootPos.y + 26.dp.toPx()
                                    val hit = bucketRects.indexOfFirst { cx in it.left..it.right && cy in it.top..it.bottom }
                                    if (hit >= 0) placements = placements.toMutableList().also { it[activeIdx] = hit }
                                    else offset = Offset.Zero
                                    isDragging = false
                                },
                                onDragCancel = { offset = Offset.Zero; isDragging = false },
                                onDrag       = { change, amt -> change.consume(); offset += amt }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // Shows the current element's name and its 1-based position, for example 2
                        // / 4.
                        Text(question.elements[activeIdx], color = DD_DarkTxt,
                            fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont,
                            textAlign = TextAlign.Center)
                        Text("${activeIdx + 1} / ${question.elements.size}",
                            color = Color(0xFF888888), fontSize = 7.sp, fontFamily = pixelFont)
                    }
                }
            } else if (!scored) {
                // Shown only between the last drop and scoring, during the 280 ms delay.
                Text("Checking…", color = Color.White, fontSize = 10.sp, fontFamily = pixelFont)
            }
        }

        Spacer(Modifier.height(8.dp))

        // ── THREE BASKET BUCKETS ─────────────────────────────
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // count is how many elements are already in this basket; canClick is passed as the
            // basket's highlight flag, so baskets are outlined while a card waits.
            DD_BUCKETS.forEachIndexed { i, label ->
                val count    = placements.count { it == i }
                val canClick = activeIdx >= 0 && !scored

                Box(
                    modifier = Modifier
                        .weight(1f).height(100.dp)
                        .onGloballyPositioned { coords ->
                            val pos = coords.positionInRoot()
                            // Each basket records its bounds in root coordinates on every layout;
                            // these rects are the only drop targets and share the space of
                            // rootPos, so the hit test compares like with like.
                            bucketRects[i] = Rect(pos.x, pos.y, pos.x + coords.size.width, pos.y + coords.size.height)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    DD_BasketCanvas(DD_BasketBody[i], DD_BasketRim[i], canClick, Modifier.fillMaxSize())

                    Column(
                        modifier = Modifier.fillMaxSize().padding(top = 44.dp, bottom = 6.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Uppercased, with the hyphen turned into a line break, so Non-Metal shows
                        // as NON over METAL while the other labels stay on one line.
                        Text(
                            text     = label.uppercase().replace("-", "\n"),
                            color    = Color.White, fontSize = 6.5.sp, fontWeight = FontWeight.Bold,
                            fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 9.sp
                        )
                        // Count badge appears only for baskets holding at least one element.
                        if (count > 0) {
                            Spacer(Modifier.height(2.dp))
                            Box(
                                modifier = Modifier.size(18.dp).clip(RoundedCornerShape(9.dp)).background(Color.White.copy(0.85f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(count.toString(), color = DD_DarkTxt, fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                            }
                        }
                    }
                }
            }
        }

        // ── RESET BUTTON ──────────────────────────────────────
        if (anyPlaced && !scored) {
            Spacer(Modifier.height(10.dp))
            // RESET shows after at least one drop and before scoring; it clears all placements and
            // results and bumps resetKey, which also cancels a pending scoring delay because
            // placements change.
            Box(
                modifier = Modifier
                    .width(110.dp).height(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF4A2020))
                    .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(8.dp))
                    .clickable {
                        placements = List(question.elements.size) { -1 }
                        results = List(question.elements.size) { null }
                        scored = false
                        resetKey++
                    },
                contentAlignment = Alignment.Center
            ) {
                Text("↺  RESET", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont)
            }
        }

        // ── FEEDBACK ─────────────────────────────────────────
        if (scored) {
            Spacer(Modifier.height(10.dp))
            // allRight is true only when every result is true; a null would count as not right,
            // though after scoring none remain.
            val allRight = results.all { it == true }
            Text(
                text = if (allRight) "✅  ALL CORRECT!" else "❌  SOME WRONG",
                color = if (allRight) DD_GreenBtn else DD_RedBtn,
                fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont
            )
            if (!allRight) {
                Spacer(Modifier.height(4.dp))
                // Lists only the wrongly placed elements, each with its correct basket, for
                // example Boron → Metalloid; correct ones are left out.
                question.elements.forEachIndexed { i, el ->
                    if (results.getOrNull(i) == false) {
                        Text("$el → ${question.answers[i]}", color = Color(0xFFFFAA88), fontSize = 8.sp, fontFamily = pixelFont)
                    }
                }
                Spacer(Modifier.height(6.dp))
                // RETRY clears the attempt the same way as RESET; the parent's answered flag stays
                // set, so a correct retry does not add to the score.
                Box(
                    modifier = Modifier
                        .width(110.dp).height(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFF4A2020))
                        .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(8.dp))
                        .clickable {
                            placements = List(question.elements.size) { -1 }
                            results = List(question.elements.size) { null }
                            scored = false
                            resetKey++
                        },
                    contentAlignment = Alignment.Center
                ) { Text("↺  RETRY", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont) }
            }
        }
    }
}

/** A raised button: its face on a shadow strip, green unless told otherwise, with white pixel text. */
@Composable
private fun Green3Btn(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier,
    bgColor: Color = DD_GreenBtn, shadowColor: Color = DD_GreenShadow
) {
    // Outer box paints the shadow colour and pads its bottom by 4 dp; the inner face fills what
    // remains, leaving a 4 dp strip visible below it. The inner box uses fillMaxSize, so callers
    // give the button its size through modifier, as the dialog buttons do.
    Box(modifier.clip(RoundedCornerShape(14.dp)).background(shadowColor).padding(bottom = 4.dp)) {
        Box(
            Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)).background(bgColor).clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) { Text(text, color = Color.White, fontSize = 10.sp, fontFamily = pixelFont, textAlign = TextAlign.Center) }
    }
}

/** Pixel-font text that starts at maxFontSize and shrinks by 1 sp, down to minFontSize, until it fits. */
@Composable
private fun AutoFitPixelText(
    text: String, color: Color, maxFontSize: TextUnit, minFontSize: TextUnit,
    singleLine: Boolean, lineHeight: TextUnit
) {
    // Size is remembered per text, so a new value restarts at maxFontSize instead of keeping a
    // size shrunk for an older, longer value.
    var fontSize by remember(text) { mutableStateOf(maxFontSize) }
    // Each layout that overflows lowers the size by 1 sp, which causes another layout, until the
    // text fits or reaches minFontSize; from 30 sp down to 18 sp that is at most 12 steps, after
    // which any remaining overflow stays.
    Text(
        text, color = color, fontSize = fontSize, fontFamily = pixelFont, lineHeight = lineHeight,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE, softWrap = !singleLine,
        onTextLayout = { if (it.hasVisualOverflow && fontSize > minFontSize) fontSize = (fontSize.value - 1).sp }
    )
}
