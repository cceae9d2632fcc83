/*
 * Draws an animated nature backdrop in Compose: a sky gradient brush, a band of drifting clouds
 * and a row of swaying flowers. Each composable owns an infinite transition and reads its one
 * animated float inside its Canvas, so each frame redraws every shape from the fixed spec lists.
 * For clouds, a steadily growing time value becomes a wrapped horizontal position. For flowers,
 * one shared oscillating value is scaled per flower into a lean angle. Positions and sizes are
 * fractions of the canvas size, so the scene scales to whatever area the modifier gives it.
 */
package com.example.ptable

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin


/**
 * Color stops fall at 0, 40, 70 and 100 percent of the painted height, and the brush blends
 * between each pair.
 */
val SkyGradient: Brush = Brush.verticalGradient(
    colorStops = arrayOf(
        0.0f to Color(0xFF87CEEB),
        0.4f to Color(0xFFB8E4F7),
        0.7f to Color(0xFFD4F0B0),
        1.0f to Color(0xFFA8D878)
    )
)


private val CLOUD_SPECS = listOf(
    CloudSpec(0.04f, 0.25f, 0.06f, 0.025f, 0.0f),
    CloudSpec(0.10f, 0.18f, 0.045f, 0.018f, 0.4f),
    CloudSpec(0.02f, 0.30f, 0.07f, 0.012f, 0.7f),
    CloudSpec(0.14f, 0.15f, 0.040f, 0.030f, 0.2f),
    CloudSpec(0.07f, 0.22f, 0.055f, 0.020f, 0.9f)
)

@Composable
fun AnimatedClouds(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "cloudTime")
    // Runs linearly from 0 to 1000 over 1,000,000 ms, so the value grows by one per second and
    // then restarts at 0.
    val timeSec by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1_000_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "cloudTimeSec"
    )

    Canvas(modifier = modifier) {
        drawClouds(this, timeSec)
    }
}

private fun drawClouds(drawScope: DrawScope, timeSec: Float) {
    CLOUD_SPECS.forEach { spec ->
        // Wraps across the width with a margin so clouds enter and leave off-screen
        val normalizedX = ((timeSec * spec.speed + spec.startOffset) % 1.3f) - 0.15f
        // With timeSec 10, speed 0.02 and startOffset 0.4, the sum is 0.6, so normalizedX is 0.45
        // and the centre sits at 45% of the width; for non-negative sums the result stays between
        // -0.15 and 1.15.
        val cx = drawScope.size.width * normalizedX
        val cy = drawScope.size.height * spec.y
        val w = drawScope.size.width * spec.width
        val h = drawScope.size.height * spec.height

        drawCloud(drawScope, cx, cy, w, h)
    }
}

/**
 * Builds one cloud from a base oval centred on (cx, cy) and three circles raised above it for the
 * puffy top; overlapping areas are painted more than once, so the 0.88 alpha stacks and those
 * areas look more opaque.
 */
private fun drawCloud(drawScope: DrawScope, cx: Float, cy: Float, w: Float, h: Float) {
    val cloudColor = Color.White.copy(alpha = 0.88f)

    drawScope.drawOval(
        color = cloudColor,
        topLeft = Offset(cx - w / 2f, cy - h / 2f),
        size = Size(w, h)
    )
    drawScope.drawCircle(cloudColor, h * 0.65f, Offset(cx - w * 0.25f, cy - h * 0.30f))
    drawScope.drawCircle(cloudColor, h * 0.80f, Offset(cx, cy - h * 0.45f))
    drawScope.drawCircle(cloudColor, h * 0.60f, Offset(cx + w * 0.22f, cy - h * 0.25f))
}

private val SUNFLOWER_SPECS = listOf(
    SunflowerSpec(0.01f, 0.13f, 3.0f, 1.0f, 1),
    SunflowerSpec(0.06f, 0.16f, 4.0f, 0.8f, -1),
    SunflowerSpec(0.11f, 0.12f, 5.0f, 1.2f, 1),
    SunflowerSpec(0.17f, 0.18f, 3.0f, 0.9f, -1),
    SunflowerSpec(0.22f, 0.14f, 4.0f, 1.1f, 0),
    SunflowerSpec(0.28f, 0.16f, 6.0f, 0.7f, 1),
    SunflowerSpec(0.33f, 0.13f, 3.0f, 1.3f, -1),
    SunflowerSpec(0.39f, 0.17f, 4.0f, 1.0f, 1),
    SunflowerSpec(0.44f, 0.15f, 5.0f, 0.85f, 0),
    SunflowerSpec(0.50f, 0.19f, 3.0f, 1.15f, -1),
    SunflowerSpec(0.55f, 0.13f, 4.0f, 0.95f, 1),
    SunflowerSpec(0.61f, 0.16f, 6.0f, 1.05f, -1),
    SunflowerSpec(0.66f, 0.14f, 3.0f, 1.25f, 0),
    SunflowerSpec(0.72f, 0.18f, 5.0f, 0.80f, 1),
    SunflowerSpec(0.77f, 0.12f, 4.0f, 1.10f, -1),
    SunflowerSpec(0.83f, 0.17f, 3.0f, 0.90f, 1),
    SunflowerSpec(0.88f, 0.15f, 6.0f, 1.20f, 0),
    SunflowerSpec(0.93f, 0.13f, 4.0f, 1.00f, -1),
    SunflowerSpec(0.97f, 0.16f, 3.0f, 0.85f, 1)
)

