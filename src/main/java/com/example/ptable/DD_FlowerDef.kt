package com.example.ptable

/**
 * Private to this file, so other files declaring flower data need their own class.
 */
private data class DD_FlowerDef(val x: Float, val stemH: Float, val petalSize: Float, val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int)
