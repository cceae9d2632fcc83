/*
 * Draws an interactive periodic table with Jetpack Compose inside a single activity. orbitalBlock
 * sorts an atomic number into its s, p, d or f block, and heatmapColor turns a 0 to 1 fraction
 * into a colour. PeriodicTableApp keeps three pieces of state: the highlight mode, the trend mode
 * and the tapped element. Legend buttons, chips and row or column labels change the first two, and
 * each ElementCell receives both. Tapping a cell stores its element, which opens a detail overlay
 * on top of the table; tapping the backdrop or CLOSE sets it back to null.
 */
package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PeriodicTableActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { PeriodicTableApp() }
    }
}

/**
 * Declared in this order, so the block chips come out as s, p, d and f.
 */
enum class OrbitalBlock { S, P, D, F }

/** The block of the subshell that the element's last electron fills; the f-block rows hold La–Lu and Ac–Lr. */
fun orbitalBlock(atomicNumber: Int): OrbitalBlock = when (atomicNumber) {
    in 57..71, in 89..103 -> OrbitalBlock.F
    in 21..30, in 39..48, in 72..80, in 104..112 -> OrbitalBlock.D
    // Hydrogen and helium (1 and 2) sit in this list with groups 1 and 2. Every number not matched
    // above falls through to P, including 113 to 118 and any value outside 1 to 118, such as 0.
    1, 2, 3, 4, 11, 12, 19, 20, 37, 38, 55, 56, 87, 88 -> OrbitalBlock.S
    else -> OrbitalBlock.P
}

/**
 * With four stops, the colours fall at t = 0, 1/3, 2/3 and 1.
 */
private val HEATMAP_STOPS = listOf(Color(0xFF1565C0), Color(0xFF00897B), Color(0xFFF57F17), Color(0xFFC62828))

/** Blue at t = 0 through green and amber to red at t = 1, dark enough for white text. */
fun heatmapColor(t: Float): Color {
    // Clamping first means any t below 0 or above 1 gives the end colours; x then runs from 0 to
    // 3.
    val x = t.coerceIn(0f, 1f) * (HEATMAP_STOPS.size - 1)
    // The cap at index 2 keeps i + 1 inside the list when t = 1, since x = 3 would otherwise read
    // stop 4. For example, t = 0.5 gives x = 1.5 and i = 1, so the result lies halfway between the
    // green and amber stops; t = 1 gives i = 2 with fraction 1, so it is exactly red.
    val i = x.toInt().coerceAtMost(HEATMAP_STOPS.size - 2)
    return lerp(HEATMAP_STOPS[i], HEATMAP_STOPS[i + 1], x - i)
}

/**
 * The table: rows 1 to 7 and, after a gap (row 8), the f-block rows 9 and 10, with the highlight
 * choices (category, block, row, column), the trend maps and the detail of the tapped element.
 */
