/*
 * Tests the mission menu and its mixed round, playing each question type through the screen. The
 * menu test checks that every game button launches its activity. A mixed round is walked through
 * symbol, number, mass, naming and drag questions in that order, and each right answer adds 10 to
 * the score while a wrong one adds nothing. current finds the question on screen by matching its
 * prompt against displayed text. tap presses the first enabled button with a label, and score
 * checks the score by counting non-clickable nodes with that number. Further tests check the drag
 * answer key against element categories, that a wrong spelling followed by a right one earns no
 * points, and the exit dialog.
 */
package com.example.ptable

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w500dp-h1400dp")
class MissionActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MissionActivity>()

    /**
     * Clickable nodes are left out so a prompt matches displayed text only, not an answer button
     * with the same label.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text) and !hasClickAction(), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Returns the first question of the given type whose prompt is visible, and throws if none is.
     * Naming prompts are pipe-separated and only their first two parts are checked.
     */
    private fun current(type: String) = ALL_QUESTIONS.first { q ->
        q.type == type && when (type) {
            "NAMING ELEMENT" -> q.prompt.split("|").take(2).all { shown(it) }
            // The card shows all four elements at once, and one element can stand in several questions.
            "DRAG N DROP" -> q.prompt.split(",").all { shown(it) }
            else -> shown(q.prompt)
        }
    }

    /**
     * When several enabled buttons share a label, the first in tree order is tapped; disabled
     * keys, such as letters already used, are never chosen.
     */
    private fun tap(text: String) = rule.onAllNodes(hasText(text) and hasClickAction() and isEnabled()).onFirst().performClick()

    // ITEMS always shows 10, so a score of 10 is the second node of that text.
    private fun score(points: Int) =
        assertEquals(if (points == 10) 2 else 1, rule.onAllNodes(hasText("$points") and !hasClickAction()).fetchSemanticsNodes().size)

    private fun drop(element: String, basket: String) {
        // Basket labels are the answer-key names in capitals, e.g. Metalloid is found as
        // METALLOID.
        val target = rule.onNode(hasText(basket.uppercase()), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
        val card = rule.onNode(hasText(element), useUnmergedTree = true)
        val from = card.fetchSemanticsNode().boundsInRoot
        // The root-space target is shifted by the card's top-left to give card-local coordinates,
        // as touch input expects.
        card.performTouchInput { down(center); moveBy(Offset(0f, 40f)); moveTo(target - from.topLeft) }
        card.performTouchInput { up() }
    }

    @Test
    fun eachMenuButtonStartsItsGame() {
        // Each click should start one activity; nextStartedActivity takes the most recent started
        // intent from the shadow, so each pass checks its own launch.
        mapOf(
            "🔤  NAMING ATOMIC ELEMENTS" to AtomicNamesActivity::class.java,
            "🔣  ATOMIC SYMBOLS" to AtomicSymbolActivity::class.java,
            "🔢  ATOMIC NUMBER" to AtomicNumberActivity::class.java,
            "🧲  CATEGORIZING ELEMENTS" to DragAndDropActivity::class.java,
        ).forEach { (label, activity) ->
            rule.onNodeWithText(label).performClick()
            assertEquals(activity.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        }
        rule.onNodeWithText("◀  BACK TO MAIN MENU").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun aMixedRoundMixesTheTypesAndScoresRightAnswersOnly() {
        rule.onNodeWithText("🎯  MIXED MISSION").performClick()
        rule.onNodeWithText("ATOMIC SYMBOL").assertExists()
        tap(current("ATOMIC SYMBOL").answer)
        score(10)
        tap("▶")
        rule.onNodeWithText("ATOMIC NUMBER").assertExists()
        val number = current("ATOMIC NUMBER")
        // Taps the first choice that differs from the answer, a sure wrong pick, so the score
        // stays at 10.
        tap(number.choices.first { it != number.answer })
        score(10)
        tap("▶")
        rule.onNodeWithText("ATOMIC MASS").assertExists()
        tap(current("ATOMIC MASS").answer)
        score(20)
        tap("▶")
        rule.onNodeWithText("NAMING ELEMENT").assertExists()
        // The name is entered one character at a time on single-letter keys.
        current("NAMING ELEMENT").answer.forEach { tap("$it") }
        score(30)
        tap("▶")
        rule.onNodeWithText("DRAG  N'  DROP").assertExists()
        val drag = current("DRAG N DROP")
        drag.prompt.split(",").zip(drag.answer.split("|")).forEach { (element, basket) -> drop(element, basket) }
        // The drag verdict arrives after the drops, so the test waits up to 3000 ms for the score
        // to reach 40.
        rule.waitUntil(3000) { shown("40") }
        // The 6 / 10 progress label appears only after advancing past the fifth question.
        rule.onNodeWithText("6 / 10").assertDoesNotExist()
        tap("▶")
        rule.onNodeWithText("6 / 10").assertExists()
    }

    @Test
    fun theDragKeySortsTheTablesNonMetalsAndMetalloidsAsTheTableDoes() {
        // Halogens and noble gases are counted as non-metals, so their answer-key basket must be
        // Non-Metal.
        val nonMetals = setOf(ElementCategory.NON_METAL, ElementCategory.HALOGEN, ElementCategory.NOBLE_GAS)
        ALL_QUESTIONS.filter { it.type == "DRAG N DROP" }.forEach { q ->
            q.prompt.split(",").zip(q.answer.split("|")).forEach { (name, basket) ->
                val category = ELEMENTS.first { it.name == name }.category
                // The element name is the failure message, so a mismatch reports which element is
                // misfiled.
                if (category in nonMetals) assertEquals(name, "Non-Metal", basket)
                if (category == ElementCategory.METALLOID) assertEquals(name, "Metalloid", basket)
            }
        }
    }

    @Test
    fun aWrongNameThenARightOneScoresNothing() {
        rule.onNodeWithText("🎯  MIXED MISSION").performClick()
        // Taps the first choice of each of the first three questions; whether each is right
        // depends on the data, so the score afterwards can be anything from 0 to 30.
        repeat(3) { tap(current(listOf("ATOMIC SYMBOL", "ATOMIC NUMBER", "ATOMIC MASS")[it]).choices[0]); tap("▶") }
        // Reads that score as the first of 0, 10, 20 or 30 that is displayed.
        val before = (0..30 step 10).first { shown("$it") }
        // The letters are first entered rotated by one, e.g. ABC becomes BCA, which is a wrong
        // spelling unless every letter is the same.
        val name = current("NAMING ELEMENT").answer
        (name.drop(1) + name.first()).forEach { tap("$it") }
        // The shake ends by clearing the slots and freeing every key.
        rule.waitUntil(3000) {
            // Done once no disabled clickable node has a one-character label, meaning every letter
            // key is enabled again.
            rule.onAllNodes(hasClickAction() and !isEnabled()).fetchSemanticsNodes()
                .none { it.config.getOrNull(SemanticsProperties.Text)?.singleOrNull()?.text?.length == 1 }
        }
        // A right spelling after the wrong one must leave the score where it was.
        name.forEach { tap("$it") }
        score(before)
    }

    @Test
    fun theExitDialogLeaves() {
        rule.onNodeWithText("🎯  MIXED MISSION").performClick()
        // Lets the round's screen settle before the back press is dispatched.
        rule.waitForIdle()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Leave Mission?").assertExists()
        rule.onNodeWithText("STAY").performClick()
        rule.onNodeWithText("Leave Mission?").assertDoesNotExist()
        rule.onNodeWithText("◀  BACK").performClick()
        rule.onNodeWithText("YES, LEAVE").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
