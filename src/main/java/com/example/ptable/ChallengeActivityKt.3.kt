package com.example.ptable

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// ─── Logic de vérification / avancement ──────────────────────────────────────
private fun pickAnswer(
    quiz:         List<MCQuestion>,
    context:      Context,
    answered:     MutableState<Boolean>,
    qIndex:       MutableState<Int>,
    score:        MutableState<Int>,
    btnStates:    MutableState<List<CC_BtnState>>,
    choiceIndex:  Int,
) {
    // Ignores any tap after the first answer, so a question can only be scored once.
    if (answered.value) return
    val q       = quiz[qIndex.value]
    // Compares choice text, not position, so any choice whose text equals the answer counts as
    // correct.
    val correct = q.choices[choiceIndex] == q.answer
    answered.value = true
    if (correct) {
        score.value += 1
        ccPlaySound(context, R.raw.tama)
    } else {
        ccPlaySound(context, R.raw.mali)
        ccVibrate(context)
    }
    // Assumes four choices per question; indexing q.choices throws if a question has fewer.
    btnStates.value = List(4) { i ->
        when {
            // Checked first, so the right choice turns CORRECT even when another was picked, and a
            // correct pick never shows as WRONG.
            q.choices[i] == q.answer     -> CC_BtnState.CORRECT
            i == choiceIndex && !correct -> CC_BtnState.WRONG
            else                         -> CC_BtnState.DISABLED
        }
    }
}

private fun advanceQuestion(
    quiz:        List<MCQuestion>,
    context:     Context,
    qIndex:      MutableState<Int>,
    answered:    MutableState<Boolean>,
    btnStates:   MutableState<List<CC_BtnState>>,
    score:       MutableState<Int>,
    isNewBest:   MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal:   MutableState<Boolean>,
) {
    if (qIndex.value < quiz.lastIndex) {
        qIndex.value  += 1
        // Re-enables answering and resets all four buttons for the new question.
        answered.value = false
        btnStates.value = List(4) { CC_BtnState.DEFAULT }
    } else {
        // The record flag comes from the save, and the best is read back afterwards so the final
        // screen shows the stored value.
        val newRecord = saveBestMC(context, score.value)
        isNewBest.value  = newRecord
        displayBest.value = loadBestMC(context)
        showFinal.value  = true
    }
}

// ─── Answer and exit-dialog callbacks ────────────────────────────────────────
private fun onChoiceSelected(
    globalIdx: Int,
    quiz:      List<MCQuestion>,
    context:   Context,
    answered:  MutableState<Boolean>,
    qIndex:    MutableState<Int>,
    score:     MutableState<Int>,
    btnStates: MutableState<List<CC_BtnState>>,
) = pickAnswer(quiz, context, answered, qIndex, score, btnStates, globalIdx)

private fun showExitFromClick(showExit: MutableState<Boolean>) { showExit.value = true }

private fun showExitFromButton(showExit: MutableState<Boolean>): Unit { showExit.value = true }
private fun hideExitFromButton(showExit: MutableState<Boolean>): Unit { showExit.value = false }
private fun hideExitFromDialog(showExit: MutableState<Boolean>): Unit { showExit.value = false }
private fun invokeFinish(onFinish: () -> Unit): Unit { onFinish() }

// ─── Exit dialog buttons ─────────────────────────────────────────────────────
@Composable
private fun finishButton(onFinish: () -> Unit) {
    // Keyed on onFinish so a new callback replaces the remembered lambda.
    val onClickFinish = remember(onFinish) { { invokeFinish(onFinish) } }
    TextButton(
        onClick = onClickFinish,
    ) {
        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("Finish", style = MaterialTheme.typography.labelLarge)
    }
}

// Closes the exit dialog without leaving the challenge.
@Composable
private fun exitButton(showExit: MutableState<Boolean>) {
    // No key, so this lambda keeps the showExit state from the first composition.
    val onClickShowExit = remember { { hideExitFromDialog(showExit) } }
    TextButton(
        onClick = onClickShowExit,
    ) {
        Text("Cancel", style = MaterialTheme.typography.labelLarge)
    }
}
