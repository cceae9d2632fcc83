package com.example.ptable

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit

private val DD_Purple      = Color(0xFF1E0B3E)
private val DD_DeepBg      = Color(0xFF080318)
private val DD_CardBorder  = Color(0xFF8B5CF6)
private val DD_CardBg      = Color(0xFF160A45)
private val DD_BadgeBg     = Color(0xFF271A7A)
private val DD_BadgeBorder = Color(0xFF9B6FF5)
private val DD_GreenBtn    = Color(0xFF00E09A)
private val DD_GreenShadow = Color(0xFF00A070)
private val DD_ScoreGold   = Color(0xFFFFD700)
private val DD_ItemsBlue   = Color(0xFF44AAFF)
private val DD_NewBestColor= Color(0xFF00E676)
private val DD_OrangeAccent = Color(0xFFFF6E40)

// ════════════════════════════════════════════════════════════════════════════
//  DATA MODELS
// ════════════════════════════════════════════════════════════════════════════

private enum class DDRole { METAL, NONMETAL, METALLOID }

private fun ddRoleLabel(r: DDRole) = when (r) {
    DDRole.METAL     -> "Metal"
    DDRole.NONMETAL  -> "Non-Metal"
    DDRole.METALLOID -> "Metalloid"
}

/** An element card to be placed in the correct basket */
private data class DDElementCard(
    val symbol: String,
    val name: String,
    val role: DDRole,
    val hint: String
)

private data class DDQuestion(
    val scenario: String,    // short teaching intro shown on the card header
    val element: DDElementCard,
    val explanation: String  // shown below on correct drop
)

// ════════════════════════════════════════════════════════════════════════════
//  HIGH SCORE
// ════════════════════════════════════════════════════════════════════════════

private const val DD_PREF_NAME  = "dragdrop_highscore"
private const val DD_PREF_BEST  = "best_score"

/**
 * Returns 0 when no best score has been saved yet.
 */
private fun ddLoadBest(ctx: Context): Int =
    ctx.getSharedPreferences(DD_PREF_NAME, Context.MODE_PRIVATE).getInt(DD_PREF_BEST, 0)

/**
 * Overwrites the stored value without comparing; callers must check that the score is higher
 * first.
 */
private fun ddSaveBest(ctx: Context, score: Int) {
    ctx.getSharedPreferences(DD_PREF_NAME, Context.MODE_PRIVATE)
        .edit { putInt(DD_PREF_BEST, score) }
}

// ════════════════════════════════════════════════════════════════════════════
//  QUESTION BANK — 3 elements per type
// ════════════════════════════════════════════════════════════════════════════

private fun ddBuildQuiz(): List<DDQuestion> = listOf(
    // ── METALS ──────────────────────────────────────────────────────────────
    DDQuestion("Metallic Luster & Conductivity",
        DDElementCard("Fe", "Iron", DDRole.METAL,
            "Shiny, malleable, conducts tons of heat — definitely a metal!"),
        "Fe is a metal — it is shiny, ductile, and a great conductor."),
    DDQuestion("Metallic Luster & Conductivity",
        DDElementCard("Al", "Aluminum", DDRole.METAL,
            "Lightweight, corrosion-resistant, and a terrific electrical conductor."),
        "Al is a metal — silvery-white, soft, and widely used in aircraft."),
    DDQuestion("Metallic Luster & Conductivity",
        DDElementCard("Na", "Sodium", DDRole.METAL,
            "Soft enough to cut with a knife, reacts violently with water!"),
        "Na is a metal — highly reactive with water and with nonmetals."),

    // ── NON-METALS ──────────────────────────────────────────────────────────
    DDQuestion("Dull, Brittle & Diverse States",
        DDElementCard("O", "Oxygen", DDRole.NONMETAL,
            "Colorless, odorless gas essential for breathing and combustion."),
        "O is a nonmetal — a gas that exists independently of other elements."),
    DDQuestion("Dull, Brittle & Diverse States",
        DDElementCard("C", "Carbon", DDRole.NONMETAL,
            "Dull, non-metallic, yet the basis of all organic life."),
        "C is a nonmetal — black solid whose allotropes create diversity."),
    DDQuestion("Dull, Brittle & Diverse States",
        DDElementCard("He", "Helium", DDRole.NONMETAL,
            "Inert, weightless gas — fills party balloons!"),
        "He is a nonmetal — noble gas that does not react easily."),

    // ── METALLOIDS ──────────────────────────────────────────────────────────
    DDQuestion("Metalloids are Semiconductors",
        DDElementCard("Si", "Silicon", DDRole.METALLOID,
            "A star semiconductor — the backbone of every microchip."),
        "Si is a metalloid — not a great conductor but shiny like a metal."),
    DDQuestion("Metalloids are Semiconductors",
        DDElementCard("B", "Boron", DDRole.METALLOID,
            "Hard, dark metalloid used as a neutron absorber in nuclear reactors."),
        "B is a metalloid — shares traits with both metals and nonmetals."),
    DDQuestion("Metalloids are Semiconductors",
        DDElementCard("As", "Arsenic", DDRole.METALLOID,
            "Can be both a metal-like and non-metal-like element; toxic but semiconducting."),
        "As is a metalloid — key semiconductor used in LED fabrication."),
)

