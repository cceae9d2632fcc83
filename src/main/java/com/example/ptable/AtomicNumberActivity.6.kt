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

// ── Palette ────────────────────────────────────────────────
private val ANN_CardBg = Color(0xFF0F0A1E)
private val ANN_BadgeBorder = Color(0xFF4A2A80)
private val ANN_YellowBtn = Color(0xFFF5D800)
private val ANN_YellowShadow = Color(0xFF9A8200)
private val ANN_RedBtn = Color(0xFFFF0000)
private val ANN_DarkTxt = Color(0xFF333333)
private val ANN_ScoreGold = Color(0xFFF5C800)

// ════════════════════════════════════════════════════════════
//  FINAL RESULTS SCREEN
// ════════════════════════════════════════════════════════════
@Composable
private fun AN_FinalScreen(
    score: Int,
    total: Int,
    prevBest: Int,
    isNewBest: Boolean,
    onFinish: () -> Unit,
) {
    // Float division keeps the fraction before truncating, so 7 of 12 gives 58.33 and then 58. A
    // total of 0 gives NaN when score is 0, which becomes 0, or Infinity otherwise, which becomes
    // Int.MAX_VALUE.
    val pct = (score * 100f / total).toInt()
    // The threshold is inclusive, so exactly half counts as earned. For example, 5 of 10 gives 50.
    val earned = pct >= 50
    val context = androidx.compose.ui.platform.LocalContext.current

    // This starts false so the first frame draws the card hidden and shrunk. Flipping it
    // afterwards is what gives the animations something to run from.
    var vis by remember { mutableStateOf(false) }

    // Plays the win or fail sound once and frees the player when it ends
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // This uses the same 50% threshold as earned, so the sound always matches the trophy and
        // the banner.
        val resId =
            if (pct >= 50) {
                R.raw.win
            } else {
                R.raw.zero
            }

        // MediaPlayer.create returns an already prepared player, or null if the resource cannot be
        // loaded. With null, nothing plays.
        val mp =
            android.media.MediaPlayer.create(
                context,
                resId,
            )

        mp?.apply {
            // The player is released only when playback finishes on its own.
            setOnCompletionListener {
                release()
            }

            start()
        }
    }

    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    LaunchedEffect(Unit) { vis = true }
    // Alpha fades over 450 ms while scale springs from 0.82 to 1. Both read the same vis flag, so
    // the card appears and grows together.
    val alpha by animateFloatAsState(if (vis) 1f else 0f, tween(450), label = "fa")
    val scale by animateFloatAsState(
        if (vis) 1f else 0.82f,
        spring(Spring.DampingRatioMediumBouncy),
        label = "fs",
    )

    // ── Root container: centres the card ───────────────
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Dimmed background
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0xBB000000)),
        )

        // ── Result card ─────────────────────────────────
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(0.92f) // 92% width
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        alpha = alpha,
                    ).clip(RoundedCornerShape(28.dp))
                    .background(ANN_CardBg)
                    .border(
                        3.dp,
                        if (earned) ANN_ScoreGold else ANN_BadgeBorder,
                        RoundedCornerShape(28.dp),
                    ).padding(horizontal = 22.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Topic label
            Text(
                "\ud83d\udd22  ATOMIC NUMBER",
                color = ANN_ScoreGold,
                fontSize = 14.sp,
                fontFamily = pixelFont,
            )

            Text(
                "COMPLETE!",
                color = Color(0xFFAAAAAA),
                fontSize = 11.sp,
                fontFamily = pixelFont,
            )

            Spacer(Modifier.height(16.dp))
            // The trophy and the border colour both follow earned.
            AN_TrophyIcon(earned)
            Spacer(Modifier.height(10.dp))

            // Score
            Text(
                "$score / $total",
                color = if (earned) ANN_ScoreGold else Color.White,
                fontSize = 42.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center,
            )

            Text(
                "$pct% correct",
                color = if (earned) ANN_ScoreGold else Color(0xFFCCCCDD),
                fontSize = 12.sp,
                fontFamily = pixelFont,
            )

            Spacer(Modifier.height(8.dp))

            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // prevBest is shown as passed in. Whether it already includes this run's score
                // depends on the caller.
                Text(
                    "BEST: $prevBest / $total",
                    color = Color(0xFFAAAAAA),
                    fontSize = 9.sp,
                    fontFamily = pixelFont,
                )
                if (isNewBest) AN_NewBestPill()
            }

            Spacer(Modifier.height(16.dp))

            // Only one of the two banners is shown: the gold badge at 50% or more, otherwise a
            // hint giving the threshold.
            if (earned) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(ANN_ScoreGold.copy(alpha = 0.15f))
                        .border(2.dp, ANN_ScoreGold.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp),
                ) {
                    Text(
                        "\ud83c\udf89  QUIZ MASTER!",
                        color = ANN_ScoreGold,
                        fontSize = 12.sp,
                        fontFamily = pixelFont,
                        textAlign = TextAlign.Center,
                    )
                }
            } else {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color(0xFF2A1010))
                        .border(2.dp, ANN_RedBtn.copy(alpha = 0.4f), RoundedCornerShape(20.dp))
                        .padding(horizontal = 22.dp, vertical = 9.dp),
                ) {
                    Text(
                        "Need 50%+ for trophy",
                        color = Color(0xFFCCAA88),
                        fontSize = 10.sp,
                        fontFamily = pixelFont,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // FINISH button
            var pr by remember { mutableStateOf(false) }
            // While pr is true, the button shrinks to 93% with a stiff, non-bouncy spring.
            val bs by animateFloatAsState(
                if (pr) 0.93f else 1f,
                spring(Spring.DampingRatioNoBouncy, Spring.StiffnessHigh),
                label = "bs",
            )

            // The darker outer box acts as a drop shadow. Its 5 dp bottom padding leaves a strip
            // visible under the yellow face, and setting the padding to 0 while pressed lets the
            // face cover it so the button looks pushed down.
            Box(
                modifier =
                    Modifier
                        .width(210.dp)
                        .graphicsLayer(
                            scaleX = bs,
                            scaleY = bs,
                        ).clip(RoundedCornerShape(22.dp))
                        .background(ANN_YellowShadow)
                        .padding(bottom = if (pr) 0.dp else 5.dp),
            ) {
                // A fixed 52 dp height on the face keeps the button's size set by this layer
                // rather than by the label.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(52.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(ANN_YellowBtn)
                            .border(2.dp, Color.White.copy(alpha = 0.22f), RoundedCornerShape(20.dp))
                            .clickable {
                                pr = true
                                onFinish()
                                pr = false
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "\ud83c\udfc1  FINISH",
                        color = ANN_DarkTxt,
                        fontSize = 13.sp,
                        fontFamily = pixelFont,
                    )
                }
            }
        }
    }
}
