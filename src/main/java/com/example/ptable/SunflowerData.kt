/*
 * Public immutable value holding one sunflower's position, stem height, petal size and sway
 * settings.
 */
package com.example.ptable

data class SunflowerData(
    val x: Float,
    val stemH: Float,
    val petalSize: Float,
    val swayOffset: Float,
    val swaySpeed: Float
)
