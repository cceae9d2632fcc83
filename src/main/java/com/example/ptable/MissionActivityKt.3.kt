/*
 * Shows an element quiz card built from a pipe-separated prompt, with answer state kept per
 * prompt. The state resets whenever the question's prompt changes. A wrong answer sets failed,
 * which plays a shake animation and then clears the typed input.
 */
package com.example.ptable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun NamingElementCard(
    question: MissionQuestion,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A missing field becomes "?", so "Fe|26" gives a mass of "?".
    val parts = question.prompt.split("|")
    val symbol = parts.getOrElse(0) { "?" }
    val number = parts.getOrElse(1) { "?" }
    val mass = parts.getOrElse(2) { "?" }

    val answer = question.answer
    // Keyed on the prompt, so a new question rebuilds the keys and resets all answer state.
    val letterKeys = remember(question.prompt) { buildLetterKeys(answer) }
    var typed by remember(question.prompt) { mutableStateOf("") }
    var solved by remember(question.prompt) { mutableStateOf(false) }
    var failed by remember(question.prompt) { mutableStateOf(false) }
    var usedKeys by remember(question.prompt) { mutableStateOf(setOf<Int>()) }
    val shakeX = remember { Animatable(0f) }

    // Shake then reset
    LaunchedEffect(failed) {
        // The effect also reruns when failed returns to false, so this check skips that run.
        if (failed) {
            repeat(4) {
                shakeX.animateTo(7f, tween(45))
                shakeX.animateTo(-7f, tween(45))
            }
            // Nine 45 ms moves take about 405 ms, then a 300 ms pause comes before the reset.
            shakeX.animateTo(0f, tween(45))
            delay(300)
            typed = ""
            usedKeys = emptySet()
            // This is cleared last, so a later failure can flip it to true again and restart the
            // shake.
            failed = false
        }
    }

    // Element display + answer slots
    BoxWithConstraints(modifier = modifier) {

    }
}
