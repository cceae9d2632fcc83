/*
 * Runs a multiple-choice quiz over an animated sky, grass and flower backdrop. ChallengeScreen
 * builds up to 20 questions from the shuffled bank. It holds the index, score, answered flag and
 * button states as Compose state and hands those holders to pickAnswer on each tap. pickAnswer
 * scores the pick, plays feedback and recolours the buttons. A LaunchedEffect keyed on the
 * answered flag then waits 1.2 s and calls advance, which either moves to the next question or,
 * after the last one, saves a higher best to SharedPreferences and shows CC_FinalScreen. One
 * looping 30-second time value drives all the background motion.
 */
package com.example.ptable

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.delay

/**
 * Shows ChallengeScreen as its whole content. Both the exit dialog's Close button and the final
 * FINISH button reach finish() through the onFinish callback.
 */
class ChallengeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ChallengeScreen(onFinish = { finish() }) }
    }
}

/**
 * SharedPreferences file and key holding the best score. loadBestMC and saveBestMC both use them,
 * so renaming either one makes the stored best read as 0 again.
 */
private const val PREFS_NAME = "cc_highscores_v2"
private const val KEY_BEST_OVR = "best_overall_mc"

//  QUESTION BANK 
val MC_QUESTION_BANK = listOf(
    MCQuestion("Which particle determines the identity of an element?", "Protons", listOf("Neutrons", "Electrons", "Protons", "Ions")),
    MCQuestion("A substance made of only one type of atom is called an:", "Element", listOf("Mixture", "Element", "Compound", "Solution")),
    MCQuestion("Which term describes a substance with fixed composition?", "Pure", listOf("Variable", "Random", "Pure", "Mixed")),
    MCQuestion("Which is an example of a pure substance?", "Water", listOf("Air", "Water", "Soil", "Juice")),
    MCQuestion("A sample contains atoms with the same number of protons. What is it?", "Element", listOf("Element", "Mixture", "Solution", "Compound")),
    MCQuestion("A substance has a fixed ratio of elements chemically combined. It is a:", "Compound", listOf("Mixture", "Element", "Compound", "Alloy")),
    MCQuestion("Which property distinguishes mixtures from pure substances?", "Variable", listOf("Fixed", "Uniform", "Variable", "Definite")),
    MCQuestion("Two samples have different numbers of protons. This means they are different:", "Elements", listOf("Compounds", "Elements", "Mixtures", "Solutions")),
    MCQuestion("A material is labeled pure but has changing composition. The label is:", "Wrong", listOf("Correct", "Accurate", "Wrong", "Valid")),
    MCQuestion("Why do elements differ from each other?", "Protons", listOf("Mass", "Charge", "Protons", "Size")),
    MCQuestion("If a material can be separated into simpler substances by chemical means, it is most likely a:", "Compound", listOf("Element", "Compound", "Mixture", "Atom")),
    MCQuestion("A pure substance that contains only one kind of atom.", "Element", listOf("Compound", "Mixture", "Element", "Solution")),
    MCQuestion("When elements are arranged into horizontal rows in the periodic table, it is called _____.", "Periods", listOf("Groups", "Periods", "Columns", "Series")),
    MCQuestion("It is the arrangement of elements in vertical columns in the periodic table.", "Groups", listOf("Rows", "Periods", "Groups", "Lines")),
    MCQuestion("The modern periodic table is arranged based on increasing atomic _______.", "Number", listOf("Mass", "Size", "Number", "Weight")),
    MCQuestion("If two elements have the same number of valence electrons, they belong to the same _____.", "Group", listOf("Period", "Group", "Row", "Level")),
    MCQuestion("Which term refers to the regions where electrons are most likely found?", "Shell", listOf("Shell", "Nucleus", "Electron", "Orbit")),
    MCQuestion("Which part of the atom contains protons and neutrons?", "Nucleus", listOf("Shell", "Nucleus", "Electron", "Orbit")),
    MCQuestion("An atom has two electrons in its first shell and six in its second shell. What is the total number of electrons?", "Eight", listOf("Eight", "Six", "Two", "Ten")),
    MCQuestion("Which part of the atom contributes most to its overall mass?", "Nucleus", listOf("Electron", "Shell", "Nucleus", "Orbit")),
    MCQuestion("A student claims that electrons are located inside the nucleus. Which word best describes this claim?", "Incorrect", listOf("Correct", "Incorrect", "Valid", "Accurate")),
    MCQuestion("If an atom loses an electron from its outermost shell, what does it become?", "Cation", listOf("Anion", "Cation", "Proton", "Neutral")),
    MCQuestion("What is the charge of an electron?", "Negative", listOf("Positive", "Neutral", "Negative", "Stable")),
    MCQuestion("What is the charge of a proton?", "Positive", listOf("Neutral", "Negative", "Positive", "Variable")),
    MCQuestion("Which particle moves within shells?", "Electron", listOf("Proton", "Neutron", "Electron", "Nucleus")),
    MCQuestion("An atom has one electron in its outermost shell. What is it likely to do?", "Lose", listOf("Lose", "Gain", "Share", "Break")),
    MCQuestion("If an atom gains electrons, what does it become?", "Anion", listOf("Cation", "Anion", "Neutral", "Proton")),
    MCQuestion("Which component determines the chemical behavior of an atom?", "Electron", listOf("Neutron", "Proton", "Electron", "Nucleus")),
    MCQuestion("If you design an atom with a full eight electrons in outer shell, how would it behave chemically?", "Stable", listOf("Reactive", "Stable", "Unstable", "Active")),
    MCQuestion("If electrons are added to the outer shell of an atom, what property is most affected?", "Reactivity", listOf("Reactivity", "Mass", "Density", "Volume")),
    MCQuestion("How many horizontal rows are present in the periodic table?", "Seven", listOf("Five", "Six", "Seven", "Eight")),
    MCQuestion("What do the vertical columns in the periodic table represent?", "Groups", listOf("Periods", "Groups", "Blocks", "Series")),
    MCQuestion("Why are elements in the same group expected to show similar chemical behavior?", "Electrons", listOf("Protons", "Electrons", "Neutrons", "Isotopes")),
    MCQuestion("Which element would be most reactive if placed in Group 1?", "Lithium", listOf("Helium", "Lithium", "Neon", "Argon")),
    MCQuestion("Which group contains elements that are least reactive?", "Noble", listOf("Halogens", "Alkali", "Noble", "Metals")),
    MCQuestion("Which element would most likely react similarly to oxygen?", "Sulfur", listOf("Nitrogen", "Sulfur", "Helium", "Sodium")),
    MCQuestion("If an element has two valence electrons, where should it be placed?", "Group", listOf("Group", "Period", "Block", "Series")),
    MCQuestion("Which factor best predicts chemical reactivity of an element?", "Electrons", listOf("Color", "Electrons", "Shape", "Texture")),
    MCQuestion("If a new element is discovered with properties similar to chlorine, where should it be placed?", "Group", listOf("Period", "Group", "Block", "Series")),
    MCQuestion("Elements in the same period have the same number of ______.", "Shells", listOf("Shells", "Protons", "Neutrons", "Isotopes")),
    MCQuestion("This element is commonly used in electrical wiring because of its excellent conductivity.", "Copper", listOf("Iron", "Copper", "Carbon", "Sulfur")),
    MCQuestion("This element is used in balloons to make them float safely in the air.", "Helium", listOf("Oxygen", "Helium", "Nitrogen", "Hydrogen")),
    MCQuestion("This element is essential for breathing and supports life processes in humans.", "Oxygen", listOf("Oxygen", "Helium", "Neon", "Argon")),
    MCQuestion("It is used in batteries to store and supply energy in devices.", "Lithium", listOf("Lithium", "Helium", "Neon", "Silicon")),
    MCQuestion("This is commonly used in light bulbs for illumination.", "Tungsten", listOf("Neon", "Tungsten", "Carbon", "Chlorine")),
    MCQuestion("This element is used in fertilizers to help plants grow.", "Nitrogen", listOf("Nitrogen", "Helium", "Argon", "Neon")),
    MCQuestion("This is commonly used in cooking utensils because it is lightweight and resistant to rust.", "Aluminum", listOf("Aluminum", "Iron", "Gold", "Silver")),
    MCQuestion("You can find this element on matches due to its ability to ignite easily.", "Phosphorus", listOf("Phosphorus", "Carbon", "Oxygen", "Nitrogen")),
    MCQuestion("You can find this on medical imaging to protect the body from radiation.", "Lead", listOf("Lead", "Copper", "Zinc", "Iron")),
    MCQuestion("This is used in toothpaste to help prevent tooth decay.", "Fluorine", listOf("Fluorine", "Chlorine", "Iodine", "Bromine"))
)

