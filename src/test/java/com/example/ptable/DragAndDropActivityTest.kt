/*
 * Plays the drag-and-drop quiz by dragging element cards onto basket labels, then checks scoring,
 * the end of a round and leaving. answer works out which question is on screen, drops its four
 * elements one by one with drop, and waits for the verdict banner before returning. next then
 * moves to the following question. The tests check the progress counter and score after a right
 * and a wrong sort. They also check that a twelve-question round ends with the score over the
 * total, that the best is stored in shared preferences and still shown after the activity is
 * recreated, and that back goes through an exit dialog.
 */
package com.example.ptable

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1000dp")
class DragAndDropActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<DragAndDropActivity>()

    // The game's twelve questions are the mission's DRAG N DROP ones.
    private val questions = ALL_QUESTIONS.filter { it.type == "DRAG N DROP" }
    /**
     * Keys are the basket names used in the answer key, and values are the text drawn on each
     * basket; the Non-Metal label breaks over two lines, so searching for the key itself would
     * find no node.
     */
    private val baskets = mapOf("Metal" to "METAL", "Non-Metal" to "NON\nMETAL", "Metalloid" to "METALLOID")

    /**
     * Searches the unmerged tree so text inside merged cards still matches; true when at least one
     * node carries the text.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Drags the card on screen and drops it on a basket. */
    private fun drop(element: String, basket: String) {
        // The basket's centre in root coordinates; getValue throws if the basket name is not a key
        // of baskets.
        val target = rule.onNode(hasText(baskets.getValue(basket)), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot.center
        val card = rule.onNode(hasText(element), useUnmergedTree = true)
        // Touch input is given in the card's own coordinates, so the root-space target is shifted
        // by the card's top-left: a card at (20, 300) and a basket centre at (200, 700) give
        // moveTo(180, 400).
        val from = card.fetchSemanticsNode().boundsInRoot
        card.performTouchInput {
            down(center)
            moveBy(Offset(0f, 40f))
            moveTo(target - from.topLeft)
        }
        card.performTouchInput { up() }
    }

    /** Drops the four elements of the question on screen, each in its right basket or a wrong one. */
    private fun answer(right: Boolean) {
        // The question on screen is the first one whose first element is shown; first throws if
        // none is, and if two questions share a first element the earlier one in the list is
        // taken.
        val q = questions.first { shown(it.prompt.split(",")[0]) }
        // The prompt lists the elements comma-separated and the answer lists their baskets
        // pipe-separated in the same order, so zip pairs each element with its basket. For a wrong
        // sort, the first other key is used, e.g. Metal goes to Non-Metal and the rest go to
        // Metal.
        q.prompt.split(",").zip(q.answer.split("|")).forEach { (element, basket) ->
            drop(element, if (right) basket else baskets.keys.first { it != basket })
        }
        // Waits up to 3000 ms for either verdict, so the caller sees the judged state; waitUntil
        // throws if neither appears.
        rule.waitUntil(3000) { shown("✅  ALL CORRECT!") || shown("❌  SOME WRONG") }
    }

    /**
     * The last question offers FINISH instead of NEXT, so matching either lets the same helper
     * close the round.
     */
    private fun next() = rule.onNode(hasText("NEXT  ▶") or hasText("FINISH  🏁")).performClick()

    @Test
    fun aRightSortScoresAndAWrongOneDoesNot() {
        answer(right = true)
        rule.onNodeWithText("✅  ALL CORRECT!").assertExists()
        next()
        // After one right sort the counter reads question 2 of 12 and the score reads 1.
        rule.onNodeWithText("2/12").assertExists()
        rule.onNodeWithText("1").assertExists()
        answer(right = false)
        rule.onNodeWithText("❌  SOME WRONG").assertExists()
        next()
        rule.onNodeWithText("3/12").assertExists()
        // The wrong sort moves the counter on but leaves the score at 1.
        rule.onNodeWithText("1").assertExists()
    }

    @Test
    fun theRoundEndsWithScoreOverTotalAndTheBestIsSaved() {
        // it runs 0 to 11, so the first nine sorts are right and the last three wrong, giving 9 of
        // 12.
        repeat(12) { answer(right = it < 9); next() }
        rule.onNodeWithText("9 / 12").assertExists()
        // The default of 0 makes the assertion fail if nothing was written under this file and
        // key.
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("dd_highscores_v1", Context.MODE_PRIVATE)
        assertEquals(9, prefs.getInt("best_drag_drop", 0))
        // Recreating the activity drops its in-memory state, so the 9 shown afterwards must come
        // from the stored best.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("9").assertExists()
    }

    @Test
    fun backOpensTheExitDialogAndLeavingFinishes() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Leave Quiz?").assertExists()
        rule.onNodeWithText("STAY").performClick()
        rule.onNodeWithText("Leave Quiz?").assertDoesNotExist()
        // After STAY, the on-screen back button must open the same dialog, and YES, LEAVE finishes
        // the activity.
        rule.onNodeWithText("◀  BACK").performClick()
        rule.onNodeWithText("YES, LEAVE").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
