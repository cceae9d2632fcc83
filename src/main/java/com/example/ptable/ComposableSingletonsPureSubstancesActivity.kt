/*
 * Holds a prebuilt composable lambda used as a lazy list item that credits the content source. A
 * full-width outer box centers a rounded, bordered card, and a column inside it stacks an icon, a
 * bold source line and a smaller subtitle. Colors and font come from the shared values CardBg,
 * DividerC, TextSecond, TextHint and pixelFont.
 */
package com.example.ptable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Keeping the lambda in an object val creates it once and shares it with every list that adds it.
 */
object ComposableSingletonsPureSubstancesActivity {
    // Footer list item crediting the source of the content
    internal val sourceFooter: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 20.dp), contentAlignment = Alignment.Center) {
            // Clipping comes before background so the fill follows the rounded corners, and the
            // border reuses that shape so the outline matches it.
            Box(
                Modifier.clip(RoundedCornerShape(10.dp))
                    .background(CardBg)
                    .border(1.dp, DividerC, RoundedCornerShape(10.dp))
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("📖", fontSize = 18.sp)
                    Spacer(Modifier.height(4.dp))
                    Text("Source: BBC Bitesize", color = TextSecond, fontSize = 8.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                    // At 7sp in the hint color, the subtitle sits visually below the 8sp bold
                    // source line.
                    Text("Pure Substances & Mixtures — GCSE Chemistry", color = TextHint, fontSize = 7.sp, fontFamily = pixelFont)
                }
            }
        }
    }
}
