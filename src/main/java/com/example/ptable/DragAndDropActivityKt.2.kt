package com.example.ptable

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Colors ────────────────────────────────────────────────────────────────────
private val DD_CardBg          = Color(0xFF1C3838)
/**
 * Card border colour when the trophy is not earned.
 */
private val DD_BadgeBorder     = Color(0xFF2E5555)

private val DD_YellowBtn       = Color(0xFFFFD600)
/**
 * Darker lip drawn under the yellow FINISH face to give it a raised, 3D look.
 */
private val DD_YellowShadow    = Color(0xFFC7A500)

private val DD_RedBtn          = Color(0xFFE53935)

private val DD_DarkTxt         = Color(0xFF1A1A1A)

private val DD_OrangeAccent    = Color(0xFFFFAB40)

// ─────────────────────────────────────────────────────────────────────────────
//  📊  FINAL SCREEN — overall score + trophy + NEW BEST + FINISH button
// ─────────────────────────────────────────────────────────────────────────────

@Composable
private fun DD_FinalScreen(
    score: Int,
    total: Int,
    prevBest: Int,
    isNewBest: Boolean,
    onFinish: () -> Unit
) {
    // Multiplying by 100f before dividing keeps the fraction, and toInt() then truncates toward
    // zero. For example, 7 of 12 gives 58.33, which shows as 58. If total is 0, a score of 0 gives
    // NaN, which converts to 0, and a positive score gives Infinity, which converts to
    // Int.MAX_VALUE.
    val pct = (score * 100f / total).toInt()
    // The trophy threshold uses the truncated percentage, so 49.9% still counts as 49 and fails.
    // This flag drives the card border, the score colours, the trophy and the badge.
    val earned = pct >= 50
    var visible   by remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once on first composition and flips the card into its entrance
    // animation. Later recompositions do not restart it.
    LaunchedEffect(Unit) { visible = true }

    // The card fades from 0 to 1 over 450 ms while the scale below springs up from 0.82.
    val alpha by animateFloatAsState(
        targetValue   = if (visible) 1f else 0f,
        animationSpec = tween(450), label = "fa"
    )
    // The medium-bouncy spring overshoots 1 slightly before it settles.
    val scale by animateFloatAsState(
        targetValue   = if (visible) 1f else 0.82f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy
        ),
        label = "fs"
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // backdrop
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xBB000000))
        )

        // card
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .graphicsLayer(scaleX = scale, scaleY = scale, alpha = alpha)
                .clip(RoundedCornerShape(28.dp))
                .background(DD_CardBg)
                .border(3.dp, if (earned) DD_OrangeAccent else DD_BadgeBorder, RoundedCornerShape(28.dp))
                .padding(horizontal = 22.dp, vertical = 28.dp),
            verticalArrangement  = Arrangement.Top,
            horizontalAlignment  = Alignment.CenterHorizontally
        ) {

            // ── header ──────────────────────────────────────────────────────
            Text("\ud83e\uddf2  CATEGORIZING ELEMENTS",
                color = DD_OrangeAccent, fontSize = 12.sp, fontFamily = pixelFont)
            Text(
                "COMPLETE!",
                color = Color(0xFFAAAAAA), fontSize = 11.sp, fontFamily = pixelFont
            )

            Spacer(Modifier.height(16.dp))

            // trophy
            DD_TrophyIcon(earned)

            Spacer(Modifier.height(10.dp))

            // score
            Text(
                "$score / $total",
                color    = if (earned) DD_OrangeAccent else Color.White,
                fontSize = 42.sp,
                fontFamily = pixelFont,
                textAlign  = TextAlign.Center
            )
            Text(
                "$pct% correct",
                color    = if (earned) DD_OrangeAccent else Color(0xFFCCCCDD),
                fontSize = 12.sp, fontFamily = pixelFont
            )

            Spacer(Modifier.height(8.dp))

            // ── NEW BEST row ────────────────────────────────────────────────
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment     = Alignment.CenterVertically
            ) {
                // previous best
                Text(
                    "BEST: $prevBest / $total",
                    color = Color(0xFFAAAAAA), fontSize = 9.sp, fontFamily = pixelFont
                )
                // NEW BEST badge
                if (isNewBest) {
                    // The pill is added only on a new best. The previous best is shown either way.
                    DD_NewBestPill()
                }
            }

            Spacer(Modifier.height(16.dp))

            // ── pass / fail badge ────────────────────────────────────────────
            if (earned) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_OrangeAccent.copy(alpha = 0.15f))
                        .border(2.dp, DD_OrangeAccent.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) {
                    Text(
                        "\ud83c\udf89  SORT MASTER!",
                        color = DD_OrangeAccent, fontSize = 12.sp,
                        fontFamily = pixelFont, textAlign = TextAlign.Center
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF2A1010))
                        .border(2.dp, DD_RedBtn.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) {
                    Text(
                        "Need 50%+ for trophy",
                        color = Color(0xFFCCAA88), fontSize = 10.sp,
                        fontFamily = pixelFont, textAlign = TextAlign.Center
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // ── FINISH button ────────────────────────────────────────────────
            var pressed by remember { mutableStateOf(false) }
            // Shrinks the button to 93% while pressed. The high stiffness keeps the spring short.
            val btnSc by animateFloatAsState(
                targetValue   = if (pressed) 0.93f else 1f,
                animationSpec = spring(stiffness = Spring.StiffnessHigh),
                label         = "bs"
            )
            // The outer box is the shadow lip. Its 5 dp bottom padding shows the darker colour
            // under the face, and dropping it to 0 while pressed lets the face sink flat.
            Box(
                modifier = Modifier
                    .width(210.dp)
                    .graphicsLayer(scaleX = btnSc, scaleY = btnSc)
                    .clip(RoundedCornerShape(22.dp))
                    .background(DD_YellowShadow)
                    .padding(bottom = if (pressed) 0.dp else 5.dp)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_YellowBtn)
                        .border(2.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp))
                        .clickable { pressed = true; onFinish(); pressed = false },
                    contentAlignment = Alignment.Center
                ) {
                    Text("\ud83c\udfc1  FINISH", color = DD_DarkTxt, fontSize = 13.sp, fontFamily = pixelFont)
                }
            }
        }
    }
}