//  COLORS

val CC_SkyDeepC         = Color(0xFF2E7BB5)
/**
 * Middle stop of the vertical sky gradient, placed at 48% of the height, between CC_SkyDeepC at
 * the top and CC_SkyHorizonC at the bottom.
 */
val CC_SkyMidC          = Color(0xFF6EC6EA)
val CC_SkyHorizonC      = Color(0xFFBDE8F6)

val CC_CloudWhiteC      = Color(0xFFFFFFFF)
/**
 * Painted 3px right and 3px down beneath each white cloud block, so every cloud carries an offset
 * shadow.
 */
val CC_CloudShadowC     = Color(0xFFCCEEF8)

/**
 * Soil layers: dark fills the bottom tenth of the screen, mid covers the lower 65% of that band,
 * and light is used only for the small pebble marks.
 */
val CC_SoilDarkC        = Color(0xFF5D3A1A)
val CC_SoilMidC         = Color(0xFF7B4F2E)
val CC_SoilLightC       = Color(0xFF9C6B42)

/**
 * The grass band sits above the ground line. The dark 14px strip shows only in its top 6px,
 * because the green 8px strip is drawn over its lower part.
 */
val CC_GrassGreenC      = Color(0xFF4CAF50)
val CC_GrassDarkC       = Color(0xFF388E3C)

/**
 * Petal pairs chosen by petalVariant: 1 gives orange then yellow, 2 gives yellow then orange, and
 * any other value gives yellow then dark yellow. The two colours alternate around each flower.
 */
val CC_PetalYellowC     = Color(0xFFFFD600)
val CC_PetalDarkC       = Color(0xFFF9A825)
val CC_PetalOrangeC     = Color(0xFFFF8C00)

/**
 * Seed head colours: brown for the outer disc and the dot grid, dark brown for the inner disc.
 */
val CC_SeedBrownC       = Color(0xFF5D3A1A)
val CC_SeedCenterC      = Color(0xFF3E2723)

val CC_StemGreenC       = Color(0xFF558B2F)
val CC_LeafGreenC       = Color(0xFF33691E)

/**
 * CC_CardBg backs the question card, the final card and the exit dialog. CC_BadgeBg fills the stat
 * blocks and the BACK button.
 */
val CC_CardBg           = Color(0xFF1E1E2E)
val CC_BadgeBg          = Color(0xFF1A1A2E)
val CC_BadgeBorder      = Color(0xFF3A3A5E)

/**
 * Each *Btn colour pairs with the *Shadow colour below it. The button paints the shadow colour
 * behind the face and insets the face 5dp from the bottom, so a darker strip shows under it.
 */
val CC_YellowBtn        = Color(0xFFFFD600)   // bright yellow
val CC_YellowShadow     = Color(0xFFB8860B)   // dark yellow shadow
val CC_GreenBtn         = Color(0xFF4CAF50)  
val CC_GreenShadow      = Color(0xFF2E7D32)   // dark green shadow
val CC_RedBtn           = Color(0xFFE53935)
val CC_RedShadow        = Color(0xFF7A1010)
val CC_GreyBtn          = Color(0xFF9E9E9E)
val CC_GreyShadow       = Color(0xFF616161)   // grey shadow
val CC_DarkTxt          = Color(0xFF1A1A1A)

