/*
 * Draws a quiz screen in Jetpack Compose: a scrolling checkered background, a header with score
 * and item count, a question card flanked by arrow buttons, a position counter and a back button
 * guarded by a confirmation dialog. MissionScreen owns all the state: the question batch, the
 * current index, the score, whether the current question is answered, and ten answer-button
 * states. It passes plain values and click callbacks down to the stateless helpers
 * AnimatedBackground, StatBlock, AnswerBtn and ArrowBtn. An infinite transition feeds a 0–1 value
 * to the background, and a question must be answered before the forward arrow moves on.
 */
package com.example.ptable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Animated pixel-art background ────────────────────────────────────────────
@Composable
fun AnimatedBackground(progress: Float) {
    // Maps progress 0..1 to a horizontal scroll of 0..200 px; for example, progress 0.5 gives
    // scrollX 100.
    val scrollX   = progress * 200f
    val tileScale = 3f
    // Each tile is 16 units scaled by 3, so 48 px on a side.
    val tileSize  = 16f * tileScale

    Canvas(Modifier.fillMaxSize()) {
        // The +2 covers partial tiles at the edge and the leftward shift from offX; a 1080 px wide
        // canvas gives 22 + 2 = 24, so columns run from -1 to 24.
        val tilesX = (size.width  / tileSize).toInt() + 2
        val tilesY = (size.height / tileSize).toInt() + 2
        // Only the remainder within one tile is applied, so the grid never drifts more than one
        // tile left: scrollX 100 gives 100 % 48 = 4, so offX is -4.
        val offX   = -(scrollX % tileSize)
        // Column -1 fills the gap on the left once offX shifts the grid.
        for (col in -1..tilesX) {
            for (row in 0..tilesY) {
                // Alternates the two colors as a checkerboard; for col -1 Kotlin's remainder is
                // negative, for example (-1 + 0) % 2 = -1, which is not 0, so the pattern still
                // alternates correctly.
                drawRect(
                    if ((col + row) % 2 == 0) BgSky else BgTile,
                    Offset(col * tileSize + offX, row * tileSize),
                    Size(tileSize, tileSize)
                )
            }
        }
        // Draws 25 puffs whose positions depend only on i and the canvas size, so they sit in the
        // same places on every frame and do not scroll with the tiles.
        for (i in 0..24) {
            // Multiplies in Long and keeps only the low 24 bits, so the result is a non-negative
            // value that still fits exactly in a Float.
            val seed = (i * 2654435761L and 0x00FFFFFF).toFloat()
            // The x position wraps into the canvas width and y into the top 22% of the height; the
            // last argument steps by i % 5 through 0.28, 0.32, 0.36, 0.40 and 0.44.
            cloudPuff(seed % size.width, seed * 1.3f % (size.height * 0.22f), tileScale, (0.28f + (i % 5) * 0.04f))
        }
        // Drawn last, so this translucent black layer darkens both the tiles and the puffs beneath
        // it.
        drawRect(Color.Black.copy(alpha = 0.28f))
    }
}

// ── Stat block ────────────────────────────────────────────────────────────────
@Composable
fun StatBlock(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The label is the same color dimmed to 74% alpha, which sets it apart from the value
        // below it.
        Text(
            label, color = color.copy(alpha = 0.74f), fontSize = 9.sp,
            fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 14.sp
        )
        Spacer(Modifier.height(4.dp))
        Text(value, color = color, fontSize = 16.sp, fontFamily = pixelFont, textAlign = TextAlign.Center)
    }
}

