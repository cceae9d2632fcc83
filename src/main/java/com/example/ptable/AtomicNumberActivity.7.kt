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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

data class AN_Element(val symbol: String, val name: String, val atomicNumber: Int)

@Composable
fun AtomicNumberScreen(onFinish: () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition(label = "bg")
    val time by infiniteTransition.animateFloat(
        initialValue = 0f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart),
        label = "t"
    )

    val context       = LocalContext.current
    /**
     * Built once when the screen enters composition and reused on every recomposition. remember
     * does not survive activity recreation, so a rotation rebuilds the quiz and resets progress.
     */
    val quiz          = remember { anBuildQuiz() }
    /**
     * Read once on entry. Later updates go through displayBest, not through this value.
     */
    val prevBest      = remember { anLoadBest(context) }
    /**
     * Zero-based. The Q stat shows qIndex + 1, so the first question reads 1/N.
     */
    var qIndex        by remember { mutableStateOf(0) }
    var score         by remember { mutableStateOf(0) }
    var answered      by remember { mutableStateOf(false) }
    /**
     * Exactly four states, indexed by globalIdx. Every question must therefore have at most four
     * choices, or btnStates[globalIdx] goes out of range.
     */
    var btnStates     by remember { mutableStateOf(List(4) { AN_BtnState.DEFAULT }) }
    var showFinal     by remember { mutableStateOf(false) }
    var isNewBest     by remember { mutableStateOf(false) }
    /**
     * Starts from the stored best so the BEST stat is right before any question is answered.
     */
    var displayBest   by remember { mutableStateOf(prevBest) }

    var showExitDialog by remember { mutableStateOf(false) }

    // Moves on to the next question, or ends the quiz and records a new best score
    fun advance() {
        // Stops at the last index, so qIndex never passes quiz.size - 1 and quiz[qIndex] stays in
        // range. The quiz must hold at least one question, since quiz[0] is read on the first
        // frame.
        if (qIndex < quiz.size - 1) {
            qIndex++
            answered  = false
            btnStates = List(4) { AN_BtnState.DEFAULT }
        } else {
            // A strict comparison, so tying the stored best is not a new best and nothing is
            // written. After a save, displayBest holds the new score, so the BEST stat and the
            // final screen both show it.
            if (score > displayBest) {
                isNewBest   = true
                displayBest = score
                // Persisted only when the stored best is beaten; a lower score leaves the saved
                // value untouched.
                anSaveBest(context, score)
            }
            showFinal = true
        }
    }

    /**
     * Intercepts system back so it opens the confirmation dialog instead of leaving. onFinish runs
     * only from the dialog's EXIT or the final screen.
     */
    BackHandler { showExitDialog = true }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // ── Background ────────────────────────────────────────────────────
        ANN_AnimatedBackground(time = time)

        // ── Final Score Screen ────────────────────────────────────────────
        if (showFinal) {
            // Replaces the question layout entirely. The answer effect and the grid are no longer
            // composed, so no further taps or advances can change the score.
            AN_FinalScreen(
                score     = score,
                total     = quiz.size,
                best      = displayBest,
                isNewBest = isNewBest,
                onFinish  = onFinish
            )
        } else {

            // Read only while the quiz is running, where advance() has kept qIndex below
            // quiz.size.
            val currentQuestion = quiz[qIndex]

            // ── Auto-advance after answering ───────────────────────────────────
            LaunchedEffect(answered, qIndex) {
                if (answered) {
                    // Holds the revealed green/red colours on screen for 1.2 seconds before moving
                    // on.
                    delay(1200L)
                    advance()
                }
            }

            // ── Main Layout — fills screen from top ───────────────────────
            Column(
                modifier            = Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(Modifier.height(22.dp))

                // Title bar pill
                Box(
                    modifier = Modifier
                        .width(240.dp).height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFF0D47A1))
                        .border(3.dp, Color(0xFF1E88E5), RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) { Text("🔢  ATOMIC NUMBER", color = Color.White, fontSize = 12.sp, fontFamily = pixelFont) }

                Spacer(Modifier.height(10.dp))

                // Stat row
                Row(
                    modifier              = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment     = Alignment.CenterVertically
                ) {
                    AN_StatBlock("⭐ SCORE", "$score",       ANN_ScoreGold, Modifier.weight(1f))
                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(alpha = 0.28f)))
                    AN_StatBlock("🏅 BEST",  "$displayBest", ANN_NewBestColor, Modifier.weight(1f))
                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(alpha = 0.28f)))
                    AN_StatBlock("📋 Q",    "${qIndex + 1}/${quiz.size}", ANN_ItemsBlue, Modifier.weight(1f))
                }

                Spacer(Modifier.height(8.dp))

                // Progress bar
                AN_ProgressBar(
                    progress = qIndex + if (answered) 1 else 0,
                    total    = quiz.size,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
                )

                Spacer(Modifier.height(6.dp))

                // Instruction text
                Text(
                    "Identify the atomic number of each element on the periodic table.",
                    modifier   = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color      = Color.White,
                    fontSize   = 9.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Center,
                    lineHeight = 13.sp
                )

                // ── Push card to vertical center ──────────────────────
                Spacer(Modifier.weight(1f))

                // Dark card wrapping question + answers
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(ANN_CardBg)
                        .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Question box
                        Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xFF12122A))
                            .border(2.dp, Color(0xFF3A3A8E), RoundedCornerShape(14.dp))
                            .padding(horizontal = 14.dp, vertical = 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            currentQuestion.question,
                            color      = Color.White,
                            fontSize   = 13.sp,
                            fontFamily = pixelFont,
                            textAlign  = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // 2-column answer grid (2 rows × 2 columns)
                    val rows = currentQuestion.choices.chunked(2)
                    rows.forEachIndexed { rowIdx, rowChoices ->
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment     = Alignment.Top
                        ) {
                            rowChoices.forEachIndexed { colIdx, choice ->
                                val globalIdx = rowIdx * 2 + colIdx
                                AN_AnswerBtn(
                                    label    = AN_CHOICE_LABELS[globalIdx],
                                    text     = choice,
                                    state    = btnStates[globalIdx],
                                    modifier = Modifier.weight(1f),
                                    onClick  = {
                                        if (!answered) {
                                            // Read from quiz[qIndex] at tap time. This is the same
                                            // question currentQuestion held when the grid was
                                            // drawn, because qIndex cannot change until answered
                                            // is true.
                                            val correctIdx = quiz[qIndex].correctIndex
                                            answered  = true
                                            // The correct index is checked first, so it is always
                                            // green. The tapped button turns red only when it
                                            // differs. A correct pick therefore gives one green
                                            // button and leaves the rest DEFAULT.
                                            btnStates = List(4) { i ->
                                                when (i) {
                                                    correctIdx -> AN_BtnState.CORRECT
                                                    globalIdx  -> AN_BtnState.WRONG
                                                    else       -> AN_BtnState.DEFAULT
                                                }
                                            }
                                            if (globalIdx == correctIdx) score++
                                        }
                                    }
                                )
                            }
                        }
                        // Spacing goes only between rows, so no gap is left under the last one.
                        if (rowIdx < rows.lastIndex) Spacer(Modifier.height(8.dp))
                    }
                }

                Spacer(Modifier.height(10.dp))

                // BACK button — opens exit dialog
                Box(
                    modifier = Modifier
                        .width(140.dp).height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(ANN_BadgeBg)
                        .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(22.dp))
                        .clickable { showExitDialog = true },
                    contentAlignment = Alignment.Center
                ) { Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont) }

                // The free height is split 1 : 1.4 above and below the card, so the card sits a
                // little above the vertical centre.
                Spacer(Modifier.weight(1.4f))
            }
        }

        // ── Exit confirmation dialog ──────────────────────────────────────
        if (showExitDialog) {
            // Dismissing by tapping outside or pressing back only closes the dialog. Question,
            // score and answer state are kept.
            AlertDialog(
                onDismissRequest = { showExitDialog = false },
                title = {
                    Text("Exit Quiz?", fontSize = 13.sp, fontFamily = pixelFont,
                        fontStyle = FontStyle.Italic, color = Color(0xFFE74C3C))
                },
                text = {
                    Text("Are you sure you want to exit the quiz?", fontSize = 11.sp,
                        fontFamily = pixelFont, fontStyle = FontStyle.Italic, color = Color.White)
                },
                confirmButton = {
                    TextButton(onClick = onFinish) {
                        Text("EXIT", color = Color(0xFFE74C3C), fontFamily = pixelFont, fontSize = 11.sp, fontStyle = FontStyle.Italic)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showExitDialog = false }) {
                        Text("CANCEL", color = Color(0xFFFFD700), fontFamily = pixelFont, fontSize = 11.sp, fontStyle = FontStyle.Italic)
                    }
                },
                shape          = RoundedCornerShape(18.dp),
                containerColor = ANN_CardBg
            )
        }
    }
}