@Composable
fun PeriodicTableApp() {
    // Only one highlight can be active at a time; toggle switches it on or off.
    var highlight by remember { mutableStateOf<HighlightMode>(HighlightMode.None) }
    // A trend chip only sets its mode, so tapping the active chip again leaves it on.
    var trendMode by remember { mutableStateOf(TrendMode.None) }
    // While this is null, no overlay is drawn.
    var selected by remember { mutableStateOf<Element?>(null) }
    // Keyed by grid place: the La and Ac placeholders reuse the atomic numbers 57 and 89.
    val byPlace = remember { ELEMENTS.associateBy { it.row to it.col } }
    // Kept as a Float so it can be passed to ElementCell and still turned into dp for the header
    // and the empty places.
    val cellSize = 46f
    // This compares a freshly built mode, such as ByRow(3), with the stored one, so it relies on
    // modes being equal by content. Choosing the active mode again clears it to None.
    val toggle = { mode: HighlightMode -> highlight = if (highlight == mode) HighlightMode.None else mode }

    // The Box stacks the detail overlay over the scrolling column instead of placing it below.
    Box(Modifier.fillMaxSize().background(Color(0xFF263238))) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp)) {
            Text("PERIODIC TABLE", color = Color.White, fontSize = 18.sp, fontFamily = pixelFont)
            Row(Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                ElementCategory.entries.forEach { category ->
                    LegendButton(category, highlight == HighlightMode.ByCategory(category), { toggle(HighlightMode.ByCategory(category)) })
                }
            }
            // Block highlights and trend maps share one scrolling row, separated by the 8 dp
            // spacer.
            Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                OrbitalBlock.entries.forEach { block ->
                    Chip("${block.name.lowercase()}-block", highlight == HighlightMode.ByBlock(block)) { toggle(HighlightMode.ByBlock(block)) }
                }
                Spacer(Modifier.width(8.dp))
                TrendMode.entries.forEach { mode -> Chip(mode.label, trendMode == mode) { trendMode = mode } }
            }
            // The scale bar appears only while a trend is shown.
            if (trendMode != TrendMode.None) {
                val (min, max) = TrendData.range(trendMode)
                Row(Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("$min", color = Color.White, fontSize = 10.sp)
                    // The bar samples heatmapColor at t = 0, 0.1, … 1, so its colours match the
                    // colours the cells get.
                    Box(Modifier.padding(horizontal = 6.dp).size(120.dp, 10.dp)
                        .background(Brush.horizontalGradient((0..10).map { heatmapColor(it / 10f) })))
                    Text("$max ${trendMode.unit}", color = Color.White, fontSize = 10.sp)
                }
            }
            // The whole grid scrolls sideways as one piece. Eighteen 46 dp columns are wider than
            // a phone screen, and scrolling together keeps the header and the rows aligned.
            Column(Modifier.horizontalScroll(rememberScrollState()).padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    // This matches the 24 dp row labels, so each column number sits over its
                    // column.
                    Spacer(Modifier.size(24.dp))
                    (1..18).forEach { col ->
                        Box(Modifier.width(cellSize.dp), contentAlignment = Alignment.Center) {
                            IndexLabel("$col", highlight == HighlightMode.ByCol(col), 24f) { toggle(HighlightMode.ByCol(col)) }
                        }
                    }
                }
                (1..10).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Only rows 1 to 7 get a label that toggles a row highlight. Row 8 (the
                        // gap) and the f-block rows 9 and 10 get a blank of the same width.
                        if (row <= 7) IndexLabel("$row", highlight == HighlightMode.ByRow(row), 24f) { toggle(HighlightMode.ByRow(row)) }
                        else Spacer(Modifier.size(24.dp))
                        (1..18).forEach { col ->
                            val element = byPlace[row to col]
                            // Empty places keep the full cell size so the columns stay aligned. In
                            // row 8 every place is empty, so its 8 dp squares make that row only 8
                            // dp tall, which forms the gap above the f-block.
                            if (element != null) ElementCell(element, highlight, cellSize, trendMode) { selected = element }
                            else Spacer(Modifier.size(if (row == 8) 8.dp else cellSize.dp))
                        }
                    }
                }
            }
        }
        // Tapping the dimmed backdrop clears selected, which removes the overlay.
        selected?.let { element ->
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)).clickable { selected = null }, contentAlignment = Alignment.Center) {
                Column(
                    Modifier.clip(RoundedCornerShape(16.dp)).background(Color(0xFF1A237E)).padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BohrModelDiagram(element, Modifier.size(200.dp))
                    Text("${element.name} (${element.symbol})", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text("Atomic number ${element.atomicNumber} · Mass ${element.atomicMass}", color = Color.White, fontSize = 13.sp)
                    Text(element.category.displayName, color = element.category.bgColor, fontSize = 13.sp)
                    // The electron configuration is computed from the atomic number alone.
                    Text(electronConfigString(element.atomicNumber), color = Color.White, fontSize = 12.sp)
                    Spacer(Modifier.size(12.dp))
                    Chip("CLOSE", false) { selected = null }
                }
            }
        }
    }
}

/**
 * An active chip is drawn in yellow with dark text; an inactive one is grey with white text.
 */
@Composable
private fun Chip(label: String, isActive: Boolean, onClick: () -> Unit) {
    Text(
        label, color = if (isActive) Color(0xFF263238) else Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(if (isActive) Color(0xFFFFD54F) else Color(0xFF455A64))
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 4.dp)
    )
}
