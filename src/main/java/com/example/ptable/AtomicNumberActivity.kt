/*
 * Runs a ten-question multiple-choice quiz on atomic numbers over an animated sky, soil and flower
 * background. AtomicNumberScreen builds a shuffled quiz once and keeps the question index, score,
 * answered flag and four button states in remembered MutableState objects. A tap passes those
 * handles through pickOption to pickChoice, which scores the answer and restates every button. A
 * keyed LaunchedEffect then waits 1.2 s and calls advance, which either resets for the next
 * question or stores a new best in SharedPreferences and swaps in AN_FinalScreen. The background
 * is redrawn from one 30-second looping time value passed to annDrawBackground, and the sound and
 * vibration helpers swallow any Exception they hit so feedback cannot stop the quiz.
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Entry activity for the quiz; the screen's onFinish, used by the FINISH button and the exit
 * dialog's confirm button, finishes this activity.
 */
class AtomicNumberActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content, including the full-screen canvas, is laid out
        // behind the system bars.
        enableEdgeToEdge()
        setContent { AtomicNumberScreen { finish() } }
    }
}

// Colour and shape tables used by the animated background, and the
// function that draws that background onto a canvas for a given time.



private fun annDrawBackground(time: Float, scope: DrawScope): Unit = with(scope) {
    // The sky is painted first as a three-stop vertical gradient, with the middle stop at 48% of
    // the height, because everything after is drawn over it in call order.
    drawRect(Brush.verticalGradient(0f to ANN_SkyDeepC, 0.48f to ANN_SkyMidC, 1f to ANN_SkyHorizonC, endY = size.height))
    // Each cloud is a grid of rounded squares whose cell size is cloud.scale; shape 0 picks the
    // big pattern, 1 the medium one, and any other value the tiny one.
    ANN_CLOUDS.forEach { cloud ->
        val segs = when (cloud.shape) { 0 -> ann_cloudBig; 1 -> ann_cloudMedium; else -> ann_cloudTiny }
        // cs is the pattern's width in pixels: the big pattern spans columns 0–6 (7 cells), medium
        // 0–4 (5) and tiny 0–3 (4), so a big cloud at scale 18 is 126 px wide.
        val cs   = cloud.scale * when (cloud.shape) { 0 -> 7; 1 -> 5; else -> 4 }
        // The wrap span adds one and a half cloud widths to the screen width, so a cloud can start
        // fully off the left edge and finish past the right.
        val wrap = size.width + cs * 1.5f
        // startX plus drift (speed × time × 30) is taken modulo 1.3 and scaled across the wrap
        // span, less one cloud width. Example: startX 0.9, speed 0.02, time 1 gives 1.5 % 1.3 =
        // 0.2, so x = 0.2·wrap − cs; a fraction of 0 puts the cloud exactly one width off the left
        // edge.
        val cx   = (cloud.startX + cloud.speed * time * 30f) % 1.3f * wrap - cs
        // Vertical bob: a sine running 1.4 cycles per time unit, shifted by the cloud's own phase
        // and scaled by bobAmp pixels around its base y.
        val cy   = cloud.y + kotlin.math.sin((1.4f * time * PI * 2.0 + cloud.bobPhase).toFloat()) * cloud.bobAmp
        // Only tiny clouds are drawn see-through (80% alpha); the shadow pass underneath stays
        // opaque.
        val alpha = if (cloud.shape == 2) 0.8f else 1f
        // Shadow pass first, shifted 3 px right and down; each cell is one pixel smaller than the
        // grid step, which leaves a 1 px seam between squares.
        segs.forEach { (col, row) -> drawRoundRect(ANN_CloudShadowC, Offset(cx + col * cloud.scale + 3f, cy + row * cloud.scale + 3f), Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f)) }
        // The white pass goes over the shadow at the unshifted position, so the shadow shows
        // mainly along the lower-right edges.
        segs.forEach { (col, row) -> drawRoundRect(ANN_CloudWhiteC.copy(alpha), Offset(cx + col * cloud.scale, cy + row * cloud.scale), Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f)) }
    }
    // The ground line sits at 90% of the height and the soil takes the remaining 10%, so the soil
    // always reaches the bottom edge; on an 800 px canvas it covers 720 to 800.
    val groundBase = size.height * 0.90f
    val soilDepth  = size.height * 0.10f
    // Two grass strips sit above the ground line: a 14 px dark band, with an 8 px lighter band
    // drawn over its lower part.
    drawRect(ANN_GrassDarkC,  Offset(0f, groundBase - 14f), Size(size.width, 14f))
    drawRect(ANN_GrassGreenC, Offset(0f, groundBase - 8f),  Size(size.width, 8f))
    drawRect(ANN_SoilDarkC,   Offset(0f, groundBase),        Size(size.width, soilDepth))
    // The mid soil tone covers the lower 65% of the soil, leaving the top 35% in the dark tone.
    drawRect(ANN_SoilMidC,    Offset(0f, groundBase + soilDepth * 0.35f), Size(size.width, soilDepth * 0.65f))
    // Seven fixed 10×6 px pebbles placed at fractions of the width, each 18% of the soil depth
    // below the ground line.
    listOf(0.10f, 0.22f, 0.38f, 0.52f, 0.67f, 0.80f, 0.91f).forEach { rx ->
        drawRoundRect(ANN_SoilLightC, Offset(size.width * rx, groundBase + soilDepth * 0.18f), Size(10f, 6f), CornerRadius(3f))
    }
    // Flowers are drawn in list order, so a later entry overlaps an earlier one wherever they
    // touch.
    ANN_FLOWERS.forEach { fl ->
        val sway      = kotlin.math.sin((fl.swaySpeed * time * PI * 2.0 + fl.swayOffset).toFloat()) * 4.5f
        // grow pulses the petal size by ±6.5% at 0.65 of the sway speed, with its own phase of
        // swayOffset × 1.4.
        val grow      = 1f + kotlin.math.sin((fl.swaySpeed * time * 0.65f * PI * 2.0 + fl.swayOffset * 1.4f).toFloat()) * 0.065f
        // The petal ring turns 9 degrees per time unit; the direction comes from swayOffset modulo
        // 2, e.g. 2.4 gives 0.4 and turns positive, while 1.2 stays 1.2 and turns negative.
        val rotAngle  = time * 9f * (if (fl.swayOffset % 2f < 1f) 1f else -1f)
        val fx        = fl.x * size.width
        val stemTopY  = groundBase - fl.stemH
        // petalVariant 1 alternates orange and yellow, 2 yellow and orange, and any other value
        // yellow and the darker yellow.
        val petalPair = when (fl.petalVariant) { 1 -> ANN_PetalOrangeC to ANN_PetalYellowC; 2 -> ANN_PetalYellowC to ANN_PetalOrangeC; else -> ANN_PetalYellowC to ANN_PetalDarkC }
        val (petalA, petalB) = petalPair
        // Everything inside this transform rotates with the sway around (fx, groundBase), so stem,
        // leaves and head lean together.
        withTransform({ rotate(sway, Offset(fx, groundBase)) }) {
            // The stem is 12% as wide as it is tall, with a corner radius of half its width,
            // giving a rounded rod; a 130 px stem is 15.6 px wide.
            val stemW = fl.stemH * 0.12f
            drawRoundRect(ANN_StemGreenC, Offset(fx - stemW / 2f, stemTopY), Size(stemW, fl.stemH), CornerRadius(stemW / 2f))
            // leafWave moves one control point of each leaf by up to 4 px at 1.2 cycles per time
            // unit; the left leaf adds it and the right leaf subtracts it, so the two flap in
            // opposite directions.
            val leafWave = 4f * kotlin.math.sin((1.2f * time * PI * 2.0 + fl.swayOffset).toFloat())
            // Left leaf: a closed shape of two cubic curves that starts and ends on the stem's
            // left edge, 45% of the way down the stem.
            Path().apply { moveTo(fx - stemW / 2f, stemTopY + fl.stemH * 0.45f); cubicTo(fx - fl.stemH * 0.28f + leafWave, stemTopY + fl.stemH * 0.30f, fx - fl.stemH * 0.35f, stemTopY + fl.stemH * 0.20f, fx - fl.stemH * 0.18f, stemTopY + fl.stemH * 0.18f); cubicTo(fx - fl.stemH * 0.10f, stemTopY + fl.stemH * 0.28f, fx - fl.stemH * 0.05f, stemTopY + fl.stemH * 0.38f, fx - stemW / 2f, stemTopY + fl.stemH * 0.45f); close() }.also { drawPath(it, ANN_LeafGreenC) }
            // The right leaf mirrors it on the stem's right edge, attached lower at 60% of the
            // stem.
            Path().apply { moveTo(fx + stemW / 2f, stemTopY + fl.stemH * 0.60f); cubicTo(fx + fl.stemH * 0.28f - leafWave, stemTopY + fl.stemH * 0.45f, fx + fl.stemH * 0.35f, stemTopY + fl.stemH * 0.35f, fx + fl.stemH * 0.18f, stemTopY + fl.stemH * 0.33f); cubicTo(fx + fl.stemH * 0.10f, stemTopY + fl.stemH * 0.43f, fx + fl.stemH * 0.05f, stemTopY + fl.stemH * 0.53f, fx + stemW / 2f, stemTopY + fl.stemH * 0.60f); close() }.also { drawPath(it, ANN_LeafGreenC) }
            // ps is the animated petal size for the whole head, so the petals, seed discs and dots
            // all scale together.
            val ps = fl.petalSize * grow
            // Eight petals at 45° steps, all offset by the shared rotAngle, each centred 0.9·ps
            // from the head centre.
            repeat(8) { i ->
                val angleDeg = i * 45f + rotAngle
                val angleRad = Math.toRadians(angleDeg.toDouble())
                val px = fx + ps * 0.90f * cos(angleRad).toFloat()
                val py = stemTopY + ps * 0.90f * sin(angleRad).toFloat()
                // Each petal is rotated by its own angle around its centre, so its long axis
                // points out from the head; even indexes use petalA and odd ones petalB.
                withTransform({ rotate(angleDeg, Offset(px, py)) }) {
                    drawRoundRect(if (i % 2 == 0) petalA else petalB, Offset(px - ps * 0.28f, py - ps * 0.55f), Size(ps * 0.56f, ps * 0.70f), CornerRadius(ps * 0.28f))
                }
            }
            // The two discs are drawn after the petals to cover their inner ends: a brown ring of
            // radius 0.48·ps and a darker centre of 0.38·ps.
            drawCircle(ANN_SeedBrownC,  ps * 0.48f, Offset(fx, stemTopY))
            drawCircle(ANN_SeedCenterC, ps * 0.38f, Offset(fx, stemTopY))
            val dot = ps * 0.22f
            // A 3×3 grid of nine seed dots spaced 0.22·ps apart, centred on the head.
            for (dy in -1..1) for (dx in -1..1) drawCircle(ANN_SeedBrownC, ps * 0.07f, Offset(fx + dx * dot, stemTopY + dy * dot))
        }
    }
}