// ── Stat Block ────────────────────────────────────────────────────────────
@Composable
fun AN_StatBlock(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = Color.White, fontSize = 8.sp, fontFamily = pixelFont)
        Spacer(Modifier.height(3.dp))
        Text(value, color = color, fontSize = 12.sp, fontFamily = pixelFont)
    }
}

// ── Progress Bar ──────────────────────────────────────────────────────────
@Composable
fun AN_ProgressBar(progress: Int, total: Int, modifier: Modifier = Modifier) {
    // total must be positive; a zero total has no meaningful ratio. With progress 3 and total 10
    // the fraction is 0.3, so the fill spans 30% of the track.
    val fraction = progress.toFloat() / total.toFloat()
    Row(
        modifier              = modifier,
        verticalAlignment     = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Box(
            modifier = Modifier
                .weight(1f).height(8.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color(0xFF3A1A0A))
                .border(1.dp, Color(0xFF6A4A2A), RoundedCornerShape(4.dp))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction.coerceIn(0f, 1f)).height(8.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        Brush.horizontalGradient(
                            listOf(Color(0xFFD4A017), Color(0xFF7CFC00), Color(0xFF2ECC71))
                        )
                    )
            )
        }
        Text("$progress/$total", color = Color(0xFFFFB830), fontSize = 8.sp, fontFamily = pixelFont)
    }
}

