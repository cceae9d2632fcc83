package com.example.ptable

/**
 * Private to this file; same fields as DD_FlowerDef but a separate type.
 */
private data class FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int,
)