// Answer button with a letter badge; its colours follow the button state and it
// sinks into its shadow while pressed.
@Composable
private fun AN_AnswerBtn(
    label:    String,
    text:     String,
    state:    AN_BtnState,
    modifier: Modifier = Modifier,
    onClick:  () -> Unit
) {
    // The face colour follows the state; only DEFAULT pairs its yellow with dark text, and the
    // other three states use white text (see txtCol).
    val bg = when (state) {
        AN_BtnState.DEFAULT  -> ANN_YellowBtn
        AN_BtnState.CORRECT  -> ANN_GreenBtn
        AN_BtnState.WRONG    -> ANN_RedBtn
        AN_BtnState.DISABLED -> ANN_GreyBtn
    }
    // The shadow colour is a darker partner of the face colour for the same state and shows as the
    // strip under the face.
    val shadow = when (state) {
        AN_BtnState.DEFAULT  -> ANN_YellowShadow
        AN_BtnState.CORRECT  -> ANN_GreenShadow
        AN_BtnState.WRONG    -> ANN_RedShadow
        AN_BtnState.DISABLED -> ANN_GreyShadow
    }
    val txtCol = when (state) {
        AN_BtnState.DEFAULT -> ANN_DarkTxt
        else                -> Color.White
    }
    // pressed drives both the shrink to 93% and the removal of the 5 dp bottom padding, which lets
    // the face drop onto the shadow strip.
    var pressed by remember { mutableStateOf(false) }
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh),
        label = "sc"
    )

    // The outer box is the shadow: its background shows only in the bottom padding under the face,
    // so the button looks raised until it is pressed.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp))
            .background(shadow)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // The face row is the clickable part; it accepts clicks only while the state is DEFAULT,
        // and after pickChoice runs every button is CORRECT, WRONG or DISABLED, so each question
        // takes a single answer.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(bg)
                .border(2.dp, Color.White.copy(.18f), RoundedCornerShape(11.dp))
                .clickable(enabled = state == AN_BtnState.DEFAULT) {
                    // pressed is set before onClick so the press animation starts even though the
                    // click goes on to change the button's state.
                    pressed = true
                    onClick()
                }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The letter badge is a 26 dp translucent dark square holding the label, such as "A"
            // for the first choice.
            Box(
                modifier         = Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(.18f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    label,
                    color      = txtCol,
                    fontSize   = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = pixelFont
                )
            }
            Spacer(Modifier.width(8.dp))
            // weight(1f) lets the answer text take the rest of the row after the badge and spacer,
            // starting at the left.
            Text(
                text      = text,
                color     = txtCol,
                fontSize  = 11.sp,
                fontFamily = pixelFont,
                modifier  = Modifier.weight(1f),
                textAlign = TextAlign.Start
            )
        }
    }
}


