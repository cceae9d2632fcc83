package com.example.ptable

import android.media.MediaPlayer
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Colors
private val AN_CardBg      = Color(0xFF122E5A)
private val AN_BadgeBg     = Color(0xFF0D1E3E)
private val AN_BadgeBorder = Color(0xFF1A4A8A)
internal val AN_GreenBtn      = Color(0xFF2ECC40)
private val AN_GreenShadow = Color(0xFF1E8C2E)
private val AN_YellowBtn   = Color(0xFFFFD700)
private val AN_AccentCyan  = Color(0xFF00E5FF)
private val AN_ScoreGold   = Color(0xFFFFD700)

/* ── RESULTS SCREEN ──────────────────────────────────────────────────────────── */
@Composable
private fun AN_ResultsScreen(
    score: Int, total: Int, time: Float,
    onRetry: () -> Unit, onFinish: () -> Unit
) {
    val context = LocalContext.current
    // Float division truncated toward zero, so 7 of 9 gives 77 ("GREAT JOB!", two stars). A total
    // of 0 with score 0 gives NaN, which toInt() turns into 0.
    val pct = ((score.toFloat() / total.toFloat()) * 100).toInt()

    /* ── Play win/zero sound on results ── */
    LaunchedEffect(Unit) {
        // The 50% cutoff matches the boundary between "KEEP GOING!" and "STUDY MORE!".
        val resId = if (pct >= 50) R.raw.win else R.raw.zero
        // create() returns null if the player cannot be prepared; the safe call then skips the
        // sound.
        val mp = MediaPlayer.create(context, resId)
        mp?.apply {
            // The listener is set before start() so the player releases itself once playback ends.
            setOnCompletionListener { release() }
            start()
        }
    }

    // Branches are checked top-down, so 100 must come before the >= 70 and >= 50 checks.
    val (emoji, msg, color) = when {
        pct == 100 -> Triple("🏆", "PERFECT!", AN_ScoreGold)
        pct >= 70  -> Triple("⭐", "GREAT JOB!", AN_GreenBtn)
        pct >= 50  -> Triple("🔬", "KEEP GOING!", AN_YellowBtn)
        else       -> Triple("📚", "STUDY MORE!", Color(0xFFFF7043))
    }

    Box(Modifier.fillMaxSize()) {
        AN_AnimatedBackground(time)
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Category badge
            Box(
                Modifier.width(220.dp).height(50.dp)
                    .clip(RoundedCornerShape(25.dp))
                    .background(AN_BadgeBg)
                    .border(3.dp, AN_AccentCyan.copy(alpha = 0.6f), RoundedCornerShape(25.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("NAMING ELEMENTS", color = AN_AccentCyan, fontSize = 13.sp, fontFamily = pixelFont)
            }
            Spacer(Modifier.height(24.dp))

            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
                    .background(AN_CardBg).border(2.dp, AN_BadgeBorder, RoundedCornerShape(20.dp))
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(emoji, fontSize = 20.sp); Spacer(Modifier.height(8.dp))
                Text(msg, color = color, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont)

                Spacer(Modifier.height(16.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Equal weights split the row width evenly between the two blocks.
                    AN_StatBlock("⭐ SCORE", "$score / $total", AN_ScoreGold, Modifier.weight(1f))
                    AN_StatBlock("📊 CORRECT", "$pct%", AN_AccentCyan, Modifier.weight(1f))
                }

                Spacer(Modifier.height(20.dp))
                Row(horizontalArrangement = Arrangement.Center) {
                    // Star thresholds are 40, 70 and 100. A score of 40–49% earns one star while
                    // still showing "STUDY MORE!" and the zero sound.
                    repeat(3) { i ->
                        val starOn = when (i) {
                            0 -> pct >= 40
                            1 -> pct >= 70
                            else -> pct == 100
                        }
                        Text(if (starOn) "⭐" else "☆", fontSize = 20.sp)
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            Box(
                Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
                    .background(AN_GreenBtn).border(2.dp, AN_GreenShadow, RoundedCornerShape(14.dp))
                    .clickable { onRetry() },
                contentAlignment = Alignment.Center
            ) { Text("↺  PLAY AGAIN", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = pixelFont) }

            Spacer(Modifier.height(10.dp))

            Box(
                Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(14.dp))
                    .background(AN_BadgeBg).border(2.dp, AN_BadgeBorder, RoundedCornerShape(14.dp))
                    .clickable { onFinish() },
                contentAlignment = Alignment.Center
            ) { Text("◀  MAIN MENU", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont) }
        }
    }
}