// ── Answer Button ─────────────────────────────────────────────────────────
@Composable
fun AN_AnswerBtn(
    label:    String,
    text:     String,
    state:    AN_BtnState,
    modifier: Modifier = Modifier,
    onClick:  () -> Unit
) {
    // The 0x4D alpha is about 30% opacity, so revealed buttons get a faint tint over the card.
    // DEFAULT buttons are opaque black.
    val bgColor     = when (state) {
        AN_BtnState.CORRECT -> Color(0x4D2ECC71)
        AN_BtnState.WRONG   -> Color(0x4DE74C3C)
        else                -> Color(0xFF000000)
    }
    val borderColor = when (state) {
        AN_BtnState.CORRECT -> Color(0xFF2ECC71)
        AN_BtnState.WRONG   -> Color(0xFFE74C3C)
        else                -> Color(0x55FFFFFF)
    }
    val labelColor  = when (state) {
        AN_BtnState.CORRECT -> Color(0xFF2ECC71)
        AN_BtnState.WRONG   -> Color(0xFFE74C3C)
        else                -> Color.White
    }
    val textColor   = when (state) {
        AN_BtnState.CORRECT, AN_BtnState.WRONG -> Color.White
        else                                   -> Color.White
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            .border(2.dp, borderColor, RoundedCornerShape(12.dp))
            .clickable(enabled = state == AN_BtnState.DEFAULT) { onClick() }
            .padding(horizontal = 10.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment     = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            Text(label, color = labelColor, fontSize = 9.sp,  fontFamily = pixelFont, maxLines = 1)
            // Text is capped at three lines so a long choice cannot stretch its row past the
            // neighbouring button.
            Text(text,  color = textColor,  fontSize = 10.sp, fontFamily = pixelFont, maxLines = 3,
                textAlign = TextAlign.Center, lineHeight = 14.sp)
        }
    }
}

