package com.example.ptable

// ── Element question ──
private data class DDQuestion(
    val elements: List<String>,
    val answers: List<String>
)