/**
 * A rounded stat tile with a small coloured label above a larger white value; the caller's
 * modifier comes first in the chain, so a Row weight sizes the whole tile.
 */
@Composable
private fun AN_StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(ANN_BadgeBg)
            .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(label, color = labelColor, fontSize = 9.sp, fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(value, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

@Composable
private fun AN_NewBestPill() {
    // The pill fades between 35% and full opacity, 480 ms each way, for as long as it stays in
    // composition.
    val inf = rememberInfiniteTransition(label = "nb")
    val pulse by inf.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), "nba")
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = pulse)
            .clip(RoundedCornerShape(12.dp))
            .background(ANN_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, ANN_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    ) {
        Text("✨ NEW BEST!", color = ANN_NewBestColor, fontSize = 8.sp, fontFamily = pixelFont)
    }
}

// ── Trophy icon with gentle idle bounce ──────────────────────────────────────
@Composable
private fun AN_TrophyIcon(earned: Boolean) {
    // Without a trophy the padlock is drawn at 45% alpha and the function returns before the
    // transition is created, so no animation runs.
    if (!earned) {
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer(alpha = 0.45f))
        return
    }
    // Gentle idle wobble — scale + tiny rotation
    val inf = rememberInfiniteTransition(label = "trophy")
    // Scale goes 1 → 1.18 and back on 650 ms legs, while rotation swings −6° to 6° on slower 1400
    // ms legs, so the two drift in and out of step.
    val scale by inf.animateFloat(
        initialValue  = 1f, targetValue = 1.18f,
        animationSpec = infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "ts"
    )
    val rot by inf.animateFloat(
        initialValue  = -6f, targetValue = 6f,
        animationSpec = infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "tt"
    )
    Text(
        "🏆", fontSize = 72.sp,
        modifier = Modifier.graphicsLayer(scaleX = scale, scaleY = scale, rotationZ = rot)
    )
}
// ── Progress bar ─────────────────────────────────────────────────────────────
@Composable
private fun AN_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // total must be positive because the fraction is current / total; e.g. current 3 of total 10
    // gives 0.3, and the bar eases there over 400 ms.
    val targetFraction = current.toFloat() / total.toFloat()
    val fraction by animateFloatAsState(
        targetValue    = targetFraction,
        animationSpec  = tween(400),
        label          = "pb"
    )
    Box(
        modifier = modifier
            .height(10.dp).clip(RoundedCornerShape(5.dp))
            .background(ANN_BadgeBorder),
        contentAlignment = Alignment.TopStart
    ) {
        // The filled part is a yellow box whose width is that fraction of the track, drawn over
        // the darker track.
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(fraction)
            .clip(RoundedCornerShape(5.dp)).background(ANN_YellowBtn))
    }
}