// ════════════════════════════════════════════════════════════════════════════
//  ANIMATED BACKGROUND  (Purple / Dark Violet theme)
// ════════════════════════════════════════════════════════════════════════════

@Composable
private fun DD_AnimatedBackground(t: Float) {
    Canvas(Modifier.fillMaxSize()) {
        val w = size.width; val h = size.height
        drawRect(Brush.verticalGradient(listOf(
            Color(0xFF080318), Color(0xFF16063E), Color(0xFF1A0A50)
        )))
        // Positions come only from the index and time, so the same 70 stars appear each frame and
        // no random state is kept.
        repeat(70) { i ->
            val sx = ((i * 127.3f + t * w * .06f) % w)
            val sy = ((i * 89.7f  + t * h * .04f) % h)
            // Alpha cycles through nine steps from 0.30 to 0.94 (0.3 + 8 × 0.08).
            val a  = (0.3f + (i % 9) * 0.08f)
            // Radius cycles through 1.0, 1.6 and 2.2 px.
            val r  = (1f + (i % 3) * 0.6f)
            drawCircle(Color.White.copy(a), r, Offset(sx, sy))
        }
        // Radii are given in dp and converted to px so the glows keep the same size on screens
        // with different densities; only the centres scale with the canvas.
        drawCircle(Color(0xFF7C3AED).copy(0.12f), 200.dp.toPx(), Offset(w * .9f, h * .05f))
        drawCircle(Color(0xFF4F46E5).copy(0.10f), 170.dp.toPx(), Offset(w * .1f, h * .88f))
        drawCircle(Color(0xFF6D28D9).copy(0.07f), 130.dp.toPx(), Offset(w * .5f, h * .75f))
    }
}

// ════════════════════════════════════════════════════════════════════════════
//  STAT BLOCK / PROGRESS BAR
// ════════════════════════════════════════════════════════════════════════════

private val DD_STAT_LABEL = Color(0xFFFFFFFFL)
@Composable
private fun DD_StatBlock(label: String, value: String, color: Color, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            color = DD_STAT_LABEL,
            fontSize = 10.sp,
            fontFamily = pixelFont,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(5.dp))
        AutoFitPixelText(
            text = value,
            color = color,
            maxFontSize = 30.sp,
            minFontSize = 18.sp,
            singleLine = true,
            lineHeight = 38.sp
        )
    }
}

