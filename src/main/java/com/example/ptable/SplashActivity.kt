/*
 * Draws the animated splash scene in Compose and hands a START tap to the hosting activity, which
 * opens the main menu. One infinite transition supplies a 30-second time value and several shorter
 * loops, and the Canvas drawings read them each frame. The first canvas paints the sky and
 * drifting clouds, and the second paints the ground, trees, sunflowers and a bobbing chest over
 * it. A LaunchedEffect sets two visibility flags in order, so the logo and title fade in first and
 * the button follows 500 ms later. Width against height picks one of two layouts, and both reuse
 * the same background and button lambdas.
 */
package com.example.ptable

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.core.EaseInOutSine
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/** The launcher: the splash screen, whose START opens the main menu. */
class SplashActivity : ComponentActivity() {
    /**
     * Puts SplashScreen on screen and passes it a callback that launches MainActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each tap starts a new MainActivity. This activity is not finished, so Back from the menu
        // returns to the splash.
        setContent { SplashScreen { startActivity(Intent(this, MainActivity::class.java)) } }
    }
}

/**
 * The drawing loop reads these entries as follows: xFrac is a fraction of canvas width, stemH and
 * petalSize are pixels, swaySpeed and swayOffset shape the sway and breathe waves, spinDir scales
 * the petal spin so that a negative value turns the head the other way, and petalVariant picks a
 * colour pair.
 */
private val SPLASH_FLOWERS = listOf(
    SplashFlower(0.04f, 105f, 22f, 0.0f, 1.1f,  1f, 0),
    SplashFlower(0.14f,  90f, 18f, 1.3f, 0.9f, -1f, 1),
    SplashFlower(0.31f, 115f, 24f, 2.5f, 1.2f,  1f, 2),
    SplashFlower(0.39f,  88f, 18f, 0.7f, 1.0f, -1f, 0),
    SplashFlower(0.60f,  92f, 19f, 1.9f, 0.85f, 1f, 1),
    SplashFlower(0.68f, 112f, 23f, 3.1f, 1.15f,-1f, 2),
    SplashFlower(0.84f,  88f, 18f, 2.3f, 0.95f, 1f, 0),
    SplashFlower(0.95f, 100f, 20f, 0.4f, 0.9f, -1f, 1)
)
/**
 * The tiny cloud shape as (column, row) cells on a 4-by-4 grid, 11 cells in all. Columns run 0..3,
 * which matches the gridW of 4 used for shape types other than 0 and 1.
 */
private val splashCloudTiny = listOf(
    1 to 0, 2 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2,
    1 to 3
)
/**
 * Each cloud is drawn from one of three cell shapes chosen by shapeType (0, 1, or any other value
 * for the tiny one). Its speed, startX, y, scale and bob fields feed the position formulas in the
 * cloud loop.
 */
private val SPLASH_CLOUDS = listOf(
    // Big clouds
    SplashCloud(0.00f,  40f, 18f, 0.018f, 0, 0.0f, 3.5f),
    SplashCloud(0.55f, 110f, 14f, 0.012f, 0, 1.3f, 2.5f),
    // Mixed big and medium clouds
    SplashCloud(0.30f,  20f, 12f, 0.022f, 1, 2.7f, 2.0f),
    SplashCloud(0.80f,  80f, 10f, 0.015f, 1, 0.9f, 3.0f),
    SplashCloud(0.15f, 150f, 16f, 0.010f, 0, 1.8f, 2.8f),
    SplashCloud(0.45f,  32f, 13f, 0.020f, 1, 1.1f, 2.2f),
    SplashCloud(0.70f, 140f, 15f, 0.013f, 0, 2.2f, 3.0f),
    SplashCloud(0.22f,  65f, 11f, 0.017f, 1, 3.5f, 2.4f),
    SplashCloud(0.88f, 165f, 18f, 0.009f, 0, 0.7f, 4.0f),
    SplashCloud(0.60f,  90f, 12f, 0.016f, 1, 2.9f, 2.1f),
    // Small clouds
    SplashCloud(0.10f,  25f,  8f, 0.030f, 2, 1.6f, 1.5f),
    SplashCloud(0.50f,  55f,  9f, 0.026f, 2, 3.8f, 1.8f),
    SplashCloud(0.75f,  18f,  7f, 0.034f, 2, 0.3f, 1.2f),
    SplashCloud(0.35f, 120f,  8f, 0.024f, 2, 2.1f, 1.6f),
    SplashCloud(0.92f,  45f,  9f, 0.028f, 2, 4.2f, 1.4f)
)
/**
 * Draws a chest centred horizontally on cx, with its lid above cy and its body below, all sized in
 * multiples of blockSize. The chest is 5 blocks wide and spans from cy - 1.5b to cy + 2b, plus
 * sparkles hanging below. Draw order matters: the shadow goes first so every later rect covers it.
 */
fun DrawScope.drawPixelChest(cx: Float, cy: Float, blockSize: Float) {
    val b = blockSize
    // The translucent black shadow covers lid and body together (5b by 3b), shifted 4 px right and
    // down.
    drawRect(color = Color(0x44000000),
        topLeft = Offset(cx - b * 2.5f + 4f, cy - b * 1.5f + 4f), size = Size(b * 5f, b * 3f))
    // The body fills cy to cy + 2b, and the lid drawn next fills cy - 1.5b to cy, so the two meet
    // exactly at cy.
    drawRect(color = Color(0xFF8B4513),
        topLeft = Offset(cx - b * 2.5f, cy), size = Size(b * 5f, b * 2f))
    drawRect(color = Color(0xFFA0522D),
        topLeft = Offset(cx - b * 2.5f, cy - b * 1.5f), size = Size(b * 5f, b * 1.5f))
    drawRect(color = Color(0xFFCD853F),
        topLeft = Offset(cx - b * 2f, cy - b * 1.3f), size = Size(b * 4f, b * 0.5f))
    // A gold band along the top of the body marks the seam between lid and body.
    drawRect(color = Color(0xFFFFD700),
        topLeft = Offset(cx - b * 2.5f, cy), size = Size(b * 5f, b * 0.4f))
    // The gold lock plate is one block square, centred on cx and straddling the seam from cy -
    // 0.8b to cy + 0.2b. The keyhole drawn next sits inside it.
    drawRect(color = Color(0xFFFFD700),
        topLeft = Offset(cx - b * 0.5f, cy - b * 0.8f), size = Size(b, b))
    drawRect(color = Color(0xFFB8860B),
        topLeft = Offset(cx - b * 0.3f, cy - b * 0.4f), size = Size(b * 0.6f, b * 0.5f))
    // Four gold studs at the body's left and right edges, on two rows at 0.3b and 1.3b below the
    // seam.
    val legPositions = listOf(
        Offset(cx - b * 2.2f, cy + b * 0.3f), Offset(cx + b * 1.8f, cy + b * 0.3f),
        Offset(cx - b * 2.2f, cy + b * 1.3f), Offset(cx + b * 1.8f, cy + b * 1.3f)
    )
    legPositions.forEach { lp -> drawCircle(color = Color(0xFFFFD700), radius = b * 0.25f, center = lp) }
    // Five sparkle points just under the body's bottom edge (cy + 2b). Each one is drawn twice, as
    // a gold disc with a smaller pale-yellow disc on top.
    val dustPositions = listOf(
        Offset(cx - b * 1.5f, cy + b * 1.9f), Offset(cx - b * 0.5f, cy + b * 2.1f),
        Offset(cx + b * 0.5f, cy + b * 2.0f), Offset(cx + b * 1.5f, cy + b * 1.85f),
        Offset(cx, cy + b * 2.3f)
    )
    dustPositions.forEach { dp ->
        drawCircle(color = Color(0xFFFFD700), radius = b * 0.35f, center = dp)
        drawCircle(color = Color(0xFFFFF176), radius = b * 0.15f, center = dp)
    }
}
/**
 * Draws a rounded rock of size w by h whose bottom edge sits on baseY and which is centred on cx.
 * Corner radius is 30% of the width. A darker copy shifted 3 px goes underneath as a shadow, and a
 * small highlight is placed in the upper-left area.
 */
fun DrawScope.drawPixelRock(cx: Float, baseY: Float, w: Float, h: Float) {
    drawRoundRect(
        Color(0xFF616161),
        Offset(cx - w / 2f + 3f, baseY - h + 3f),
        Size(w, h),
        CornerRadius(w * 0.3f)
    )
    drawRoundRect(
        Color(0xFF9E9E9E),
        Offset(cx - w / 2f, baseY - h),
        Size(w, h),
        CornerRadius(w * 0.3f)
    )
    drawRoundRect(
        Color(0xFFBDBDBD),
        Offset(cx - w * 0.3f, baseY - h + h * 0.15f),
        Size(w * 0.3f, h * 0.25f),
        CornerRadius(w * 0.15f)
    )
}
/**
 * Draws a tree whose trunk rises from baseY, with the canopy circles centred at the trunk top.
 * Trunk width is a quarter of trunkH, so a 100 px trunk is 25 px wide with fully rounded ends.
 */
fun DrawScope.drawPixelTree(cx: Float, baseY: Float, trunkH: Float, canopyR: Float) {
    val trunkW = trunkH * 0.25f
    drawRoundRect(
        Color(0xFF5D3A1A),
        Offset(cx - trunkW / 2f, baseY - trunkH),
        Size(trunkW, trunkH),
        CornerRadius(trunkW / 2f)
    )
    // The darkest circle, offset 4 px down-right, acts as a shadow. Each lighter circle after it
    // is smaller and shifted up and left to give a highlight.
    drawCircle(Color(0xFF2E7D32), canopyR, Offset(cx + 4f, baseY - trunkH + 4f))
    drawCircle(Color(0xFF388E3C), canopyR, Offset(cx, baseY - trunkH))
    // The second highlight is 0.75 of the radius wide and 0.25 radius higher. The last is 0.45
    // wide and 0.55 higher, so each sits further toward the top-left.
    drawCircle(Color(0xFF4CAF50), canopyR * 0.75f, Offset(cx - canopyR * 0.2f, baseY - trunkH - canopyR * 0.25f))
    drawCircle(Color(0xFF66BB6A), canopyR * 0.45f, Offset(cx - canopyR * 0.15f, baseY - trunkH - canopyR * 0.55f))
}
/**
 * Draws one sunflower rooted at (cx, groundY) with its head stemH above. Sway is a rotation in
 * degrees about the root. Breathe scales the petal distance and petal size. PetalSpin turns the
 * petals in degrees and also drives the leaf rustle. The rocks are drawn before the transform, so
 * they stay still while the plant moves.
 */
fun DrawScope.drawSplashSunflower(
    cx: Float, groundY: Float, stemH: Float, petalSize: Float,
    sway: Float, breathe: Float, petalSpin: Float, petalVariant: Int
) {
    // Rocks at the base of the stem.
    drawPixelRock(cx - stemH * 0.28f * 0.85f, groundY, stemH * 0.28f, stemH * 0.16f)
    // The right rock is 80% of the left one's size. Both are placed 0.238 × stemH either side of
    // the stem; for a 100 px stem that is about 23.8 px.
    drawPixelRock(cx + stemH * 0.28f * 0.85f, groundY, stemH * 0.28f * 0.8f, stemH * 0.16f * 0.8f)

    val headY = groundY - stemH
    val petalYellow = Color(0xFFFFD600)
    val petalDark = Color(0xFFF9A825)
    val petalOrange = Color(0xFFFF8C00)
    // Variant 1 alternates orange then yellow, 2 alternates yellow then orange, and any other
    // value uses yellow with a darker yellow.
    val (petalA, petalB) = when (petalVariant) {
        1 -> petalOrange to petalYellow
        2 -> petalYellow to petalOrange
        else -> petalYellow to petalDark
    }

    // Keep leaves and petals attached to the stem while the stem sways.
    withTransform({
        rotate(sway, pivot = Offset(cx, groundY))
    }) {
        val stemW = stemH * 0.12f
        // The stem is 12% of its height wide. It runs from headY down to groundY and is drawn
        // inside the sway rotation with everything after it, so leaves and head pivot with it.
        drawRoundRect(Color(0xFF558B2F), Offset(cx - stemW / 2f, headY), Size(stemW, stemH), CornerRadius(stemW / 2f))

        // A small leaf rustle gives the plant life without making it loose from the stem.
        val leafRustle = sin(petalSpin * 0.11f * PI.toFloat()) * 4f
        // Each leaf is a closed two-curve outline that starts and ends on the stem edge. Only its
        // first control point takes leafRustle; with spin bounded by ±9 degrees the sine argument
        // stays below π, so the tip shifts at most 4 px.
        val leftLeaf = Path().apply {
            moveTo(cx - stemW / 2f, headY + stemH * 0.45f)
            cubicTo(
                cx - stemH * 0.28f + leafRustle, headY + stemH * 0.30f,
                cx - stemH * 0.35f, headY + stemH * 0.20f,
                cx - stemH * 0.18f, headY + stemH * 0.18f
            )
            cubicTo(
                cx - stemH * 0.10f, headY + stemH * 0.28f,
                cx - stemH * 0.05f, headY + stemH * 0.38f,
                cx - stemW / 2f, headY + stemH * 0.45f
            )
            close()
        }
        drawPath(leftLeaf, Color(0xFF33691E))
        // The right leaf mirrors the left one but attaches lower on the stem (0.60 of stemH
        // against 0.45), and it subtracts the rustle so it moves the opposite way in x.
        val rightLeaf = Path().apply {
            moveTo(cx + stemW / 2f, headY + stemH * 0.60f)
            cubicTo(
                cx + stemH * 0.28f - leafRustle, headY + stemH * 0.45f,
                cx + stemH * 0.35f, headY + stemH * 0.35f,
                cx + stemH * 0.18f, headY + stemH * 0.33f
            )
            cubicTo(
                cx + stemH * 0.10f, headY + stemH * 0.43f,
                cx + stemH * 0.05f, headY + stemH * 0.53f,
                cx + stemW / 2f, headY + stemH * 0.60f
            )
            close()
        }
        drawPath(rightLeaf, Color(0xFF33691E))

        // For example, petalSize 22 with breathe 1.03 gives petalDist 22.66. Every later petal and
        // centre size scales from this value, so the whole head pulses with breathe.
        val petalDist = petalSize * breathe
        // Eight petals sit 45 degrees apart. Each petal is rotated about its own centre by its
        // position angle plus 90 degrees, so its long side points outward. Even and odd petals
        // alternate between the two variant colours.
        repeat(8) { i ->
            val angle = i * 45f + petalSpin
            // With petalDist 22 and angle 0 the petal anchor sits 19.8 px right of the head
            // centre. At angle 90 it sits 19.8 px below it, since screen y grows downward.
            val rad = Math.toRadians(angle.toDouble())
            val px = cx + cos(rad).toFloat() * petalDist * 0.9f
            val py = headY + sin(rad).toFloat() * petalDist * 0.9f
            withTransform({
                rotate(angle + 90f, pivot = Offset(px, py))
            }) {
                // The rect runs from 0.55 × petalDist above the anchor to 0.15 below it, 0.56
                // wide. The rotation pivots on the anchor, not on the rect's middle.
                drawRoundRect(
                    if (i % 2 == 0) petalA else petalB,
                    Offset(px - petalDist * 0.28f, py - petalDist * 0.55f),
                    Size(petalDist * 0.56f, petalDist * 0.70f),
                    CornerRadius(petalDist * 0.28f)
                )
            }
        }
        // Two concentric discs form the seed head, drawn after the petals so they cover the
        // petals' inner ends.
        drawCircle(Color(0xFF5D3A1A), petalDist * 0.48f, Offset(cx, headY))
        drawCircle(Color(0xFF3E2723), petalDist * 0.38f, Offset(cx, headY))
        val centerDot = petalDist * 0.22f
        // A 3-by-3 grid of seed dots spaced 0.22 × petalDist apart, centred on the head. The
        // middle dot sits exactly on (cx, headY).
        for (dr in -1..1) for (dc in -1..1) {
            drawCircle(Color(0xFF5D3A1A), petalDist * 0.07f, Offset(cx + dc * centerDot, headY + dr * centerDot))
        }
    }
}
@Composable
fun SplashScreen(
    onStartClicked: () -> Unit = {}
) {
    // Every looping value below comes from this single transition, so they all keep running for as
    // long as SplashScreen is in composition.
    val infiniteTransition = rememberInfiniteTransition(label = "splash")

    // This value climbs linearly from 0 to 1 over 30 seconds, then snaps back to 0. Clouds, flower
    // sway, breathe and spin are all functions of it.
    val time by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart),
        label = "time"
    )
    val logoFloatOffset by infiniteTransition.animateFloat(
        initialValue = -12f, targetValue = 12f,
        animationSpec = infiniteRepeatable(tween(2500, easing = EaseInOutSine), RepeatMode.Reverse),
        label = "logoFloating"
    )
    val titleScale by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 1.05f,
        animationSpec = infiniteRepeatable(tween(800, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "titleBounce"
    )
    // One full sine period every 1.2 seconds. The sine is taken below so that the restart from 2π
    // back to 0 gives the same value and shows no jump.
    val chestBobRaw by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 2f * PI.toFloat(),
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "chestBob"
    )
    // The chest moves up and down by at most 8 px.
    val chestBob = sin(chestBobRaw) * 8f

    // Landscape detection
    val config = LocalConfiguration.current
    // A square screen counts as portrait, because the test is strictly greater.
    val isLandscape = config.screenWidthDp > config.screenHeightDp

    // Title and button entrance animations
    var titleVisible by remember { mutableStateOf(false) }
    var btnVisible by remember { mutableStateOf(false) }

    // The title starts invisible and 50 dp too high, then settles over 900 ms once titleVisible
    // turns true. The logo image shares titleAlpha.
    val titleAlpha  by animateFloatAsState(if (titleVisible) 1f else 0f, tween(900), label = "titleAlpha")
    val titleOffset by animateFloatAsState(if (titleVisible) 0f else -50f, tween(900), label = "titleY")

    val btnAlpha  by animateFloatAsState(if (btnVisible) 1f else 0f, tween(500), label = "btnAlpha")
    // The button grows from 0.4 to full size on a bouncy spring, so it briefly overshoots 1 before
    // settling.
    val btnEnterScale by animateFloatAsState(if (btnVisible) 1f else 0.4f, spring(Spring.DampingRatioMediumBouncy, 400f), label = "btnEnter")

    // Runs once per composition entry. The title starts immediately and the button starts after
    // 500 ms, which staggers the two entrance animations.
    LaunchedEffect(Unit) {
        titleVisible = true
        delay(500)
        btnVisible = true
    }

    // Button press feedback: the button reports a press while a finger is down on it.
    val interaction = remember { MutableInteractionSource() }
    // The same interaction source is passed to the button's clickable, so its presses drive this
    // state.
    val pressed by interaction.collectIsPressedAsState()
    // The pressed scale multiplies with the entrance scale on the outer button box. A tap during
    // the entrance therefore shrinks the partly grown button further.
    val btnPressScale by animateFloatAsState(
        targetValue = if (pressed) 0.92f else 1f,
        animationSpec = spring(Spring.DampingRatioNoBouncy, 400f),
        label = "btnPress"
    )

    // -- shared background drawing --
    val bgCanvas: @Composable () -> Unit = {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // A four-stop gradient from deep blue at the top to pale blue at the bottom of the
            // canvas.
            val skyBrush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFF1565C0), Color(0xFF42A5F5),
                    Color(0xFF90CAF9), Color(0xFFBBDEFB)
                ),
                startY = 0f, endY = size.height
            )
            drawRect(skyBrush, size = size)

            // Cloud cells are drawn twice: a shadow shifted 3 px, then a white cell. Each cell is
            // one scale unit square minus 1 px, which leaves a visible grid gap.
            SPLASH_CLOUDS.forEach { cloud ->
                val shape = when (cloud.shapeType) { 0 -> cc_cloudBig; 1 -> cc_cloudMedium; else -> splashCloudTiny }
                val gridW = when (cloud.shapeType) { 0 -> 7; 1 -> 5; else -> 4 }
                val totalW = gridW * cloud.scale
                // For example, startX 0.55, speed 0.012 and time 0.5 give rawX 0.73. With width
                // 1000 and totalW 98, cx = 0.73 × 1147 − 98 ≈ 739.
                val rawX = cloud.startX + time * cloud.speed * 30f
                // The modulo by 1.3 wraps the cloud. When rawX reaches 1.3 the factor returns to 0
                // and the cloud reappears at −totalW, fully off the left edge.
                val cx = (rawX % 1.3f) * (size.width + totalW * 1.5f) - totalW
                // Every cloud bobs 1.4 cycles per 30-second loop. The per-cloud phase keeps them
                // out of step, and bobAmp sets the pixel height.
                val cy = cloud.y + sin(time * 1.4f * 2f * PI.toFloat() + cloud.bobPhase) * cloud.bobAmp
                shape.forEach { (dx, dy) ->
                    drawRoundRect(CC_CloudShadowC,
                        Offset(cx + dx * cloud.scale + 3f, cy + dy * cloud.scale + 3f),
                        Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f))
                    // Tiny clouds (shape type 2) are drawn at 80% opacity. The shadow is drawn
                    // without that change.
                    val alpha = if (cloud.shapeType == 2) 0.8f else 1f
                    drawRoundRect(CC_CloudWhiteC.copy(alpha = alpha),
                        Offset(cx + dx * cloud.scale, cy + dy * cloud.scale),
                        Size(cloud.scale - 1f, cloud.scale - 1f), CornerRadius(3f))
                }
            }
        }
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Ground level sits at 90% of the height. Two grass strips of 14 px and 8 px rise
            // above it, and brown soil fills everything below.
            val groundY = size.height * 0.90f
            drawRect(Color(0xFF388E3C), Offset(0f, groundY - 14f), Size(size.width, 14f))
            drawRect(Color(0xFF4CAF50), Offset(0f, groundY - 8f), Size(size.width, 8f))
            drawRect(Color(0xFF5D3A1A), Offset(0f, groundY), Size(size.width, size.height))
            // The trees are drawn before the flowers and chest, so those appear in front. Tree
            // sizes scale with the canvas, unlike the flowers' fixed pixel sizes.
            drawPixelTree(size.width * 0.20f, groundY, size.height * 0.10f, size.width * 0.12f)
            drawPixelTree(size.width * 0.78f, groundY, size.height * 0.08f, size.width * 0.10f)
            SPLASH_FLOWERS.forEach { fl ->
                val fx = fl.xFrac * size.width
                // The sway is in degrees, up to ±4.5. For example, swaySpeed 1.0 completes one
                // sway per 30 seconds.
                val sway = sin(time * fl.swaySpeed * 2f * PI.toFloat() + fl.swayOffset) * 4.5f
                // Breathe varies between 0.935 and 1.065 at 0.65 of the sway rate, with a phase
                // offset 1.4 times the sway offset.
                val breathe = 1f + sin(time * fl.swaySpeed * 0.65f * 2f * PI.toFloat() + fl.swayOffset * 1.4f) * 0.065f
                // The spin goes from 0 to ±9 degrees across each 30-second loop, then resets with
                // time.
                val spin = fl.spinDir * time * 9f
                drawSplashSunflower(fx, groundY, fl.stemH, fl.petalSize, sway, breathe, spin, fl.petalVariant)
            }
            // The chest is drawn last, so it covers any flower near the centre. Its block is 4.2%
            // of the width, so the chest spans 21% of the screen. It rests 6.5% of the height
            // above ground, plus the bob.
            drawPixelChest(size.width * 0.50f, groundY - size.height * 0.065f + chestBob, size.width * 0.042f)
        }
    }

    // -- start button (shared) --
    val startButton: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .graphicsLayer(alpha = btnAlpha)
                .scale(btnEnterScale * btnPressScale)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF2D4A1E))
                .padding(bottom = if (pressed) 0.dp else 5.dp)
        ) {
            // The outer dark box paints a 5 dp ledge under this inner face. Pressing removes that
            // bottom padding, so the face drops onto the ledge and the button looks pushed in.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF6AAF30))
                    .border(3.dp, Color(0xFF2D4A1E), RoundedCornerShape(10.dp))
                    .clickable(interaction, LocalIndication.current) {
                        // Only this inner face is clickable, so a tap on the ledge strip below it
                        // does not fire the callback.
                        onStartClicked()
                    }
                    .padding(horizontal = 52.dp, vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "START", color = Color(0xFF1A1A1A),
                    fontSize = 16.sp, fontFamily = pixelFont
                )
            }
        }
    }

    // The background canvases are drawn first and the layout goes on top, so all logo, title and
    // button content paints over the scene.
    Box(modifier = Modifier.fillMaxSize()) {
        bgCanvas()

        // In landscape the row scrolls vertically, so the title and button can still be reached on
        // a short screen. The logo and title are also drawn smaller here than in portrait.
        if (isLandscape) {
            // -- LANDSCAPE layout: logo left, title+button right --
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Logo
                Image(
                    painter = painterResource(R.drawable.icon),
                    contentDescription = "App Icon",
                    modifier = Modifier
                        .size(110.dp)
                        .offset(y = logoFloatOffset.dp)
                        .graphicsLayer(alpha = titleAlpha),
                    contentScale = ContentScale.Fit
                )

                Spacer(Modifier.width(16.dp))

                // Title + button column
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .graphicsLayer(alpha = titleAlpha)
                            .offset(y = titleOffset.dp)
                            .scale(titleScale),
                        contentAlignment = Alignment.Center
                    ) {
                        // Four gold copies shifted 3 dp diagonally are drawn behind the dark text,
                        // which leaves a gold outline around every letter.
                        val outlineOffsets = listOf(Offset(-3f,-3f), Offset(3f,-3f), Offset(-3f,3f), Offset(3f,3f))
                        outlineOffsets.forEach { c ->
                            Text("PERIODIC\nTABLE OF\nELEMENTS\nQUEST",
                                modifier = Modifier.offset(c.x.dp, c.y.dp),
                                color = Color(0xFFFFD700), fontSize = 24.sp,
                                fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 36.sp)
                        }
                        // The dark copy has no offset and is drawn last, so it sits centred over
                        // the four gold copies.
                        Text("PERIODIC\nTABLE OF\nELEMENTS\nQUEST",
                            color = Color(0xFF1A1A1A), fontSize = 24.sp,
                            fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 36.sp)
                    }

                    Spacer(Modifier.height(24.dp))
                    startButton()
                }
            }
        } else {
            // -- PORTRAIT layout: logo top, title+button stacked center --
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.icon),
                    contentDescription = "App Icon",
                    modifier = Modifier
                        .size(160.dp)
                        .offset(y = logoFloatOffset.dp)
                        .graphicsLayer(alpha = titleAlpha),
                    contentScale = ContentScale.Fit
                )

                Spacer(Modifier.height(16.dp))

                Box(
                    modifier = Modifier
                        .graphicsLayer(alpha = titleAlpha)
                        .offset(y = titleOffset.dp)
                        .scale(titleScale),
                    contentAlignment = Alignment.Center
                ) {
                    // Same outline method as the landscape title, but with 36 sp text and 52 sp
                    // line height for the taller portrait space.
                    val outlineOffsets = listOf(Offset(-3f,-3f), Offset(3f,-3f), Offset(-3f,3f), Offset(3f,3f))
                    outlineOffsets.forEach { c ->
                        Text("PERIODIC\nTABLE OF\nELEMENTS\nQUEST",
                            modifier = Modifier.offset(c.x.dp, c.y.dp),
                            color = Color(0xFFFFD700), fontSize = 36.sp,
                            fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 52.sp)
                    }
                    Text("PERIODIC\nTABLE OF\nELEMENTS\nQUEST",
                        color = Color(0xFF1A1A1A), fontSize = 36.sp,
                        fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 52.sp)
                }

                // The extra 48 dp gap keeps the button clear of the larger portrait title.
                Spacer(Modifier.height(48.dp))
                startButton()
            }
        }
    }
}

/**
 * The preview uses the default no-op callback, so tapping START in the preview does nothing.
 */
@androidx.compose.ui.tooling.preview.Preview(showBackground = true)
@Composable
fun SplashPreview() { SplashScreen() }
