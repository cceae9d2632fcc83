/*
 * Draws an element-naming card: a coloured tile with the element's number, symbol and mass, a row
 * of answer slots, a grid of letter keys and a delete button. All game state arrives as
 * MutableState holders and callbacks, so the card only reads that state to choose colours and
 * enabled flags and passes the same holders on to onLetterClick and deleteLastLetter. Because the
 * reads happen during composition, any change made by those helpers recomposes the slots, keys and
 * delete button together. Sizes come from the width of the enclosing BoxWithConstraints.
 */
package com.example.ptable

import androidx.compose.animation.core.Animatable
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
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.chunked
import kotlin.ranges.coerceIn

// ─── Color constants shared by the naming card ───────────────────────────────
// Answer slot colours: filled, solved and failed.
private val YellowBtn    = Color(0xFFC9921A)   // filled answer slot
/**
 * Unlike the private colours here, the solved and failed colours are internal, so other code in
 * the module can refer to them.
 */
internal val GreenBtn    = Color(0xFF4CAF50)   // correct answer
internal val RedBtn      = Color(0xFFCC3333)   // wrong attempt
private val DarkTxt      = Color(0xFF0A0A0A)   // letter text in answer slots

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
