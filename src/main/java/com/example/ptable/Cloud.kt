/*
 * Cloud start position, height, scale and speed, plus a big flag that defaults to true.
 */
package com.example.ptable

data class Cloud(val startX: Float, val y: Float, val scale: Float, val speed: Float, val big: Boolean = true)