@Composable
fun SunflowerRow(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "sway")
    // Swings between -1 and 1 over 2200 ms each way, easing at both ends; every flower reads this
    // same value, so all of them sway in step and differ only in how far they lean.
    val swayBase by infiniteTransition.animateFloat(
        initialValue = -1f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2200, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "swayBase"
    )

    Canvas(modifier = modifier) {
        drawSunflowers(this, swayBase)
    }
}

private fun drawSunflowers(drawScope: DrawScope, swayBase: Float) {
    SUNFLOWER_SPECS.forEach { spec ->
        val x = spec.xFraction * drawScope.size.width
        val h = spec.heightFraction * drawScope.size.height
        // The result is a lean in degrees: a flower with amplitude 4 and speed 1.0 rocks between
        // -4 and 4 degrees.
        val sway = swayBase * spec.swayAmplitude * spec.swaySpeed
        // Passing the canvas height as the base puts every stem on the bottom edge.
        drawSunflower(drawScope, x, drawScope.size.height, h, sway, spec.leafSide)
    }
}

private fun drawSunflower(
    drawScope: DrawScope,
    baseX: Float,
    baseY: Float,
    stemHeight: Float,
    swayDeg: Float,
    leafSide: Int
) {
    // Places the stem tip on a circle of radius stemHeight around the base: 0 degrees puts it
    // straight above, and positive angles lean it to the right.
    val swayRad = Math.toRadians(swayDeg.toDouble())
    val tipX = baseX + sin(swayRad).toFloat() * stemHeight
    val tipY = baseY - cos(swayRad).toFloat() * stemHeight

    val stemColor = Color(0xFF2E7BB5)
    val petalColor = Color(0xFF6EC6EA)
    val petalDark = Color(0xFF2E7BB5)
    val centerColor = Color(0xFF7A4000)
    val centerDark = Color(0xFF3A1A00)
    val leafColor = Color(0xFF2E7BB5)

    // The floors keep very short flowers visible: a 100 px stem gets a 6 px stroke and a 22 px
    // head, while a 20 px stem is held at 2 px and 5 px.
    val stemWidth = (stemHeight * 0.06f).coerceAtLeast(2f)
    val headRadius = (stemHeight * 0.22f).coerceAtLeast(5f)

    drawScope.drawLine(
        color = stemColor,
        start = Offset(baseX, baseY),
        end = Offset(tipX, tipY),
        strokeWidth = stemWidth,
        cap = StrokeCap.Round
    )

    // A leafSide of 0 draws no leaf; otherwise its sign picks the side the leaf points to.
    if (leafSide != 0) {
        // Anchors the leaf halfway up the leaning stem; the leaf's own offsets stay horizontal and
        // vertical and do not turn with the sway.
        val leafX = baseX + Math.sin(swayRad).toFloat() * stemHeight * 0.50f
        val leafY = baseY - Math.cos(swayRad).toFloat() * stemHeight * 0.50f
        val leafOffX = leafSide.toFloat() * stemHeight * 0.18f
        val leafPath = Path().apply {
            moveTo(leafX, leafY)
            // Two quadratic curves run out to a tip 1.6 times the offset away and back to the
            // anchor, closing a pointed leaf shape.
            quadraticBezierTo(leafX + leafOffX, leafY - stemHeight * 0.08f, leafX + leafOffX * 1.6f, leafY - stemHeight * 0.03f)
            quadraticBezierTo(leafX + leafOffX, leafY + stemHeight * 0.05f, leafX, leafY)
        }
        drawScope.drawPath(leafPath, leafColor)
    }

    val petalCount = 12
    val petalLen = headRadius * 1.1f
    val petalW = headRadius * 0.55f

    for (i in 0 until petalCount) {
        // Twelve petals spaced 30 degrees apart.
        val angle = i.toFloat() / petalCount * 360f
        drawScope.withTransform({
            rotate(degrees = angle, pivot = Offset(tipX, tipY))
        }) {
            val col = if (i % 2 == 0) petalColor else petalDark
            // Each petal is laid out upright with its lower end at the top of the head, then the
            // rotation swings it around the flower centre; even and odd indices alternate colors.
            drawOval(
                color = col,
                topLeft = Offset(tipX - petalW / 2f, tipY - headRadius - petalLen),
                size = Size(petalW, petalLen)
            )
        }
    }

    // Drawn after the petals so the head covers them.
    drawScope.drawCircle(centerColor, headRadius, Offset(tipX, tipY))

    val dotR = headRadius * 0.13f
    // Rings of 1, 6, 10 and 14 dots, 31 in all, at growing radii; the outermost dots reach 0.93 of
    // the head radius, so they stay inside the head.
    val dotRings = listOf(0f to 1, headRadius * 0.28f to 6, headRadius * 0.55f to 10, headRadius * 0.80f to 14)
    dotRings.forEach { (radius, count) ->
        for (i in 0 until count) {
            val a = i.toFloat() / count * 2f * PI.toFloat()
            val dx = tipX + cos(a) * radius
            val dy = tipY + sin(a) * radius
            drawScope.drawCircle(centerDark, dotR, Offset(dx, dy))
        }
    }
}
