/*
 * Private helpers read and write screen state held in Compose MutableState holders, with extension
 * properties giving each holder's value a named accessor. Layout callbacks record a card position
 * and bucket bounds via positionInRoot, so both share one coordinate space. The card offset is
 * rounded to whole pixels, and the reset helper rebuilds per-element lists sized to the element
 * count.
 */
package com.example.ptable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * Each of these properties only forwards to value, so reads and writes go through the MutableState
 * itself.
 */
private var MutableState<List<Int>>.placements: List<Int>
    get() = value
    set(v) { value = v }

private var MutableState<List<Boolean?>>.results: List<Boolean?>
    get() = value
    set(v) { value = v }

private var MutableState<Boolean>.scored: Boolean
    get() = value
    set(v) { value = v }

private var MutableState<Int>.retryKey: Int
    get() = value
    set(v) { value = v }

private var MutableState<Int>.dragging: Int
    get() = value
    set(v) { value = v }

private var MutableState<Offset>.cardOffset: Offset
    get() = value
    set(v) { value = v }

private var MutableState<Offset>.cardPos: Offset
    get() = value
    set(v) { value = v }

private fun Density.cardOffsetToIntOffset(
    cardOffset: MutableState<Offset>,
): IntOffset {
    val o = cardOffset.cardOffset
    // roundToInt rounds each axis separately, so Offset(12.6, -3.4) becomes IntOffset(13, -3).
    return IntOffset(o.x.roundToInt(), o.y.roundToInt())
}

private fun storeCardPosition(cardPos: MutableState<Offset>, coords: LayoutCoordinates) {
    cardPos.cardPos = coords.positionInRoot()
}

private fun storeBucketRect(buckets: Array<Rect>, bIdx: Int, coords: LayoutCoordinates) {
    val pos = coords.positionInRoot()
    val sz = coords.size
    // The rectangle spans from the root position by the measured size: position (10, 20) with size
    // 100x50 gives Rect(10, 20, 110, 70); bIdx must be a valid index into buckets.
    buckets[bIdx] = Rect(
        pos.x, pos.y,
        pos.x + sz.width, pos.y + sz.height,
    )
}

// Clears every placement and result, unscores the card and bumps the retry key.
private fun resetDragState(
    elements: List<*>,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    retryKey: MutableState<Int>,
) {
    // Every element gets -1 in placements and null in results, one entry each.
    placements.placements = List(elements.size) { -1 }
    results.results = List(elements.size) { null }
    scored.scored = false
    retryKey.retryKey = retryKey.retryKey + 1
}