/**
 * Gold marks the score label and, once 50% is reached, the final card border, score, percentage
 * and trophy pill.
 */
val CC_ScoreGold        = Color(0xFFFFD700)
val CC_ItemsBlue        = Color(0xFFA8EDFF)
val CC_NewBestColor     = Color(0xFFFF6FD8)

//  SKY CLOUD LAYOUT 

val cc_cloudBig    = listOf(Pair(2,0),Pair(3,0),Pair(4,0),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(5,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(5,2),Pair(6,2),Pair(0,3),Pair(1,3),Pair(2,3),Pair(3,3),Pair(4,3),Pair(5,3),Pair(6,3),Pair(1,4),Pair(2,4),Pair(3,4),Pair(4,4),Pair(5,4))
/**
 * Cloud shapes as (column, row) block positions, each drawn as one rounded block. The big shape
 * spans columns 0 to 6, medium 0 to 4 and tiny 0 to 3, which matches the blockSize of 7, 5 and 4
 * that drawAnimatedBackground uses as each cloud's width in blocks.
 */
val cc_cloudMedium = listOf(Pair(1,0),Pair(2,0),Pair(3,0),Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(1,3),Pair(2,3),Pair(3,3))
val cc_cloudTiny   = listOf(Pair(1,0),Pair(2,0),Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(1,3))

//  CLOUD DEFS 

val CC_CLOUDS = listOf(
    CC_CloudDef(0.00f, 38f,  18f, 0.018f, 0, 0.0f, 3.5f),
    CC_CloudDef(0.55f, 92f,  14f, 0.012f, 0, 1.3f, 2.5f),
    CC_CloudDef(0.30f, 16f,  11f, 0.022f, 1, 2.7f, 2.0f),
    CC_CloudDef(0.80f, 68f,  10f, 0.015f, 1, 0.9f, 3.0f),
    CC_CloudDef(0.15f, 140f, 16f, 0.010f, 0, 1.8f, 2.8f),
    CC_CloudDef(0.65f, 26f,   8f, 0.030f, 2, 3.3f, 1.5f),
    CC_CloudDef(0.42f, 110f, 13f, 0.014f, 1, 0.5f, 2.2f),
    CC_CloudDef(0.90f, 52f,   9f, 0.026f, 2, 2.0f, 1.8f),
    CC_CloudDef(0.08f, 162f, 20f, 0.008f, 0, 1.1f, 4.0f),
    CC_CloudDef(0.73f, 155f, 13f, 0.016f, 1, 2.5f, 2.5f),
)

//  FLOWER FIELD 

val CC_FLOWERS = listOf(
    CC_FlowerDef(0.04f, 130f, 26f,  0.0f, 1.1f, 0),
    CC_FlowerDef(0.13f, 112f, 22f,  1.2f, 0.9f, 1),
    CC_FlowerDef(0.23f, 145f, 28f,  2.4f, 1.2f, 2),
    CC_FlowerDef(0.33f, 110f, 20f,  0.8f, 1.0f, 0),
    CC_FlowerDef(0.43f, 138f, 26f,  1.8f, 0.85f,1),
    CC_FlowerDef(0.53f, 118f, 22f,  3.0f, 1.15f,2),
    CC_FlowerDef(0.63f, 142f, 27f,  0.5f, 1.05f,0),
    CC_FlowerDef(0.73f, 108f, 20f,  2.2f, 0.95f,1),
    CC_FlowerDef(0.83f, 135f, 25f,  1.5f, 1.1f, 2),
    CC_FlowerDef(0.93f, 114f, 21f,  0.3f, 0.9f, 0),
)

/**
 * Indexed by choice position 0 to 3, so a question can show at most four choices.
 */
val CHOICE_LABELS = listOf("A", "B", "C", "D")

// The animated backdrop drawing: the sky gradient, drifting clouds,
// the layered ground and soil, and the swaying flowers. The colour, cloud and
// flower members it uses are declared elsewhere in this file.
private fun DrawScope.drawAnimatedBackground(time: Float) {
    // Sky gradient
    drawRect(brush = Brush.verticalGradient(0f to CC_SkyDeepC, 0.48f to CC_SkyMidC, 1f to CC_SkyHorizonC, startY = 0f, endY = size.height), size = size)

    // Each cloud is drawn in two passes over its block list: first every shadow block, then every
    // white block, so the white always covers the shadow.
    CC_CLOUDS.forEach { cd ->
        val shape = when (cd.shape) { 0 -> cc_cloudBig; 1 -> cc_cloudMedium; else -> cc_cloudTiny }
        // Width of the shape in blocks, so cw is the cloud's full pixel width, for example 7 × 18
        // = 126px for the first cloud.
        val blockSize = when (cd.shape) { 0 -> 7; 1 -> 5; else -> 4 }
        val cw = blockSize * cd.scale
        val totalW = size.width + cw * 1.5f
        // The position is a fraction of totalW that grows with time. For example, the second cloud
        // (startX 0.55, speed 0.012) at time 0.5 gives 0.55 + 0.012 × 0.5 × 30 = 0.73. On a 1000px
        // canvas, totalW = 1000 + 98 × 1.5 = 1147, so baseX = 0.73 × 1147 − 98 ≈ 739. The modulo
        // keeps the fraction between 0 and 1.3, which runs x from −cw (fully off the left edge) to
        // past the right edge.
        val scrollX = cd.startX + cd.speed * time * 30f
        // Wrap the scroll position so the cloud re-enters from the left
        val baseX = (scrollX % 1.3f) * totalW - cw
        // Vertical bob of up to ±bobAmp px around cd.y, phase-shifted per cloud so the clouds do
        // not move in step. The first cloud stays between 34.5 and 41.5px.
        val bobY = cd.y + sin(time * 1.4f * PI.toFloat() * 2f + cd.bobPhase) * cd.bobAmp
        // Tiny clouds (every shape other than 0 and 1) are drawn at 80% opacity; the others are
        // opaque.
        val alpha = if (cd.shape == 2) 0.8f else 1f
        // Blocks are one pixel smaller than the scale step, leaving a 1px gap between neighbours.
        // The shadow pass is offset by 3px.
        shape.forEach { (ox, oy) -> drawRoundRect(CC_CloudShadowC, Offset(baseX + ox * cd.scale + 3f, bobY + oy * cd.scale + 3f), Size(cd.scale - 1f, cd.scale - 1f), CornerRadius(3f)) }
        shape.forEach { (ox, oy) -> drawRoundRect(CC_CloudWhiteC.copy(alpha = alpha), Offset(baseX + ox * cd.scale, bobY + oy * cd.scale), Size(cd.scale - 1f, cd.scale - 1f), CornerRadius(3f)) }
    }

    // The ground line sits at 90% of the height. The soil fills the remaining bottom 10%, and
    // flowers grow upward from this line.
    val groundY = size.height * 0.9f
    val soilH = size.height * 0.1f
    // The dark strip is drawn first, so the green strip painted next covers its lower 8px.
    drawRect(CC_GrassDarkC, Offset(0f, groundY - 14f), Size(size.width, 14f))
    drawRect(CC_GrassGreenC, Offset(0f, groundY - 8f), Size(size.width, 8f))
    drawRect(CC_SoilDarkC, Offset(0f, groundY), Size(size.width, soilH))
    drawRect(CC_SoilMidC, Offset(0f, groundY + soilH * 0.35f), Size(size.width, soilH * 0.65f))
    // Pebble marks placed at fixed fractions of the width, each 10×6px and 18% of the way down the
    // soil band.
    listOf(0.1f,0.22f,0.38f,0.52f,0.67f,0.8f,0.91f).forEach { drawRoundRect(CC_SoilLightC, Offset(size.width * it, groundY + soilH * 0.18f), Size(10f, 6f), CornerRadius(3f)) }

    // Sway is ±4.5° at swaySpeed cycles per unit of time, offset per flower by swayOffset.
    CC_FLOWERS.forEach { fd ->
        val swayAngle = sin(fd.swaySpeed * time * PI.toFloat() * 2f + fd.swayOffset) * 4.5f
        // Head size multiplier between 0.935 and 1.065, pulsing at 65% of the sway rate.
        val pulse = sin(fd.swaySpeed * time * 0.65f * PI.toFloat() * 2f + fd.swayOffset * 1.4f) * 0.065f + 1f
        // The petal ring turns 9° per unit of time. Its direction depends on swayOffset: 0.5 gives
        // 0.5 % 2 < 1 and turns forward, while 1.2 gives 1.2 and turns backward.
        val bloomAngle = time * 9f * (if (fd.swayOffset % 2f < 1f) 1f else -1f)
        // fx is the stem's x position and fy the stem top, which is also the centre of the head.
        // For example, the first flower on a 1000px canvas has fx = 40 and fy = groundY − 130.
        val fx = fd.x * size.width; val fy = groundY - fd.stemH
        val (petal1, petal2) = when (fd.petalVariant) { 1 -> Pair(CC_PetalOrangeC, CC_PetalYellowC); 2 -> Pair(CC_PetalYellowC, CC_PetalOrangeC); else -> Pair(CC_PetalYellowC, CC_PetalDarkC) }
        // Everything inside rotates about the stem base on the ground line, so the stem, leaves
        // and head sway as one piece.
        withTransform({ rotate(swayAngle, pivot = Offset(fx, groundY)) }) {
            // The stem is 12% of its height wide, for example 15.6px for a 130px stem, with fully
            // rounded ends.
            val stemW = fd.stemH * 0.12f
            drawRoundRect(CC_StemGreenC, Offset(fx - stemW / 2f, fy), Size(stemW, fd.stemH), CornerRadius(stemW / 2f))
            // Moves one control point of each leaf by up to ±4px so the leaves flutter
            // independently of the sway.
            val lx = 4f * sin(time * 1.2f * PI.toFloat() * 2f + fd.swayOffset)
            // Left leaf, attached at the stem's left edge 45% of the way down from the top,
            // bulging out to 35% of the stem height.
            drawPath(Path().apply { moveTo(fx - stemW/2f, fy+fd.stemH*0.45f); cubicTo(fx-fd.stemH*.28f+lx, fy+fd.stemH*.3f, fx-fd.stemH*.35f, fy+fd.stemH*.2f, fx-fd.stemH*.18f, fy+fd.stemH*.18f); cubicTo(fx-fd.stemH*.1f, fy+fd.stemH*.28f, fx-fd.stemH*.05f, fy+fd.stemH*.38f, fx-stemW/2f, fy+fd.stemH*.45f); close() }, color = CC_LeafGreenC)
            // Right leaf, mirrored from the left one and attached lower, at 60% down. Subtracting
            // lx moves its control point the opposite way to the left leaf's.
            drawPath(Path().apply { moveTo(fx+stemW/2f, fy+fd.stemH*.6f); cubicTo(fx+fd.stemH*.28f-lx, fy+fd.stemH*.45f, fx+fd.stemH*.35f, fy+fd.stemH*.35f, fx+fd.stemH*.18f, fy+fd.stemH*.33f); cubicTo(fx+fd.stemH*.1f, fy+fd.stemH*.43f, fx+fd.stemH*.05f, fy+fd.stemH*.53f, fx+stemW/2f, fy+fd.stemH*.6f); close() }, color = CC_LeafGreenC)
            val pr = fd.petalSize * pulse
            // Eight petals at 45° steps plus bloomAngle. Each is anchored 0.9 × pr from the head
            // centre, rotated about that anchor, and coloured petal1 or petal2 for even or odd i.
            // With petalSize 26 at pulse 1, each anchor sits 23.4px out.
            repeat(8) { i -> val a = i * 45f + bloomAngle; val rad = Math.toRadians(a.toDouble()); val cx = fx + pr*.9f*cos(rad).toFloat(); val cy = fy + pr*.9f*sin(rad).toFloat(); withTransform({ rotate(a, pivot = Offset(cx, cy)) }) { drawRoundRect(if (i%2==0) petal1 else petal2, Offset(cx-pr*.28f, cy-pr*.55f), Size(pr*.56f, pr*.7f), CornerRadius(pr*.28f)) } }
            // An outer disc of 0.48 × pr under an inner disc of 0.38 × pr, drawn after the petals
            // so it covers their inner ends.
            drawCircle(CC_SeedBrownC, pr*.48f, Offset(fx, fy)); drawCircle(CC_SeedCenterC, pr*.38f, Offset(fx, fy))
            // A 3×3 grid of seed dots centred on the head, spaced 0.22 × pr apart, with (row − 1,
            // col − 1) giving offsets of −1, 0 and +1 steps.
            val dotR = pr * 0.07f; val step = pr * 0.22f
            repeat(3) { row -> repeat(3) { col -> drawCircle(CC_SeedBrownC, dotR, Offset(fx + (col-1)*step, fy + (row-1)*step)) } }
        }
    }
}



// ── Answer Button ─────────────────────────────────────────────────────────────
@Composable
private fun CC_AnswerBtn(
    label: String,
    text: String,
    state: CC_BtnState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Face colour by state: yellow before answering, green for the right answer, red for a wrong
    // pick, and grey for the rest. pickAnswer decides each state.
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
    // Dark text appears only on the yellow default face; green, red and grey faces use white.
    val txtCol = if (state == CC_BtnState.DEFAULT) CC_DarkTxt else Color.White

    var pressed by remember { mutableStateOf(false) }
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh),
        label = "sc"
    )

    // The outer box is filled with the shadow colour and padded at the bottom, so a 5dp strip of
    // it shows beneath the coloured face in the Row.
    Box(
        modifier = modifier
            .graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp))
            .background(shadow)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // Taps are accepted only in DEFAULT. After pickAnswer sets every button to CORRECT, WRONG
        // or DISABLED, no button responds until advance restores DEFAULT.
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
            // A small square badge for the letter label, darkened with translucent black over the
            // face colour.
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
            // Weight 1 gives the choice text all the row width left after the badge, so long
            // answers wrap inside the button.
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


