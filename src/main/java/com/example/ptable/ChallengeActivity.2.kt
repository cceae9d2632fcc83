package com.example.ptable

import androidx.compose.ui.graphics.Color

/**
 * Private to this file, so only code here can read or write under this name. Changing it points at
 * a different store, and a best score saved under the old name would no longer be found.
 */
private const val PREFS_NAME = "cc_highscores_v2"
/**
 * Paired with PREFS_NAME. Renaming either one leaves any previously saved best behind.
 */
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
 * The sky colours run from deepest to palest. All colours here are ARGB with a leading FF, so
 * every one is fully opaque.
 */
val CC_SkyMidC          = Color(0xFF6EC6EA)
val CC_SkyHorizonC      = Color(0xFFBDE8F6)

val CC_CloudWhiteC      = Color(0xFFFFFFFF)
val CC_CloudShadowC     = Color(0xFFCCEEF8)

/**
 * The soil shades run from darkest to lightest.
 */
val CC_SoilDarkC        = Color(0xFF5D3A1A)
val CC_SoilMidC         = Color(0xFF7B4F2E)
val CC_SoilLightC       = Color(0xFF9C6B42)

val CC_GrassGreenC      = Color(0xFF4CAF50)
val CC_GrassDarkC       = Color(0xFF388E3C)

val CC_PetalYellowC     = Color(0xFFFFD600)
val CC_PetalDarkC       = Color(0xFFF9A825)
val CC_PetalOrangeC     = Color(0xFFFF8C00)

/**
 * This has the same value as CC_SoilDarkC but is a separate constant, so retinting the soil leaves
 * the seeds unchanged.
 */
val CC_SeedBrownC       = Color(0xFF5D3A1A)
val CC_SeedCenterC      = Color(0xFF3E2723)

val CC_StemGreenC       = Color(0xFF558B2F)
val CC_LeafGreenC       = Color(0xFF33691E)

/**
 * The card and badge backgrounds are near-identical dark tones. The border is lighter so it stays
 * visible against the badge.
 */
val CC_CardBg           = Color(0xFF1E1E2E)
val CC_BadgeBg          = Color(0xFF1A1A2E)
val CC_BadgeBorder      = Color(0xFF3A3A5E)

/**
 * This has the same value as CC_PetalYellowC. Each button colour is paired with a darker shadow
 * shade.
 */
val CC_YellowBtn        = Color(0xFFFFD600)   // bright yellow
val CC_YellowShadow     = Color(0xFFB8860B)   // dark yellow shadow
/**
 * This has the same value as CC_GrassGreenC.
 */
val CC_GreenBtn         = Color(0xFF4CAF50)  
val CC_GreenShadow      = Color(0xFF2E7D32)   // dark green shadow
val CC_RedBtn           = Color(0xFFE53935)
val CC_RedShadow        = Color(0xFF7A1010)
val CC_GreyBtn          = Color(0xFF9E9E9E)
val CC_GreyShadow       = Color(0xFF616161)   // grey shadow
val CC_DarkTxt          = Color(0xFF1A1A1A)

/**
 * Gold for the score, pale blue for the item count and pink for a new best keep the three figures
 * distinct from one another.
 */
val CC_ScoreGold        = Color(0xFFFFD700)
val CC_ItemsBlue        = Color(0xFFA8EDFF)
val CC_NewBestColor     = Color(0xFFFF6FD8)

//  SKY CLOUD LAYOUT 

val cc_cloudBig    = listOf(Pair(2,0),Pair(3,0),Pair(4,0),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(5,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(5,2),Pair(6,2),Pair(0,3),Pair(1,3),Pair(2,3),Pair(3,3),Pair(4,3),Pair(5,3),Pair(6,3),Pair(1,4),Pair(2,4),Pair(3,4),Pair(4,4),Pair(5,4))
/**
 * This shape has 16 cells. The first coordinate runs 0..4 and the second runs 0..3.
 */
val cc_cloudMedium = listOf(Pair(1,0),Pair(2,0),Pair(3,0),Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(4,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(4,2),Pair(1,3),Pair(2,3),Pair(3,3))
/**
 * This shape has 11 cells. Both coordinates run 0..3.
 */
val cc_cloudTiny   = listOf(Pair(1,0),Pair(2,0),Pair(0,1),Pair(1,1),Pair(2,1),Pair(3,1),Pair(0,2),Pair(1,2),Pair(2,2),Pair(3,2),Pair(1,3))

//  CLOUD DEFS 

/**
 * There are ten clouds. shape only takes the values 0, 1 and 2. xFrac stays within 0.00..0.90 and
 * yPx within 16..162. phase is staggered per cloud so the vertical bobbing by yOsc does not move
 * in step. For example, the slowest cloud moves at 0.008 and the fastest at 0.030, almost four
 * times as fast.
 */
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

/**
 * There are ten flowers spaced about 0.1 apart across the width, from 0.04 to 0.93. colorIdx
 * cycles 0, 1, 2, so whatever it indexes needs at least three entries. windPhase differs per
 * flower so the flowers do not sway in unison.
 */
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
 * Every question in MC_QUESTION_BANK has exactly four choices, so these labels pair one-to-one
 * with them by position. A fifth choice would have no label. Each answer also appears exactly once
 * among its own choices, at varying positions, so a single label always marks the correct one.
 */
val CHOICE_LABELS = listOf("A", "B", "C", "D")
