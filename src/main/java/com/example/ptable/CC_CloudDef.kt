package com.example.ptable

/**
 * Private to this file, so it cannot clash with CloudDef elsewhere.
 */
private data class CC_CloudDef(val startX: Float, val y: Float, val scale: Float, val speed: Float, val shape: Int, val bobPhase: Float, val bobAmp: Float)
