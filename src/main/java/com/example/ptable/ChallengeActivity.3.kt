package com.example.ptable

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

// The animated backdrop drawing: the sky gradient, drifting clouds,
// the layered ground and soil, and the swaying flowers. The colour, cloud and
// flower members it uses are declared elsewhere in this file.
fun DrawScope.drawAnimatedBackground(time: Float) {
    // Sky gradient
    drawRect(brush = Brush.verticalGradient(0f to CC_SkyDeepC, 0.48f to CC_SkyMidC, 1f to CC_SkyHorizonC, startY = 0f, endY = size.height), size = size)

    CC_CLOUDS.forEach { cd ->
        val shape = when (cd.shape) { 0 -> cc_cloudBig; 1 -> cc_cloudMedium; else -> cc_cloudTiny }
        val blockSize = when (cd.shape) { 0 -> 7; 1 -> 5; else -> 4 }
        val cw = blockSize * cd.scale
        val totalW = size.width + cw * 1.5f
        val scrollX = cd.startX + cd.speed * time * 30f
        // Wrap the scroll position so the cloud re-enters from the left
        val baseX = (scrollX % 1.3f) * totalW - cw
        val bobY = cd.y + sin(time * 1.4f * PI.toFloat() * 2f + cd.bobPhase) * cd.bobAmp
        val alpha = if (cd.shape == 2) 0.8f else 1f
        // The shadow is drawn first and offset by 3px, so the white blocks cover all of it except
        // the lower-right edge.
        shape.forEach { (ox, oy) -> drawRoundRect(CC_CloudShadowC, Offset(baseX + ox * cd.scale + 3f, bobY + oy * cd.scale + 3f), Size(cd.scale - 1f, cd.scale - 1f), CornerRadius(3f)) }
        shape.forEach { (ox, oy) -> drawRoundRect(CC_CloudWhiteC.copy(alpha = alpha), Offset(baseX + ox * cd.scale, bobY + oy * cd.scale), Size(cd.scale - 1f, cd.scale - 1f), CornerRadius(3f)) }
    }

    val groundY = size.height * 0.9f
    val soilH = size.height * 0.1f
    // The 8px light strip is drawn over the 14px dark one, leaving a 6px dark edge above it.
    drawRect(CC_GrassDarkC, Offset(0f, groundY - 14f), Size(size.width, 14f))
    drawRect(CC_GrassGreenC, Offset(0f, groundY - 8f), Size(size.width, 8f))
    drawRect(CC_SoilDarkC, Offset(0f, groundY), Size(size.width, soilH))
    drawRect(CC_SoilMidC, Offset(0f, groundY + soilH * 0.35f), Size(size.width, soilH * 0.65f))
    listOf(0.1f,0.22f,0.38f,0.52f,0.67f,0.8f,0.91f).forEach { drawRoundRect(CC_SoilLightC, Offset(size.width * it, groundY + soilH * 0.18f), Size(10f, 6f), CornerRadius(3f)) }

    CC_FLOWERS.forEach { fd ->
        val swayAngle = sin(fd.swaySpeed * time * PI.toFloat() * 2f + fd.swayOffset) * 4.5f
        // Scales the head between 0.935 and 1.065, at 0.65 of the sway frequency.
        val pulse = sin(fd.swaySpeed * time * 0.65f * PI.toFloat() * 2f + fd.swayOffset * 1.4f) * 0.065f + 1f
        val bloomAngle = time * 9f * (if (fd.swayOffset % 2f < 1f) 1f else -1f)
        val fx = fd.x * size.width; val fy = groundY - fd.stemH
        val (petal1, petal2) = when (fd.petalVariant) { 1 -> Pair(CC_PetalOrangeC, CC_PetalYellowC); 2 -> Pair(CC_PetalYellowC, CC_PetalOrangeC); else -> Pair(CC_PetalYellowC, CC_PetalDarkC) }
        // Rotating about the stem base at ground level keeps the root fixed while the stem, leaves
        // and head sway ±4.5°.
        withTransform({ rotate(swayAngle, pivot = Offset(fx, groundY)) }) {
            val stemW = fd.stemH * 0.12f
            drawRoundRect(CC_StemGreenC, Offset(fx - stemW / 2f, fy), Size(stemW, fd.stemH), CornerRadius(stemW / 2f))
            val lx = 4f * sin(time * 1.2f * PI.toFloat() * 2f + fd.swayOffset)
            drawPath(Path().apply { moveTo(fx - stemW/2f, fy+fd.stemH*0.45f); cubicTo(fx-fd.stemH*.28f+lx, fy+fd.stemH*.3f, fx-fd.stemH*.35f, fy+fd.stemH*.2f, fx-fd.stemH*.18f, fy+fd.stemH*.18f); cubicTo(fx-fd.stemH*.1f, fy+fd.stemH*.28f, fx-fd.stemH*.05f, fy+fd.stemH*.38f, fx-stemW/2f, fy+fd.stemH*.45f); close() }, color = CC_LeafGreenC)
            drawPath(Path().apply { moveTo(fx+stemW/2f, fy+fd.stemH*.6f); cubicTo(fx+fd.stemH*.28f-lx, fy+fd.stemH*.45f, fx+fd.stemH*.35f, fy+fd.stemH*.35f, fx+fd.stemH*.18f, fy+fd.stemH*.33f); cubicTo(fx+fd.stemH*.1f, fy+fd.stemH*.43f, fx+fd.stemH*.05f, fy+fd.stemH*.53f, fx+stemW/2f, fy+fd.stemH*.6f); close() }, color = CC_LeafGreenC)
            val pr = fd.petalSize * pulse
            // Eight petals sit 45° apart at 0.9·pr from the centre. Each is turned about its own
            // centre so it points outward, and the two colours alternate.
            repeat(8) { i -> val a = i * 45f + bloomAngle; val rad = Math.toRadians(a.toDouble()); val cx = fx + pr*.9f*cos(rad).toFloat(); val cy = fy + pr*.9f*sin(rad).toFloat(); withTransform({ rotate(a, pivot = Offset(cx, cy)) }) { drawRoundRect(if (i%2==0) petal1 else petal2, Offset(cx-pr*.28f, cy-pr*.55f), Size(pr*.56f, pr*.7f), CornerRadius(pr*.28f)) } }
            drawCircle(CC_SeedBrownC, pr*.48f, Offset(fx, fy)); drawCircle(CC_SeedCenterC, pr*.38f, Offset(fx, fy))
            val dotR = pr * 0.07f; val step = pr * 0.22f
            // A 3×3 seed grid centred on the head, with offsets of −1, 0 and +1 steps.
            repeat(3) { row -> repeat(3) { col -> drawCircle(CC_SeedBrownC, dotR, Offset(fx + (col-1)*step, fy + (row-1)*step)) } }
        }
    }
}
