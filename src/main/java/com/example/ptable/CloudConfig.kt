/*
 * Private holder for a cloud's height fraction, scale, whole-number speed, alpha and start offset.
 */
package com.example.ptable

private data class CloudConfig(
    val yFraction: Float,
    val scale: Float,
    val speed: Int,
    val alpha: Float,
    val startOffset: Float
)
