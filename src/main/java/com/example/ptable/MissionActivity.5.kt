/*
 * Provides two display helpers: StatBlock draws a small caption above a large bold value inside a
 * rounded, bordered badge, and questionTypeInfo maps a question-type key to its emoji, title,
 * accent colour and help text. The keys are matched as exact, case-sensitive strings, and the
 * displayed title can differ from its key: "DRAG N DROP" is shown as "DRAG  N'  DROP". Any other
 * key, such as "atomic number" in lower case, falls through to a white entry whose title is the
 * raw key.
 */
package com.example.ptable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows one label and value pair, centred horizontally. The caller's modifier is applied first, so
 * any size or weight it sets takes effect before the badge styling.
 */
@Composable
private fun StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    // Clipping comes before background so the fill follows the 14.dp rounded corners. The border
    // reuses the same shape, and padding comes last so the text is inset inside the border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(BadgeBg)
            .border(2.dp, BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caption uses the caller's colour at 9.sp, which keeps it visually below the value.
        Text(
            text          = label,
            color         = labelColor,
            fontSize      = 9.sp,
            fontFamily    = pixelFont,
            letterSpacing = 0.06.sp
        )
        // The value is a String and is always drawn white at 22.sp bold, so the caller formats any
        // number before passing it.
        Text(
            text       = value,
            color      = Color.White,
            fontSize   = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = pixelFont
        )
    }
}

// Icon, title, accent colour and help text for each question type; unknown types get a generic entry.
private fun questionTypeInfo(type: String): QuestionTypeInfo = when (type) {
    "ATOMIC NUMBER"  -> QuestionTypeInfo("🔢", "ATOMIC NUMBER",  Color(0xFF90CAF9),
        "An element name is shown. Select the number that matches its atomic number — the count of protons in one atom of that element. Every element has a unique atomic number.")
    "ATOMIC SYMBOL"  -> QuestionTypeInfo("🔣", "ATOMIC SYMBOL",  Color(0xFFA5D6A7),
        "You are given an element name. Pick the one-or-two-letter symbol that represents it on the periodic table. Some symbols come from Latin names, so think carefully!")
    "DRAG N DROP"    -> QuestionTypeInfo("🧲", "DRAG  N'  DROP",  Color(0xFFFFAB40),
        "Four element cards appear on screen. Drag each card and drop it into the correct basket — Metal, Non-Metal, or Metalloid. All four must be placed before your answer is scored.")
    "NAMING ELEMENT" -> QuestionTypeInfo("🔤", "NAMING ELEMENT", Color(0xFF00CFCF),
        "A periodic-table tile is shown — symbol, atomic number, and mass. Tap letter keys in the correct order to spell the element's full name. Use ⌫ DEL to erase your last letter if you make a mistake.")
    "ATOMIC MASS"    -> QuestionTypeInfo("⚖️", "ATOMIC MASS",    Color(0xFFF48FB1),
        "The element name is displayed. Choose the button that shows its correct atomic mass (rounded mass number in atomic mass units, u). Watch out — the choices are close neighbours!")
    else             -> QuestionTypeInfo("📋", type, Color.White, "Answer the question shown.")
}