// ── Stat block ────────────────────────────────────────────────────────────────
@Composable
private fun CC_StatBlock(
    label: String,
    value: String,
    labelColor: Color,
    modifier: Modifier = Modifier
) {
    // A framed block with a small coloured label over a large white value. The header uses it
    // three times with equal weights.
    Column(
        modifier              = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(CC_BadgeBg)
            .border(2.dp, CC_BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp),
        verticalArrangement   = Arrangement.Top,
        horizontalAlignment   = Alignment.CenterHorizontally
    ) {
        Text(label, color = labelColor, fontSize = 9.sp,
            fontFamily = pixelFont, letterSpacing = 0.06.sp)
        Text(value, color = Color.White, fontSize = 15.sp,
            fontWeight = FontWeight.Bold, fontFamily = pixelFont)
    }
}

// ── New best pill ─────────────────────────────────────────────────────────────
@Composable
private fun CC_NewBestPill() {
    // Pulses the pill's alpha back and forth
    val inf = rememberInfiniteTransition(label = "nb")
    // Alpha swings between 0.35 and 1, taking 480 ms each way, so the pill blinks while the final
    // screen is shown.
    val alpha by inf.animateFloat(0.35f, 1f,
        infiniteRepeatable(tween(480), RepeatMode.Reverse), "nba")
    Box(
        modifier = Modifier
            .graphicsLayer(alpha = alpha)
            .clip(RoundedCornerShape(12.dp))
            .background(CC_NewBestColor.copy(alpha = 0.18f))
            .border(1.5.dp, CC_NewBestColor.copy(alpha = 0.85f), RoundedCornerShape(12.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text("\u2728 NEW BEST!", color = CC_NewBestColor, fontSize = 8.sp,
            fontFamily = pixelFont)
    }
}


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
    // The percentage is truncated to an integer. For example, 13 of 20 gives 65, and 9 of 20 gives
    // 45, which falls short of the 50% threshold below.
    val pct    = (score * 100f / total).toInt()
    // earned switches the border, trophy, score colours and status pill between the success look
    // and the locked look.
    val earned = pct >= 50

    // visible starts false and is set true after the first composition, so the card animates in
    // from 0 alpha and 0.82 scale.
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { visible = true }
    val fa by animateFloatAsState(if (visible) 1f else 0f, tween(450), label = "fa")
    val fs by animateFloatAsState(
        if (visible) 1f else .82f, spring(dampingRatio = Spring.DampingRatioMediumBouncy), label = "fs"
    )

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

        // A semi-transparent black scrim over the animated background, under the result card.
        Box(modifier = Modifier.fillMaxSize().background(Color(0xBB000000)))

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
            // Shows a pulsing, tilting trophy when earned and a faded lock otherwise.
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
                // ChallengeScreen passes displayBest here. advance has already raised it to this
                // score on a new record, so this line and the NEW BEST pill agree.
                Text("BEST: $prevBest / $total", color = Color(0xFFAAAAAA), fontSize = 9.sp, fontFamily = pixelFont)
                if (isNewBest) CC_NewBestPill()
            }

            Spacer(Modifier.height(16.dp))

            // Trophy status pill
            if (earned) {
                // At 50% or more, a gold QUIZ MASTER pill appears; below that, a hint naming the
                // 50% threshold.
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

            // Same shadow-strip layout as CC_AnswerBtn: shadow fill behind, with the face inset
            // 5dp from the bottom.
            Box(
                modifier = Modifier
                    .width(210.dp)
                    .graphicsLayer(scaleX = btnSc, scaleY = btnSc)
                    .clip(RoundedCornerShape(22.dp))
                    .background(CC_YellowShadow)
                    .padding(bottom = if (pressed) 0.dp else 5.dp)
            ) {
                // Remembered with onFinish as the key, so a new click lambda is built only when
                // the callback itself changes.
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

// ─────────────────────────────────────────────────────────────
// PUBLIC ENTRY
// ─────────────────────────────────────────────────────────────
@Composable
fun ChallengeScreen(onFinish: () -> Unit) {

    // time runs linearly from 0 to 1 every 30 s and restarts. It is the only input to the
    // background drawing.
    val infiniteTransition = rememberInfiniteTransition(label = "bg")
    val time by infiniteTransition.animateFloat(
        initialValue  = 0f,
        targetValue   = 1f,
        animationSpec = infiniteRepeatable(tween(30_000, easing = LinearEasing), RepeatMode.Restart),
        label         = "t"
    )

    // The context is used for SharedPreferences, sounds and vibration, and is captured by the
    // answer callbacks.
    val ctx = LocalContext.current

    // ── Quiz state ───────────────────────────────────────────
    val quiz        = remember { buildQuiz() }
    // The stored best is read once when the screen enters composition. It seeds displayBest, which
    // advance then keeps current.
    val prevBest    = remember { loadBestMC(ctx) }

    // Index, score, answered flag and button states are kept as MutableState holders so the same
    // objects can be passed to onChoiceSelected and pickAnswer, which write them from click
    // handlers. The by-delegates here read and write the same values.
    val qIndexState    = remember { mutableStateOf(0) }
    var qIndex      by qIndexState
    val scoreState     = remember { mutableStateOf(0) }
    var score       by scoreState
    val answeredState  = remember { mutableStateOf(false) }
    var answered    by answeredState
    // One state per choice position, matching CHOICE_LABELS. It is always replaced with a new list
    // rather than changed in place, because Compose only notices a reassigned value.
    val btnStatesState = remember { mutableStateOf(List(4) { CC_BtnState.DEFAULT }) }
    var btnStates   by btnStatesState
    var showFinal   by remember { mutableStateOf(false) }
    var isNewBest   by remember { mutableStateOf(false) }
    var showExitMC  by remember { mutableStateOf(false) }
    // The best shown in the BEST stat and on the final screen. It starts at the stored value and
    // is raised by advance.
    var displayBest by remember { mutableStateOf(prevBest) }

    // ── Advance to next question or show final ────────────────
    fun advance() {
        // On the last question, next equals quiz.size, so the final branch runs. For example, with
        // 20 questions, qIndex 19 gives next 20. Otherwise the index moves on and the answered
        // flag and buttons are reset so the next question accepts a tap.
        val next = qIndex + 1
        if (next >= quiz.size) {
            val finalScore = score
            // Only a score above the shown best counts as a new record. saveBestMC re-reads the
            // stored value before writing, so it never lowers the stored best.
            if (finalScore > displayBest) {
                displayBest = finalScore
                isNewBest   = true
                saveBestMC(ctx, finalScore)
            }
            showFinal = true
        } else {
            qIndex    = next
            answered  = false
            btnStates = List(4) { CC_BtnState.DEFAULT }
        }
    }

    // Back key asks before leaving the quiz
    BackHandler { showExitMC = true }

    // ── Root: animated background first, then content ──
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Drawn first so every later child of this Box, including the final screen and the dialog,
        // renders on top of it.
        CC_AnimatedBackground(time = time)

        // The final screen replaces the question UI but keeps the background. Leaving this branch
        // also drops the auto-advance effect below.
        if (showFinal) {
            // ── Final score screen ──
            CC_FinalScreen(
                score     = score,
                total     = quiz.size,
                prevBest  = displayBest,
                isNewBest = isNewBest,
                onFinish  = onFinish
            )
        } else {
            // qIndex stays below quiz.size, because advance only increments it when the next index
            // exists.
            val question = quiz[qIndex]

            // ── Auto-advance after 1200ms ─────────────────────────
            LaunchedEffect(answered, qIndex) {
                // Keyed on answered and qIndex. When pickAnswer flips answered to true, the effect
                // restarts, waits 1.2 s and calls advance. advance then resets answered and moves
                // qIndex, which restarts the effect, but with answered false it does nothing.
                // Extra taps during the wait are ignored by the disabled buttons and by
                // pickAnswer's guard.
                if (answered) {
                    delay(1_200)
                    advance()
                }
            }

            Column(
                modifier              = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 14.dp),
                verticalArrangement   = Arrangement.Top,
                horizontalAlignment   = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(22.dp))

                // ── Header badge ──
                Box(
                    modifier = Modifier
                        .width(220.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color(0xFF0D47A1))
                        .border(3.dp, Color(0xFF1E88E5), RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text       = "⚡  CHALLENGE",
                        color      = Color.White,
                        fontSize   = 13.sp,
                        fontFamily = pixelFont
                    )
                }

                Spacer(Modifier.height(10.dp))

                // ── Header stats ──
                Row(
                    modifier             = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment    = Alignment.CenterVertically
                ) {
                    // Three equal-width stat blocks separated by 1dp translucent dividers.
                    CC_StatBlock("⭐ SCORE", score.toString(),       CC_ScoreGold,   Modifier.weight(1f))

                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(.28f)))

                    CC_StatBlock("🏅 BEST",  displayBest.toString(), CC_NewBestColor, Modifier.weight(1f))

                    Box(Modifier.width(1.dp).height(44.dp).background(Color.White.copy(.28f)))

                    // A 1-based question counter, for example 5/20 while qIndex is 4.
                    CC_StatBlock("📋 Q",     "${qIndex + 1}/${quiz.size}", CC_ItemsBlue, Modifier.weight(1f))
                }

                // The progress bar below counts the current question as done once it is answered.
                // For example, qIndex 4 after a tap gives 5 / 20 = 0.25.
                Spacer(Modifier.height(8.dp))

                // ── Progress bar ──
                CC_ProgressBar(
                    current  = qIndex + if (answered) 1 else 0,
                    total    = quiz.size,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)
                )

                // ── Description block ──
                Spacer(Modifier.height(8.dp))
                Text(
                    text       = "Test your knowledge and decision-making skills in this exciting Multiple Choice Quiz Challenge!",
                    color      = Color(0xFFCCCCDD),
                    fontSize   = 7.5.sp,
                    fontFamily = pixelFont,
                    textAlign  = TextAlign.Start,
                    lineHeight = 12.sp
                )

                Spacer(Modifier.height(20.dp))

                // ── CC_QuestionCard ──
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(CC_CardBg)
                        .border(2.dp, CC_BadgeBorder, RoundedCornerShape(20.dp))
                        .padding(16.dp, 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(Color(0xFF12122A))
                            .border(2.dp, Color(0xFF3A3A8E), RoundedCornerShape(14.dp))
                            .padding(14.dp, 16.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text       = question.question,
                            color      = Color.White,
                            fontSize   = 13.sp,
                            fontFamily = pixelFont,
                            textAlign  = TextAlign.Center,
                            lineHeight = 18.sp
                        )
                    }

                    Spacer(Modifier.height(16.dp))

                    // ── CC_AnswerGrid — 2 columns ──
                    question.choices.chunked(2).forEachIndexed { rowIdx, rowChoices ->
                        Row(
                            modifier              = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment     = Alignment.Top
                        ) {
                            // i maps the row and column back to the choice's position, so the
                            // label, the button state and the index passed to pickAnswer all refer
                            // to the same choice.
                            rowChoices.forEachIndexed { colIdx, choice ->
                                val i = rowIdx * 2 + colIdx
                                // The tap is routed through onChoiceSelected to pickAnswer with
                                // the shared state holders. Scoring happens there, not here.
                                CC_AnswerBtn(
                                    label    = CHOICE_LABELS[i],
                                    text     = choice,
                                    state    = btnStates[i],
                                    modifier = Modifier.weight(1f),
                                    onClick  = { onChoiceSelected(i, quiz, ctx, answeredState, qIndexState, scoreState, btnStatesState) }
                                )
                            }
                        }
                        // A gap is added only between rows, not after the last one.
                        if (rowIdx < question.choices.chunked(2).lastIndex) Spacer(Modifier.height(8.dp))
                    }
                }

                Spacer(Modifier.height(10.dp))

                // Back button
                Box(
                    modifier = Modifier
                        .width(140.dp)
                        .height(44.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(CC_BadgeBg)
                        .border(2.dp, CC_BadgeBorder, RoundedCornerShape(22.dp))
                        .clickable { showExitMC = true },
                    contentAlignment = Alignment.Center
                ) {
                    Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
                }

                // The weighted spacer absorbs leftover height in the full-size column, keeping the
                // content near the top.
                Spacer(Modifier.weight(1.4f))
            }
        }

        // ── Exit dialog ──
        if (showExitMC) {
            // Composed last in the root Box so it shows above either screen. Close calls onFinish
            // directly. The score is never saved on this path, because only advance saves.
            val shape = RoundedCornerShape(18.dp)
            AlertDialog(
                onDismissRequest = { showExitMC = false },
                confirmButton    = {
                    TextButton(onClick = { onFinish() }) {
                        Text("Close", color = Color.Red, fontFamily = pixelFont)
                    }
                },
                dismissButton    = {
                    TextButton(onClick = { showExitMC = false }) {
                        Text("Cancel", color = Color.White, fontFamily = pixelFont)
                    }
                },
                title = {
                    Text(
                        "Leave Quiz?",
                        fontSize   = 14.sp,
                        fontFamily = pixelFont,
                        color      = Color.White
                    )
                },
                text = {
                    Text(
                        "Your score will not be saved if you leave now.",
                        fontSize   = 12.sp,
                        fontFamily = pixelFont,
                        color      = Color(0xFFCCCCCC)
                    )
                },
                shape          = shape,
                containerColor = CC_CardBg
            )
        }
    }
}


