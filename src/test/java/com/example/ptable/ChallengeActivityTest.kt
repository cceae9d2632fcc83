/*
 * Robolectric UI tests for ChallengeActivity, a twenty-question multiple-choice quiz drawn from
 * MC_QUESTION_BANK. current finds the bank question whose text is on screen. answer taps its
 * answer or a wrong choice, can tap a second choice, and waits for the question text to disappear.
 * The tests check that only the first tap scores, and check the end screen and the best score
 * saved in SharedPreferences. They also cover both buttons of the leave dialog.
 */
package com.example.ptable

import android.content.Context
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
class ChallengeActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<ChallengeActivity>()

    /**
     * Fails if no bank question is on screen, for example once the end screen is showing.
     */
    private fun current() = MC_QUESTION_BANK.first { rule.onAllNodes(hasText(it.question)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(choice: String) = rule.onNode(hasText(choice) and hasClickAction()).performClick()

    /** Taps the right or a wrong answer, then waits for the next question or the end screen. */
    private fun answer(right: Boolean, thenAlso: String? = null) {
        val q = current()
        tap(if (right) q.answer else q.choices.first { it != q.answer })
        // The optional second tap comes before the wait, while the same question is still shown.
        thenAlso?.let { tap(it) }
        rule.waitUntil(5000) { rule.onAllNodes(hasText(q.question)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun onlyTheFirstTapCountsAndOnlyARightAnswerScores() {
        val q = current()
        // The right answer is tapped first and a wrong one second; the score stays at 1, so the
        // second tap was ignored.
        answer(right = true, thenAlso = q.choices.first { it != q.answer })
        rule.onNodeWithText("2/20").assertExists()
        rule.onNodeWithText("1").assertExists()
        answer(right = false)
        rule.onNodeWithText("3/20").assertExists()
        rule.onNodeWithText("1").assertExists()
    }

    @Test
    fun theRoundEndsOnItsEndScreenAndABeatenBestIsShownNextLaunch() {
        // Twelve right out of twenty is 60%, which the end screen reports together with its rating
        // and NEW BEST.
        repeat(20) { answer(right = it < 12) }
        rule.onNodeWithText("12 / 20").assertExists()
        rule.onNodeWithText("60% correct").assertExists()
        rule.onNodeWithText("🎉  QUIZ MASTER!").assertExists()
        rule.onNodeWithText("✨ NEW BEST!").assertExists()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("cc_highscores_v2", Context.MODE_PRIVATE)
        assertEquals(12, prefs.getInt("best_overall_mc", 0))
        rule.activityRule.scenario.recreate()
        // After recreation, the saved best of 12 is read back and shown.
        rule.onNodeWithText("12").assertExists()
    }

    @Test
    fun theLeaveDialogCancelsOrCloses() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Leave Quiz?").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Leave Quiz?").assertDoesNotExist()
        rule.onNodeWithText("◀  BACK").performClick()
        rule.onNodeWithText("Close").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
