package com.example.ptable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Entries are not in atomic-number order (Au comes before Ag), which is harmless because newBatch
 * shuffles before picking. The 30 symbols are distinct, so a batch never repeats an element.
 */
private val ALL_NAMING_QUESTIONS = listOf(
    NamingQuestion("H",  "1",  "1.008",  "HYDROGEN"),
    NamingQuestion("He", "2",  "4.0026", "HELIUM"),
    NamingQuestion("Li", "3",  "6.94",   "LITHIUM"),
    NamingQuestion("Be", "4",  "9.0122", "BERYLLIUM"),
    NamingQuestion("B",  "5",  "10.81",  "BORON"),
    NamingQuestion("C",  "6",  "12.011", "CARBON"),
    NamingQuestion("N",  "7",  "14.007", "NITROGEN"),
    NamingQuestion("O",  "8",  "15.999", "OXYGEN"),
    NamingQuestion("F",  "9",  "18.998", "FLUORINE"),
    NamingQuestion("Ne", "10", "20.180", "NEON"),
    NamingQuestion("Na", "11", "22.990", "SODIUM"),
    NamingQuestion("Mg", "12", "24.305", "MAGNESIUM"),
    NamingQuestion("Al", "13", "26.982", "ALUMINUM"),
    NamingQuestion("Si", "14", "28.085", "SILICON"),
    NamingQuestion("P",  "15", "30.974", "PHOSPHORUS"),
    NamingQuestion("S",  "16", "32.06",  "SULFUR"),
    NamingQuestion("Cl", "17", "35.45",  "CHLORINE"),
    NamingQuestion("Ar", "18", "39.948", "ARGON"),
    NamingQuestion("K",  "19", "39.098", "POTASSIUM"),
    NamingQuestion("Ca", "20", "40.078", "CALCIUM"),
    NamingQuestion("Fe", "26", "55.845", "IRON"),
    NamingQuestion("Cu", "29", "63.546", "COPPER"),
    NamingQuestion("Zn", "30", "65.38",  "ZINC"),
    NamingQuestion("Au", "79", "196.97", "GOLD"),
    NamingQuestion("Ag", "47", "107.87", "SILVER"),
    NamingQuestion("Hg", "80", "200.59", "MERCURY"),
    NamingQuestion("Pb", "82", "207.2",  "LEAD"),
    NamingQuestion("Sn", "50", "118.71", "TIN"),
    NamingQuestion("I",  "53", "126.90", "IODINE"),
    NamingQuestion("Br", "35", "79.904", "BROMINE"),
)

/**
 * Must not exceed ALL_NAMING_QUESTIONS.size (30). A larger value does not fail, but every batch
 * would just hold all 30.
 */
private const val BATCH_SIZE = 10

/**
 * shuffled() returns a new list, so the master list is never reordered. take(BATCH_SIZE) returns
 * the whole list if it holds fewer than 10 entries, so a batch can be shorter than 10.
 */
private fun newBatch() = ALL_NAMING_QUESTIONS.shuffled().take(BATCH_SIZE)

/**
 * Every colour here uses alpha 0xFF, so all are fully opaque.
 */
private val AN_SkyDeepC    = Color(0xFF2E7BB5)
private val AN_SkyMidC     = Color(0xFF6EC6EA)
private val AN_SkyHorizonC = Color(0xFFBDE8F6)
private val AN_CloudWhiteC  = Color(0xFFFFFFFF)
private val AN_CloudShadowC = Color(0xFFCCEEF8)
private val AN_SoilDarkC   = Color(0xFF5D3A1A)
private val AN_SoilMidC    = Color(0xFF7B4F2E)
private val AN_SoilLightC  = Color(0xFF9C6B42)
private val AN_GrassGreenC = Color(0xFF4CAF50)
private val AN_GrassDarkC  = Color(0xFF388E3C)
private val AN_PetalYellowC= Color(0xFFFFD600)
private val AN_PetalDarkC  = Color(0xFFF9A825)
private val AN_PetalOrangeC= Color(0xFFFF8C00)
/**
 * Same ARGB value as AN_SoilDarkC, but declared separately, so changing one does not change the
 * other.
 */
