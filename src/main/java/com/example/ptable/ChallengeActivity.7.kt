package com.example.ptable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

// ─────────────────────────────────────────────────────────────
// PUBLIC ENTRY
// ─────────────────────────────────────────────────────────────
@Composable
fun ChallengeScreen(onFinish: () -> Unit) {

    // Drives the background: time runs linearly from 0 to 1 over 30 seconds, then jumps back to 0
    // and repeats.
    val infiniteTransition = rememberInfiniteTransition(label = "bg")
    val time by infiniteTransition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(tween(30_000, easing = LinearEasing), RepeatMode.Restart),
        label         = "t"
    )

    val ctx = LocalContext.current

    // ── Quiz state ───────────────────────────────────────────
    val quiz        = remember { buildQuiz() }
    // Read once when the screen enters composition. displayBest is seeded from it and then updated
    // in memory, so the header shows a new best without reading storage again.
    val prevBest    = remember { loadBestMC(ctx) }

    var qIndex      by remember { mutableStateOf(0) }
    var score       by remember { mutableStateOf(0) }
    var answered    by remember { mutableStateOf(false) }
    // Always four slots, one per answer button. A question with more than four choices would index
    // past this list at btnStates[i].
    var btnStates   by remember { mutableStateOf(List(4) { CC_BtnState.DEFAULT }) }
    var showFinal   by remember { mutableStateOf(false) }
    var isNewBest   by remember { mutableStateOf(false) }
    var showExitMC  by remember { mutableStateOf(false) }
    var displayBest by remember { mutableStateOf(prevBest) }

    // ── Advance to next question or show final ────────────────
    fun advance() {
        // After the last question, e.g. index 9 of 10, next is 10. The final screen is shown and
        // qIndex stays at 9, so quiz[qIndex] stays in range.
        val next = qIndex + 1
        if (next >= quiz.size) {
            val finalScore = score
            // Only a strictly higher score becomes the new best and is saved. A tie leaves the
            // stored value untouched.
            if (finalScore > displayBest) {
                displayBest = finalScore
                isNewBest   = true
                saveBestMC(ctx, finalScore)
            }
            showFinal = true
        } else {
            qIndex    = next
            answered  = false
            // Clears the previous question's highlights before the next question is drawn.
            btnStates = List(4) { CC_BtnState.DEFAULT }
        }
    }

    // Back key asks before leaving the quiz
    BackHandler { showExitMC = true }

    // ── Root: animated background first, then content ──
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Drawn first so every later child of the Box paints on top of it.
        CC_AnimatedBackground(time = time)

        if (showFinal) {
            // ── Final score screen ──
            CC_FinalScreen(
                score     = score,
                total     = quiz.size,
                best      = displayBest,
                isNewBest = isNewBest,
                onFinish  = onFinish
            )
        } else {
            // The quiz must not be empty, because index 0 is read before any answer is given.
            val question = quiz[qIndex]

            // ── Auto-advance after 1200ms ─────────────────────────
            LaunchedEffect(answered, qIndex) {
                // This effect restarts whenever answered or qIndex changes. Setting answered to
                // true starts one 1.2 second wait and then advances. Leaving composition cancels
                // the pending delay, so advance is never called late.
                if (answered) {
                    delay(1_200)
                    advance()
                }
            }

            Column(
                modifier              = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(22.dp))

                // ── Header badge ──
                Box(
                    modifier = Modifier
                        .width(220.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFF0D47A1))
                        .border(3.dp, Color(0xFF1E88E5), RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text       = "⚡  CHALLENGE",
                        color      = Color.White,
                        fontSize   = 13.sp,
                        fontFamily = pixelFont
                    )
                }

                Spacer(Modifier.height(10.dp))

                // ── Header stats ──
                Row(
                    modifier             = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment    = Alignment.CenterVertically
                ) {
                    CC_StatBlock("⭐ SCORE", score.toString(),       CC_ScoreGold,   Modifier.weight(1f))

                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(.28f)))

                    CC_StatBlock("🏅 BEST",  displayBest.toString(), CC_NewBestColor, Modifier.weight(1f))

                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(.28f)))

                    CC_StatBlock("📋 Q",     "${qIndex + 1}/${quiz.size}", CC_ItemsBlue, Modifier.weight(1f))
                }

                Spacer(Modifier.height(8.dp))

                // ── Progress bar ──
                CC_ProgressBar(
                    current  = qIndex + if (answered) 1 else 0,
                    total    = quiz.size,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
                )

                // ── Description block ──
                Spacer(Modifier.height(8.dp))
                Text(
                    text       = "Test your knowledge and decision-making skills in this exciting Multiple Choice Quiz Challenge!",
                    color      = Color(0xFFCCCCDD),
                    fontSize   = 7.5.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Start,
                    lineHeight = 12.sp
                )

                Spacer(Modifier.height(20.dp))

                // ── CC_QuestionCard ──
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(CC_CardBg)
                        .border(2.dp, CC_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(16.dp, 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xFF12122A))
                            .border(2.dp, Color(0xFF3A3A8E), RoundedCornerShape(14.dp))
                            .padding(14.dp, 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text       = question.question,
                            color      = Color.White,
                            fontSize   = 13.sp,
                            fontFamily = pixelFont,
                            textAlign  = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // ── CC_AnswerGrid — 2 columns ──
                    question.choices.chunked(2).forEachIndexed { rowIdx, rowChoices ->
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment     = Alignment.Top
                        ) {
                            rowChoices.forEachIndexed { colIdx, choice ->
                                val i = rowIdx * 2 + colIdx
                                CC_AnswerBtn(
                                    label    = CHOICE_LABELS[i],
                                    text     = choice,
                                    state    = btnStates[i],
                                    modifier = Modifier.weight(1f),
                                    onClick  = { onChoiceSelected(i, quiz, ctx, qIndex, answered, btnStates, score) }
                                )
                            }
                        }
                        // Adds space only between rows. Four choices make two rows, so only row 0
                        // gets a spacer.
                        if (rowIdx < question.choices.chunked(2).lastIndex) Spacer(Modifier.height(8.dp))
                    }
                }

                Spacer(Modifier.height(10.dp))

                // Back button
                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(CC_BadgeBg)
                        .border(2.dp, CC_BadgeBorder, RoundedCornerShape(22.dp))
                        .clickable { showExitMC = true },
                    contentAlignment = Alignment.Center
                ) {
                    Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
                }

                Spacer(Modifier.weight(1.4f))
            }
        }

        // ── Exit dialog ──
        if (showExitMC) {
            // Placed outside the showFinal branch, so the dialog can appear over either the quiz
            // or the final screen.
            val shape = RoundedCornerShape(18.dp)
            AlertDialog(
                onDismissRequest = { showExitMC = false },
                confirmButton    = {
                    TextButton(onClick = { onFinish() }) {
                        Text("Close", color = Color.Red, fontFamily = pixelFont)
                    }
                },
                dismissButton    = {
                    TextButton(onClick = { showExitMC = false }) {
                        Text("Cancel", color = Color.White, fontFamily = pixelFont)
                    }
                },
                title = {
                    Text(
                        "Leave Quiz?",
                        fontSize   = 14.sp,
                        fontFamily = pixelFont,
                        color      = Color.Black
                    )
                },
                text = {
                    Text(
                        "Your score will not be saved if you leave now.",
                        fontSize   = 12.sp,
                        fontFamily = pixelFont,
                        color      = Color.DarkGray
                    )
                },
                shape          = shape,
                containerColor = CC_CardBg
            )
        }
    }
}
