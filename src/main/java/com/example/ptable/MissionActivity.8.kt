/*
 * Keeps the typed text and used key slots of a naming card in step, so each key press marks a slot
 * and each backspace frees one.
 */
package com.example.ptable

import androidx.compose.runtime.MutableState
import kotlin.collections.minus
import kotlin.collections.plus
import kotlin.collections.maxOrNull
import kotlin.text.dropLast
import kotlin.text.last

// Key entry and backspace for the naming element card: adding a typed letter,
// tracking which key slots are used, and checking the typed answer.
private fun namingElementCardKeyClick(
        letter: Char, keyIndex: Int, answer: String,
        onCorrect: () -> Unit, onWrong: () -> Unit,
        typed: MutableState<String>, usedKeys: MutableState<Set<Int>>,
        solved: MutableState<Boolean>, failed: MutableState<Boolean>,
) {
    val next = typed.value + letter
    usedKeys.value = usedKeys.value + keyIndex
    typed.value = next
    // The answer is judged only at full length, so a partial entry never counts as wrong; the
    // match is exact and case-sensitive.
    if (next.length == answer.length) {
        if (next == answer) { solved.value = true; onCorrect() }
        else { failed.value = true; onWrong() }
    }
}

// Frees the highest used key slot holding the removed letter, then drops the last typed letter.
private fun namingElementCardBackspace(
        typed: MutableState<String>, usedKeys: MutableState<Set<Int>>, letterKeys: List<Char>,
) {
    // The typed text must be non-empty here, since last() throws on an empty string.
    val removed = typed.value.last()
    val matchingKeys = usedKeys.value.filter { letterKeys[it] == removed }
    // Example: with keys A, A, B and slots 0 and 1 used, removing A frees slot 1.
    matchingKeys.maxOrNull()?.let { usedKeys.value = usedKeys.value - it }
    typed.value = typed.value.dropLast(1)
}
