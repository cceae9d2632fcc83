/*
 * Immutable record of one cloud's position, scale, speed, shape and bob values.
 */
package com.example.ptable

private data class ACloudDef(
    val startX: Float, val y: Float, val scale: Float,
    val speed:  Float, val shape: Int,
    val bobPhase: Float, val bobAmp: Float,
)
