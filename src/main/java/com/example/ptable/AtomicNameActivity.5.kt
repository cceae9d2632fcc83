package com.example.ptable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ── Helpers ───────────────────────────────────────────────────────────────────

private fun onLetterTyped(
    letter: Char,
    keyIdx: Int,
    answer: String,
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    solvedState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    onDone: () -> Unit,
    coroutineScope: CoroutineScope,
) {
    val newTyped = getTyped(typedState) + letter
    setUsedKeys(usedKeysState, getUsedKeys(usedKeysState) + keyIdx)
    setTyped(typedState, newTyped)
    // Grading happens only once the typed text reaches the answer's length. Shorter input is left
    // ungraded, with neither solved nor failed set.
    if (newTyped.length == answer.length) {
        if (newTyped == answer) {
            setSolved(solvedState, true)
            onCorrect()
            // onDone is launched on coroutineScope rather than called inline.
            coroutineScope.launch { onDone() }
        } else {
            setFailed(failedState, true)
            onWrong()
        }
    }
}

private fun onBackspace(
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    letterKeys: List<Char>,
) {
    // Backspace on empty input changes nothing.
    if (getTyped(typedState).isEmpty()) return
    val removedChar = getTyped(typedState).last()
    // Free the highest-index used key that carries the erased letter
    val keyToFree = getUsedKeys(usedKeysState)
        .filter { letterKeys[it] == removedChar }
        .maxOrNull()
    // When no used key carries the erased letter, only the text is shortened.
    if (keyToFree != null) setUsedKeys(usedKeysState, getUsedKeys(usedKeysState) - keyToFree)
    setTyped(typedState, getTyped(typedState).dropLast(1))
}
