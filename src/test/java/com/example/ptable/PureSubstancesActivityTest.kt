/*
 * Checks the pure-substances screen's three modes and its back button. Category tabs swap the
 * information cards and end with a source footer. Compare opens the metals versus non-metals table
 * with its column entries. The quiz marks a right answer as correct, and a wrong one as wrong
 * while naming the expected answer.
 */
package com.example.ptable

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
@Config(qualifiers = "w400dp-h2000dp")
class PureSubstancesActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<PureSubstancesActivity>()

    @Test
    fun aCategoryShowsItsCardsThenTheSourceFooter() {
        rule.onNodeWithText("What is an element?").assertExists()
        rule.onNodeWithText("COMPOUNDS").performClick()
        rule.onNodeWithText("What is a compound?").assertExists()
        // Switching to COMPOUNDS replaces the element card instead of adding to it.
        rule.onNodeWithText("What is an element?").assertDoesNotExist()
        rule.onNodeWithText("Source: BBC Bitesize").assertExists()
    }

    @Test
    fun aComparisonOpensWithItsColumns() {
        rule.onNodeWithText("⚖ COMPARE").performClick()
        rule.onNodeWithText("Metals vs non-metals").assertExists()
        rule.onNodeWithText("Shiny").assertExists()
        rule.onNodeWithText("Brittle when solid").assertExists()
    }

    @Test
    fun aQuizTellsARightAnswerFromAWrongOne() {
        rule.onNodeWithText("❓ QUIZ").performClick()
        // Protons is judged correct; Mixture is then judged wrong, and the feedback names Element
        // as the answer.
        rule.onNodeWithText("Protons").performClick()
        rule.onNodeWithText("✔ Correct!").assertExists()
        rule.onNodeWithText("Mixture").performClick()
        rule.onNodeWithText("✘ Wrong — the answer is Element").assertExists()
    }

    @Test
    fun backLeaves() {
        rule.onNodeWithText("◀ BACK").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