// ════════════════════════════════════════════════════════════
//  FINAL RESULTS SCREEN
// ════════════════════════════════════════════════════════════
@Composable
private fun AN_FinalScreen(
    score: Int,
    total: Int,
    prevBest: Int,
    isNewBest: Boolean,
    onFinish: () -> Unit,
) {
    // The percentage is truncated, not rounded: 7 of 10 gives 70 and 2 of 3 gives 66. A trophy
    // needs at least 50, and total must not be zero.
    val pct = (score * 100f / total).toInt()
    val earned = pct >= 50
    val context = androidx.compose.ui.platform.LocalContext.current

    // vis starts false, so the card first composes invisible and shrunk; the effect further down
    // flips it, which starts the fade and the bouncy scale-in.
    var vis by remember { mutableStateOf(false) }

    // Plays the win or fail sound once and frees the player when it ends
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs when the final screen enters composition and not again on
        // recompositions.
        val resId =
            if (pct >= 50) {
                R.raw.win
            } else {
                R.raw.zero
            }

        // create returns null when the player cannot be prepared; the safe call then skips
        // playback.
        val mp =
            android.media.MediaPlayer.create(
                context,
                resId,
            )

        // The completion listener releases the player only after playback ends, so the sound is
        // not cut short.
        mp?.apply {
            setOnCompletionListener {
                release()
            }

            start()
        }
    }

    LaunchedEffect(Unit) { vis = true }
    // Alpha fades 0 → 1 over 450 ms while scale springs from 0.82 to 1 with medium bounce.
    val alpha by animateFloatAsState(if (vis) 1f else 0f, tween(450), label = "fa")
    val scale by animateFloatAsState(
        if (vis) 1f else 0.82f,
        spring(Spring.DampingRatioMediumBouncy),
        label = "fs",
    )

    // ── Root container: centres the card ───────────────
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Dimmed background
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xBB000000)),
        )

        // ── Result card ─────────────────────────────────
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(0.92f) // 92% width
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        alpha = alpha,
                    ).clip(RoundedCornerShape(28.dp))
                    .background(ANN_CardBg)
                    .border(
                        3.dp,
                        if (earned) ANN_ScoreGold else ANN_BadgeBorder,
                        RoundedCornerShape(28.dp),
                    ).padding(horizontal = 22.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Topic label
            Text(
                "\ud83d\udd22  ATOMIC NUMBER",
                color = ANN_ScoreGold,
                fontSize = 14.sp,
                fontFamily = pixelFont,
            )

            Text(
                "COMPLETE!",
                color = Color(0xFFAAAAAA),
                fontSize = 11.sp,
                fontFamily = pixelFont,
            )

            Spacer(Modifier.height(16.dp))
            // The icon applies the same 50% rule: an animated trophy when earned, a faded padlock
            // otherwise.
            AN_TrophyIcon(earned)
            Spacer(Modifier.height(10.dp))

            // Score
            Text(
                "$score / $total",
                color = if (earned) ANN_ScoreGold else Color.White,
                fontSize = 42.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center,
            )

            Text(
                "$pct% correct",
                color = if (earned) ANN_ScoreGold else Color(0xFFCCCCDD),
                fontSize = 12.sp,
                fontFamily = pixelFont,
            )

            Spacer(Modifier.height(8.dp))

            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // prevBest here is the caller's displayBest, which advance has already raised to
                // this score if it was a new best, so the line shows the current best.
                Text(
                    "BEST: $prevBest / $total",
                    color = Color(0xFFAAAAAA),
                    fontSize = 9.sp,
                    fontFamily = pixelFont,
                )
                // The pulsing pill is shown only when this run set a strictly higher best.
                if (isNewBest) AN_NewBestPill()
            }

            Spacer(Modifier.height(16.dp))

            // The banner repeats the 50% rule: a gold QUIZ MASTER badge when earned, a muted hint
            // otherwise.
            if (earned) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(ANN_ScoreGold.copy(alpha = 0.15f))
                        .border(2.dp, ANN_ScoreGold.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp),
                ) {
                    Text(
                        "\ud83c\udf89  QUIZ MASTER!",
                        color = ANN_ScoreGold,
                        fontSize = 12.sp,
                        fontFamily = pixelFont,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF2A1010))
                        .border(2.dp, ANN_RedBtn.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp),
                ) {
                    Text(
                        "Need 50%+ for trophy",
                        color = Color(0xFFCCAA88),
                        fontSize = 10.sp,
                        fontFamily = pixelFont,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // FINISH button
            var pr by remember { mutableStateOf(false) }
            val bs by animateFloatAsState(
                if (pr) 0.93f else 1f,
                spring(Spring.DampingRatioNoBouncy, Spring.StiffnessHigh),
                label = "bs",
            )

            // Same raised-button layout as AN_AnswerBtn: the darker outer box shows as a 5 dp
            // strip under the yellow face until pr removes the padding.
            Box(
                modifier =
                    Modifier
                        .width(210.dp)
                        .graphicsLayer(
                            scaleX = bs,
                            scaleY = bs,
                        ).clip(RoundedCornerShape(22.dp))
                        .background(ANN_YellowShadow)
                        .padding(bottom = if (pr) 0.dp else 5.dp),
            ) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(ANN_YellowBtn)
                            .border(2.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp))
                            .clickable {
                                pr = true
                                onFinish()
                                pr = false
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "\ud83c\udfc1  FINISH",
                        color = ANN_DarkTxt,
                        fontSize = 13.sp,
                        fontFamily = pixelFont,
                    )
                }
            }
        }
    }
}

/**
 * Plain value type holding an element's symbol, name and atomic number; the quiz in this screen is
 * built from MCQuestion instead.
 */
data class AN_Element(val symbol: String, val name: String, val atomicNumber: Int)

