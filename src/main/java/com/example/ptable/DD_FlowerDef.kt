package com.example.ptable

/**
 * Flower record of the drag-and-drop scene.
 */
data class DD_FlowerDef(val x: Float, val stemH: Float, val petalSize: Float, val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int)