@Composable
private fun DD_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // total must be above zero, or the float division yields NaN or Infinity; quiz.size is 9 here.
    // With current never above total, the fraction stays within 0..1.
    val fraction = current.toFloat() / total.toFloat()

    Box(
        modifier = modifier
            .height(14.dp)
            .clip(RoundedCornerShape(50))
            .background(Color.White.copy(alpha = 0.22f))
    ) {
        // fillMaxWidth takes a fraction of the track's width, so the fill tracks DD_ProgressBar's
        // fraction directly.
        Box(
            Modifier
                .fillMaxWidth(fraction)
                .fillMaxHeight()
                .clip(RoundedCornerShape(50))
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFFEE00),
                            Color(0xFFFFCC00),
                            Color(0xFFFF9900)
                        )
                    )
                )
        )
    }
}

// ════════════════════════════════════════════════════════════════════════════
//  ROLE COLORS
// ════════════════════════════════════════════════════════════════════════════

private fun DD_RoleColor(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF5BA3FF)
    DDRole.NONMETAL  -> Color(0xFFFF7B5C)
    DDRole.METALLOID -> Color(0xFF5BFFA8)
}

private fun DD_RoleBg(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF0A1A3A)
    DDRole.NONMETAL  -> Color(0xFF2A1008)
    DDRole.METALLOID -> Color(0xFF0A2818)
}

private fun DD_RoleBorder(r: DDRole) = when (r) {
    DDRole.METAL     -> Color(0xFF3A7ADD)
    DDRole.NONMETAL  -> Color(0xFFCC5533)
    DDRole.METALLOID -> Color(0xFF33BB77)
}

// ════════════════════════════════════════════════════════════════════════════
//  MAIN SCREEN
// ════════════════════════════════════════════════════════════════════════════