// ── Answer button ─────────────────────────────────────────────────────────────
@Composable
fun AnswerBtn(
    text: String,
    state: BtnState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // These whens have no else branch, so every BtnState value must be given a color here for the
    // code to compile.
    val bg = when (state) {
        BtnState.CORRECT  -> BtnCorrect
        BtnState.WRONG    -> BtnWrong
        BtnState.SELECTED -> BtnSelect
        BtnState.DEFAULT  -> BtnDef
    }
    val border = when (state) {
        BtnState.CORRECT  -> BtnBorderT
        BtnState.WRONG    -> Color(0xFFB71C1C)
        BtnState.SELECTED -> Color(0xFF6A1B9A)
        BtnState.DEFAULT  -> BadgeBorder
    }
    // The min height keeps buttons in a row the same height unless a long label wraps further; the
    // box stays clickable in every state, so the caller's onClick must ignore repeat taps.
    Box(
        modifier
            .heightIn(min = 68.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(bg)
            .border(2.dp, border, RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(vertical = 9.dp, horizontal = 3.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = DarkTxt,
            fontSize = 9.sp,
            fontFamily = pixelFont,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    }
}

// ── Nav arrow button ──────────────────────────────────────────────────────────
@Composable
fun ArrowBtn(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Dims to 36% alpha when disabled and drops the clickable modifier altogether, so a disabled
    // arrow gives no ripple and never calls onClick.
    Box(
        modifier
            .size(40.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (enabled) BadgeBg else BadgeBg.copy(alpha = 0.36f))
            .border(2.dp, if (enabled) BadgeBorder else BadgeBorder.copy(alpha = 0.36f), RoundedCornerShape(8.dp))
            .then(if (enabled) Modifier.clickable { onClick() } else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            color = if (enabled) Color.White else Color.White.copy(alpha = 0.36f),
            fontSize = 12.sp,
            fontFamily = pixelFont,
            textAlign = TextAlign.Center
        )
    }
}

// ── Main screen ───────────────────────────────────────────────────────────────
@Composable
fun MissionScreen(onFinish: () -> Unit) {
    // Time runs linearly from 0 to 1 over 30 seconds and then jumps back to 0, which drives the
    // background scroll.
    val inf  = rememberInfiniteTransition(label = "bg")
    val time by inf.animateFloat(0f, 1f,
        infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart), label = "t")

    // randomBatch runs only on the first composition because of remember; later recompositions
    // keep the same batch.
    var questions by remember { mutableStateOf(randomBatch()) }
    // Index, score, answered flag and button states live here and are read by every child below,
    // so every change recomposes the screen.
    var index     by remember { mutableStateOf(0) }
    var score     by remember { mutableStateOf(0) }
    var answered  by remember { mutableStateOf(false) }
    // One state for each of the ten answer buttons; it is replaced with a fresh list rather than
    // mutated, so the state holder sees a new value and recomposes.
    var states    by remember { mutableStateOf(List(10) { BtnState.DEFAULT }) }
    // Recomputed on each recomposition, so it always follows the current index.
    val q         = questions[index]

    val context = LocalContext.current
    var showExitDialog by remember { mutableStateOf(false) }

    // System back asks for confirmation instead of leaving directly
    BackHandler {
        // Both this handler and the BACK pill only raise the dialog; onFinish is called only from
        // the dialog's YES button.
        showExitDialog = true
    }

    // The same shape is used for both the exit dialog and the question card.
    val CardShape = RoundedCornerShape(18.dp)

    Box(
        Modifier
            .fillMaxSize()
    ) {
        // Placed first in the Box, so it is drawn beneath the content column.
        AnimatedBackground(time)

        if (showExitDialog) {
            AlertDialog(
                onDismissRequest = { showExitDialog = false },
                confirmButton = {
                    TextButton(onClick = onFinish) {
                        // YES calls onFinish directly, while NO and dismissing the dialog only
                        // clear the flag.
                        Text("YES", fontFamily = pixelFont)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showExitDialog = false }) {
                        Text("NO", fontFamily = pixelFont)
                    }
                },
                title = { Text("Exit Mission?", fontFamily = pixelFont) },
                text = { Text("Are you sure you want to go back?", fontFamily = pixelFont) },
                shape = CardShape,
                containerColor = CardBg
            )
        }

        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(22.dp))

            Box(
                Modifier
                    .width(180.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(BadgeBg)
                    .border(3.dp, BadgeBorder, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("MISSION", color = Color.White, fontSize = 15.sp, fontFamily = pixelFont)
            }

            Spacer(Modifier.height(10.dp))

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each award adds 10, so the score is always a multiple of 10.
                StatBlock("⭐ SCORE", "$score", ScoreGold, Modifier.weight(1f))

                Box(
                    Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color.White.copy(alpha = 0.33f))
                )

                // Shows the size of the batch, not how many questions are left.
                StatBlock("🧪 ITEMS", "${questions.size}", ItemsBlue, Modifier.weight(1f))
            }

            Spacer(Modifier.height(8.dp))

            QuestionTypeBadge(q.type, Modifier.fillMaxWidth().padding(horizontal = 10.dp))

            // This spacer takes a weight of 1 and the one at the bottom takes 1.4, so spare height
            // is split 1:1.4 and the card sits a little above center.
            Spacer(Modifier.weight(1f))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Going back resets answered and all button states, so the earlier question is
                // shown unanswered again.
                ArrowBtn("◀", index > 0, Modifier.padding(end = 6.dp)) {
                    if (index > 0) {
                        index--
                        answered = false
                        states = List(10) { BtnState.DEFAULT }
                    }
                }

                Column(
                    Modifier
                        .weight(1f)
                        .clip(CardShape)
                        .background(CardBg)
                        .border(2.dp, BadgeBorder, CardShape)
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two named types get their own cards, which receive one callback for a
                    // correct answer (sets answered and adds 10) and one for a wrong answer (only
                    // sets answered). Every other type falls through to the ten-choice grid.
                    when (q.type) {
                        "DRAG N DROP"    ->
                            DragNDropCard(q,
                                { answered = true; score += 10 },
                                { answered = true },
                                Modifier.fillMaxWidth())
                        "NAMING ELEMENT" ->
                            NamingElementCard(q,
                                { answered = true; score += 10 },
                                { answered = true },
                                Modifier.fillMaxWidth())
                        else             -> {
                            Spacer(Modifier.height(4.dp))

                            Box(
                                Modifier
                                    .width(140.dp)
                                    .height(54.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White)
                                    .border(2.dp, Color(0xFFDDDDDD), RoundedCornerShape(10.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    q.prompt, color = DarkTxt, fontSize = 12.sp,
                                    fontFamily = pixelFont, textAlign = TextAlign.Center
                                )
                            }

                            Spacer(Modifier.height(14.dp))

                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Lays the ten choices out in two rows of five, so q.choices needs
                                // at least ten entries and q.correctIndex must be 0..9, or the
                                // lookups throw.
                                for (i in 0..4) {
                                    AnswerBtn(q.choices[i], states[i],
                                        modifier = Modifier.weight(1f)) {
                                        // The answered guard makes only the first tap on a
                                        // question count; later taps change nothing.
                                        if (!answered) {
                                            answered = true
                                            val correct = i == q.correctIndex
                                            // Works on a copy and assigns it back, so the change
                                            // is seen as a new state value. For example, with
                                            // correctIndex 7 and a tap on 2, the else branch sets
                                            // s[7] to CORRECT and then s[2] to WRONG, and the
                                            // score stays the same.
                                            states = states.toMutableList().also { s ->
                                                s[i] = if (correct) BtnState.CORRECT
                                                else {
                                                    s[q.correctIndex] = BtnState.CORRECT
                                                    BtnState.WRONG
                                                }
                                            }
                                            if (correct) score += 10
                                        }
                                    }
                                }
                            }

                            Spacer(Modifier.height(6.dp))

                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Same logic as the first row, applied to indices 5 to 9.
                                for (i in 5..9) {
                                    AnswerBtn(q.choices[i], states[i],
                                        modifier = Modifier.weight(1f)) {
                                        if (!answered) {
                                            answered = true
                                            val correct = i == q.correctIndex
                                            states = states.toMutableList().also { s ->
                                                s[i] = if (correct) BtnState.CORRECT
                                                else {
                                                    s[q.correctIndex] = BtnState.CORRECT
                                                    BtnState.WRONG
                                                }
                                            }
                                            if (correct) score += 10
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The forward arrow is enabled only after an answer. On the last question it calls
                // onFinish instead of advancing; with 10 questions, index 9 finishes the screen.
                ArrowBtn("▶", answered, Modifier.padding(start = 6.dp)) {
                    if (answered) {
                        if (index < questions.size - 1) {
                            index++
                            answered = false
                            // Clears the button colors so the next question starts with every
                            // choice in its default state.
                            states = List(10) { BtnState.DEFAULT }
                        } else {
                            onFinish()
                        }
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // The index is shown 1-based, so index 0 reads "1 / N".
            Text(
                "${index + 1} / ${questions.size}",
                color = DarkTxt, fontSize = 9.sp, fontFamily = pixelFont,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(8.dp))

            // Opens the same confirmation dialog as the system back button instead of leaving
            // directly.
            Box(
                Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(BadgeBg)
                    .border(2.dp, BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExitDialog = true },
                contentAlignment = Alignment.Center
            ) {
                Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
            }

            Spacer(Modifier.weight(1.4f))
        }
    }
}
