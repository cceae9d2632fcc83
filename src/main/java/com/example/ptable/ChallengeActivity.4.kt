package com.example.ptable

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ── Palette ───────────────────────────────────────────────────────────────────
private val CC_YellowBtn = Color(0xFFF5C800)
/**
 * Each face colour has a darker shadow colour beside it.
 */
private val CC_YellowShadow = Color(0xFFaa8800)
private val CC_GreenBtn = Color(0xFF2AA867)
private val CC_GreenShadow = Color(0xFF1e7a4e)
private val CC_RedBtn = Color(0xFFCC3344)
private val CC_RedShadow = Color(0xFF882233)
private val CC_GreyBtn = Color(0xFF6b7c8a)
private val CC_GreyShadow = Color(0xFF3d4a55)
private val CC_DarkTxt = Color(0xFF1a1a1a)

// ── State ─────────────────────────────────────────────────────────────────────
private enum class CC_BtnState { DEFAULT, CORRECT, WRONG, DISABLED }

// ── Answer Button ─────────────────────────────────────────────────────────────
@Composable
private fun CC_AnswerBtn(
    label: String,
    text: String,
    state: CC_BtnState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Both `when` blocks are exhaustive over CC_BtnState, so a new state must be given a face
    // colour and a shadow colour.
    val bg = when (state) {
        CC_BtnState.DEFAULT -> CC_YellowBtn
        CC_BtnState.CORRECT -> CC_GreenBtn
        CC_BtnState.WRONG -> CC_RedBtn
        CC_BtnState.DISABLED -> CC_GreyBtn
    }
    val shadow = when (state) {
        CC_BtnState.DEFAULT -> CC_YellowShadow
        CC_BtnState.CORRECT -> CC_GreenShadow
        CC_BtnState.WRONG -> CC_RedShadow
        CC_BtnState.DISABLED -> CC_GreyShadow
    }
    // Dark text is used only on the yellow DEFAULT face; the green, red and grey faces use white.
    val txtCol = if (state == CC_BtnState.DEFAULT) CC_DarkTxt else Color.White

    var pressed by remember { mutableStateOf(false) }
    // While pressed the button scales to 93% on a stiff spring, so it snaps back quickly.
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh),
        label = "sc"
    )

    // The outer box paints the shadow colour, and its 5dp bottom padding leaves a strip of it
    // visible under the face. With zero padding while pressed, the face covers it and looks pushed
    // down.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp))
            .background(shadow)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // Only DEFAULT takes clicks, so a button marked CORRECT, WRONG or DISABLED ignores further
        // taps. The face radius is 11dp, one less than the outer 12dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(bg)
                .border(2.dp, Color.White.copy(0.18f), RoundedCornerShape(11.dp))
                .clickable(enabled = state == CC_BtnState.DEFAULT) {
                    pressed = true; onClick(); pressed = false
                }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(0.18f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    label,
                    color = txtCol,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = pixelFont
                )
            }
            Spacer(Modifier.width(8.dp))
            // The weight takes all width left after the badge and spacer.
            Text(
                text,
                color = txtCol,
                fontSize = 11.sp,
                fontFamily = pixelFont,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Start
            )
        }
    }
}
