/*
 * Draws a scalable basket picture on a Compose canvas and builds a shuffled keypad of letters for
 * an answer. The canvas layers handle, body, weave, rim, shadow and optional outline in that
 * order, so each later shape paints over the earlier ones; every coordinate is a fraction of the
 * canvas width or height.
 */
package com.example.ptable

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke

@Composable
private fun BasketCanvas(
    bodyColor: Color, rimColor: Color, highlighted: Boolean,
    label: String, count: Int, modifier: Modifier = Modifier
) {
    // label and count are not drawn by the canvas itself.
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height

        // ── Handle ───────────────────────────────────────────────────────
        val handlePath = Path().apply {
            moveTo(w * 0.30f, h * 0.28f)
            // The control points at 0.04h lift the arc above both ends; on a 100×100 canvas it
            // runs from (30,28) to (70,28).
            cubicTo(w * 0.30f, h * 0.04f, w * 0.70f, h * 0.04f, w * 0.70f, h * 0.28f)
        }
        drawPath(handlePath, rimColor,
            style = Stroke(h * 0.065f, cap = StrokeCap.Round))
        // The thinner translucent stroke over the wide rim-coloured one leaves a two-tone cord.
        drawPath(handlePath, bodyColor.copy(alpha = 0.55f),
            style = Stroke(h * 0.028f, cap = StrokeCap.Round))

        // ── Body outline ─────────────────────────────────────────────────
        val topL = w * 0.08f;  val topR = w * 0.92f
        val botL = w * 0.04f;  val botR = w * 0.96f
        val rimTop = h * 0.28f;  val rimBot = h * 0.36f;  val baseY = h * 0.92f

        // The trapezoid widens from 0.08–0.92w at the top to 0.04–0.96w at the base.
        val bodyPath = Path().apply {
            moveTo(topL, rimBot); lineTo(topR, rimBot)
            lineTo(botR, baseY);  lineTo(botL, baseY); close()
        }
        drawPath(bodyPath, bodyColor)

        // ── Weave: horizontal lines, vertical lines, shaded bands ────────
        val bands = 5
        // With five bands this draws six lines at t = 0, 0.2 … 1; on height 100 they fall at y 36,
        // 47.2, 58.4, 69.6, 80.8 and 92, with ends following the slanted sides.
        for (i in 0..bands) {
            val t  = i.toFloat() / bands
            val yT = rimBot + (baseY - rimBot) * t
            val xL = topL + (botL - topL) * t
            val xR = topR + (botR - topR) * t
            drawLine(BasketWeave2C, Offset(xL, yT), Offset(xR, yT), h * 0.030f)
        }
        val vBands = 7
        // Only interior lines i = 1..6 are drawn, and each joins the same fraction of the top and
        // bottom edges, so they fan outward.
        for (i in 1 until vBands) {
            val t  = i.toFloat() / vBands
            val xT = topL + (topR - topL) * t;  val xB = botL + (botR - botL) * t
            drawLine(BasketWeave2C, Offset(xT, rimBot), Offset(xB, baseY), h * 0.020f)
        }
        // Rows 0, 2 and 4 are shaded, giving alternating bands.
        for (row in 0 until bands step 2) {
            val t0 = row.toFloat() / bands;  val t1 = (row + 1).toFloat() / bands
            val y0 = rimBot + (baseY - rimBot) * t0
            val y1 = rimBot + (baseY - rimBot) * t1
            val xLt = topL + (botL - topL) * t0;  val xRt = topR + (botR - topR) * t0
            val xLb = topL + (botL - topL) * t1;  val xRb = topR + (botR - topR) * t1
            drawPath(Path().apply {
                moveTo(xLt, y0); lineTo(xRt, y0); lineTo(xRb, y1); lineTo(xLb, y1); close()
            }, BasketWeaveC.copy(alpha = 0.28f))
        }

        // ── Rim ──────────────────────────────────────────────────────────
        drawPath(Path().apply {
            // The rim overhangs the body top by 0.02w on top and 0.01w below.
            moveTo(topL - w * 0.02f, rimTop);  lineTo(topR + w * 0.02f, rimTop)
            lineTo(topR + w * 0.01f, rimBot);  lineTo(topL - w * 0.01f, rimBot); close()
        }, rimColor)
        drawLine(Color.White.copy(alpha = 0.25f),
            Offset(topL - w * 0.02f, rimTop + (rimBot - rimTop) * 0.3f),
            Offset(topR + w * 0.02f, rimTop + (rimBot - rimTop) * 0.3f), h * 0.018f)

        // ── Shadow beneath ───────────────────────────────────────────────
        drawRoundRect(Color.Black.copy(alpha = 0.22f),
            topLeft = Offset(botL + 2f, baseY - 4f),
            size = androidx.compose.ui.geometry.Size(botR - botL - 4f, h * 0.05f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(4f, 4f))

        // ── Highlight ring ───────────────────────────────────────────────
        if (highlighted)
            // Only the body trapezoid is outlined, with a fixed 3.5-pixel stroke.
            drawPath(bodyPath, Color.White.copy(alpha = 0.45f), style = Stroke(3.5f))
    }
}

// ─── Helpers ──────────────────────────────────────────────────────────────────

private fun buildLetterKeys(answer: String): List<Char> {
    // Repeated answer letters stay as repeats; extras are letters missing from the answer.
    val required = answer.toList()
    val requiredSet = required.toSet()
    val extras = ('A'..'Z').filter { it !in requiredSet }.shuffled()
    // "CAT" gives 3 letters plus 7 extras, 10 keys; an answer longer than 10 keeps every letter
    // and no extras.
    val total = maxOf(10, required.size)
    return (required + extras).take(total).shuffled()
}
