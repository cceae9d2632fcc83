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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val CC_CardBg       = Color(0xFF1A1433)
private val CC_BadgeBorder  = Color(0xFF2E2352)
private val CC_YellowBtn    = Color(0xFFFFCC00)
private val CC_RedBtn       = Color(0xFFE85500)
private val CC_YellowShadow = Color(0xFFAA8800)
private val CC_ScoreGold    = Color(0xFFFFCC00)
private val CC_DarkTxt      = Color(0xFF1A1229)

// ═══════════════════════════════════════════════════════════════════
//  FINAL SCREEN
// ═══════════════════════════════════════════════════════════════════
@Composable
private fun CC_FinalScreen(
    score: Int,
    total: Int,
    prevBest: Int,
    isNewBest: Boolean,
    onFinish: () -> Unit
) {
    // Float division truncated by toInt(): 7 of 9 gives 77.77, shown as 77. With total 0 this
    // becomes 0 for score 0 (NaN) and Int.MAX_VALUE for a positive score (Infinity).
    val pct    = (score * 100f / total).toInt()
    // The threshold applies to the truncated value, so 49.9% is not earned, while 1 of 2 (exactly
    // 50) is.
    val earned = pct >= 50

    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, this runs once after the first composition, so the fade and scale animate in
    // from their start values a single time and do not replay on recomposition.
    LaunchedEffect(Unit) { visible = true }
    val fa by animateFloatAsState(if (visible) 1f else 0f, tween(450), label = "fa")
    val fs by animateFloatAsState(
        if (visible) 1f else .82f, spring(dampingRatio = Spring.DampingRatioMediumBouncy), label = "fs"
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // This scrim is declared before the card, so it draws underneath it and dims the whole
        // screen.
        Box(modifier = Modifier.fillMaxSize().background(Color(0xBB000000)))

        // graphicsLayer comes before clip and border, so the scale and alpha apply to the whole
        // card, border included.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .graphicsLayer(scaleX = fs, scaleY = fs, alpha = fa)
                .clip(RoundedCornerShape(28.dp))
                .background(CC_CardBg)
                .border(3.dp, if (earned) CC_ScoreGold else CC_BadgeBorder, RoundedCornerShape(28.dp))
                .padding(horizontal = 22.dp, vertical = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("⚡  CHALLENGE", color = CC_ScoreGold, fontSize = 16.sp, fontFamily = pixelFont)
            Text("COMPLETE!", color = Color(0xFFAAAAAA), fontSize = 11.sp, fontFamily = pixelFont)

            Spacer(Modifier.height(16.dp))
            CC_TrophyIcon(earned)
            Spacer(Modifier.height(10.dp))

            // Score display
            Text(
                "$score / $total",
                color = if (earned) CC_ScoreGold else Color.White,
                fontSize = 42.sp, fontFamily = pixelFont, textAlign = TextAlign.Center
            )
            // Percentage
            Text(
                "$pct% correct",
                color = if (earned) CC_ScoreGold else Color(0xFFCCCCDD),
                fontSize = 12.sp, fontFamily = pixelFont
            )

            Spacer(Modifier.height(8.dp))

            // Best row
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This shows the stored best passed in, not this run's score; the pill beside it
                // marks a new best.
                Text("BEST: $prevBest / $total", color = Color(0xFFAAAAAA), fontSize = 9.sp, fontFamily = pixelFont)
                if (isNewBest) CC_NewBestPill()
            }

            Spacer(Modifier.height(16.dp))

            // Trophy status pill
            if (earned) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(CC_ScoreGold.copy(alpha = 0.15f))
                        .border(2.dp, CC_ScoreGold.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) { Text("🎉  QUIZ MASTER!", color = CC_ScoreGold, fontSize = 12.sp, fontFamily = pixelFont, textAlign = TextAlign.Center) }
            } else {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF2A1010))
                        .border(2.dp, CC_RedBtn.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp)
                ) { Text("Need 50%+ for trophy", color = Color(0xFFCCAA88), fontSize = 10.sp, fontFamily = pixelFont, textAlign = TextAlign.Center) }
            }

            Spacer(Modifier.height(24.dp))

            // FINISH button
            var pressed by remember { mutableStateOf(false) }
            val btnSc by animateFloatAsState(if (pressed) .93f else 1f, spring(stiffness = Spring.StiffnessHigh), label = "bs")

            // The outer box's fill is the button's shadow, and the 5dp bottom padding leaves a
            // strip of it visible below the face; at 0dp the face covers it and looks pressed in.
            Box(
                modifier = Modifier
                    .width(210.dp)
                    .graphicsLayer(scaleX = btnSc, scaleY = btnSc)
                    .clip(RoundedCornerShape(22.dp))
                    .background(CC_YellowShadow)
                    .padding(bottom = if (pressed) 0.dp else 5.dp)
            ) {
                // Remembered against onFinish, so the handler is rebuilt only when a different
                // callback is passed.
                val onClick = remember(onFinish) { { pressed = true; onFinish(); pressed = false } }
                Box(
                    modifier = Modifier
                        .fillMaxWidth().height(52.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(CC_YellowBtn)
                        .border(2.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp))
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center
                ) { Text("🏁  FINISH", color = CC_DarkTxt, fontSize = 13.sp, fontFamily = pixelFont) }
            }
        }
    }
}
