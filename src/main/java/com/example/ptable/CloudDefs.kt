/*
 * Private holder for a cloud's start position, height, scale, speed and a big flag.
 */
package com.example.ptable

private data class CloudDefs(val startX: Float, val y: Float, val scale: Float, val speed: Float, val big: Boolean)
