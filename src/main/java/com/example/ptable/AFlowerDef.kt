/*
 * Immutable record of one flower's position, stem height, petal size and sway.
 */
package com.example.ptable

private data class AFlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int,
)
