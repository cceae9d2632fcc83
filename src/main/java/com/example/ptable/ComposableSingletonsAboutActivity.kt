/*
 * Emits the static text blocks of an about screen: a description paragraph, an attribution
 * paragraph followed by a row of badges, and a two-line info block. These are ColumnScope
 * extensions, so they can be called only inside a Column's content lambda, where each element
 * stacks vertically in call order. Both paragraphs share one justified, dark-gray style.
 */
package com.example.ptable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.cardDescription() {
    // The "\n\n" produces a blank line between two paragraphs inside a single Text.
    Text(
        text = "This mobile application is an interactive, game-based learning tool designed to enhance " +
                "students' understanding of the periodic table and core chemistry concepts, including " +
                "properties of pure substances and element distribution.\n\n" +
                "It incorporates quizzes, visuals, and interactive activities to support active learning " +
                "and retention, serving as a supplementary resource for students and educators.",
        color = Color.DarkGray,
        fontSize = 12.sp,
        textAlign = TextAlign.Justify,
        lineHeight = 18.sp
    )
}

@Composable
fun ColumnScope.cardDeveloped() {
    Text(
        text = "Developed in collaboration with the Department of Science and Technology (DOST) " +
                "and Cagayan State University (CSU) as part of a graduate research study on mobile " +
                "gaming in chemistry education.",
        color = Color.DarkGray,
        fontSize = 12.sp,
        textAlign = TextAlign.Justify,
        lineHeight = 18.sp
    )
    // This keeps an 8dp gap between the paragraph above and the badge row.
    Spacer(Modifier.height(8.dp))
    // Badges run left to right with 10dp gaps and are top-aligned, so pills of different heights
    // share a top edge.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        BadgePill("DOST")
        BadgePill("CSU")
        BadgePill("Graduate Research")
    }
}

@Composable
fun ColumnScope.cardInfo() {
    // The label/value pairs are stacked with 4dp between them.
    InfoRow("Developed by", "Alex R. Sample")
    Spacer(Modifier.height(4.dp))
    InfoRow("Version", "1.0")
}
