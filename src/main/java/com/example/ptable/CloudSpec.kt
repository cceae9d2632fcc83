/*
 * Module-internal immutable data class grouping five Float values: y, speed, width, height and
 * startOffset.
 */
package com.example.ptable

internal data class CloudSpec(
    val y: Float,
    val speed: Float,
    val width: Float,
    val height: Float,
    val startOffset: Float
)
