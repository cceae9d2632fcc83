/*
 * Immutable value holding one cloud's start position, scale, speed, shape and bobbing settings.
 */
package com.example.ptable

internal data class SplashCloud(
    val startX: Float,
    val y: Float,
    val scale: Float,
    val speed: Float,
    val shapeType: Int,
    val bobPhase: Float,
    val bobAmp: Float
)
