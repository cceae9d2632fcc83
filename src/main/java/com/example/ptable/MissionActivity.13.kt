/*
 * Holds the quiz mission's screen state in separate Compose state holders and changes it only
 * through small get/set helpers. A pick goes through chooseAnswer to pickChoice, which locks the
 * question, scores it and sets button highlights. advanceOrFinish or stepBack then move the index,
 * and resetRound clears the lock and highlights before the next question shows. At the end of a
 * batch, advanceOrFinish swaps in a fresh batch, zeroes the score and then calls onFinish. The
 * exit dialog flag is separate and does not touch mission progress.
 */
package com.example.ptable

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color.Companion.White

// Текущее значение времени анимации.
private fun timeOf(time: State<Float>): Float = time.value

// Текущий пакет вопросов.
private fun questionsOf(questions: MutableState<List<MissionQuestion>>): List<MissionQuestion> =
    questions.value

// Пакет вопросов заменяется целиком.
private fun setQuestions(questions: MutableState<List<MissionQuestion>>, list: List<MissionQuestion>) {
    questions.value = list
}

// Порядковый номер вопроса живёт в обычном mutable-state экрана.
private fun indexOf(index: MutableState<Int>): Int = index.value

// Записывает номер текущего вопроса.
private fun setIndex(index: MutableState<Int>, i: Int) {
    index.value = i
}

// Счёт хранится в отдельном state.
private fun scoreOf(score: MutableState<Int>): Int = score.value

// Записывает новое значение счёта.
private fun setScore(score: MutableState<Int>, i: Int) {
    score.value = i
}

// Флаг ответа на текущий вопрос хранится в простом boolean-state.
private fun isAnswered(answered: MutableState<Boolean>): Boolean = answered.value

// Отмечает, дан ли ответ на текущий вопрос.
private fun setAnswered(answered: MutableState<Boolean>, z: Boolean) {
    answered.value = z
}

// Визуальное состояние кнопок вариантов хранится отдельно от текста в модели вопроса.
private fun statesOf(states: MutableState<List<BtnState>>): List<BtnState> = states.value

// Список состояний кнопок заменяем целиком.
private fun setStates(states: MutableState<List<BtnState>>, list: List<BtnState>) {
    states.value = list
}

// Окно выхода — только локальный boolean-state, без навигации до подтверждения.
private fun isExitDialogShown(showExitDialog: MutableState<Boolean>): Boolean = showExitDialog.value

// Показ/скрытие диалога выхода отражаем в одном обычном состоянии экрана.
private fun setExitDialogShown(showExitDialog: MutableState<Boolean>, shown: Boolean) {
    showExitDialog.value = shown
}

// Открывает окно выхода.
private fun openExitDialog(showExitDialog: MutableState<Boolean>) {
    setExitDialogShown(showExitDialog, true)
}

// «Отмена» закрывает окно полностью, не меняя сам прогресс миссии.
private fun closeExitDialog(showExitDialog: MutableState<Boolean>) {
    setExitDialogShown(showExitDialog, false)
}

// Новый вопрос начинаем с чистого визуального состояния всех вариантов.
private fun resetRound(answered: MutableState<Boolean>, states: MutableState<List<BtnState>>) {
    setAnswered(answered, false)
    // Always ten button states, so pickChoice reads q.choices at indices 0 to 9, and every
    // question needs at least ten choices.
    setStates(states, List(10) { BtnState.DEFAULT })
}

// Повторный выбор игнорируется; верный ответ добавляет балл, при ошибке подсвечиваются верный и выбранный варианты.
private fun pickChoice(
    q: MissionQuestion,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    states: MutableState<List<BtnState>>,
    choice: Int
) {
    // The lock is set before scoring, so a second tap on the same question returns here and can
    // never add another point.
    if (isAnswered(answered)) return
    setAnswered(answered, true)
    // Both sides are trimmed, so a choice " Fe" matches an answer "Fe".
    val correct = q.choices[choice].trim() == q.answer.trim()
    if (correct) {
        setScore(score, scoreOf(score) + 1)
    } else {
        // Highlights change only on a wrong pick; a correct one keeps every button DEFAULT.
        // Example: answer at 0 and pick 2 gives CORRECT, DISABLED, WRONG, then DISABLED for the
        // rest. Every choice equal to the answer is marked CORRECT.
        setStates(
            states,
            List(10) { index ->
                if (q.choices[index].trim() == q.answer.trim()) BtnState.CORRECT
                else if (index == choice && !correct) BtnState.WRONG
                else BtnState.DISABLED
            }
        )
    }
}

// Начисляет балл, только если на вопрос ещё не ответили.
private fun awardPoint(answered: MutableState<Boolean>, score: MutableState<Int>) {
    // Shares the answered lock with pickChoice, so a point comes from either path at most once per
    // question. Button states are left alone.
    if (!isAnswered(answered)) {
        setAnswered(answered, true)
        setScore(score, scoreOf(score) + 1)
    }
}

// Только помечает вопрос как отвеченный, без начисления балла.
private fun markAnswered(answered: MutableState<Boolean>) {
    if (!isAnswered(answered)) {
        setAnswered(answered, true)
    }
}

// Внешняя функция выбора ответа просто делегирует разбор хелперу.
private fun chooseAnswer(
    choice: Int,
    q: MissionQuestion,
    answered: MutableState<Boolean>,
    score: MutableState<Int>,
    states: MutableState<List<BtnState>>
) {
    pickChoice(q, answered, score, states, choice)
}

// «Назад» уменьшает индекс и тут же очищает визуальное состояние под новый вопрос.
private fun stepBack(
    index: MutableState<Int>,
    answered: MutableState<Boolean>,
    states: MutableState<List<BtnState>>
) {
    // There is no lower bound here, so callers must keep the index above 0.
    setIndex(index, indexOf(index) - 1)
    resetRound(answered, states)
}

// Переходит к следующему вопросу; после последнего берёт новый пакет, обнуляет счёт и завершает миссию.
private fun advanceOrFinish(
    onFinish: () -> Unit,
    index: MutableState<Int>,
    questions: MutableState<List<MissionQuestion>>,
    answered: MutableState<Boolean>,
    states: MutableState<List<BtnState>>,
    score: MutableState<Int>
) {
    // With five questions lastIndex is 4: index 3 moves to 4, and index 4 ends the mission. An
    // empty batch has lastIndex -1, so it goes straight to the finish branch.
    if (indexOf(index) < questionsOf(questions).lastIndex) {
        setIndex(index, indexOf(index) + 1)
        resetRound(answered, states)
    } else {
        // Everything is reset before onFinish runs, so the callback and any later screen see a
        // fresh batch with a zero score.
        setQuestions(questions, randomBatch())
        setIndex(index, 0)
        setScore(score, 0)
        resetRound(answered, states)
        onFinish()
    }
}

@Composable
private fun FinishButton(onFinish: () -> Unit) {
    // Calls onFinish directly, leaving the index, score and batch as they are, unlike
    // advanceOrFinish.
    TextButton(onClick = { onFinish() }) { Text("Финиш") }
}

@Composable
private fun CancelExitButton(showExitDialog: MutableState<Boolean>) {
    TextButton(onClick = { closeExitDialog(showExitDialog) }) { Text("Отмена", color = White) }
}