@Composable
fun AtomicNumberScreen(onFinish: () -> Unit) {
    /**
     * time runs linearly from 0 to 1 over 30 seconds and restarts; annDrawBackground derives every
     * cloud, flower and leaf motion from it.
     */
    val infiniteTransition = rememberInfiniteTransition(label = "bg")
    val time by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart),
        label = "t"
    )

    val context       = LocalContext.current
    /**
     * remember keeps the shuffled quiz for the life of this composition, so recompositions keep
     * the same question order and choice order.
     */
    val quiz          = remember { anBuildQuiz() }
    /**
     * The stored best is read once; displayBest starts from it and is the copy that changes during
     * play.
     */
    val prevBest      = remember { anLoadBest(context) }
    /**
     * Kept as MutableState objects as well as delegates so the handles can be passed to
     * pickOption, which writes through them.
     */
    val qIndexState   = remember { mutableStateOf(0) }
    var qIndex        by qIndexState
    val scoreState    = remember { mutableStateOf(0) }
    var score         by scoreState
    val answeredState = remember { mutableStateOf(false) }
    var answered      by answeredState
    /**
     * One state per answer button, index-aligned with the current question's choices and with
     * AN_CHOICE_LABELS.
     */
    val btnStatesState = remember { mutableStateOf(List(4) { AN_BtnState.DEFAULT }) }
    var btnStates     by btnStatesState
    var showFinal     by remember { mutableStateOf(false) }
    var isNewBest     by remember { mutableStateOf(false) }
    /**
     * Starts at the stored best and is raised by advance only when the final score beats it.
     */
    var displayBest   by remember { mutableStateOf(prevBest) }

    var showExitDialog by remember { mutableStateOf(false) }

    // Moves on to the next question, or ends the quiz and records a new best score
    fun advance() {
        // While a next question exists: move to it, clear answered and reset all four buttons, so
        // taps are accepted again.
        if (qIndex < quiz.size - 1) {
            qIndex++
            answered  = false
            btnStates = List(4) { AN_BtnState.DEFAULT }
        } else {
            // Otherwise the quiz is over. Only a score strictly above displayBest sets the
            // new-best flag and is stored, e.g. best 6 and score 7 is saved, while a score of 6 is
            // not.
            if (score > displayBest) {
                isNewBest   = true
                displayBest = score
                anSaveBest(context, score)
            }
            // showFinal replaces the quiz column with AN_FinalScreen on the next composition.
            showFinal = true
        }
    }

    /**
     * Back presses open the confirm dialog instead of leaving at once.
     */
    BackHandler { showExitDialog = true }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // ── Background ────────────────────────────────────────────────────
        ANN_AnimatedBackground(time = time)

        // ── Final Score Screen ────────────────────────────────────────────
        if (showFinal) {
            // The background stays behind the final screen because it is composed first in the
            // same Box.
            AN_FinalScreen(
                score     = score,
                total     = quiz.size,
                prevBest  = displayBest,
                isNewBest = isNewBest,
                onFinish  = onFinish
            )
        } else {

            // qIndex stays inside the quiz here because advance increments it only while qIndex <
            // quiz.size − 1.
            val currentQuestion = quiz[qIndex]

            // ── Auto-advance after answering ───────────────────────────────────
            LaunchedEffect(answered, qIndex) {
                // Keyed on answered and qIndex: after a tap, answered turns true and this waits
                // 1.2 s before calling advance; advance's own changes restart the effect with
                // answered false, and that run does nothing.
                if (answered) {
                    delay(1200L)
                    advance()
                }
            }

            // ── Main Layout — fills screen from top ───────────────────────
            Column(
                modifier            = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(Modifier.height(22.dp))

                // Title bar pill
                Box(
                    modifier = Modifier
                        .width(240.dp).height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFF0D47A1))
                        .border(3.dp, Color(0xFF1E88E5), RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) { Text("🔢  ATOMIC NUMBER", color = Color.White, fontSize = 12.sp, fontFamily = pixelFont) }

                Spacer(Modifier.height(10.dp))

                // Stat row
                Row(
                    modifier              = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    AN_StatBlock("⭐ SCORE", "$score",       ANN_ScoreGold, Modifier.weight(1f))
                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(alpha = 0.28f)))
                    AN_StatBlock("🏅 BEST",  "$displayBest", ANN_NewBestColor, Modifier.weight(1f))
                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(alpha = 0.28f)))
                    // The question number is shown one-based, so qIndex 2 of 10 reads 3/10.
                    AN_StatBlock("📋 Q",    "${qIndex + 1}/${quiz.size}", ANN_ItemsBlue, Modifier.weight(1f))
                }

                // The progress bar below counts the current question as done once it is answered,
                // so answering the third question moves it from 2/10 to 3/10.
                Spacer(Modifier.height(8.dp))

                // Progress bar
                AN_ProgressBar(
                    current  = qIndex + if (answered) 1 else 0,
                    total    = quiz.size,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
                )

                Spacer(Modifier.height(6.dp))

                // Instruction text
                Text(
                    "Identify the atomic number of each element on the periodic table.",
                    modifier   = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color      = Color.White,
                    fontSize   = 9.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Center,
                    lineHeight = 13.sp
                )

                // ── Push card to vertical center ──────────────────────
                Spacer(Modifier.weight(1f))

                // Dark card wrapping question + answers
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(ANN_CardBg)
                        .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Question box
                        Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xFF12122A))
                            .border(2.dp, Color(0xFF3A3A8E), RoundedCornerShape(14.dp))
                            .padding(horizontal = 14.dp, vertical = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The text comes straight from the shuffled MCQuestion; the box wraps it
                        // centred with an 18 sp line height.
                        Text(
                            currentQuestion.question,
                            color      = Color.White,
                            fontSize   = 13.sp,
                            fontFamily = pixelFont,
                            textAlign  = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // 2-column answer grid (2 rows × 2 columns)
                    val rows = currentQuestion.choices.chunked(2)
                    // Choices are split into rows of two, and globalIdx = rowIdx·2 + colIdx
                    // recovers the flat index, so row 1, column 0 is index 2 with label C. A
                    // question must have at most four choices to match btnStates and
                    // AN_CHOICE_LABELS.
                    rows.forEachIndexed { rowIdx, rowChoices ->
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment     = Alignment.Top
                        ) {
                            rowChoices.forEachIndexed { colIdx, choice ->
                                val globalIdx = rowIdx * 2 + colIdx
                                // Taps go through pickOption with the state handles rather than
                                // through lambdas that write the delegated vars.
                                AN_AnswerBtn(
                                    label    = AN_CHOICE_LABELS[globalIdx],
                                    text     = choice,
                                    state    = btnStates[globalIdx],
                                    modifier = Modifier.weight(1f),
                                    onClick  = {
                                        pickOption(globalIdx, quiz, context, answeredState, qIndexState, scoreState, btnStatesState)
                                    }
                                )
                            }
                        }
                        // The spacer goes only between rows, not after the last one.
                        if (rowIdx < rows.lastIndex) Spacer(Modifier.height(8.dp))
                    }
                }

                Spacer(Modifier.height(10.dp))

                // BACK button — opens exit dialog
                Box(
                    modifier = Modifier
                        .width(140.dp).height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(ANN_BadgeBg)
                        .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(22.dp))
                        .clickable { showExitDialog = true },
                    contentAlignment = Alignment.Center
                ) { Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont) }

                // This spacer weighs 1.4 against the upper one's 1, so leftover height is split
                // 1:1.4 and the card sits a little above the middle.
                Spacer(Modifier.weight(1.4f))
            }
        }

        // ── Exit confirmation dialog ──────────────────────────────────────
        if (showExitDialog) {
            // Confirm calls onFinish directly, without passing through advance, so no best score
            // is stored; dismissing or pressing STAY only hides the dialog.
            AlertDialog(
                onDismissRequest = { showExitDialog = false },
                // The dialog the app shipped: "Leave Quiz?", YES, LEAVE and STAY.
                title = ComposableSingletonsAtomicNumberActivity.leaveQuizTitle,
                text = ComposableSingletonsAtomicNumberActivity.progressWarning,
                confirmButton = {
                    TextButton(onClick = onFinish, content = ComposableSingletonsAtomicNumberActivity.yesLeaveButton)
                },
                dismissButton = {
                    TextButton(onClick = { showExitDialog = false }, content = ComposableSingletonsAtomicNumberActivity.stayButton)
                },
                shape          = RoundedCornerShape(18.dp),
                containerColor = ANN_CardBg
            )
        }
    }
}





