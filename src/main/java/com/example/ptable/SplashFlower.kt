/*
 * Immutable value holding one flower's horizontal fraction, stem, petal, sway, spin and variant
 * settings.
 */
package com.example.ptable

internal data class SplashFlower(
    val xFrac: Float,
    val stemH: Float,
    val petalSize: Float,
    val swayOffset: Float,
    val swaySpeed: Float,
    val spinDir: Float,
    val petalVariant: Int
)
