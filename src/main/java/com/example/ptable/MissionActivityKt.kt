/*
 * Draws an answer button whose colours follow its BtnState. An outer shadow box holds a raised
 * face box, and the face takes taps only in the DEFAULT state. A pressed flag drives both a spring
 * scale animation and the shadow's bottom padding, so the face sinks toward its shadow.
 */
package com.example.ptable

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

// Face and shadow colours of the answer buttons.
private val YellowBtn = Color(0xFFFFCC00)
private val YellowShadow = Color(0xFFB38F00)
private val GreenBtn  = Color(0xFF44BB66)
private val GreenShadow = Color(0xFF227744)
private val RedBtn    = Color(0xFFCC4444)
private val RedShadow = Color(0xFF882222)
private val GreyBtn   = Color(0xFF888888)
private val GreyShadow = Color(0xFF555555)
/**
 * Dark text is used only on the yellow default face.
 */
private val DarkTxt   = Color(0xFF303030)

/**
 * Face, shadow and text colours come from exhaustive when expressions over state, so any new
 * BtnState value must be added to both maps before this compiles.
 */
@Composable
private fun AnswerBtn(text: String, state: BtnState, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val bgColor = when (state) {
        BtnState.DEFAULT  -> YellowBtn
        BtnState.CORRECT  -> GreenBtn
        BtnState.WRONG    -> RedBtn
        BtnState.DISABLED -> GreyBtn
    }
    val shadowColor = when (state) {
        BtnState.DEFAULT  -> YellowShadow
        BtnState.CORRECT  -> GreenShadow
        BtnState.WRONG    -> RedShadow
        BtnState.DISABLED -> GreyShadow
    }
    // Every state except DEFAULT (green, red and grey faces) uses white text.
    val textColor = if (state == BtnState.DEFAULT) DarkTxt else Color.White
    
    var pressed by remember { mutableStateOf(false) }
    // The scale target is 0.91 while pressed and 1 otherwise, and the high-stiffness spring keeps
    // both the shrink and the return quick.
    val sc by animateFloatAsState(
        targetValue = if (pressed) 0.91f else 1f,
        animationSpec = spring(stiffness = Spring.StiffnessHigh), label = "sc"
    )

    // Marks the button as pressed only while the click handler runs.
    val handleClick = remember(onClick) {
        {
            pressed = true
            onClick()
            pressed = false
        }
    }

    // The outer box is the shadow; its bottom padding lifts the face until pressed.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(8.dp))
            .background(shadowColor)
            .padding(bottom = if (pressed) 0.dp else 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The face is 46 dp tall. Unpressed, the shadow box adds 4 dp below it, giving a 50 dp
        // button with a 4 dp shadow strip. Clicks are enabled only in DEFAULT, so a button marked
        // correct, wrong or disabled ignores taps.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .clip(RoundedCornerShape(7.dp))
                .background(bgColor)
                .border(2.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(7.dp))
                .clickable(enabled = state == BtnState.DEFAULT, onClick = handleClick),
            contentAlignment = Alignment.Center
        ) {
            // With maxLines 1, a long answer stays on one line at 9 sp instead of growing the
            // fixed-height face.
            Text(
                text = text,
                color = textColor,
                fontSize = 9.sp,
                fontFamily = pixelFont,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
