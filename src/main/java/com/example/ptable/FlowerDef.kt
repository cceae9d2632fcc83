package com.example.ptable

/**
 * Same fields as DD_FlowerDef but a separate type.
 */
data class FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int,
)
