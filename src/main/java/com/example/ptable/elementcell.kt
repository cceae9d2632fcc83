/*
 * Draws the clickable tiles of a periodic table in Compose. ElementCell picks its background from
 * the element's category or, when a trend mode is active, from a heatmap color: TrendData's value
 * is scaled into that trend's min–max range and passed to heatmapColor. The highlight mode decides
 * whether a cell grows, fades or stays as it is. Each cell shows the number, symbol, name and
 * either the mass or a formatted trend value on the left, with electron shell counts from
 * electronsPerShell in a narrow bar on the right. LegendButton and IndexLabel are smaller chips
 * that enlarge when active and report taps only through onClick.
 */
package com.example.ptable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

// ============================================================
// CELL VISUAL:
//   · Columna izquierda: Z, símbolo, nombre, masa
//   · Columna derecha: barra vertical fina (22%) con números de shell
//   · Fondo: color por categoría + tinte según escala
// ============================================================
@Composable
fun ElementCell(
    element: Element,
    highlight: HighlightMode,
    cellSize: Float,
    trendMode: TrendMode = TrendMode.None,
    onClick: () -> Unit
) {
    // Keyed on the atomic number, so recompositions caused by highlight or trend changes reuse the
    // list instead of recomputing it.
    val shells = remember(element.atomicNumber) { electronsPerShell(element.atomicNumber) }

    // For ByRow, f-block rows are shifted back by 3 before comparing: an element in row 9 is
    // compared as 6 and one in row 10 as 7, while rows 1 to 8 compare unchanged. For ByCol, the
    // row <= 7 check keeps those rows from ever matching a column.
    val isHighlighted = when (highlight) {
        is HighlightMode.None       -> false
        is HighlightMode.ByCategory -> element.category == highlight.category
        // The f-block rows 9 and 10 belong to periods 6 and 7 and to no group.
        is HighlightMode.ByRow      -> (if (element.row > 8) element.row - 3 else element.row) == highlight.row
        is HighlightMode.ByCol      -> element.row <= 7 && element.col == highlight.col
        is HighlightMode.ByBlock    -> orbitalBlock(element.atomicNumber) == highlight.block
    }
    // A cell is dimmed only while some highlight is active and this cell misses it. With None,
    // every cell is neither highlighted nor dimmed.
    val isDimmed = highlight !is HighlightMode.None && !isHighlighted

    // The value is null when no trend is selected and also when TrendData has no value for this
    // element. The branches below treat these two cases differently.
    val trendValue: Double? = if (trendMode != TrendMode.None)
        TrendData.getValue(trendMode, element.atomicNumber) else null

    // The value is normalised into 0..1 against the trend's range. For example, min 0.7, max 4.0
    // and value 2.35 give t = 0.5. The clamp keeps values outside the range at the ends of the
    // heatmap, and elements without data get a flat grey.
    val baseBg = if (trendMode != TrendMode.None) {
        if (trendValue == null) {
            Color(0xFF616161)  // element without data
        } else {
            val (min, max) = TrendData.range(trendMode)
            val t = ((trendValue - min) / (max - min)).coerceIn(0.0, 1.0).toFloat()
            heatmapColor(t)
        }
    } else {
        element.category.bgColor
    }

    // Text is white on every heatmap cell, whatever the category's own text color.
    val txt = if (trendMode != TrendMode.None) Color.White else element.category.textColor

    // Highlighted cells spring to 114% size. graphicsLayer scaling does not change layout, so an
    // enlarged cell overlaps its neighbours instead of pushing them aside.
    val scaleAnim by animateFloatAsState(
        targetValue = if (isHighlighted) 1.14f else 1f,
        animationSpec = spring(stiffness = 400f),
        label = "cellScale"
    )
    // Dimmed cells fade to 22% opacity over 200 ms.
    val alphaAnim by animateFloatAsState(
        targetValue = if (isDimmed) 0.22f else 1f,
        animationSpec = tween(200),
        label = "cellAlpha"
    )

    // Corners scale with the cell: a 50 dp cell gets 6 dp corners.
    val cornerDp   = (cellSize * 0.12f).dp
    // Row weights of 0.78 and 0.22 split the full width, so a 50 dp cell gets an 11 dp shell bar.
    val barFrac    = 0.22f   // ancho de la barra derecha (fracción del total)

    // Label for cell when trend mode is active
    val trendLabel: String? = if (trendMode != TrendMode.None && trendValue != null) {
        // The two named modes are checked before the magnitude rules. Years below zero print with
        // a BC suffix, so -3000 becomes "3000BC". Any other value below 10, negatives included,
        // gets two decimals (4.567 → "4.57"), values below 100 get one (45.67 → "45.7"), and
        // larger values are rounded (1234.4 → "1234"). format uses the default locale, so the
        // decimal separator may be a comma.
        when {
            trendMode == TrendMode.DiscoveryYear ->
                if (trendValue < 0) "${(-trendValue).roundToInt()}BC"
                else trendValue.roundToInt().toString()
            trendMode == TrendMode.SupplyRisk -> "%.1f".format(trendValue)
            trendValue < 10   -> "%.2f".format(trendValue)
            trendValue < 100  -> "%.1f".format(trendValue)
            else              -> trendValue.roundToInt().toString()
        }
    } else null

    // graphicsLayer comes first so scale and alpha also apply to the border and all content.
    // Clipping before the background and clickable rounds both the fill and the ripple. A
    // highlighted cell gets a 2 dp white border; other cells get a hairline black border, fainter
    // on the heatmap.
    Box(
        modifier = Modifier
            .size(cellSize.dp)
            .graphicsLayer(scaleX = scaleAnim, scaleY = scaleAnim, alpha = alphaAnim)
            .clip(RoundedCornerShape(cornerDp))
            .background(baseBg)
            .border(
                if (isHighlighted) 2.dp else 0.5.dp,
                if (isHighlighted) Color.White else Color.Black.copy(
                    if (trendMode != TrendMode.None) 0.08f else 0.18f
                ),
                RoundedCornerShape(cornerDp)
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // ── Fila principal: contenido izquierdo + barra derecha ──
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // ── Parte izquierda: datos del elemento ──
            Column(
                modifier = Modifier
                    .weight(1f - barFrac)
                    .fillMaxHeight()
                    .padding(start = (cellSize * 0.05f).dp, top = 1.dp, bottom = 1.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Número atómico
                Text(
                    text = element.atomicNumber.toString(),
                    color = txt.copy(alpha = 0.75f),
                    fontSize = (cellSize * 0.18f).sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
                // Símbolo
                Text(
                    text = element.symbol,
                    color = txt,
                    fontSize = (cellSize * 0.28f).sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1
                )
                // Nombre
                Text(
                    text = element.name,
                    color = txt.copy(alpha = 0.80f),
                    fontSize = (cellSize * 0.11f).sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Masa atómica o trend value
                if (trendLabel != null) {
                    // Shown instead of the mass whenever a trend value exists. It stays white for
                    // contrast on heatmap colors.
                    Text(
                        text = trendLabel,
                        color = Color.White.copy(alpha = 0.95f),
                        fontSize = (cellSize * 0.11f).sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                } else {
                    // The mass string is shown exactly as stored on the element; long values are
                    // cut with an ellipsis.
                    Text(
                        text = element.atomicMass,
                        color = txt.copy(alpha = 0.60f),
                        fontSize = (cellSize * 0.10f).sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // ── Barra derecha: números de shell apilados ──
            Box(
                modifier = Modifier
                    .weight(barFrac)
                    .fillMaxHeight()
                    .background(
                        if (trendMode != TrendMode.None)
                            Color.Black.copy(alpha = 0.18f)
                        else
                            Color.Black.copy(alpha = 0.10f)
                    )
                    .border(
                        0.5.dp,
                        txt.copy(alpha = 0.15f),
                        RoundedCornerShape(
                            topStart = 0.dp, topEnd = cornerDp,
                            bottomEnd = cornerDp, bottomStart = 0.dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // SpaceEvenly spreads the shell counts over the bar height, so cells with more
                // shells get smaller gaps while the font size stays fixed.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = (cellSize * 0.04f).dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // One line per entry of the shell list, in the list's order.
                    shells.forEach { count ->
                        Text(
                            text = count.toString(),
                            color = txt.copy(alpha = 0.85f),
                            fontSize = (cellSize * 0.13f).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

// ============================================================
// LEGEND BUTTON
// ============================================================
@Composable
fun LegendButton(
    category: ElementCategory,
    isActive: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the default spring, growing the chip to 108% while its category is active.
    val scale by animateFloatAsState(
        targetValue = if (isActive) 1.08f else 1f, label = "legendScale"
    )
    // The border width drops to zero when inactive. Because the padding comes after clickable, the
    // padded area is part of the tap target.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(RoundedCornerShape(6.dp))
            .background(category.bgColor)
            .border(
                if (isActive) 2.dp else 0.dp,
                Color.Black.copy(alpha = 0.35f),
                RoundedCornerShape(6.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        // The fixed 8 sp single line truncates long category names with an ellipsis.
        Text(
            text = category.displayName,
            color = category.textColor,
            fontSize = 8.sp,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * A square chip of size dp whose text is a quarter of that size; for example, size 32 gives 8 sp.
 * When active it takes the active color and grows by 15%.
 */
@Composable
fun IndexLabel(
    text: String,
    isActive: Boolean,
    size: Float,
    activeColor: Color = Color(0xFFE53935),
    inactiveColor: Color = Color(0xFFB0BEC5),
    onClick: () -> Unit
) {
    // Cross-fades between the two colors over 200 ms rather than switching at once.
    val bg by animateColorAsState(
        targetValue = if (isActive) activeColor else inactiveColor,
        animationSpec = tween(200), label = "indexLabelBg"
    )
    val sc by animateFloatAsState(targetValue = if (isActive) 1.15f else 1f, label = "indexLabelScale")

    // scale is applied after size, so the layout slot stays fixed and the enlarged chip draws
    // beyond its bounds. RoundedCornerShape(30) rounds each corner by 30% of the chip's size.
    Box(
        modifier = Modifier
            .size(size.dp)
            .scale(sc)
            .clip(RoundedCornerShape(30))
            .background(bg)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // White text is used on both the active and inactive colors.
        Text(
            text = text,
            color = Color.White,
            fontSize = (size * 0.25f).sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
