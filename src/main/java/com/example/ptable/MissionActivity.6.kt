/*
 * Draws a question-type card in Jetpack Compose: a pill badge with an emoji and a label, then a
 * smaller description panel below it. Both parts take their text and accent colour from the one
 * object that questionTypeInfo returns for the given type string, so the borders, tint and label
 * colour of the badge all follow that single accent. The caller's modifier is applied only to the
 * outer column, and both inner boxes fill its width.
 */
package com.example.ptable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Question-type badge ───────────────────────────────────────────────────────

@Composable
private fun QuestionTypeBadge(type: String, modifier: Modifier = Modifier) {
    // Looked up once per composition and shared by the badge and the description, so both always
    // show the same type.
    val info = questionTypeInfo(type)
    // The badge fill takes 12% of each accent channel and adds a dark base of 26, 26 and 46. For a
    // pure red accent (1, 0, 0), red is (255 × 0.12 = 30.6, truncated to 30) + 26 = 56, green is
    // 26 and blue is 46. Modifier order matters here: the outer border is drawn first, then 3.dp
    // of padding insets the inner border so the two rings stay apart.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Pill badge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                // outer glow ring
                .border(3.dp, info.accent.copy(alpha = 0.28f), RoundedCornerShape(14.dp))
                // padding gap between outer and inner border — this is what creates the "double" look
                .padding(3.dp)
                // inner solid border
                .border(2.dp, info.accent.copy(alpha = 0.8f), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                // dark fill tinted by the accent color
                .background(Color(
                    red   = ((info.accent.red * 255f * 0.12f).toInt() + 26).coerceIn(0, 255),
                    green = ((info.accent.green * 255f * 0.12f).toInt() + 26).coerceIn(0, 255),
                    blue  = ((info.accent.blue * 255f * 0.12f).toInt() + 46).coerceIn(0, 255)
                ))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The emoji is sized larger than the label so it reads as an icon.
                Text(
                    text = info.emoji,
                    fontSize = 18.sp
                )
                // A fixed gap keeps the emoji and the label apart while the row centres them
                // together.
                Spacer(Modifier.width(8.dp))
                // The label uses the full accent colour, so it stands out against the borders,
                // which use 0.28 and 0.8 alpha.
                Text(
                    text          = info.label,
                    color         = info.accent,
                    fontSize      = 14.sp,
                    fontWeight    = FontWeight.Bold,
                    fontFamily    = pixelFont,
                    letterSpacing = 0.1.sp,
                    textAlign     = TextAlign.Center
                )
            }
        }

        // A small vertical gap separates the badge from the description panel.
        Spacer(Modifier.height(5.dp))

        // Description beneath badge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF12122A))
                .border(1.dp, info.accent.copy(alpha = 0.22f), RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The description wraps inside the panel, aligned to the start, with a 13.sp line
            // height for the small 8.sp pixel font.
            Text(
                text       = info.description,
                color      = Color(0xFFCCCCDD),
                fontSize   = 8.sp,
                fontFamily = pixelFont,
                textAlign  = TextAlign.Start,
                lineHeight = 13.sp
            )
        }
    }
}
