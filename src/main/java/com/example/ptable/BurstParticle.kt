/*
 * Holds one particle's fixed values: angle, speed, color, size, rotation speed and an integer
 * shape code.
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

data class BurstParticle(
    val angle: Float,
    val speed: Float,
    val color: Color,
    val size: Float,
    val rotSpeed: Float,
    val shape: Int
)