// ── Final Screen ──────────────────────────────────────────────────────────
@Composable
fun AN_FinalScreen(
    score:     Int,
    total:     Int,
    best:      Int,
    isNewBest: Boolean,
    onFinish:  () -> Unit
) {
    Box(
        modifier         = Modifier.fillMaxSize().padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(ANN_CardBg)
                .border(2.dp, ANN_BadgeBorder, RoundedCornerShape(20.dp))
                .padding(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("🏆",    fontSize = 36.sp, fontFamily = pixelFont)
            Spacer(Modifier.height(12.dp))
            Text("Level Complete!", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
            Spacer(Modifier.height(16.dp))

            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Box(
                    modifier = Modifier.weight(1f)
                        .clip(RoundedCornerShape(12.dp)).background(Color(0xFF1A1A0A))
                        .border(2.dp, ANN_ScoreGold, RoundedCornerShape(12.dp)).padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("SCORE", color = Color.White, fontSize = 8.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                        Spacer(Modifier.height(4.dp))
                        Text("$score", color = ANN_ScoreGold, fontSize = 18.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                        Text("of $total", color = Color.White, fontSize = 7.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                    }
                }
                Box(
                    modifier = Modifier.weight(1f)
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isNewBest) Color(0xFF002200) else Color(0xFF1A1A0A))
                        .border(2.dp, if (isNewBest) Color(0xFF00FF88) else ANN_ScoreGold, RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        // The label swaps to "NEW" only when this run set the best; best then
                        // equals score.
                        Text(if (isNewBest) "🎉 NEW" else "BEST", color = Color.White, fontSize = 8.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                        Spacer(Modifier.height(4.dp))
                        Text("$best", color = if (isNewBest) Color(0xFF00FF88) else ANN_ScoreGold, fontSize = 18.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                        Text("of $total", color = Color.White, fontSize = 7.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic)
                    }
                }
            }

            // The banner is shown only when this run beat the stored best.
            if (isNewBest) {
                Spacer(Modifier.height(10.dp))
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(10.dp))
                        .background(Color(0xFF003300))
                        .border(2.dp, Color(0xFF00FF88), RoundedCornerShape(10.dp)).padding(10.dp),
                    contentAlignment = Alignment.Center
                ) { Text("🏅 New best score! +50 bonus pts!", color = Color(0xFF00FF88), fontSize = 8.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic, textAlign = TextAlign.Center) }
            }

            Spacer(Modifier.height(10.dp))
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp)).background(Color(0xFF1A0A00))
                    .border(1.dp, ANN_ScoreGold, RoundedCornerShape(10.dp)).padding(12.dp),
                contentAlignment = Alignment.Center
            ) { Text("⚡ +150 bonus XP earned!", color = ANN_ScoreGold, fontSize = 9.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic, textAlign = TextAlign.Center) }

            Spacer(Modifier.height(20.dp))
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Brush.horizontalGradient(listOf(Color(0xFFD4A017), Color(0xFFFFB830))))
                    .border(3.dp, Color(0xFFFFD700), RoundedCornerShape(12.dp))
                    .clickable(onClick = onFinish).padding(14.dp),
                contentAlignment = Alignment.Center
            ) { Text("⚗️  Back to ANN", color = Color(0xFF0D0005), fontSize = 11.sp, fontFamily = pixelFont, fontStyle = FontStyle.Italic) }
        }
    }
}
