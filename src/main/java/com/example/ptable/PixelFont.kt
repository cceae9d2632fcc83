package com.example.ptable

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** The font of the games' pixel-style text. */
val pixelFont = FontFamily(Font(R.font.pixel_font))
