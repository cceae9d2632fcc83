/*
 * Cloud settings for drawAnimatedBackground, where shape 0 is big, 1 is medium and any other value
 * is tiny.
 */
package com.example.ptable

data class CC_CloudDef(val startX: Float, val y: Float, val scale: Float, val speed: Float, val shape: Int, val bobPhase: Float, val bobAmp: Float)
