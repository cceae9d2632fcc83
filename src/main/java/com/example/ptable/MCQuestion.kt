/*
 * A multiple-choice question: its prompt, the correct answer and the list of choices.
 */
package com.example.ptable

data class MCQuestion(
    val question: String,
    val answer: String,
    val choices: List<String>,
)
