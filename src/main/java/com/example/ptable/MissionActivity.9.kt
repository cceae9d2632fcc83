/*
 * Renders a drag-and-drop sorting quiz card: items from the question prompt appear as small cards
 * that the player drags onto baskets, and the result is reported once every item is in a basket.
 * The placements list is the shared state behind it: the card row hides cards that have been
 * dropped, the baskets count their cards from it, and the effect scores it when it is full.
 * Baskets write their root bounds into bucketBoxes during layout, and each card's drag-end handler
 * hit-tests against those bounds. After scoring, the cards show again, tinted green or red, and
 * Retry clears all state.
 */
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/**
 * Calls exactly one of onCorrect or onWrong per completed round; pressing Retry starts a new round
 * that can trigger another callback.
 */
@Composable
fun DragNDropCard(
    question: MissionQuestion,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    modifier: Modifier = Modifier
) {
    // prompt = "item1,item2,item3" (comma-separated)
    // answer = bucket name per item (pipe-separated, same order as items), compared with BUCKETS
    val items = remember(question.prompt) { question.prompt.split(",") }
    // Indexed in parallel with items, so the answer must have at least as many pipe-separated
    // entries as the prompt has items for the scoring step to work.
    val correctAnswers = remember(question.prompt) { question.answer.split("|") }

    // placements[i] = bucket index item i is in (-1 = waiting in card zone)
    var placements by remember(question.prompt) { mutableStateOf(List(items.size) { -1 }) }
    // Once true, dragging is switched off and every card is drawn again with its verdict.
    var scored    by remember(question.prompt) { mutableStateOf(false) }
    // Per-item verdict: null before scoring, then true or false for each item.
    var itemOK    by remember(question.prompt) { mutableStateOf(List<Boolean?>(items.size) { null }) }
    // Bumped only by Retry; the card offset state is keyed on it, so a new value throws away the
    // positions left by dragging.
    var retryKey  by remember(question.prompt) { mutableStateOf(0) }

    // Stable mutable array indexed by bucket position; contents updated from boundsInRoot()
    val bucketBoxes = remember { Array(3) { androidx.compose.ui.geometry.Rect(0f, 0f, 0f, 0f) } }

    // Which item is being dragged (-1 = none) — passed on to the baskets
    var draggingItem by remember(question.prompt) { mutableStateOf(-1) }

    // Restarts on every drop because each drop assigns a new placements list; the short delay lets
    // the last dropped card settle before the colours change.
    LaunchedEffect(placements) {
        if (!scored && placements.all { it >= 0 }) {
            kotlinx.coroutines.delay(300)
            // An item is right when the name of the bucket it sits in equals its answer entry; for
            // example, placements [1, 0] compares BUCKETS[1] with answer 0 and BUCKETS[0] with
            // answer 1.
            val ok = placements.mapIndexed { i, p -> BUCKETS[p] == correctAnswers[i] }
            itemOK = ok; scored = true
            if (ok.all { it }) onCorrect() else onWrong()
        }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.CenterHorizontally) {

        Spacer(Modifier.height(6.dp))

        // ── Draggable item cards ──────────────────────────────────────────
        Box(modifier = Modifier.fillMaxWidth().height(76.dp), contentAlignment = Alignment.TopStart) {
            items.forEachIndexed { i, itemName ->
                val inBasket = placements[i] >= 0
                // A dropped card disappears from the row, but after scoring it is drawn again at
                // its last dragged offset so its tint shows where it landed.
                if (!inBasket || scored) {
                    // Keyed on retryKey so offset always resets to the initial position on Retry
                    val offsetState = androidx.compose.runtime.remember(question.prompt, retryKey) {
                        androidx.compose.runtime.mutableStateOf(
                            androidx.compose.ui.geometry.Offset(i * 80f, 8f)
                        )
                    }
                    // Track each card's position in root coordinates for drop detection
                    val cardRootPos = androidx.compose.runtime.remember {
                        androidx.compose.runtime.mutableStateOf(androidx.compose.ui.geometry.Offset.Zero)
                    }
                    Box(
                        modifier = Modifier
                            .offset { IntOffset(offsetState.value.x.roundToInt(), offsetState.value.y.roundToInt()) }
                            .size(width = 72.dp, height = 46.dp)
                            .onGloballyPositioned { cardRootPos.value = it.positionInRoot() }
                            .clip(RoundedCornerShape(8.dp))
                            .background(when {
                                // Colours come only from itemOK, so cards stay white until the
                                // round is scored.
                                itemOK[i] == true    -> GreenBtn
                                itemOK[i] == false   -> RedBtn
                                else                 -> Color.White
                            })
                            .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                            .pointerInput(scored, inBasket) {
                                // pointerInput is keyed on scored, so when scoring flips it to
                                // true the block restarts without a detector and the cards can no
                                // longer be dragged.
                                if (!scored) detectDragGestures(
                                    onDragStart = { draggingItem = i },
                                    onDragEnd = {
                                        // Card centre in root coords
                                        val cx = cardRootPos.value.x + 36f
                                        val cy = cardRootPos.value.y + 23f
                                        val hit = bucketBoxes.indexOfFirst { r ->
                                            cx >= r.left && cx <= r.right && cy >= r.top && cy <= r.bottom
                                        }
                                        if (hit >= 0) {
                                            // The card's centre is its root position plus 36 and
                                            // 23. The first basket rectangle that contains that
                                            // centre wins, and indexOfFirst gives -1 when none
                                            // does. The list is copied so that the state gets a
                                            // new value, which recomposes the card row and
                                            // restarts the scoring effect.
                                            placements = placements.toMutableList().also { it[i] = hit }
                                        } else {
                                            // Not over a basket: spring back to the starting position
                                            offsetState.value = androidx.compose.ui.geometry.Offset(i * 80f, 8f)
                                        }
                                        draggingItem = -1
                                    },
                                    onDragCancel = { draggingItem = -1 },
                                    onDrag = { ch, d -> ch.consume(); offsetState.value += d }
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label comes straight from the split prompt, so any spaces around
                        // commas stay in the text.
                        Text(itemName, color = DarkTxt, fontSize = 9.sp,
                            fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center)
                    }
                }
            }
        }

        Spacer(Modifier.height(6.dp))

        // ── Basket drop zones ─────────────────────────────────────────────
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top) {
            // Counts and colours are read by bucket index, so the colour lists must have an entry
            // for every bucket.
            BUCKETS.forEachIndexed { bi, bName ->
                val count    = placements.count { it == bi }
                // True while any card is being dragged, so every basket gets the same drag flag
                // rather than only the one under the card.
                val anyDrag  = draggingItem >= 0
                val bCol     = BASKET_BODY_COLORS[bi]
                val bRim     = BASKET_RIM_COLORS[bi]
                // Layout writes this basket's bounds into bucketBoxes at index bi; the array is
                // plain memory rather than state, so updating it causes no recomposition.
                Box(
                    modifier = Modifier
                        .weight(1f).height(88.dp)
                        .onGloballyPositioned { bucketBoxes[bi] = it.boundsInRoot() },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawn first so the name and count column below is layered on top of it.
                    BasketCanvas(bCol, bRim, anyDrag, bName, count, modifier = Modifier.fillMaxSize())
                    Column(
                        modifier = Modifier.fillMaxSize().padding(start = 0.dp, end = 0.dp, top = 38.dp, bottom = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(bName.uppercase(), color = Color.White, fontSize = 7.sp,
                            fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center)
                        // The count badge appears only once at least one item sits in this basket.
                        if (count > 0) {
                            Spacer(Modifier.height(2.dp))
                            Box(modifier = Modifier.size(18.dp).clip(RoundedCornerShape(9.dp))
                                .background(Color.White.copy(alpha = 0.85f)),
                                contentAlignment = Alignment.Center) {
                                Text("$count", color = DarkTxt, fontSize = 8.sp,
                                    fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                            }
                        }
                    }
                }
            }
        }

        // ── Retry button (shown when not all items are correct) ───────────
        if (scored && itemOK.any { it == false }) {
            Spacer(Modifier.height(8.dp))
            Box(
                modifier = Modifier.width(80.dp).height(26.dp)
                    .clip(RoundedCornerShape(6.dp)).background(Color(0xFF4A2020))
                    .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(6.dp))
                    .clickable {
                        // Resetting placements to all -1 restarts the scoring effect, but it does
                        // nothing because no item is placed and scored is false.
                        placements = List(items.size) { -1 }
                        itemOK = List(items.size) { null }
                        scored = false
                        // Incrementing retryKey makes each card's remembered offset start again at
                        // its initial position instead of the spot where it was dropped.
                        retryKey++
                    },
                contentAlignment = Alignment.Center
            ) {
                // Shown only while at least one verdict is false, so a fully correct round leaves
                // no way to retry it.
                Text("↺ RETRY", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont)
            }
        }
    }
}