// ─── Persistence ─────────────────────────────────────────────────────────────
private fun loadBestMC(context: Context): Int =
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getInt(KEY_BEST_OVR, 0)

/**
 * Writes the score only when it beats the stored value, and returns whether it wrote. For example,
 * a stored 12 with a score of 15 writes and returns true, while a score of 12 returns false.
 * apply() stores the value asynchronously.
 */
private fun saveBestMC(context: Context, score: Int): Boolean {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    val prev = prefs.getInt(KEY_BEST_OVR, 0)
    if (score > prev) { prefs.edit().putInt(KEY_BEST_OVR, score).apply(); return true }
    return false
}

/**
 * take(20) returns fewer questions if the bank is smaller. Shuffling each question's choices keeps
 * scoring correct, because pickAnswer compares choice text with the answer rather than positions.
 */
private fun buildQuiz(): List<MCQuestion> =
    MC_QUESTION_BANK.shuffled().take(20).map { q ->
        q.copy(choices = q.choices.shuffled())
    }

// ─── Sound helpers ───────────────────────────────────────────────────────────
private fun ccPlaySound(context: Context, resId: Int) {
    // MediaPlayer.create returns null when a player cannot be made, and the safe call skips that
    // case. Any exception is caught so a failed sound does not interrupt the quiz.
    try {
        MediaPlayer.create(context, resId)?.apply {
            // The listener releases the player once playback ends, so each call frees the player
            // it created.
            setOnCompletionListener { release() }; start()
        }
    } catch (_: Exception) {}
}

