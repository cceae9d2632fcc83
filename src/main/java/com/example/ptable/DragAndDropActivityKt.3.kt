package com.example.ptable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

// Question card: each element is dragged onto one of the buckets; once every
// element is placed the card scores the placements and shows the result.
@Composable
private fun DD_QuestionCard(
    question  : DDQuestion,
    onCorrect : () -> Unit,
    onWrong   : () -> Unit,
    modifier  : Modifier = Modifier
) {
    val context     = LocalContext.current
    // -1 marks an element not yet placed; any other value is an index into DD_BUCKETS. Keyed on
    // question, so a new question starts with nothing placed.
    var placements  by remember(question) { mutableStateOf(List(question.elements.size) { -1 }) }
    var results     by remember(question) { mutableStateOf(List(question.elements.size) { null as Boolean? }) }
    var scored      by remember(question) { mutableStateOf(false) }
    var resetKey    by remember(question) { mutableStateOf(0) }

    // Elements are offered strictly in list order. This is -1 once every element is placed.
    val activeIdx = placements.indexOfFirst { it < 0 }

    // Keyed on placements, so the effect reruns after every drop. The 280 ms delay lets the last
    // drop show before scoring. If a reset changes placements during that delay, this run is
    // cancelled. The scored flag stops a second scoring. With zero elements, none{} and all{} are
    // both true, so the card scores at once as correct.
    LaunchedEffect(placements, question) {
        if (!scored && placements.none { it < 0 }) {
            delay(280)
            // Each placement indexes DD_BUCKETS, and the result is compared with the answer at the
            // same position. answers must have at least as many entries as elements.
            val res = placements.mapIndexed { i, p -> DD_BUCKETS[p] == question.answers[i] }
            results = res; scored = true
            if (res.all { it }) { ddPlaySound(context, R.raw.tama); onCorrect() }
            else { ddVibrate(context); ddPlaySound(context, R.raw.mali); onWrong() }
        }
    }

    // Bucket rects recorded on every layout
    val bucketRects = remember { Array(3) { Rect.Zero } }

    // The reset button appears only after at least one placement.
    val anyPlaced = placements.any { it >= 0 }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

        // ── ACTIVE DRAGGABLE ITEM ────────────────────────────
        Box(
            modifier = Modifier.fillMaxWidth().height(76.dp),
            contentAlignment = Alignment.Center
        ) {
            if (activeIdx >= 0 && !scored) {
                // Keyed on activeIdx and resetKey so each new element, or the same element after a
                // reset, starts back at its home position with no leftover drag offset.
                var offset    by remember(question, resetKey, activeIdx) { mutableStateOf(Offset.Zero) }
                var rootPos   by remember { mutableStateOf(Offset.Zero) }
                var isDragging by remember { mutableStateOf(false) }

                Box(
                    modifier = Modifier
                        .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                        .size(90.dp, 52.dp)
                        .onGloballyPositioned { rootPos = it.positionInRoot() }
                        .clip(RoundedCornerShape(9.dp))
                        .background(Color.White)
                        .border(2.dp, if (isDragging) DD_OrangeAccent else Color(0xFFCCCCCC), RoundedCornerShape(9.dp))
                        .pointerInput(activeIdx, resetKey) {
                            // The detector restarts when activeIdx or resetKey change, so the drop
                            // handler writes to the current element. A drop outside every bucket
                            // snaps the card back, and nothing is placed.
                            detectDragGestures(
                                onDragStart  = { isDragging = true },
                                onDragEnd    = {
                                    // drop point is the centre of the 90×52 card
                                    val cx = rootPos.x + 45f; val cy = rootPos.y + 26f
                                    val hit = bucketRects.indexOfFirst { cx in it.left..it.right && cy in it.top..it.bottom }
                                    if (hit >= 0) placements = placements.toMutableList().also { it[activeIdx] = hit }
                                    else offset = Offset.Zero
                                    isDragging = false
                                },
                                onDragCancel = { offset = Offset.Zero; isDragging = false },
                                onDrag       = { change, amt -> change.consume(); offset += amt }
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(question.elements[activeIdx], color = DD_DarkTxt,
                            fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont,
                            textAlign = TextAlign.Center)
                        // One-based position of the current element out of the total.
                        Text("${activeIdx + 1} / ${question.elements.size}",
                            color = Color(0xFF888888), fontSize = 7.sp, fontFamily = pixelFont)
                    }
                }
            } else if (!scored) {
                // Shown during the pause between the last drop and scoring.
                Text("Checking…", color = Color.White, fontSize = 10.sp, fontFamily = pixelFont)
            }
        }

        Spacer(Modifier.height(8.dp))

        // ── THREE BASKET BUCKETS ─────────────────────────────
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            DD_BUCKETS.forEachIndexed { i, label ->
                val count    = placements.count { it == i }
                // False once every element is placed or the card is scored.
                val canClick = activeIdx >= 0 && !scored

                Box(
                    modifier = Modifier
                        .weight(1f).height(100.dp)
                        .onGloballyPositioned { coords ->
                            val pos = coords.positionInRoot()
                            // Stored in root coordinates, the same space as rootPos, so the drop
                            // test compares like with like. bucketRects holds three slots, so
                            // DD_BUCKETS must not have more than three labels.
                            bucketRects[i] = Rect(pos.x, pos.y, pos.x + coords.size.width, pos.y + coords.size.height)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // DD_BasketBody and DD_BasketRim are indexed in step with DD_BUCKETS.
                    DD_BasketCanvas(DD_BasketBody[i], DD_BasketRim[i], canClick, Modifier.fillMaxSize())

                    Column(
                        modifier = Modifier.fillMaxSize().padding(top = 44.dp, bottom = 6.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A hyphen in a label becomes a line break.
                        Text(
                            text     = label.uppercase().replace("-", "\n"),
                            color    = Color.White, fontSize = 6.5.sp, fontWeight = FontWeight.Bold,
                            fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 9.sp
                        )
                        if (count > 0) {
                            Spacer(Modifier.height(2.dp))
                            Box(
                                modifier = Modifier.size(18.dp).clip(RoundedCornerShape(9.dp)).background(Color.White.copy(0.85f)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(count.toString(), color = DD_DarkTxt, fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                            }
                        }
                    }
                }
            }
        }

        // ── RESET BUTTON ──────────────────────────────────────
        if (anyPlaced && !scored) {
            Spacer(Modifier.height(10.dp))
            Box(
                modifier = Modifier
                    .width(110.dp).height(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFF4A2020))
                    .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(8.dp))
                    .clickable {
                        // Bumping resetKey forces the draggable's offset and gesture handler to
                        // restart, even when activeIdx returns to a value it held before.
                        placements = List(question.elements.size) { -1 }
                        results = List(question.elements.size) { null }
                        scored = false
                        resetKey++
                    },
                contentAlignment = Alignment.Center
            ) {
                Text("↺  RESET", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont)
            }
        }

        // ── FEEDBACK ─────────────────────────────────────────
        if (scored) {
            Spacer(Modifier.height(10.dp))
            // A null result counts as not correct.
            val allRight = results.all { it == true }
            Text(
                text = if (allRight) "✅  ALL CORRECT!" else "❌  SOME WRONG",
                color = if (allRight) DD_GreenBtn else DD_RedBtn,
                fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont
            )
            if (!allRight) {
                Spacer(Modifier.height(4.dp))
                question.elements.forEachIndexed { i, el ->
                    if (results.getOrNull(i) == false) {
                        // Each wrongly placed element is listed with its expected bucket.
                        Text("$el → ${question.answers[i]}", color = Color(0xFFFFAA88), fontSize = 8.sp, fontFamily = pixelFont)
                    }
                }
                Spacer(Modifier.height(6.dp))
                Box(
                    modifier = Modifier
                        .width(110.dp).height(32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFF4A2020))
                        .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(8.dp))
                        .clickable {
                            // Clearing placements and scored lets the effect run and score again
                            // once every element is placed.
                            placements = List(question.elements.size) { -1 }
                            results = List(question.elements.size) { null }
                            scored = false
                            resetKey++
                        },
                    contentAlignment = Alignment.Center
                ) { Text("↺  RETRY", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont) }
            }
        }
    }
}
