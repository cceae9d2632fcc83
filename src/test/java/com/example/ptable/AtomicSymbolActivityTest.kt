/*
 * Robolectric UI tests for AtomicSymbolActivity, a ten-question quiz that asks for an element's
 * symbol. answer finds the ATOMIC SYMBOL entry in ALL_QUESTIONS whose prompt is on screen. It taps
 * the right symbol or a wrong one, then waits for that prompt to disappear. The tests check the
 * score line, the end screen after ten answers and the leave dialog.
 */
package com.example.ptable

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class AtomicSymbolActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AtomicSymbolActivity>()

    private fun prompt(q: MissionQuestion) = "What is the symbol of ${q.prompt}?"

    /** Taps the right or a wrong symbol of the question on screen, then waits for what follows. */
    private fun answer(right: Boolean) {
        // The question is found by matching every ATOMIC SYMBOL prompt against the screen, so it
        // fails if none of them is shown.
        val q = ALL_QUESTIONS.first { it.type == "ATOMIC SYMBOL" && rule.onAllNodes(hasText(prompt(it))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(if (right) q.answer else q.choices.first { it != q.answer }) and hasClickAction()).performClick()
        rule.waitUntil(5000) { rule.onAllNodes(hasText(prompt(q))).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aRightSymbolScoresAndAWrongOneDoesNot() {
        answer(right = true)
        rule.onNodeWithText("⭐ SCORE 1   📋 Q 2/10").assertExists()
        answer(right = false)
        rule.onNodeWithText("⭐ SCORE 1   📋 Q 3/10").assertExists()
    }

    @Test
    fun theRoundReachesItsEndScreen() {
        // Answers at even turns (0, 2, 4, 6, 8) are right, which gives 5 / 10.
        repeat(10) { answer(right = it % 2 == 0) }
        rule.onNodeWithText("5 / 10").assertExists()
        rule.onNodeWithText("🏁  FINISH").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun theLeaveDialogLeaves() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("Leave?").assertExists()
        rule.onNodeWithText("YES, LEAVE").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
