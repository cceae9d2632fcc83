package com.example.ptable

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

private fun showExitTrue(showExit: MutableState<Boolean>) { showExit.value = true }
private fun hideExit(showExit: MutableState<Boolean>)     { showExit.value = false }

private fun markAnswered(answered: MutableState<Boolean>) {
    if (!answered.value) answered.value = true
}

private fun answerCorrect(answered: MutableState<Boolean>, score: MutableState<Int>) {
    // The answered guard lets a question add at most one point, however many times a correct
    // answer is reported.
    if (!answered.value) { answered.value = true; score.value++ }
}

// Moves to the next question; after the last one, saves the best score and shows the final screen.
private fun advance(
    quiz: List<DDQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>) {
    // With an empty quiz, lastIndex is -1, so the first call goes straight to the final screen.
    if (qIndex.value < quiz.lastIndex) {
        qIndex.value++; answered.value = false
    } else {
        // The save runs before the reload, so displayBest is read after this run's score has been
        // offered.
        isNewBest.value = ddSaveBest(context, score.value)
        displayBest.value = ddLoadBest(context)
        showFinal.value = true
    }
}

private fun advanceQuestion(
    quiz: List<DDQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>) {
    advance(quiz, context, qIndex, answered, score, isNewBest, displayBest, showFinal)
}

// ── Exit confirmation dialog buttons ─────────────────────────────────────────

@Composable
private fun FinishButton(onFinish: () -> Unit) {
    // Keyed on onFinish, so the click lambda is rebuilt only when a new callback arrives.
    TextButton(onClick = remember(onFinish) { { onFinish() } }, content = {})
}

@Composable
private fun ExitCancelButton(showExit: MutableState<Boolean>) {
    // The lambda is remembered without a key, so it keeps acting on the showExit passed at first
    // composition even if a different state is passed later.
    TextButton(onClick = remember { { hideExit(showExit) } }, content = {})
}
