package com.example.ptable

// ── Element question ──
data class DDQuestion(
    val elements: List<String>,
    val answers: List<String>
)
