package com.example.ptable

/**
 * petalVariant is an Int choosing a petal style.
 */
data class CC_FlowerDef(val x: Float, val stemH: Float, val petalSize: Float, val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int)
