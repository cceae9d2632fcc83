package com.example.ptable

/**
 * Same fields as CC_CloudDef, but a separate type.
 */
data class CloudDef(val startX: Float, val y: Float, val scale: Float, val speed: Float, val shape: Int, val bobPhase: Float, val bobAmp: Float)
