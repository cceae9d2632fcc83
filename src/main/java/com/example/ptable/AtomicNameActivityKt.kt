package com.example.ptable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

// ── Naming-mode card ──────────────────────────────────────────────────────────

// Holds the letter keys, the typed and solved state, and the shake animation
// played after a wrong answer.
@Composable
private fun NamingElementCard(
    question: NamingQuestion,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier
) {
    val answer      = question.answer
    // Keyed on the question symbol, so keys, typed text, solved, failed and used keys all start
    // fresh for each new question.
    val letterKeys  = remember(question.symbol) { buildLetterKeys(answer) }
    val scope       = rememberCoroutineScope()
    var typed       by remember(question.symbol) { mutableStateOf("") }
    var solved      by remember(question.symbol) { mutableStateOf(false) }
    var failed      by remember(question.symbol) { mutableStateOf(false) }
    var usedKeys    by remember(question.symbol) { mutableStateOf(setOf<Int>()) }
    // Not keyed, so the offset carries across questions; every shake ends back at 0f.
    val shakeX      = remember { Animatable(0f) }

    // Keyed on failed: setting it true starts the shake, and resetting it to false relaunches the
    // effect, which then does nothing.
    LaunchedEffect(failed) {
        if (failed) {
            // Four 90 ms swings plus a 45 ms return take 405 ms; with the 350 ms pause, input
            // clears about 755 ms after the miss.
            repeat(4) {
                shakeX.animateTo(7f, tween(45))
                shakeX.animateTo(-7f, tween(45))
            }
            shakeX.animateTo(0f, tween(45))
            delay(350)
            typed = ""; usedKeys = emptySet(); failed = false
            onDone()
        }
    }

    BoxWithConstraints(modifier = modifier) {
        val availH   = maxHeight
        val cueH     = (availH * 0.60f).coerceAtMost(270.dp)
        // A 400 dp height gives cueH 240 dp, and (240 − 78) / 5 = 32.4 dp is raised to the 44 dp
        // floor.
        val chartSize = ((cueH - 78.dp) / 5f).coerceAtMost(88.dp).coerceAtLeast(44.dp)

        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NamingElementBanner(question, solved, chartSize, cueH,
                Modifier.fillMaxWidth().height(cueH))

            Spacer(Modifier.height(12.dp))
        }
    }
}