/**
 * Buzzes briefly on a wrong answer. Any exception from the service lookup or the vibrate call is
 * caught and ignored.
 */
private fun ccVibrate(context: Context) {
    try {
        // From Android 12 (API 31) on, the vibrator comes from VibratorManager; older versions use
        // the single Vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            // Waveform timings in ms: start at once, vibrate 80, pause 60, vibrate 80. A repeat
            // index of −1 plays it once.
            vm.defaultVibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        } else {
            @Suppress("DEPRECATION")
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        }
    } catch (_: Exception) {}
}

// ─────────────────────────────────────────────────────────────────────────────
// Animated background
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun CC_AnimatedBackground(time: Float) {
    // time is read here during composition, so each animation frame recomposes this Canvas and
    // redraws the whole backdrop.
    Canvas(modifier = Modifier.fillMaxSize()) { drawAnimatedBackground(time) }
}

@Composable
private fun CC_TrophyIcon(earned: Boolean) {
    // When earned, the trophy scales between 1 and 1.18 every 650 ms and tilts ±6° over 1.4 s.
    // Otherwise a lock is shown at 45% opacity.
    if (earned) {
        val inf = rememberInfiniteTransition(label = "trophy")
        val scale by inf.animateFloat(1f, 1.18f, infiniteRepeatable(tween(650, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "ts")
        val tilt  by inf.animateFloat(-6f, 6f,   infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "tt")
        Text("🏆", fontSize = 72.sp, modifier = Modifier.graphicsLayer { scaleX = scale; scaleY = scale; rotationZ = tilt })
    } else {
        Text("🔒", fontSize = 72.sp, modifier = Modifier.graphicsLayer { alpha = 0.45f })
    }
}

@Composable
private fun CC_ProgressBar(current: Int, total: Int, modifier: Modifier = Modifier) {
    // The fill fraction animates over 400 ms to current / total. For example, 5 of 20 gives 0.25.
    val progress by animateFloatAsState(current.toFloat() / total, tween(400), label = "pb")
    Box(modifier = modifier.height(10.dp).clip(RoundedCornerShape(5.dp)).background(CC_BadgeBorder)) {
        // The inner bar takes that fraction of the track's width, in the yellow used for the
        // answer buttons.
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(progress).clip(RoundedCornerShape(5.dp)).background(CC_YellowBtn))
    }
}

// ─── Logic de vérification / avancement ──────────────────────────────────────
private fun pickAnswer(
    quiz:         List<MCQuestion>,
    context:      Context,
    answered:     MutableState<Boolean>,
    qIndex:       MutableState<Int>,
    score:        MutableState<Int>,
    btnStates:    MutableState<List<CC_BtnState>>,
    choiceIndex:  Int,
) {
    // Scores one tap. The guard ignores any tap after the first until advance clears answered. It
    // then marks the question answered, updates the score, plays feedback and recolours all four
    // buttons.
    if (answered.value) return
    val q       = quiz[qIndex.value]
    // Correctness is decided by text, so the choice order after shuffling does not matter.
    val correct = q.choices[choiceIndex] == q.answer
    answered.value = true
    if (correct) {
        // A right pick adds one point and plays one sound. A wrong pick plays the other sound and
        // also vibrates.
        score.value += 1
        ccPlaySound(context, R.raw.tama)
    } else {
        ccPlaySound(context, R.raw.mali)
        ccVibrate(context)
    }
    // Every choice equal to the answer turns CORRECT, the wrong pick turns WRONG, and the rest
    // turn DISABLED. For example, with answer "Lose" and choices [Gain, Lose, Share, Break],
    // tapping index 2 gives [DISABLED, CORRECT, WRONG, DISABLED].
    btnStates.value = List(4) { i ->
        when {
            q.choices[i] == q.answer     -> CC_BtnState.CORRECT
            i == choiceIndex && !correct -> CC_BtnState.WRONG
            else                         -> CC_BtnState.DISABLED
        }
    }
}

private fun advanceQuestion(
    quiz:        List<MCQuestion>,
    context:     Context,
    qIndex:      MutableState<Int>,
    answered:    MutableState<Boolean>,
    btnStates:   MutableState<List<CC_BtnState>>,
    score:       MutableState<Int>,
    isNewBest:   MutableState<Boolean>,
    displayBest: MutableState<Int>,
    showFinal:   MutableState<Boolean>,
) {
    if (qIndex.value < quiz.lastIndex) {
        qIndex.value  += 1
        answered.value = false
        btnStates.value = List(4) { CC_BtnState.DEFAULT }
    } else {
        val newRecord = saveBestMC(context, score.value)
        isNewBest.value  = newRecord
        displayBest.value = loadBestMC(context)
        showFinal.value  = true
    }
}

// ─── Answer and exit-dialog callbacks ────────────────────────────────────────
private fun onChoiceSelected(
    globalIdx: Int,
    quiz:      List<MCQuestion>,
    context:   Context,
    answered:  MutableState<Boolean>,
    qIndex:    MutableState<Int>,
    score:     MutableState<Int>,
    btnStates: MutableState<List<CC_BtnState>>,
) = pickAnswer(quiz, context, answered, qIndex, score, btnStates, globalIdx)

private fun showExitFromClick(showExit: MutableState<Boolean>) { showExit.value = true }

private fun showExitFromButton(showExit: MutableState<Boolean>) { showExit.value = true }
private fun hideExitFromButton(showExit: MutableState<Boolean>) { showExit.value = false }
private fun hideExitFromDialog(showExit: MutableState<Boolean>) { showExit.value = false }
private fun invokeFinish(onFinish: () -> Unit) { onFinish() }

// ─── Exit dialog buttons ─────────────────────────────────────────────────────
@Composable
private fun finishButton(onFinish: () -> Unit) {
    val onClickFinish = remember(onFinish) { { invokeFinish(onFinish) } }
    TextButton(
        onClick = onClickFinish,
    ) {
        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text("Finish", style = MaterialTheme.typography.labelLarge)
    }
}

// Closes the exit dialog without leaving the challenge.
@Composable
private fun exitButton(showExit: MutableState<Boolean>) {
    val onClickShowExit = remember { { hideExitFromDialog(showExit) } }
    TextButton(
        onClick = onClickShowExit,
    ) {
        Text("Cancel", style = MaterialTheme.typography.labelLarge)
    }
}
