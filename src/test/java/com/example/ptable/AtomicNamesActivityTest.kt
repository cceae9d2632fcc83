/*
 * Robolectric UI tests for AtomicNamesActivity, where the player spells the shown element's name
 * on letter keys. The helpers read the on-screen tile to find the element, type its name or a
 * shuffled version by tapping keys, and wait for the "n / 10" counter to move on. The tests check
 * scoring, deleting a letter, the results after ten elements, the exit dialog and the letter key
 * set.
 */
package com.example.ptable

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class AtomicNamesActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AtomicNamesActivity>()

    /**
     * Only non-clickable nodes count, so a letter key with the same text as the tile is not taken
     * for the tile.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text) and !hasClickAction()).fetchSemanticsNodes().isNotEmpty()

    /** The name of the element whose tile is on screen. */
    private fun currentName() = ELEMENTS.first { shown(it.symbol) && shown("${it.atomicNumber}") }.name.uppercase()

    private fun type(word: String) = word.forEach {
        // Each letter taps the first enabled key showing it. Used keys are disabled, so a repeated
        // letter lands on the next copy of that key.
        rule.onAllNodes(hasText("$it") and hasClickAction() and isEnabled()).onFirst().performClick()
    }

    /** Types the right name, or its letters in another order, then waits for the next element. */
    private fun answer(right: Boolean) {
        val name = currentName()
        val before = (1..10).first { shown("$it / 10") }
        // A wrong answer moves the first letter to the end. For example, NEON becomes EONN, which
        // uses the same keys but in the wrong order.
        type(if (right) name else name.drop(1) + name.first())
        // Waiting for the counter to change covers the delay before the next element appears.
        rule.waitUntil(5000) { !shown("$before / 10") }
    }

    @Test
    fun aRightNameScoresAndAWrongOneMovesOnOnceWithoutScoring() {
        answer(right = true)
        rule.onNodeWithText("2 / 10").assertExists()
        assertTrue(shown("1"))
        answer(right = false)
        rule.onNodeWithText("3 / 10").assertExists()
        assertTrue(shown("1"))
    }

    @Test
    fun delErasesTheLastLetter() {
        val name = currentName()
        type(name.take(1))
        rule.onNodeWithText("⌫  DEL").performClick()
        // After the only typed letter is erased, the DEL key disappears.
        rule.onNodeWithText("⌫  DEL").assertDoesNotExist()
        type(name)
        rule.waitUntil(5000) { shown("2 / 10") }
    }

    @Test
    fun theResultsFollowTheLastElementAndPlayAgainStartsANewBatch() {
        // Six right answers followed by four wrong ones give 6 / 10, which is shown as 60%.
        repeat(10) { answer(right = it < 6) }
        rule.onNodeWithText("6 / 10").assertExists()
        rule.onNodeWithText("60%").assertExists()
        rule.onNodeWithText("KEEP GOING!").assertExists()
        rule.onNodeWithText("↺  PLAY AGAIN").performClick()
        rule.onNodeWithText("1 / 10").assertExists()
    }

    @Test
    fun backOpensExitGameAndExitLeaves() {
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("EXIT GAME?").assertExists()
        rule.onNodeWithText("EXIT").performClick()
        assertTrue(rule.activity.isFinishing)
    }

    @Test
    fun letterKeysHoldEveryLetterOfTheName() {
        // NEON has four letters, including two Ns, and the result has 10 keys, so both Ns must be
        // present along with E and O.
        val keys = buildLetterKeys("NEON")
        assertEquals(10, keys.size)
        assertEquals(2, keys.count { it == 'N' })
        assertTrue(keys.containsAll(listOf('E', 'O')))
    }
}
