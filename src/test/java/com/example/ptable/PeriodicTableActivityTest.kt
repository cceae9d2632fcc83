/*
 * Tests the periodic table screen and two of its helper functions. Tapping a cell opens a detail
 * panel with name, symbol, number, mass and electron configuration until CLOSE, and a back press
 * then finishes the activity. Colour tests draw the window into a bitmap under native graphics and
 * read one pixel inside a cell, covering category highlighting and trend maps. orbitalBlock and
 * heatmapColor are checked directly at boundary inputs.
 */
package com.example.ptable

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1100dp-h800dp")
class PeriodicTableActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<PeriodicTableActivity>()

    /** The colour of a cell's background, read beside its text on the drawn screen. */
    private fun cellColor(name: String): Int {
        // Requiring a click action picks the table cell, not any other text with the same name.
        val bounds = rule.onNode(hasText(name) and hasClickAction()).fetchSemanticsNode().boundsInRoot
        val view = rule.activity.window.decorView
        // The whole window is drawn into a bitmap of its size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Samples 3 px inside the cell's left edge at its vertical centre, so the pixel is
        // background rather than the centred text.
        return bitmap.getPixel(bounds.left.toInt() + 3, bounds.center.y.toInt())
    }

    /**
     * Light means the RGB channels sum to more than 450 of 765: 0xFFE0E0E0 sums to 672 and is
     * light, while 0xFF616161 sums to 291 and is not.
     */
    private fun isLight(argb: Int) = (argb shr 16 and 0xFF) + (argb shr 8 and 0xFF) + (argb and 0xFF) > 450

    @Test
    fun tappingAnElementShowsItsDetailUntilClosedAndBackLeaves() {
        rule.onNode(hasText("Iron") and hasClickAction()).performClick()
        rule.onNodeWithText("Iron (Fe)").assertExists()
        rule.onNodeWithText("Atomic number 26 · Mass 55.845").assertExists()
        // The expected configuration comes from electronConfigString(26) rather than a written
        // literal.
        rule.onNodeWithText(electronConfigString(26)).assertExists()
        rule.onNodeWithText("CLOSE").performClick()
        rule.onNodeWithText("Iron (Fe)").assertDoesNotExist()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun aCategoryDimsTheOtherCellsUntilTappedAgain() {
        assertTrue(isLight(cellColor("Helium")))
        // With Halogens selected, Fluorine keeps a light colour while Helium is dimmed; a second
        // tap restores Helium.
        rule.onNodeWithText("Halogens").performClick()
        rule.waitForIdle()
        assertTrue(isLight(cellColor("Fluorine")))
        assertTrue(!isLight(cellColor("Helium")))
        rule.onNodeWithText("Halogens").performClick()
        rule.waitForIdle()
        assertTrue(isLight(cellColor("Helium")))
    }

    @Test
    fun aTrendMapColoursCellsAndGreysThoseWithoutData() {
        rule.onNodeWithText("Density").performClick()
        rule.waitForIdle()
        // Under Density, Helium's cell must be exactly the first heatmap stop.
        assertEquals(heatmapColor(0f).toArgb(), cellColor("Helium"))
        rule.onNodeWithText("Boiling Point").performClick()
        rule.waitForIdle()
        // Under Boiling Point, Iron's cell is the plain grey 0xFF616161 rather than a heatmap
        // colour.
        assertEquals(Color(0xFF616161).toArgb(), cellColor("Iron"))
        rule.onNodeWithText("None").performClick()
        rule.waitForIdle()
        // None returns cells to their category background colours.
        assertEquals(ElementCategory.NOBLE_GAS.bgColor.toArgb(), cellColor("Helium"))
    }

    @Test
    fun orbitalBlockFollowsTheTable() {
        // Boundary cases: 56 is s-block, 57 and 103 are f-block, and 104 is d-block.
        assertEquals(OrbitalBlock.S, orbitalBlock(2))
        assertEquals(OrbitalBlock.S, orbitalBlock(56))
        assertEquals(OrbitalBlock.P, orbitalBlock(6))
        assertEquals(OrbitalBlock.D, orbitalBlock(26))
        assertEquals(OrbitalBlock.F, orbitalBlock(57))
        assertEquals(OrbitalBlock.F, orbitalBlock(103))
        assertEquals(OrbitalBlock.D, orbitalBlock(104))
    }

    @Test
    fun heatmapColorRunsFromItsFirstToItsLastStop() {
        assertEquals(Color(0xFF1565C0), heatmapColor(0f))
        assertEquals(Color(0xFFC62828), heatmapColor(1f))
        // Inputs above 1 give the same colour as 1, the last stop.
        assertEquals(heatmapColor(1f), heatmapColor(2f))
    }
}
