/*
 * Sealed set of highlight choices: none, or a single category, orbital block, row index or column
 * index.
 */
package com.example.ptable

sealed class HighlightMode {
    object None : HighlightMode()
    data class ByCategory(val category: ElementCategory) : HighlightMode()
    data class ByBlock(val block: OrbitalBlock) : HighlightMode()
    data class ByRow(val row: Int) : HighlightMode()
    data class ByCol(val col: Int) : HighlightMode()
}
