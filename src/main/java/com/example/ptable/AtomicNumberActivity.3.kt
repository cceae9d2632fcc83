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

// Answer button with a letter badge; its colours follow the button state and it
// sinks into its shadow while pressed.
@Composable
private fun AN_AnswerBtn(
    label:    String,
    text:     String,
    state:    AN_BtnState,
    modifier: Modifier = Modifier,
    onClick:  () -> Unit
) {
    val bg = when (state) {
        AN_BtnState.DEFAULT  -> ANN_YellowBtn
        AN_BtnState.CORRECT  -> ANN_GreenBtn
        AN_BtnState.WRONG    -> ANN_RedBtn
        AN_BtnState.DISABLED -> ANN_GreyBtn
    }
    val shadow = when (state) {
        AN_BtnState.DEFAULT  -> ANN_YellowShadow
        AN_BtnState.CORRECT  -> ANN_GreenShadow
        AN_BtnState.WRONG    -> ANN_RedShadow
        AN_BtnState.DISABLED -> ANN_GreyShadow
    }
    // Dark text is used only on the yellow DEFAULT face. Every other state has a darker fill and
    // gets white text.
    val txtCol = when (state) {
        AN_BtnState.DEFAULT -> ANN_DarkTxt
        else                -> Color.White
    }
    var pressed by remember { mutableStateOf(false) }
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh),
        label = "sc"
    )

    // The shadow colour fills this box and the 5dp bottom padding leaves a strip of it visible
    // under the face. While pressed, the padding drops to 0, so the face covers the shadow and
    // looks pushed in, on top of the 0.93 scale.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp))
            .background(shadow)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // Taps register only in DEFAULT. CORRECT, WRONG and DISABLED buttons ignore clicks, so an
        // answer can be picked once per reset to DEFAULT.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(bg)
                .border(2.dp, Color.White.copy(.18f), RoundedCornerShape(11.dp))
                .clickable(enabled = state == AN_BtnState.DEFAULT) {
                    // Set before onClick runs. Within this function, pressed only ever goes from
                    // false to true.
                    pressed = true
                    onClick()
                }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier         = Modifier
                    .size(26.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(.18f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    label,
                    color      = txtCol,
                    fontSize   = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = pixelFont
                )
            }
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text whatever width is left after the 26dp badge, 8dp gap and
            // 10dp side padding, so long answers wrap instead of widening the button.
            Text(
                text      = text,
                color     = txtCol,
                fontSize  = 11.sp,
                fontFamily = pixelFont,
                modifier  = Modifier.weight(1f),
                textAlign = TextAlign.Start
            )
        }
    }
}