private fun readTime(time: State<Float>) = time.value

/**
 * Thin accessors that read or write a single MutableState, so top-level functions can change the
 * screen's state through the handles it passes in.
 */
private fun readQIndex(qIndex: MutableState<Int>) = qIndex.value
private fun writeQIndex(qIndex: MutableState<Int>, value: Int) { qIndex.value = value }
private fun readScore(score: MutableState<Int>) = score.value
private fun writeScore(score: MutableState<Int>, value: Int) { score.value = value }
private fun readAnswered(answered: MutableState<Boolean>) = answered.value
private fun writeAnswered(answered: MutableState<Boolean>, value: Boolean) { answered.value = value }
private fun readBtnStates(btnStates: MutableState<List<AN_BtnState>>) = btnStates.value
private fun writeBtnStates(btnStates: MutableState<List<AN_BtnState>>, value: List<AN_BtnState>) { btnStates.value = value }
private fun readShowFinal(showFinal: MutableState<Boolean>) = showFinal.value
private fun writeShowFinal(showFinal: MutableState<Boolean>, value: Boolean) { showFinal.value = value }
private fun readIsNewBest(isNewBest: MutableState<Boolean>) = isNewBest.value
private fun writeIsNewBest(isNewBest: MutableState<Boolean>, value: Boolean) { isNewBest.value = value }
private fun readShowExit(showExit: MutableState<Boolean>) = showExit.value
private fun writeShowExit(showExit: MutableState<Boolean>, value: Boolean) { showExit.value = value }
private fun readDisplayBest(displayBest: MutableState<Int>) = displayBest.value
private fun writeDisplayBest(displayBest: MutableState<Int>, value: Int) { displayBest.value = value }

/**
 * Resets every button to DEFAULT, sized for four answers.
 */
private fun setBtnStatesAllDefault(btnStates: MutableState<List<AN_BtnState>>) {
    writeBtnStates(btnStates, List(4) { AN_BtnState.DEFAULT })
}
private fun setShowExitTrue(showExit: MutableState<Boolean>) {
    writeShowExit(showExit, true)
}
private fun setShowExitFalse(showExit: MutableState<Boolean>) {
    writeShowExit(showExit, false)
}

// Scores the chosen answer once per question and reveals the correct/wrong button states.
private fun pickChoice(
    quiz: List<MCQuestion>,
    context: android.content.Context,
    answered: MutableState<Boolean>,
    qIndex: MutableState<Int>,
    score: MutableState<Int>,
    btnStates: MutableState<List<AN_BtnState>>,
    choiceIndex: Int
) {
    // Any further tap on the same question returns here, so scoring, sound and vibration happen
    // once per question.
    if (readAnswered(answered)) return
    val q = quiz[readQIndex(qIndex)]
    val picked = q.choices[choiceIndex]
    // The match compares strings, so the answer and the choices must use the same text, e.g. "24"
    // against "24".
    val correct = picked == q.answer

    writeAnswered(answered, true)
    if (correct) {
        writeScore(score, readScore(score) + 1)
        anPlaySound(context, R.raw.tama)
    } else {
        anPlaySound(context, R.raw.mali)
        anVibrate(context)
    }

    // Example: choices ["24","22","26","20"], answer "22" and a tap on index 0 give [WRONG,
    // CORRECT, DISABLED, DISABLED]; a correct tap leaves that button CORRECT and the rest
    // DISABLED.
    val newStates = List(4) { i ->
        when {
            q.choices[i] == q.answer -> AN_BtnState.CORRECT
            i == choiceIndex && !correct -> AN_BtnState.WRONG
            else -> AN_BtnState.DISABLED
        }
    }
    writeBtnStates(btnStates, newStates)
}

