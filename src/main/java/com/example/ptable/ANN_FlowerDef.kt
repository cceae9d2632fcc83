package com.example.ptable

/**
 * File-private flower record; petalVariant picks a petal style by integer.
 */
private data class ANN_FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int,
)
