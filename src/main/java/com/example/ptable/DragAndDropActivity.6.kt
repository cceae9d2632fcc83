package com.example.ptable

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

// region --- State accessor helpers ---
// Short wrappers to read/write state cells.

private fun getPlacements(placements: MutableState<List<Int>>): List<Int> = placements.value
private fun setPlacements(placements: MutableState<List<Int>>, list: List<Int>) { placements.value = list }
private fun getResults(results: MutableState<List<Boolean?>>): List<Boolean?> = results.value
private fun setResults(results: MutableState<List<Boolean?>>, list: List<Boolean?>) { results.value = list }
private fun isScored(scored: MutableState<Boolean>): Boolean = scored.value
private fun setScored(scored: MutableState<Boolean>, v: Boolean) { scored.value = v }
private fun getResetKey(resetKey: MutableState<Int>): Int = resetKey.value
private fun setResetKey(resetKey: MutableState<Int>, v: Int) { resetKey.value = v }

private fun getOffset(offset: MutableState<Offset>): Offset = offset.value
private fun setOffset(offset: MutableState<Offset>, value: Offset) { offset.value = value }
private fun getRootPos(rootPos: MutableState<Offset>): Offset = rootPos.value
private fun setRootPos(rootPos: MutableState<Offset>, value: Offset) { rootPos.value = value }
private fun isDragging(dragging: MutableState<Boolean>): Boolean = dragging.value
private fun setDragging(dragging: MutableState<Boolean>, v: Boolean) { dragging.value = v }

/**
 * Rounds to the nearest pixel, e.g. Offset(12.6f, -3.4f) becomes IntOffset(13, -3).
 */
private fun Density.toIntOffset(offset: MutableState<Offset>): IntOffset {
    val o = getOffset(offset)
    return IntOffset(o.x.roundToInt(), o.y.roundToInt())
}

private fun updateRootPosition(rootPos: MutableState<Offset>, c: LayoutCoordinates) {
    setRootPos(rootPos, c.positionInRoot())
}

/**
 * Rect is in root coordinates, the same space updateRootPosition uses, so the two can be compared
 * directly. bIdx must be within bucketRects or this throws.
 */
private fun recordBucketRect(bucketRects: Array<Rect?>, bIdx: Int, c: LayoutCoordinates) {
    val p = c.positionInRoot()
    val s = c.size
    bucketRects[bIdx] = Rect(p.x, p.y, p.x + s.width, p.y + s.height)
}

private fun resetQuestionStateOnRetry(
    question: DDQuestion,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    resetKey: MutableState<Int>
) {
    // -1 marks an element as not placed; sizes always match question.elements.
    setPlacements(placements, MutableList(question.elements.size) { -1 })
    // null means not yet judged.
    setResults(results, MutableList<Boolean?>(question.elements.size) { null })
    setScored(scored, false)
    // Incrementing always gives a new value, so anything keyed on it sees a change; at
    // Int.MAX_VALUE it wraps to Int.MIN_VALUE, which still differs.
    setResetKey(resetKey, getResetKey(resetKey) + 1)
}

/**
 * Clears exactly the same state as resetQuestionStateOnRetry.
 */
private fun resetQuestionStateOnReset(
    question: DDQuestion,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    resetKey: MutableState<Int>
) {
    setPlacements(placements, MutableList(question.elements.size) { -1 })
    setResults(results, MutableList<Boolean?>(question.elements.size) { null })
    setScored(scored, false)
    setResetKey(resetKey, getResetKey(resetKey) + 1)
}
// endregion
