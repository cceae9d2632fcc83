/*
 * Draws an answer button whose colours follow its BtnState. An outer shadow box holds a raised
 * face box, and the face takes taps only in the DEFAULT state. A pressed flag drives both a spring
 * scale animation and the shadow's bottom padding, so the face sinks toward its shadow.
 */
package com.example.ptable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.chunked
import kotlin.ranges.coerceIn
import kotlinx.coroutines.delay

/**
 * Face, shadow and text colours come from exhaustive when expressions over state, so any new
 * BtnState value must be added to both maps before this compiles.
 */
@Composable
fun AnswerBtn(text: String, state: BtnState, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val bgColor = when (state) {
        BtnState.DEFAULT  -> YellowBtn
        BtnState.CORRECT  -> GreenBtn
        BtnState.WRONG    -> RedBtn
        BtnState.DISABLED -> GreyBtn
    }
    val shadowColor = when (state) {
        BtnState.DEFAULT  -> YellowShadow
        BtnState.CORRECT  -> GreenShadow
        BtnState.WRONG    -> RedShadow
        BtnState.DISABLED -> GreyShadow
    }
    // Every state except DEFAULT (green, red and grey faces) uses white text.
    val textColor = if (state == BtnState.DEFAULT) DarkTxt else Color.White
    
    // The face reports a press while a finger is down on it.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // The scale target is 0.91 while pressed and 1 otherwise, and the high-stiffness spring keeps
    // both the shrink and the return quick.
    val sc by animateFloatAsState(
        targetValue = if (pressed) 0.91f else 1f,
        animationSpec = spring(stiffness = Spring.StiffnessHigh), label = "sc"
    )

    // The outer box is the shadow; its bottom padding lifts the face until pressed.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(8.dp))
            .background(shadowColor)
            .padding(bottom = if (pressed) 0.dp else 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The face is 46 dp tall. Unpressed, the shadow box adds 4 dp below it, giving a 50 dp
        // button with a 4 dp shadow strip. Clicks are enabled only in DEFAULT, so a button marked
        // correct, wrong or disabled ignores taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(7.dp))
                .background(bgColor)
                .border(2.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(7.dp))
                .clickable(interaction, LocalIndication.current, enabled = state == BtnState.DEFAULT, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // With maxLines 1, a long answer stays on one line at 9 sp instead of growing the
            // fixed-height face.
            Text(
                text = text,
                color = textColor,
                fontSize = 9.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/*
 * Draws a 44dp square arrow button whose pressed flag feeds a spring-animated scale, while the
 * enabled flag sets both its opacity and whether clicks are accepted.
 */
// Yellow-bordered arrow button that scales when pressed and fades when disabled.
@Composable
fun ArrowBtn(label: String, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Kept across recompositions; the click handler sets it to true before calling onClick and
    // back to false afterwards.
    val pressed = remember { mutableStateOf(false) }
    // Targets 0.85 while pressed and 1 otherwise, using a high-stiffness spring.
    val sc by animateFloatAsState(
        if (pressed.value) 0.85f else 1f, spring(stiffness = Spring.StiffnessHigh), label = "asc")
    // Scale and alpha sit ahead of clip, background and border in the chain, so the whole tile
    // shrinks and fades as one; clipping before the background rounds its corners.
    Box(modifier
        .size(44.dp).graphicsLayer(scaleX = sc, scaleY = sc, alpha = if (enabled) 1f else 0.35f)
        .clip(RoundedCornerShape(8.dp)).background(Color(0xCC1A1A2E))
        .border(2.dp, YellowBtn, RoundedCornerShape(8.dp))
        .clickable(enabled = enabled) { pressed.value = true; onClick(); pressed.value = false },
        contentAlignment = Alignment.Center) {
        // Centered by contentAlignment and drawn in the same colour as the border.
        Text(label, color = YellowBtn, fontSize = 20.sp)
    }
}

/*
 * Shows an element quiz card built from a pipe-separated prompt, with answer state kept per
 * prompt. The state resets whenever the question's prompt changes. A wrong answer sets failed,
 * which plays a shake animation and then clears the typed input.
 */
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
    val typed = remember(question.prompt) { mutableStateOf("") }
    val solved = remember(question.prompt) { mutableStateOf(false) }
    val failed = remember(question.prompt) { mutableStateOf(false) }
    val usedKeys = remember(question.prompt) { mutableStateOf(setOf<Int>()) }
    val shakeX = remember { Animatable(0f) }

    // Shake then reset
    LaunchedEffect(failed.value) {
        // The effect also reruns when failed returns to false, so this check skips that run.
        if (failed.value) {
            repeat(4) {
                shakeX.animateTo(7f, tween(45))
                shakeX.animateTo(-7f, tween(45))
            }
            // Nine 45 ms moves take about 405 ms, then a 300 ms pause comes before the reset.
            shakeX.animateTo(0f, tween(45))
            delay(300)
            typed.value = ""
            usedKeys.value = emptySet()
            // This is cleared last, so a later failure can flip it to true again and restart the
            // shake.
            failed.value = false
        }
    }

    // Element display + answer slots
    BoxWithConstraints(modifier = modifier) {
        namingElementCardContent(answer, shakeX, letterKeys, typed, usedKeys, number, symbol, mass, solved, failed, onCorrect, onWrong)
    }
}

/*
 * Draws an element-naming card: a coloured tile with the element's number, symbol and mass, a row
 * of answer slots, a grid of letter keys and a delete button. All game state arrives as
 * MutableState holders and callbacks, so the card only reads that state to choose colours and
 * enabled flags and passes the same holders on to onLetterClick and deleteLastLetter. Because the
 * reads happen during composition, any change made by those helpers recomposes the slots, keys and
 * delete button together. Sizes come from the width of the enclosing BoxWithConstraints.
 */
// ─── Color constants shared by the naming card ───────────────────────────────
// Answer slot colours: filled, solved and failed.

/**
 * Runs inside a BoxWithConstraintsScope so that maxWidth can drive the sizing. The answer length
 * sets the slot count, and letterKeys gives the keys in display order. Keys are tracked by their
 * index in that list, not by their letter.
 */
@Composable
private fun BoxWithConstraintsScope.namingElementCardContent(
    answer          : String,
    shakeX          : Animatable<Float, *>,
    letterKeys      : List<Char>,
    typed           : MutableState<String>,
    usedKeys        : MutableState<Set<Int>>,
    number          : String,
    symbol          : String,
    mass            : String,
    solved          : MutableState<Boolean>,
    failed          : MutableState<Boolean>,
    onCorrect       : () -> Unit,
    onWrong         : () -> Unit
) {
    // The slot count always equals the answer length, whatever has been typed.
    val n          = answer.length
    val containerW = maxWidth
    val gap        = 3.dp

    // ── Slot sizing — fill full container width ───────────────────────────────
    val rawSlot    = (containerW - gap * (n - 1).coerceAtLeast(0)) / n
    // Clamped to 22–34 dp. On a 300 dp container with a six-letter answer, (300 − 15) / 6 = 47.5
    // dp, which is capped at 34 dp. With twelve letters, (300 − 33) / 12 = 22.25 dp stays as it
    // is.
    val slotW      = rawSlot.coerceAtMost(34.dp).coerceAtLeast(22.dp)
    val slotH      = slotW
    // The font is 38% of the slot height, kept within 8–13 sp, so a 34 dp slot gets 12.92 sp.
    val slotFs     = (slotH.value * 0.38f).coerceIn(8f, 13f).sp

    // ── Key sizing — fill full container width with 5 columns ────────────────
    val keyCols    = 5
    val keyGap     = 4.dp
    val keyW       = (containerW - keyGap * (keyCols - 1)) / keyCols
    // The key height follows the five-column key width, clamped to 32–42 dp. On 300 dp, (300 − 16)
    // / 5 = 56.8 dp, which becomes 42 dp and gives a 14.28 sp font through the 0.34 factor and the
    // 9–15 sp range.
    val keyH       = keyW.coerceAtMost(42.dp).coerceAtLeast(32.dp)
    val keyFs      = (keyH.value * 0.34f).coerceIn(9f, 15f).sp

    Column(
        modifier              = Modifier.fillMaxWidth(),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // ── Element tile ──────────────────────────────────────────────────
        Box(
            modifier         = Modifier
                .width(88.dp)
                .height(80.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF00CFCF))
                .border(2.dp, Color(0xFFFFFFFF).copy(0.35f), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(number, color = Color(0xFF1A1A2E), fontSize = 9.sp,  fontFamily = pixelFont)
                Text(symbol, color = Color(0xFF1A1A2E), fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                Text(mass,   color = Color(0xFF1A1A2E), fontSize = 7.sp,  fontFamily = pixelFont)
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // ── Answer slots — fill full width ────────────────────────────────
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .graphicsLayer(translationX = shakeX.value),
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment     = Alignment.Top
        ) {
            // The row always draws every slot. A slot beyond the typed length gets a null char and
            // stays empty.
            for (i in 0 until n) {
                val char = typed.value.getOrNull(i)?.toString()
                // The order sets priority. Solved turns every slot green, including empty ones.
                // Failed turns only filled slots red. Otherwise a filled slot is yellow and an
                // empty one is dark.
                val slotBg = when {
                    solved.value                        -> GreenBtn
                    failed.value && char != null        -> RedBtn
                    char != null                        -> YellowBtn
                    else                                -> Color(0xFF3A3A5E)
                }
                // The width comes from weight(1f), so the slots share the row equally. slotH sets
                // only the height.
                Box(
                    modifier         = Modifier
                        .weight(1f)
                        .height(slotH)
                        .clip(RoundedCornerShape(5.dp))
                        .background(slotBg)
                        .border(1.dp, Color(0xFFFFFFFF).copy(0.2f), RoundedCornerShape(5.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    if (char != null) {
                        Text(char, color = DarkTxt, fontSize = slotFs, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // ── Letter keys — rows of five, fill full width ───────────────────
        letterKeys.chunked(keyCols).forEachIndexed { rowIdx, rowKeys ->
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(keyGap),
                verticalAlignment     = Alignment.Top
            ) {
                // The key index is computed as rowIdx * 5 + colIdx, which matches the order that
                // chunked splits letterKeys into. Two keys with the same letter therefore count as
                // used separately.
                rowKeys.forEachIndexed { colIdx, ch ->
                    val keyIdx       = rowIdx * keyCols + colIdx
                    val used         = keyIdx in usedKeys.value
                    // An unused key keeps a 3 dp bottom padding, so the darker outer box shows as
                    // a lip under the lighter face. A used key drops the padding and looks pressed
                    // flat.
                    Box(
                        modifier         = Modifier
                            .weight(1f)
                            .height(keyH)
                            .clip(RoundedCornerShape(7.dp))
                            .background(
                                if (used) Color(0xFF1A1A3E) else Color(0xFF3A3A5E)
                            )
                            .padding(bottom = if (used) 0.dp else 3.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The click is enabled only while the key is unused and the card is
                        // neither solved nor failed. After a result, or once a key is used, taps
                        // do nothing.
                        Box(
                            modifier         = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(6.dp))
                                .background(
                                    if (used) Color(0xFF2A2A4E) else Color(0xFF5A5A8E)
                                )
                                .border(1.dp, Color.White.copy(0.12f), RoundedCornerShape(6.dp))
                                .clickable(
                                    enabled           = !used && !solved.value && !failed.value
                                ) {
                                    // Every state holder and both result callbacks are passed
                                    // through, so onLetterClick receives this key's letter and
                                    // list position along with the answer.
                                    onLetterClick(ch, keyIdx, answer, onCorrect, onWrong, typed, usedKeys, solved, failed)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text       = ch.toString(),
                                color      = if (used) Color(0xFF444466) else Color.White,
                                fontSize   = keyFs,
                                fontWeight = FontWeight.Bold,
                                fontFamily = pixelFont
                            )
                        }
                    }
                }
            }
            // Adds a gap only after the first key row. Later rows sit directly on one another.
            if (rowIdx == 0) Spacer(modifier = Modifier.height(4.dp))
        }

        // ── Delete button ─────────────────────────────────────────────────
        // Only shown when there's something to delete.
        if (!solved.value && !failed.value && typed.value.isNotEmpty()) {
            // The button and its spacer are both inside the condition, so they appear and
            // disappear together. Its remaining clickable needs no extra guard, because it is
            // composed only while play continues and something has been typed.
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier         = Modifier
                    .fillMaxWidth(0.45f)    // smaller width
                    .height(28.dp)          // compact

                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFF4A2020))
                    .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(6.dp))
                    .clickable {
                        // letterKeys is passed along with typed and usedKeys, so the helper has
                        // the full key list in hand when it works on the typed text and the used
                        // key indices.
                        deleteLastLetter(typed, usedKeys, letterKeys)
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text       = "⌫ DEL",
                    color      = Color(0xFFFF6666),
                    fontSize   = 9.sp,
                    fontFamily = pixelFont
                )
            }
        }

        // A small bottom margin closes the column, whether or not the delete button is shown.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
