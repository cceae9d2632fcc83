package com.example.ptable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// =====================================================================
// LETTER-KEYBOARD naming card
// Shows the element's card (symbol + number + mass), then one slot per
// letter of the name and a keyboard of letter keys. The player taps keys
// in order to spell the element name; typed slots turn yellow, all slots
// turn green when solved and typed slots turn red when failed.
// =====================================================================
@Composable
internal fun BoxWithConstraintsScope.namingElementCardContent(
    answer: String,
    shakeX: Animatable<Float, AnimationVector1D>,
    letterKeys: List<Char>,
    typedState: MutableState<String>,
    usedKeysState: MutableState<Set<Int>>,
    question: NamingQuestion,
    solvedState: MutableState<Boolean>,
    failedState: MutableState<Boolean>,
    onCorrect: () -> Unit,
    coroutineScope: CoroutineScope,
    onDone: () -> Unit,
    onWrong: () -> Unit
) {
    // Slot and key sizes are derived from the available width and clamped
    // to fixed ranges; font sizes follow the resulting heights.
        val answerLen = answer.length
        val gapHint = 3.dp
        // With maxWidth 300dp and a length-8 answer: (300 − 3·7)/8 ≈ 34.9dp, so slotH is 34.9dp
        // and the font is 34.9·0.38 ≈ 13.3sp.
        val targetSlotWidth = (maxWidth - gapHint * (answerLen - 1).coerceAtLeast(0)) / answerLen
        // Only the slot height comes from this value; the actual slot width is set by weight(1f)
        // in the row.
        val slotH = targetSlotWidth.coerceIn(24.dp, 36.dp)
        val slotFontSize = (slotH.value * 0.38f).coerceIn(8f, 14f).sp

        val gapSmall = 4.dp
        val keysPerRow = 5
        // With maxWidth 300dp: (300 − 4·4)/5 = 56.8dp, clamped to keyH 44dp, giving a font of
        // 44·0.34 ≈ 15sp.
        val targetKeyWidth = (maxWidth - gapSmall * (keysPerRow - 1)) / keysPerRow
        val keyH = targetKeyWidth.coerceIn(34.dp, 44.dp)
        val keyFontSize = (keyH.value * 0.34f).coerceIn(10f, 16f).sp

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // ── Element card with symbol / number / mass ──
            Box(
                modifier = Modifier
                    .width(90.dp)
                    .height(82.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AN_AccentCyan)
                    .border(2.dp, Color.White.copy(alpha = 0.35f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(question.number,
                        color = Color(0xFF1A1A2E), fontSize = 9.sp, fontFamily = pixelFont)
                    Text(question.symbol,
                        color = Color(0xFF1A1A2E), fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                    Text(question.mass,
                        color = Color(0xFF1A1A2E), fontSize = 7.sp, fontFamily = pixelFont)
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            Text("Spell the element name", color = Color(0xFF8888AA), fontSize = 9.sp,
                textAlign = TextAlign.Center, fontFamily = pixelFont)
            Spacer(modifier = Modifier.height(8.dp))

            // ── Typed letter slots row (offset horizontally by the shake animation) ──
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(translationX = shakeX.value),
                horizontalArrangement = Arrangement.spacedBy(gapHint),
                verticalAlignment = Alignment.Top
            ) {
                for (i in 0 until answerLen) {
                    // Slots beyond the typed length get null and render empty.
                    val typedChar = typedState.value.getOrNull(i)
                    // Solved takes precedence over failed. On failure only the filled slots turn
                    // red, and those hold the correctly typed prefix.
                    val slotColor = when {
                        solvedState.value -> AN_GreenBtn
                        failedState.value && typedChar != null -> AN_RedBtn
                        typedChar != null -> AN_YellowBtn
                        else -> Color(0xFF3A3A5E)
                    }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(slotH)
                            .clip(RoundedCornerShape(5.dp))
                            .background(slotColor)
                            .border(1.dp, Color.White.copy(alpha = 0.18f), RoundedCornerShape(5.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        if (typedChar != null) {
                            Text(typedChar.toString(),
                                color = AN_DarkTxt, fontSize = slotFontSize,
                                fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ── Keyboard: letter keys split into rows of keysPerRow. Sized to fit. ──
            val keyRows = letterKeys.chunked(keysPerRow)
            for ((rowIdx, rowKeys) in keyRows.withIndex()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gapSmall),
                    verticalAlignment = Alignment.Top
                ) {
                    for ((keyIdx, letter) in rowKeys.withIndex()) {
                        // Rebuilds the key's index in letterKeys from its row and column after
                        // chunking. usedKeysState and deleteLastLetter both rely on this index.
                        val globalIdx = rowIdx * keysPerRow + keyIdx
                        val isUsed = usedKeysState.value.contains(globalIdx)
                        // Darker base layer peeks out below an unused key as a raised edge
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(keyH)
                                .clip(RoundedCornerShape(8.dp))
                                .background(if (isUsed) Color(0xFF1A1A3E) else Color(0xFF3A3A5E))
                                .padding(bottom = if (isUsed) 0.dp else 3.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(7.dp))
                                    .background(if (isUsed) Color(0xFF2A2A4E) else Color(0xFF5A5A8E))
                                    .border(1.dp, Color.White.copy(alpha = 0.1f), RoundedCornerShape(7.dp))
                                    .clickable(enabled = !isUsed && !solvedState.value && !failedState.value) {
                                        onLetterClick(letter, globalIdx, answer, onCorrect, coroutineScope, onWrong, typedState, usedKeysState, solvedState, onDone, failedState)
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(letter.toString(),
                                    color = if (isUsed) Color(0xFF444466) else Color.White,
                                    fontSize = keyFontSize, fontWeight = FontWeight.Bold,
                                    fontFamily = pixelFont)
                            }
                        }
                    }
                }
                // The gap is added only after the first key row; later rows sit directly on top of
                // each other.
                if (rowIdx == 0) Spacer(modifier = Modifier.height(4.dp))
            }

            // ── DEL button (removes last typed letter & re-enables that key) ──
            if (!solvedState.value && !failedState.value && typedState.value.isNotEmpty()) {
                val canDel = typedState.value.isNotEmpty()
                Spacer(modifier = Modifier.height(8.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.45f)
                        .height(30.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0xFF4A2020))
                        .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(6.dp))
                        .clickable(enabled = canDel) { deleteLastLetter(typedState, usedKeysState, letterKeys) },
                    contentAlignment = Alignment.Center
                ) {
                    Text("\u232b  DEL", color = Color(0xFFFF6666), fontSize = 10.sp, fontFamily = pixelFont)
                }
            }

            Spacer(modifier = Modifier.height(6.dp))
        }
    }

// ── Handle each letter-key tap on the naming keyboard ──
private fun onLetterClick(letter: Char, keyIdx: Int, answer: String, onCorrect: () -> Unit, coroutineScope: CoroutineScope, onWrong: () -> Unit, typedText: MutableState<String>, usedKeys: MutableState<Set<Int>>, solved: MutableState<Boolean>, onDone: () -> Unit, failed: MutableState<Boolean>) {
    // Guards against a repeated tap on the same key before recomposition disables it.
    if (!usedKeys.value.contains(keyIdx)) {
        val nextIdx = typedText.value.length
        // Taps are disabled once the name is solved, so nextIdx stays below answer.length here.
        // The match is an exact Char comparison, so letter case must agree with answer.
        val expected = answer[nextIdx]
        // The key is consumed whether the guess is right or wrong.
        usedKeys.value = usedKeys.value + keyIdx
        if (letter == expected) {
            typedText.value = typedText.value + letter
            if (typedText.value.length == answer.length) {
                solved.value = true
                onCorrect()
                // onDone is delayed so the green slots stay visible for 3 s; a failure waits 2 s
                // instead.
                coroutineScope.launch {
                    delay(3000L)
                    onDone()
                }
            }
        } else {
            // A single wrong letter ends the round; there is no retry. The failed flag disables
            // every key and hides DEL, and the wrong letter is never appended to the typed text.
            failed.value = true
            onWrong()
            coroutineScope.launch {
                delay(2000L)
                onDone()
            }
        }
    }
}

// ── DEL: remove the last typed letter and re-enable that key ──
private fun deleteLastLetter(typedText: MutableState<String>, usedKeys: MutableState<Set<Int>>, letterKeys: List<Char>) {
    val cur = typedText.value
    if (cur.isEmpty()) return
    // Only the last letter can be removed, because its position alone determines which key goes
    // back to unused.
    typedText.value = cur.dropLast(1)
    // Find which key index holds the last typed letter and un-mark it
    val lastChar = cur.last()
    // When several used keys hold the same letter, the first matching index in the set's iteration
    // order is freed, which may not be the key that was actually tapped. Either way the freed key
    // shows the deleted letter, so the board stays consistent.
    val toRemove = usedKeys.value
        .filter { letterKeys.getOrNull(it)?.equals(lastChar) == true }
        .firstOrNull()
    if (toRemove != null) usedKeys.value = usedKeys.value - toRemove
}
