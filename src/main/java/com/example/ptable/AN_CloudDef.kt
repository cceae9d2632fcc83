package com.example.ptable

/**
 * Private to this file; same fields as the other cloud records.
 */
private data class AN_CloudDef(
    val startX: Float, val y: Float, val scale: Float,
    val speed: Float,  val shape: Int,
    val bobPhase: Float, val bobAmp: Float,
)
