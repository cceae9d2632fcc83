package com.example.ptable

/**
 * Flower record of the atomic number quiz's scene; petalVariant picks a petal style by integer.
 */
data class ANN_FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int,
)
