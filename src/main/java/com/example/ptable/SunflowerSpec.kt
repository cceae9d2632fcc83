package com.example.ptable

/** Sunflower placement spec */
internal data class SunflowerSpec(
    val xFraction: Float,
    val heightFraction: Float,
    val swayAmplitude: Float,
    val swaySpeed: Float,
    val leafSide: Int
)