@Composable
fun DragAndDropScreen(onFinish: () -> Unit) {
    val inf  = androidx.compose.animation.core.rememberInfiniteTransition(label = "bg")
    // time runs linearly from 0 to 1 over 30 seconds, then jumps back to 0.
    val time by inf.animateFloat(0f, 1f, infiniteRepeatable(
        tween(30_000, easing = LinearEasing), RepeatMode.Restart), label = "t")
    val context = LocalContext.current
    // Built once and kept across recompositions, so question order and qIndex stay consistent.
    val quiz = remember { ddBuildQuiz() }

    // Load best score once from SharedPreferences
    val prevBest = remember { ddLoadBest(context) }

    var qIndex    by remember { mutableStateOf(0) }
    var score     by remember { mutableStateOf(0) }
    var answered  by remember { mutableStateOf(false) }
    var showFinal  by remember { mutableStateOf(false) }
    var isNewBest  by remember { mutableStateOf(false) }
    var showExit   by remember { mutableStateOf(false) }
    // Seeded from prevBest so the BEST stat shows the stored value from the start and only changes
    // when a finished game beats it.
    var displayBest by remember { mutableStateOf(prevBest) }

    // Back opens the exit confirmation instead of leaving, so progress is not dropped by a single
    // press.
    BackHandler { showExit = true }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        DD_AnimatedBackground(time)

        if (showFinal) {
            // The background is still drawn underneath, so the animation carries on behind the
            // final screen.
            DD_FinalScreen(score, quiz.size, displayBest, isNewBest, onFinish)
        } else {
            Column(
                Modifier.fillMaxSize().padding(horizontal = 14.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(22.dp))

                // TOPIC BANNER
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFFB5451B))
                        .border(3.dp, DD_OrangeAccent, RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "🧲  CATEGORIZING ELEMENTS",
                        color = Color.White,
                        fontSize = 11.sp,
                        fontFamily = pixelFont
                    )
                }
                Spacer(Modifier.height(10.dp))

                // ONE ROW ONLY: SCORE | BEST | Q
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DD_StatBlock("⭐ SCORE", score.toString(), DD_ScoreGold, Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.28f))
                    )
                    DD_StatBlock("🏅 BEST", displayBest.toString(), DD_NewBestColor, Modifier.weight(1f))
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(44.dp)
                            .background(Color.White.copy(alpha = 0.28f))
                    )
                    // qIndex is zero-based, so the first question shows as 1/9.
                    DD_StatBlock("📋 Q", "${qIndex + 1}/${quiz.size}", DD_ItemsBlue, Modifier.weight(1f))
                }
                Spacer(Modifier.height(8.dp))
                DD_ProgressBar(
                    current = qIndex + if (answered) 1 else 0,
                    total = quiz.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                )

                Spacer(Modifier.height(6.dp))
                Text(
                    "Drag each element card one at a time into the correct basket — Metal, Non-Metal, or Metalloid.",
                    modifier  = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
                    color      = Color(0xFFFFFFFFL),
                    fontSize   = 9.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Center,
                    lineHeight = 20.sp
                )

                Spacer(Modifier.height(12.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(DD_CardBg)
                        .border(2.dp, DD_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Indexing is always in range: NEXT only increments qIndex while it is below
                    // lastIndex, and on the last question the button switches to showFinal, so
                    // this list is never read past its end.
                    val q = quiz[qIndex]
                    DD_QuestionCard(
                        question = q,
                        onDrop = {
                            if (!answered) {
                                // Guarded by answered so a question adds its 100 points only once,
                                // however many times onDrop fires; with the nine-question bank the
                                // top score is 900.
                                score += 100
                                answered = true
                            }
                        },
                        onNext = { answered = false },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                if (answered)  {
                    Spacer(Modifier.height(12.dp))
                    // NEXT / FINISH
                    Box(Modifier.width(160.dp).height(46.dp).clip(RoundedCornerShape(22.dp))
                        .background(DD_GreenShadow).padding(bottom = 4.dp),
                        contentAlignment = Alignment.TopStart) {
                        Box(Modifier.fillMaxSize().clip(RoundedCornerShape(20.dp))
                            .background(DD_GreenBtn)
                            .border(2.dp, Color.White.copy(0.2f), RoundedCornerShape(20.dp))
                            .clickable {
                                // The else branch is reached only on the last question; earlier
                                // questions advance and reset answered for the next card.
                                if (qIndex < quiz.lastIndex) { qIndex++; answered = false }
                                else {
                                    // Save best when finishing
                                    if (score > displayBest) {
                                        isNewBest = true
                                        displayBest = score
                                        // Runs at most once per game because showFinal then
                                        // replaces this button along with the whole quiz column.
                                        ddSaveBest(context, score)
                                    }
                                    showFinal = true
                                }
                            }, contentAlignment = Alignment.Center) {
                            // Uses the same lastIndex test as the click handler, so the label
                            // always matches what the tap will do.
                            Text(if (qIndex < quiz.lastIndex) "NEXT  ▶" else "FINISH  🏁",
                                color = Color.White, fontSize = 12.sp, fontFamily = pixelFont)
                        }
                    }
                }

                Spacer(Modifier.height(10.dp))
                Box(Modifier.width(140.dp).height(44.dp).clip(RoundedCornerShape(22.dp))
                    .background(DD_BadgeBg).border(2.dp, DD_BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExit = true }, contentAlignment = Alignment.Center) {
                    Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
                }
                // Takes the leftover height so the content above stays packed at the top of the
                // column.
                Spacer(Modifier.weight(1f))
            }
        }

        // EXIT DIALOG
        if (showExit) AlertDialog(
            onDismissRequest = { showExit = false },
            confirmButton    = { Green3Btn("YES, EXIT", { onFinish() }, Modifier.width(120.dp).height(42.dp)) },
            dismissButton    = { Green3Btn("KEEP GOING", { showExit = false }, Modifier.width(110.dp).height(42.dp), bgColor = DD_BadgeBg, shadowColor = DD_BadgeBorder) },
            title = { Text("EXIT?", color = Color.White, fontSize = 12.sp, fontFamily = pixelFont) },
            text  = { Text("Your progress will be lost!", color = Color.White.copy(0.8f), fontSize = 9.sp, fontFamily = pixelFont, lineHeight = 22.sp) },
            shape          = RoundedCornerShape(18.dp),
            containerColor = DD_CardBg
        )
    }
}
