package com.example.ptable

// Position, size, drift speed and bobbing motion of one background cloud
data class DD_CloudDef(
    val startX    : Float,
    val y         : Float,
    val scale     : Float,
    val speed     : Float,
    val shape     : Int,
    val bobPhase  : Float,
    val bobAmp    : Float
)
