package com.example.ptable

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Excerpt of the larger AtomicNameActivity.kt file: this part holds the quiz flow callbacks,
// the exit dialog toggles and the two small composables for the atomic names screen's
// finish and exit buttons. Members used here but declared elsewhere:
//   private fun newBatch(): List<NamingQuestion>

// ==========================================
// 主界面
// ==========================================

private fun resetQuestion(answered: MutableState<Boolean>) {
    answered.value = false
}

private fun onCorrect(score: MutableState<Int>, answered: MutableState<Boolean>) {
    score.value = score.value + 1
    answered.value = true
}

private fun onWrong(answered: MutableState<Boolean>) {
    answered.value = true
}

// Moves to the next question, or shows the results after the last one
private fun onDone(
    index: MutableState<Int>,
    batch: MutableState<List<NamingQuestion>>,
    answered: MutableState<Boolean>,
    showResults: MutableState<Boolean>
) {
    // lastIndex is size minus one, so a batch of 5 advances through indices 0 to 4 and shows
    // results from index 4; an empty batch (lastIndex -1) shows results at once.
    if (index.value < batch.value.lastIndex) {
        index.value = index.value + 1
        resetQuestion(answered)
    } else {
        // The index stays on the last question and answered stays set while results are shown.
        showResults.value = true
    }
}

// Starts a fresh round with a new batch and cleared progress
private fun restart(
    batch: MutableState<List<NamingQuestion>>,
    index: MutableState<Int>,
    score: MutableState<Int>,
    answered: MutableState<Boolean>,
    showResults: MutableState<Boolean>
) {
    // The index is reset along with the new batch, since the new list may be shorter than the old
    // one.
    batch.value = newBatch()
    index.value = 0
    score.value = 0
    answered.value = false
    showResults.value = false
}

private fun openExit(showExit: MutableState<Boolean>) {
    showExit.value = true
}

private fun closeExit(showExit: MutableState<Boolean>) {
    showExit.value = false
}

@Composable
private fun finishButton(onFinish: () -> Unit) {
    // Keyed on onFinish so the click lambda is rebuilt only when the callback changes.
    val finish = remember(onFinish) { { onFinish() } }
    TextButton(onClick = finish) {
        Text("完成")
    }
}

@Composable
private fun exitButton(showExit: MutableState<Boolean>) {
    val close = remember { { closeExit(showExit) } }
    TextButton(onClick = close) {
        Text("取消")
    }
}
