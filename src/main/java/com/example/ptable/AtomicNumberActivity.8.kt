package com.example.ptable

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private fun readTime(time: State<Float>) = time.value

private fun readQIndex(qIndex: MutableState<Int>) = qIndex.value
private fun writeQIndex(qIndex: MutableState<Int>, value: Int) { qIndex.value = value }
private fun readScore(score: MutableState<Int>) = score.value
private fun writeScore(score: MutableState<Int>, value: Int) { score.value = value }
private fun readAnswered(answered: MutableState<Boolean>) = answered.value
private fun writeAnswered(answered: MutableState<Boolean>, value: Boolean) { answered.value = value }
private fun readBtnStates(btnStates: MutableState<List<AN_BtnState>>) = btnStates.value
private fun writeBtnStates(btnStates: MutableState<List<AN_BtnState>>, value: List<AN_BtnState>) { btnStates.value = value }
private fun readShowFinal(showFinal: MutableState<Boolean>) = showFinal.value
private fun writeShowFinal(showFinal: MutableState<Boolean>, value: Boolean) { showFinal.value = value }
private fun readIsNewBest(isNewBest: MutableState<Boolean>) = isNewBest.value
private fun writeIsNewBest(isNewBest: MutableState<Boolean>, value: Boolean) { isNewBest.value = value }
private fun readShowExit(showExit: MutableState<Boolean>) = showExit.value
private fun writeShowExit(showExit: MutableState<Boolean>, value: Boolean) { showExit.value = value }
private fun readDisplayBest(displayBest: MutableState<Int>) = displayBest.value
private fun writeDisplayBest(displayBest: MutableState<Int>, value: Int) { displayBest.value = value }

private fun setBtnStatesAllDefault(btnStates: MutableState<List<AN_BtnState>>) {
    writeBtnStates(btnStates, List(4) { AN_BtnState.DEFAULT })
}
private fun setShowExitTrue(showExit: MutableState<Boolean>) {
    writeShowExit(showExit, true)
}
private fun setShowExitFalse(showExit: MutableState<Boolean>) {
    writeShowExit(showExit, false)
}

// Scores the chosen answer once per question and reveals the correct/wrong button states.
private fun pickChoice(
    quiz: List<MCQuestion>,
    context: android.content.Context,
    answered: MutableState<Boolean>,
    qIndex: MutableState<Int>,
    score: MutableState<Int>,
    btnStates: MutableState<List<AN_BtnState>>,
    choiceIndex: Int
) {
    // Once a choice is scored, further taps do nothing until advanceQuestion clears answered, so
    // each question adds at most one point.
    if (readAnswered(answered)) return
    val q = quiz[readQIndex(qIndex)]
    val picked = q.choices[choiceIndex]
    // Compared by value, so the answer must match one of the choices exactly or no button is ever
    // marked CORRECT.
    val correct = picked == q.answer

    writeAnswered(answered, true)
    if (correct) {
        writeScore(score, readScore(score) + 1)
        anPlaySound(context, R.raw.tama)
    } else {
        anPlaySound(context, R.raw.mali)
        anVibrate(context)
    }

    // Assumes exactly four choices per question; fewer throws an index error and extras are never
    // shown. Every choice equal to the answer is marked CORRECT, the wrong pick is marked WRONG,
    // and the rest are DISABLED.
    val newStates = List(4) { i ->
        when {
            q.choices[i] == q.answer -> AN_BtnState.CORRECT
            i == choiceIndex && !correct -> AN_BtnState.WRONG
            else -> AN_BtnState.DISABLED
        }
    }
    writeBtnStates(btnStates, newStates)
}

// Moves to the next question, or saves the best score and shows the final screen after the last one.
private fun advanceQuestion(
    quiz: List<MCQuestion>,
    context: android.content.Context,
    qIndex: MutableState<Int>,
    answered: MutableState<Boolean>,
    btnStates: MutableState<List<AN_BtnState>>,
    score: MutableState<Int>,
    isNewBest: MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal: MutableState<Boolean>
) {
    if (readQIndex(qIndex) < quiz.lastIndex) {
        writeQIndex(qIndex, readQIndex(qIndex) + 1)
        // Clearing answered and resetting the buttons re-enables picking for the new question.
        writeAnswered(answered, false)
        setBtnStatesAllDefault(btnStates)
    } else {
        // Reached on the last question, and also at once when the quiz is empty, since lastIndex
        // is then -1.
        val isNew = anSaveBest(context, readScore(score))
        writeIsNewBest(isNewBest, isNew)
        // Loaded only after anSaveBest, so it is read after any save that call makes.
        writeDisplayBest(displayBest, anLoadBest(context))
        writeShowFinal(showFinal, true)
    }
}

internal fun pickOption(
    globalIdx: Int,
    quiz: List<MCQuestion>,
    context: android.content.Context,
    answered: MutableState<Boolean>,
    qIndex: MutableState<Int>,
    score: MutableState<Int>,
    btnStates: MutableState<List<AN_BtnState>>
) {
    // globalIdx is used directly as the choice index, so it must be between 0 and 3.
    pickChoice(quiz, context, answered, qIndex, score, btnStates, globalIdx)
}
@Composable
internal fun FinishButton(onFinish: () -> Unit) {
    TextButton(onClick = { onFinish() }) { Text("Finish") }
}
@Composable
internal fun ExitButton(showExit: MutableState<Boolean>) {
    TextButton(onClick = { setShowExitFalse(showExit) }) { Text("Exit !") }
}
