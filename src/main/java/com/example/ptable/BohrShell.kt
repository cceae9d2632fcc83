/*
 * Data holder pairing a shell number n with an electron count and colour.
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

data class BohrShell(val n: Int, val electronCount: Int, val color: Color)
