package com.example.ptable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

// Paints the basket: handle, body, weave lines, shaded bands, rim and the optional highlight outline.
private fun DrawScope.ddDrawBasket(
    rimColor: Color, bodyColor: Color, highlighted: Boolean
) {
    val w = size.width; val h = size.height
    val rimTop    = h * 0.30f; val rimBot    = h * 0.38f
    val bodyTop   = rimBot;    val bodyBot   = h * 0.94f
    val topLeft   = w * 0.08f; val topRight  = w * 0.92f
    val botLeft   = w * 0.04f; val botRight  = w * 0.96f

    // Handle — thick arc
    val handlePath = Path().apply {
        moveTo(w * 0.30f, rimTop)
        cubicTo(w*0.30f, h*0.04f, w*0.70f, h*0.04f, w*0.70f, rimTop)
    }
    drawPath(handlePath, rimColor, style = Stroke(h*0.065f, cap = StrokeCap.Round))
    // Must come after the wider rim-colored stroke so it shows as an inner line.
    drawPath(handlePath, bodyColor.copy(alpha = 0.5f), style = Stroke(h*0.028f, cap = StrokeCap.Round))

    // Main basket body trapezoid
    val body = Path().apply {
        moveTo(topLeft, bodyTop); lineTo(topRight, bodyTop)
        lineTo(botRight, bodyBot); lineTo(botLeft, bodyBot); close()
    }
    drawPath(body, bodyColor)

    // Woven horizontal slats
    val slatCount = 5
    // Inclusive range draws six slats, so the first and last sit exactly on the body's top and
    // bottom edges.
    for (i in 0..slatCount) {
        val t  = i.toFloat() / slatCount
        val sy = bodyTop + t * (bodyBot - bodyTop)
        // Ends follow the slanted sides, e.g. at t=0.5 the left end is w*0.06, midway between 0.08
        // and 0.04.
        val lx = topLeft   + t * (botLeft - topLeft)
        val rx = topRight  + t * (botRight - topRight)
        drawLine(DD_BasketWeave2C, Offset(lx, sy), Offset(rx, sy), strokeWidth = h * 0.028f)
    }

    // Vertical weave strands
    val vCount = 7
    // Starts at 1 and stops before 7, giving six interior strands and none on the side edges.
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
        // Only bands 0, 2 and 4 of the five are shaded, drawn over the slats and strands.
        if (i % 2 == 0) {
            val p = Path().apply {
                moveTo(lx1, y1); lineTo(rx1, y1); lineTo(rx2, y2); lineTo(lx2, y2); close()
            }
            drawPath(p, DD_BasketWeaveC.copy(alpha = 0.25f))
        }
    }

    // Rim band
    val rimPath = Path().apply {
        moveTo(topLeft - w*0.02f, rimTop)
        lineTo(topRight + w*0.02f, rimTop)
        lineTo(topRight + w*0.01f, rimBot)
        lineTo(topLeft  - w*0.01f, rimBot)
        close()
    }
    // Painted after the body so it covers the top half of the first slat.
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
        // Fixed 3.5 px width, unlike the other strokes, which scale with height.
        drawPath(body, Color.White.copy(alpha = 0.45f), style = Stroke(3.5f))
    }
}
