package com.example.ptable

/**
 * File-private cloud record, kept separate from the other cloud classes' names.
 */
private data class ANN_CloudDef(
    val startX: Float, val y: Float, val scale: Float,
    val speed:  Float, val shape: Int,
    val bobPhase: Float, val bobAmp: Float,
)
