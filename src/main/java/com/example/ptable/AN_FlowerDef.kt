package com.example.ptable

// ── Data classes — all unique names ──────────────────────────────────────────
data class AN_FlowerDef(
    val x: Float, val stemH: Float, val petalSize: Float,
    val swayOffset: Float, val swaySpeed: Float, val petalVariant: Int
)
