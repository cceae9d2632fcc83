package com.example.ptable

/**
 * Cloud record of the atomic number quiz's scene, kept separate from the other cloud classes' names.
 */
data class ANN_CloudDef(
    val startX: Float, val y: Float, val scale: Float,
    val speed:  Float, val shape: Int,
    val bobPhase: Float, val bobAmp: Float,
)
