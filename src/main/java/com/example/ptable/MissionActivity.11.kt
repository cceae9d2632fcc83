/*
 * Shows the quiz-type menu: a looping background animation, a title badge, a prompt line, four
 * quiz buttons and a back button stacked in a centred column. The screen keeps no state of its own
 * except the animation phase. Each button passes its click straight to one of the callback
 * parameters, so the caller decides where each choice leads.
 */
package com.example.ptable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every callback is wired to exactly one button and is never called anywhere else, so this screen
 * never navigates by itself.
 */
@Composable
fun MissionMenuScreen(
    onNamingElements: () -> Unit,
    onAtomicSymbols: () -> Unit,
    onAtomicNumber: () -> Unit,
    onCategorizingElements: () -> Unit,
    onBack: () -> Unit
) {
    // Loops from 0 to 1 every 30 seconds to drive the animated background
    val t by rememberInfiniteTransition(label = "bg")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart), label = "t")
    // Box draws its children in order, so the background drawn first stays behind the column of
    // controls.
    Box(Modifier.fillMaxSize()) {
        // Reading t here makes this content recompose on every animation frame. With the 30000 ms
        // linear tween and RepeatMode.Restart, t grows evenly, for example to 0.5 at 15 s, then
        // jumps back to 0 at 30 s.
        AnimatedBackground(t)
        // The 32 dp horizontal padding is applied before the buttons' fillMaxWidth, so every
        // button ends 32 dp from each screen edge.
        Column(
            Modifier.fillMaxSize().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clipping comes before the background so the fill takes the rounded 28 dp shape.
            // Because the padding comes after the border, it only pads the content inside the 220
            // dp badge.
            Box(Modifier.width(220.dp).clip(RoundedCornerShape(28.dp))
                .background(BadgeBg).border(3.dp, BadgeBorder, RoundedCornerShape(28.dp))
                .padding(vertical = 14.dp), contentAlignment = Alignment.Center) {
                Text("MISSION", color = Color.White, fontSize = 20.sp,
                    fontFamily = pixelFont, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(10.dp))
            Text("Choose a quiz type:", color = Color(0xFFCCCCDD),
                fontSize = 10.sp, fontFamily = pixelFont, textAlign = TextAlign.Center)
            Spacer(Modifier.height(28.dp))
            // Each button gets a lighter and a darker shade of one colour, and fillMaxWidth gives
            // all buttons the same width.
            MenuBtn("🔤  NAMING ATOMIC ELEMENTS", Color(0xFF00897B), Color(0xFF00574B),
                modifier = Modifier.fillMaxWidth(), onClick = onNamingElements)
            Spacer(Modifier.height(14.dp))
            MenuBtn("🔣  ATOMIC SYMBOLS", Color(0xFF1565C0), Color(0xFF0D3F7A),
                modifier = Modifier.fillMaxWidth(), onClick = onAtomicSymbols)
            Spacer(Modifier.height(14.dp))
            MenuBtn("🔢  ATOMIC NUMBER", Color(0xFF6A1B9A), Color(0xFF40107A),
                modifier = Modifier.fillMaxWidth(), onClick = onAtomicNumber)
            Spacer(Modifier.height(14.dp))
            MenuBtn("🧲  CATEGORIZING ELEMENTS", Color(0xFFB5451B), Color(0xFF7A2D0E),
                modifier = Modifier.fillMaxWidth(), onClick = onCategorizingElements)
            // This 28 dp gap, twice the 14 dp between quiz buttons, sets the back button apart
            // from the quiz choices.
            Spacer(Modifier.height(28.dp))
            MenuBtn("◀  BACK TO MAIN MENU", Color(0xFF37474F), Color(0xFF1A2328),
                modifier = Modifier.fillMaxWidth(), onClick = onBack)
        }
    }
}
