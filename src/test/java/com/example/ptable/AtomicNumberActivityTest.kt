/*
 * Robolectric UI tests for AtomicNumberActivity, a ten-question quiz on the atomic number of a
 * named element. answer reads the question text, finds the symbol in parentheses and looks up the
 * right number in ELEMENTS. It then taps that number or another numeric choice and waits until the
 * question text is gone. The tests check scoring and the "n/10" counter, and check that the best
 * score is kept in SharedPreferences across recreation. They also cover the leave dialog.
 */
package com.example.ptable

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class AtomicNumberActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AtomicNumberActivity>()

    /** Taps the right or a wrong answer of the question on screen, then lets the quiz move on. */
    private fun answer(right: Boolean) {
        val question = rule.onNode(hasText("What is the atomic number of", substring = true)).fetchSemanticsNode()
            .config[SemanticsProperties.Text].joinToString()
        // The symbol is the first word in parentheses. For example, "(Fe)" gives Fe; the !! makes
        // the test fail if the question has none.
        val symbol = Regex("\\((\\w+)\\)").find(question)!!.groupValues[1]
        val correct = ELEMENTS.first { it.symbol == symbol }.atomicNumber.toString()
        // The choices are the clickable nodes whose last text parses as a whole number, so buttons
        // such as BACK are left out.
        val choices = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.lastOrNull()?.text }
            .filter { it.toIntOrNull() != null }
        rule.onNode(hasText(if (right) correct else choices.first { it != correct }) and hasClickAction()).performClick()
        // The same question text disappearing marks the move to the next question or to the end
        // screen.
        rule.waitUntil(5000) { rule.onAllNodes(hasText(question)).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * Returns -1 when nothing has been stored yet.
     */
    private fun storedBest() = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("an_highscores_v1", Context.MODE_PRIVATE).getInt("best_atomic_number", -1)

    @Test
    fun aRightAnswerScoresAndAWrongOneDoesNot() {
        rule.onNodeWithText("1/10").assertExists()
        answer(right = true)
        rule.onNodeWithText("2/10").assertExists()
        rule.onNodeWithText("1").assertExists()
        answer(right = false)
        rule.onNodeWithText("3/10").assertExists()
        rule.onNodeWithText("1").assertExists()
    }

    @Test
    fun theRoundEndsOnItsEndScreenAndABeatenBestIsKeptForTheNextLaunch() {
        // The first seven answers are right, giving 7 / 10, which beats the empty store and
        // becomes the new best.
        repeat(10) { answer(right = it < 7) }
        rule.onNodeWithText("7 / 10").assertExists()
        rule.onNodeWithText("✨ NEW BEST!").assertExists()
        assertEquals(7, storedBest())

        // Recreating the activity shows that the stored best, 7, is read back when it starts
        // again.
        rule.activityRule.scenario.recreate()
        rule.onNodeWithText("7").assertExists()
        // A score of 2 does not beat 7, so NEW BEST does not appear and the stored value stays 7.
        repeat(10) { answer(right = it < 2) }
        rule.onNodeWithText("2 / 10").assertExists()
        rule.onNodeWithText("BEST: 7 / 10").assertExists()
        rule.onNodeWithText("✨ NEW BEST!").assertDoesNotExist()
        assertEquals(7, storedBest())
    }

    @Test
    fun backOpensTheExitDialogAndLeavingFinishes() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Leave Quiz?").assertExists()
        rule.onNodeWithText("STAY").performClick()
        rule.onNodeWithText("Leave Quiz?").assertDoesNotExist()
        rule.onNodeWithText("◀  BACK").performClick()
        rule.onNodeWithText("YES, LEAVE").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
