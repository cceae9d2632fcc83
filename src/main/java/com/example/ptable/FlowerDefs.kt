/*
 * Holds five floats: x, stemH, petalSize, swayOffset and swaySpeed.
 */
package com.example.ptable

private data class FlowerDefs(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float
)
