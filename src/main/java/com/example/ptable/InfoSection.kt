/*
 * A single block of body text with a heading that may be omitted.
 */
package com.example.ptable

data class InfoSection(
    val heading: String = "",
    val body: String,
)
