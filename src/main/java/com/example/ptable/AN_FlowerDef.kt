package com.example.ptable

/**
 * Flower record of the naming quiz's scene; same fields as the other flower records.
 */
data class AN_FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int
)