// Moves to the next question, or saves the best score and shows the final screen after the last one.
private fun advanceQuestion(
    quiz: List<MCQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    btnStates: MutableState<List<AN_BtnState>>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>
) {
    // Moves to the next question while one remains; after the last question it records the result
    // instead.
    if (readQIndex(qIndex) < quiz.lastIndex) {
        writeQIndex(qIndex, readQIndex(qIndex) + 1)
        writeAnswered(answered, false)
        setBtnStatesAllDefault(btnStates)
    } else {
        // In the final branch anSaveBest decides the new-best flag, and displayBest is reloaded
        // from the preferences rather than set from the score.
        val isNew = anSaveBest(context, readScore(score))
        writeIsNewBest(isNewBest, isNew)
        // apply() updates the in-memory preferences immediately, so this read already sees a score
        // saved just above.
        writeDisplayBest(displayBest, anLoadBest(context))
        writeShowFinal(showFinal, true)
    }
}

/**
 * Entry point used by the answer buttons; it forwards to pickChoice with the tapped index moved to
 * the last parameter.
 */
internal fun pickOption(
    globalIdx: Int,
    quiz: List<MCQuestion>,
    context: android.content.Context,
    answered: MutableState<Boolean>,
    qIndex: MutableState<Int>,
    score: MutableState<Int>,
    btnStates: MutableState<List<AN_BtnState>>
) {
    pickChoice(quiz, context, answered, qIndex, score, btnStates, globalIdx)
}
@Composable
private fun FinishButton(onFinish: () -> Unit) {
    TextButton(onClick = { onFinish() }) { Text("Finish") }
}
/**
 * Text button that writes false into the given exit-dialog state.
 */
@Composable
internal fun ExitButton(showExit: MutableState<Boolean>) {
    TextButton(onClick = { setShowExitFalse(showExit) }) { Text("Exit !") }
}

/**
 * Preference file and key for the stored best; changing either means an earlier stored best is no
 * longer read, and reads fall back to 0.
 */
private const val AN_PREFS_NAME = "an_highscores_v1"
private const val AN_KEY_BEST = "best_atomic_number"

/**
 * Returns 0 when no best has been saved yet.
 */
private fun anLoadBest(ctx: Context): Int =
    ctx.getSharedPreferences(AN_PREFS_NAME, Context.MODE_PRIVATE).getInt(AN_KEY_BEST, 0)

/** Returns true if [score] is a new personal best and was saved. */
private fun anSaveBest(ctx: Context, score: Int): Boolean {
    val p = ctx.getSharedPreferences(AN_PREFS_NAME, Context.MODE_PRIVATE)
    // Only a strictly higher score is written, so a score of 0 is never stored and a tie returns
    // false; apply() writes to disk in the background.
    val prev = p.getInt(AN_KEY_BEST, 0)
    return if (score > prev) { p.edit().putInt(AN_KEY_BEST, score).apply(); true } else false
}

/** 10 hardcoded atomic-number questions → shuffled + each choices shuffled. */
private val AN_QUESTION_BANK: List<MCQuestion> = listOf(
    MCQuestion("What is the atomic number of Scandium (Sc)?",    "21", listOf("19","20","21","23")),
    MCQuestion("What is the atomic number of Titanium (Ti)?",    "22", listOf("20","22","24","26")),
    MCQuestion("What is the atomic number of Chromium (Cr)?",    "24", listOf("22","23","24","25")),
    MCQuestion("What is the atomic number of Manganese (Mn)?",   "25", listOf("24","25","26","27")),
    MCQuestion("What is the atomic number of Cobalt (Co)?",      "27", listOf("25","26","27","28")),
    MCQuestion("What is the atomic number of Germanium (Ge)?",   "32", listOf("30","31","32","33")),
    MCQuestion("What is the atomic number of Arsenic (As)?",     "33", listOf("31","32","33","34")),
    MCQuestion("What is the atomic number of Selenium (Se)?",    "34", listOf("32","33","34","35")),
    MCQuestion("What is the atomic number of Molybdenum (Mo)?",  "42", listOf("40","41","42","43")),
    MCQuestion("What is the atomic number of Palladium (Pd)?",   "46", listOf("44","45","46","47")),
)

/**
 * Shuffles the question order and each question's choices; copy leaves the bank's own lists as
 * they are, so the correct "21" can land in any of the four slots.
 */
private fun anBuildQuiz(): List<MCQuestion> =
    AN_QUESTION_BANK.shuffled().map { q -> q.copy(choices = q.choices.shuffled()) }

// ── Sound + Vibration helpers ────────────────────────────────────────────

internal fun anPlaySound(ctx: Context, resId: Int) {
    try {
        // Each call makes its own player and releases it when playback completes; a null from
        // create or any Exception simply means no sound.
        val mp = MediaPlayer.create(ctx, resId) ?: return
        mp.setOnCompletionListener { it.release() }
        mp.start()
    } catch (_: Exception) {}
}

internal fun anVibrate(ctx: Context) {
    try {
        // Waveform timings in milliseconds: no initial wait, buzz 80, pause 60, buzz 80; a repeat
        // index of −1 plays the pattern once.
        val pattern = longArrayOf(0, 80, 60, 80)
        // From API 31 (S) the vibrator comes from VibratorManager; older releases use the
        // deprecated VIBRATOR_SERVICE lookup. Any Exception from either path is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            @Suppress("DEPRECATION")
            (ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                .vibrate(VibrationEffect.createWaveform(pattern, -1))
        }
    } catch (_: Exception) {}
}

