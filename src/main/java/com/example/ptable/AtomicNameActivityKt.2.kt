package com.example.ptable

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Naming screen: the animated backdrop, the exit dialog, the stats row, the progress bar,
// the question card and the back button.
private val AN_CardBg        = Color(0xFF06080F)
private val AN_BadgeBg       = Color(0xFF1A2240)
private val AN_BadgeBorder   = Color(0xFF6060A0)
private val AN_AccentCyan    = Color(0xFF4DD0E1)
private val AN_ScoreGold     = Color(0xFFFFD700)
private val AN_ItemsBlue     = Color(0xFF64B5F6)


// ═══════════════════════════════════════════════════════════════════
//  ROOT COMPOSABLE
// ═══════════════════════════════════════════════════════════════════
@Composable
fun AtomicNamesScreen(onFinish: () -> Unit) {

    // A single clock shared by both views goes linearly from 0 to 1 over 30 s and then jumps back
    // to 0.
    val bgTransition = rememberInfiniteTransition(label = "bg")
    val bgTime by bgTransition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(
            animation  = tween(30_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ), label = "t"
    )

    // remember keeps newBatch() from running on recomposition. A new batch is drawn only on first
    // entry and on retry.
    var batch       by remember { mutableStateOf(newBatch()) }
    var questionIdx by remember { mutableStateOf(0) }
    var score       by remember { mutableStateOf(0) }
    var isAnswered  by remember { mutableStateOf(false) }
    var showResults by remember { mutableStateOf(false) }
    var showExit    by remember { mutableStateOf(false) }   // exit confirmation dialog

    // questionIdx stays within 0 until batch.size - 1 because onDone advances it only while a next
    // question exists, and retry resets it to 0. An empty batch from newBatch() would make this
    // index throw.
    val question = batch[questionIdx]

    BackHandler { showExit = true }   // intercept system back

    // The results view replaces the whole quiz layout through the early return below. It takes the
    // same bgTime, so the backdrop animation carries on without restarting.
    if (showResults) {
        AN_ResultsScreen(
            score    = score,
            total    = batch.size,
            bgTime   = bgTime,
            onRetry  = {
                batch = newBatch()
                questionIdx = 0; score = 0; isAnswered = false; showResults = false
            },
            onFinish = onFinish
        )
        return
    }

    // Children of the Box draw in order, so the backdrop sits beneath the quiz column.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        AN_AnimatedBackground(bgTime = bgTime)

        // ── EXIT CONFIRMATION DIALOG ──────────────────────────────
        if (showExit) {
            AlertDialog(
                onDismissRequest = { showExit = false },
                confirmButton = {
                    TextButton(onClick = onFinish) {
                        Text("EXIT", color = Color(0xFFEF5350),
                            fontFamily = pixelFont, fontSize = 9.sp)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showExit = false }) {
                        Text("CANCEL", color = AN_AccentCyan,
                            fontFamily = pixelFont, fontSize = 9.sp)
                    }
                },
                title = {
                    Text("EXIT GAME?", color = Color.White,
                        fontFamily = pixelFont, fontSize = 11.sp)
                },
                text  = {
                    Text("Your progress in this round will be lost.", color = Color(0xFFCCCCDD),
                        fontFamily = pixelFont, fontSize = 8.sp)
                },
                shape = RoundedCornerShape(18.dp),
                containerColor = AN_CardBg
            )
        }
        Column(
            modifier            = Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(22.dp))

            // ── HEADER ───────────────────────────────────────────
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                    .background(AN_BadgeBg)
                    .border(3.dp, AN_AccentCyan.copy(alpha = 0.5f), RoundedCornerShape(18.dp))
                    .padding(vertical = 10.dp),
                contentAlignment    = Alignment.Center
            ) {
                Row(horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Text("🔤", fontSize = 18.sp)
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        "NAMING  ELEMENTS",
                        color       = AN_AccentCyan,
                        fontSize    = 14.sp,
                        fontWeight  = FontWeight.Bold,
                        fontFamily  = pixelFont,
                        letterSpacing = 0.1.sp
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // ── STATS ────────────────────────────────────────────
            Row(
                modifier          = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AN_StatBlock("⭐ SCORE", "$score", AN_ScoreGold, Modifier.weight(1f))
                // A 1 dp divider between the two equally weighted stat blocks.
                Box(modifier = Modifier.width(1.dp).height(48.dp).background(Color.White.copy(alpha = 0.3f)))
                // Shows the batch size as a fixed total, not the number of questions left.
                AN_StatBlock("🧪 ITEMS", "${batch.size}", AN_ItemsBlue, Modifier.weight(1f))
            }

            Spacer(modifier = Modifier.height(8.dp))

            // ── PROGRESS BAR ─────────────────────────────────────
            AN_ProgressBar(
                done     = questionIdx + if (isAnswered) 1 else 0,
                total    = batch.size,
                modifier = Modifier.padding(horizontal = 4.dp)
            )

            Spacer(modifier = Modifier.height(4.dp))

            // ── INSTRUCTION STRIP ────────────────────────────────
            Box(
                modifier         = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFF12122A))
                    .border(1.dp, AN_AccentCyan.copy(alpha = 0.22f), RoundedCornerShape(10.dp))
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    "A periodic-table tile is shown — symbol, atomic number and mass.\nTap letter keys to spell the element's full name. Use ⌫ DEL to erase.",
                    color      = Color(0xFFCCCCDD),
                    fontSize   = 7.5.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Start,
                    lineHeight = 12.sp
                )
            }

            // Leftover height is split 1 : 1.4 between this spacer and the bottom one. The card
            // therefore sits a little above centre, with about 42% of the free space above and 58%
            // below.
            Spacer(modifier = Modifier.weight(1f))

            // ── MAIN CARD ────────────────────────────────────────
            Column(
                modifier            = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
                    .background(AN_CardBg)
                    .border(2.dp, AN_BadgeBorder, RoundedCornerShape(18.dp))
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Correct and wrong answers both set isAnswered, so the progress bar counts the
                // question the moment it is answered. Only a correct answer adds to score.
                NamingElementCard(
                    question  = question,
                    onCorrect = {
                        score      += 1
                        isAnswered  = true
                    },
                    onWrong = { isAnswered = true },
                    onDone  = {
                        if (questionIdx + 1 >= batch.size) showResults = true
                        else { questionIdx++; isAnswered = false }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Shown 1-based, so the first question reads "1 / N" while questionIdx is 0.
            Text(
                text       = "${questionIdx + 1} / ${batch.size}",
                color      = Color(0xFF666688),
                fontSize   = 9.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // BACK button — opens the exit confirmation dialog
            Box(
                modifier         = Modifier.width(140.dp).height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(AN_BadgeBg)
                    .border(2.dp, AN_BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExit = true },
                contentAlignment = Alignment.Center
            ) {
                Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
            }

            Spacer(modifier = Modifier.weight(1.4f))
        }
    }
}
