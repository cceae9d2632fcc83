/*
 * Runs an atomic-symbol quiz: up to ten questions of type "ATOMIC SYMBOL" are picked at random,
 * and each is answered with one tap on a grid of symbol buttons. AtomicSymbolScreen keeps the
 * question index, score and one button state per choice in remembered state; whether a question is
 * answered is derived from those states rather than stored. A keyed LaunchedEffect waits 1.2 s
 * after an answer, then either moves on or shows the final score and plays a win or fail sound.
 * Both the back gesture and the BACK button open a leave dialog.
 */
package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Hosts AtomicSymbolScreen and finishes itself when the screen's callback runs.
 */
class AtomicSymbolActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AtomicSymbolScreen { finish() } }
    }
}

val ARedBtn = Color(0xFFE53935)
val AGreenBtn = Color(0xFF4CAF50)

/**
 * Ten of the mission's ATOMIC SYMBOL questions, each an element name with its ten symbols to pick
 * from; one tap a question, then the next after a pause, and the score at the end.
 */
@Composable
fun AtomicSymbolScreen(onFinish: () -> Unit) {
    val time by rememberInfiniteTransition(label = "bg")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart), label = "t")
    val context = LocalContext.current
    // Takes up to ten matching questions in random order, once per composition; fewer matches give
    // a shorter quiz.
    val quiz = remember { ALL_QUESTIONS.filter { it.type == "ATOMIC SYMBOL" }.shuffled().take(10) }
    var qIndex by remember { mutableStateOf(0) }
    var score by remember { mutableStateOf(0) }
    // Ten states, one per button in the five-column grid; index i lines up with q.choices[i].
    var states by remember { mutableStateOf(List(10) { ASBtnState.DEFAULT }) }
    var showFinal by remember { mutableStateOf(false) }
    var showExit by remember { mutableStateOf(false) }
    // answered turns true as soon as any button leaves DEFAULT, which every accepted tap causes
    // because it restates all the buttons.
    val answered = states.any { it != ASBtnState.DEFAULT }

    BackHandler { showExit = true }
    // Restarts on each answer or question change; after 1.2 s it either resets the buttons for the
    // next question or ends the quiz.
    LaunchedEffect(answered, qIndex) {
        if (answered) {
            delay(1200)
            if (qIndex < quiz.lastIndex) {
                qIndex++
                states = List(10) { ASBtnState.DEFAULT }
            } else {
                showFinal = true
                // The win sound plays when at least half are right: 5 of 10 gives 10 ≥ 10, while 4
                // of 10 plays the other sound.
                anPlaySound(context, if (score * 2 >= quiz.size) R.raw.win else R.raw.zero)
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        AnimatedBackground(time)
        Column(
            Modifier.fillMaxSize().padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(22.dp))
            // Still read while the final score shows, because qIndex stays on the last question.
            val q = quiz[qIndex]
            // The texts stand on a dark card, as the mission's question does, to be read over the clouds.
            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(CardBg)
                    .border(2.dp, BadgeBorder, RoundedCornerShape(18.dp)).padding(horizontal = 12.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("🔣  ATOMIC SYMBOL", color = Color.White, fontSize = 14.sp, fontFamily = pixelFont)
                if (showFinal) {
                    Text("COMPLETE!", color = Color.White, fontSize = 12.sp, fontFamily = pixelFont)
                    Text("$score / ${quiz.size}", color = ScoreGold, fontSize = 36.sp, fontFamily = pixelFont)
                } else {
                    Text("⭐ SCORE $score   📋 Q ${qIndex + 1}/${quiz.size}", color = Color.White, fontSize = 10.sp, fontFamily = pixelFont)
                    LinearProgressIndicator(
                        progress = { (qIndex + if (answered) 1 else 0) / quiz.size.toFloat() },
                        modifier = Modifier.fillMaxWidth(), color = ScoreGold
                    )
                    Text("What is the symbol of ${q.prompt}?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont)
                }
            }
            if (showFinal) {
                MenuBtn("🏁  FINISH", AGreenBtn, GreenShadow, modifier = Modifier.fillMaxWidth(), onClick = onFinish)
            } else {
                // Choices are laid out five per row, and i = row·5 + col gives the flat index, so
                // row 1, column 2 is index 7.
                q.choices.chunked(5).forEachIndexed { row, symbols ->
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        symbols.forEachIndexed { col, symbol ->
                            val i = row * 5 + col
                            // The state is converted to BtnState by name, so both enums must share
                            // the names used here.
                            AnswerBtn(symbol, BtnState.valueOf(states[i].name), Modifier.weight(1f)) {
                                // Taps after the first are ignored because answered is already
                                // true.
                                if (!answered) {
                                    val correct = symbol == q.answer
                                    if (correct) {
                                        score++
                                        anPlaySound(context, R.raw.tama)
                                    } else {
                                        anPlaySound(context, R.raw.mali)
                                        anVibrate(context)
                                    }
                                    // Rebuilt from the choices so every button leaves DEFAULT: the
                                    // right answer becomes CORRECT, a tapped wrong one WRONG, and
                                    // the rest DISABLED.
                                    states = q.choices.map {
                                        when (it) {
                                            q.answer -> ASBtnState.CORRECT
                                            symbol -> ASBtnState.WRONG
                                            else -> ASBtnState.DISABLED
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                MenuBtn("◀  BACK", BadgeBg, BadgeBorder, modifier = Modifier.fillMaxWidth()) { showExit = true }
            }
        }
        // Confirm leaves through onFinish at once; dismissing or pressing STAY only hides the
        // dialog.
        if (showExit) AlertDialog(
            onDismissRequest = { showExit = false },
            title = ComposableSingletonsAtomicSymbolActivity.leaveTitle,
            text = ComposableSingletonsAtomicSymbolActivity.progressWarning,
            confirmButton = { TextButton(onClick = onFinish, content = ComposableSingletonsAtomicSymbolActivity.yesLeaveButton) },
            dismissButton = { TextButton(onClick = { showExit = false }, content = ComposableSingletonsAtomicSymbolActivity.stayButton) },
            containerColor = CardBg
        )
    }
}