// ── Scene color palette ──────────────────────────────────────────────────
private val ANN_SkyDeepC      = Color(0xFF2E7BB5)
private val ANN_SkyMidC       = Color(0xFF6EC6EA)
private val ANN_SkyHorizonC   = Color(0xFFBDE8F6)
private val ANN_CloudWhiteC   = Color(0xFFFFFFFF)
private val ANN_CloudShadowC  = Color(0xFFCCEEF8)
private val ANN_SoilDarkC     = Color(0xFF5D3A1A)
private val ANN_SoilMidC      = Color(0xFF7B4F2E)
private val ANN_SoilLightC    = Color(0xFF9C6B42)
private val ANN_GrassGreenC   = Color(0xFF4CAF50)
private val ANN_GrassDarkC    = Color(0xFF388E3C)
private val ANN_PetalYellowC  = Color(0xFFFFD600)
private val ANN_PetalDarkC    = Color(0xFFF9A825)
private val ANN_PetalOrangeC  = Color(0xFFFF8C00)
private val ANN_SeedBrownC    = Color(0xFF5D3A1A)
private val ANN_SeedCenterC   = Color(0xFF3E2723)
private val ANN_StemGreenC    = Color(0xFF558B2F)
private val ANN_LeafGreenC    = Color(0xFF33691E)

// ── UI color palette ─────────────────────────────────────────────────────
private val ANN_CardBg        = Color(0xFF1E1E2E)
private val ANN_BadgeBg       = Color(0xFF1A1A2E)
private val ANN_BadgeBorder   = Color(0xFF3A3A5E)
private val ANN_YellowBtn     = Color(0xFFFFD600)
private val ANN_YellowShadow  = Color(0xFFB8860B)
/**
 * These two colours are internal rather than private, so code elsewhere in the module can
 * reference them.
 */
internal val ANN_GreenBtn      = Color(0xFF4CAF50)
private val ANN_GreenShadow   = Color(0xFF2E7D32)
internal val ANN_RedBtn        = Color(0xFFE53935)
private val ANN_RedShadow     = Color(0xFF7A1010)
private val ANN_GreyBtn       = Color(0xFF9E9E9E)
private val ANN_GreyShadow    = Color(0xFF616161)
private val ANN_DarkTxt       = Color(0xFF1A1A1A)
private val ANN_ScoreGold     = Color(0xFFFFD700)
private val ANN_ItemsBlue     = Color(0xFFA8EDFF)
private val ANN_NewBestColor  = Color(0xFFFF6FD8)

// ── Scene data ───────────────────────────────────────────────────────────
private val ann_cloudBig    = listOf(2 to 0, 3 to 0, 4 to 0, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2, 0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3, 1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4)
/**
 * Cloud patterns as (column, row) cells: the big one has 27 cells over 7×5, this medium one 16
 * over 5×4, and the tiny one 11 over 4×4.
 */
private val ann_cloudMedium = listOf(1 to 0, 2 to 0, 3 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 1 to 3, 2 to 3, 3 to 3)
private val ann_cloudTiny   = listOf(1 to 0, 2 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 1 to 3)

/**
 * Ten clouds, each read by annDrawBackground for its start fraction, base y, cell scale, speed,
 * shape, bob phase and bob amplitude.
 */
private val ANN_CLOUDS = listOf(
    ANN_CloudDef(0.00f,  38f, 18f, 0.018f, 0, 0f,   3.5f),
    ANN_CloudDef(0.55f,  92f, 14f, 0.012f, 0, 1.3f, 2.5f),
    ANN_CloudDef(0.30f,  16f, 11f, 0.022f, 1, 2.7f, 2.0f),
    ANN_CloudDef(0.80f,  68f, 10f, 0.015f, 1, 0.9f, 3.0f),
    ANN_CloudDef(0.15f, 140f, 16f, 0.010f, 0, 1.8f, 2.8f),
    ANN_CloudDef(0.65f,  26f,  8f, 0.030f, 2, 3.3f, 1.5f),
    ANN_CloudDef(0.42f, 110f, 13f, 0.014f, 1, 0.5f, 2.2f),
    ANN_CloudDef(0.90f,  52f,  9f, 0.026f, 2, 2.0f, 1.8f),
    ANN_CloudDef(0.08f, 162f, 20f, 0.008f, 0, 1.1f, 4.0f),
    ANN_CloudDef(0.73f, 155f, 13f, 0.016f, 1, 2.5f, 2.5f),
)

/**
 * Ten flowers; x is a fraction of the canvas width, so they spread across any screen, while stem
 * height and petal size stay in pixels.
 */
private val ANN_FLOWERS = listOf(
    ANN_FlowerDef(0.04f, 130f, 26f, 0.0f, 1.1f, 0),  ANN_FlowerDef(0.13f, 112f, 22f, 1.2f, 0.9f, 1),
    ANN_FlowerDef(0.23f, 145f, 28f, 2.4f, 1.2f, 2),  ANN_FlowerDef(0.33f, 110f, 20f, 0.8f, 1.0f, 0),
    ANN_FlowerDef(0.43f, 138f, 26f, 1.8f, 0.85f, 1), ANN_FlowerDef(0.53f, 118f, 22f, 3.0f, 1.15f, 2),
    ANN_FlowerDef(0.63f, 142f, 27f, 0.5f, 1.05f, 0), ANN_FlowerDef(0.73f, 108f, 20f, 2.2f, 0.95f, 1),
    ANN_FlowerDef(0.83f, 135f, 25f, 1.5f, 1.1f, 2),  ANN_FlowerDef(0.93f, 114f, 21f, 0.3f, 0.9f, 0),
)

// Answer label letters
private val AN_CHOICE_LABELS = listOf("A", "B", "C", "D")

// Full-screen animated sky/soil scene, redrawn for each value of [time]
@Composable
private fun ANN_AnimatedBackground(time: Float) {
    // The draw lambda reads time, so the canvas redraws whenever the 30-second animation advances
    // it.
    Canvas(modifier = Modifier.fillMaxSize()) {
        annDrawBackground(time, this)
    }
}
