package com.example.ptable

/**
 * Cloud record of the naming quiz's scene; same fields as the other cloud records.
 */
data class AN_CloudDef(
    val startX: Float, val y: Float, val scale: Float,
    val speed: Float,  val shape: Int,
    val bobPhase: Float, val bobAmp: Float,
)