private val AN_SeedBrownC  = Color(0xFF5D3A1A)
private val AN_SeedCenterC = Color(0xFF3E2723)
private val AN_StemGreenC  = Color(0xFF558B2F)
private val AN_LeafGreenC  = Color(0xFF33691E)

private val AN_CardBg     = Color(0xFF1E1E2E)
private val AN_BadgeBg    = Color(0xFF1A1A2E)
private val AN_BadgeBorder= Color(0xFF3A3A5E)
private val AN_GreenBtn   = Color(0xFF4CAF50)
private val AN_GreenShadow= Color(0xFF2E7D32)
private val AN_RedBtn     = Color(0xFFE53935)
private val AN_YellowBtn  = Color(0xFFFFD600)
private val AN_DarkTxt    = Color(0xFF1A1A1A)
private val AN_AccentCyan = Color(0xFF00CFCF)
private val AN_ScoreGold  = Color(0xFFFFD700)
private val AN_ItemsBlue  = Color(0xFFA8EDFF)

/**
 * Filled cells of a 7×5 grid: the first component runs 0..6 and the second 0..4. Medium spans 5×4
 * and tiny spans 4×4.
 */
private val AN_cloudBig = listOf(
    Pair(2,0),Pair(3,0),Pair(4,0),
    Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(5,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(5,2),Pair(6,2),
    Pair(0,3),Pair(1,3),Pair(2,3),Pair(3,3),Pair(4,3),Pair(5,3),Pair(6,3),
    Pair(1,4),Pair(2,4),Pair(3,4),Pair(4,4),Pair(5,4)
)
private val AN_cloudMedium = listOf(
    Pair(1,0),Pair(2,0),Pair(3,0),
    Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),
    Pair(1,3),Pair(2,3),Pair(3,3)
)
private val AN_cloudTiny = listOf(
    Pair(1,0),Pair(2,0),
    Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),
    Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),
    Pair(1,3)
)

private val AN_CLOUDS = listOf(
    AN_CloudDef(0.00f,  38f, 18f, 0.018f, 0, 0.0f, 3.5f),
    AN_CloudDef(0.55f,  92f, 14f, 0.012f, 0, 1.3f, 2.5f),
    AN_CloudDef(0.30f,  16f, 11f, 0.022f, 1, 2.7f, 2.0f),
    AN_CloudDef(0.80f,  68f, 10f, 0.015f, 1, 0.9f, 3.0f),
    AN_CloudDef(0.15f, 140f, 16f, 0.010f, 0, 1.8f, 2.8f),
    AN_CloudDef(0.65f,  26f,  8f, 0.030f, 2, 3.3f, 1.5f),
    AN_CloudDef(0.42f, 110f, 13f, 0.014f, 1, 0.5f, 2.2f),
    AN_CloudDef(0.90f,  52f,  9f, 0.026f, 2, 2.0f, 1.8f),
    AN_CloudDef(0.08f, 162f, 20f, 0.008f, 0, 1.1f, 4.0f),
    AN_CloudDef(0.73f, 155f, 13f, 0.016f, 1, 2.5f, 2.5f),
)

private val AN_FLOWERS = listOf(
    AN_FlowerDef(0.04f, 130f, 26f, 0.0f, 1.10f, 0),
    AN_FlowerDef(0.13f, 112f, 22f, 1.2f, 0.90f, 1),
    AN_FlowerDef(0.23f, 145f, 28f, 2.4f, 1.20f, 2),
    AN_FlowerDef(0.33f, 110f, 20f, 0.8f, 1.00f, 0),
    AN_FlowerDef(0.43f, 138f, 26f, 1.8f, 0.85f, 1),
    AN_FlowerDef(0.53f, 118f, 22f, 3.0f, 1.15f, 2),
    AN_FlowerDef(0.63f, 142f, 27f, 0.5f, 1.05f, 0),
    AN_FlowerDef(0.73f, 108f, 20f, 2.2f, 0.95f, 1),
    AN_FlowerDef(0.83f, 135f, 25f, 1.5f, 1.10f, 2),
    AN_FlowerDef(0.93f, 114f, 21f, 0.3f, 0.90f, 0),
)

@Composable
private fun AN_AnimatedBackground(time: Float) {
    // Nothing here advances time. The scene moves only when the caller passes a new value, which
    // recomposes and redraws the canvas.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawAnimatedBackground(time, this)
    }
}
