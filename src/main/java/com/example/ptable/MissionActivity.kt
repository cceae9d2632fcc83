/*
 * Supplies the fixed data for a chemistry quiz and its outdoor scene: one flat question list, a
 * colour palette, cloud pixel shapes, and placement tables for clouds, flowers and baskets. How a
 * question's prompt and answer strings are read depends on its category. Symbol, number and mass
 * questions pair an element name with an answer that appears among ten options. Naming questions
 * pack symbol|number|mass into the prompt, as in "Fe|26|55.845", with an upper-case name as the
 * answer and no options. Drag-and-drop questions pair comma-separated names with pipe-separated
 * labels by position, so "Iron,Oxygen,Silicon,Gold" gives Oxygen the label "Non-Metal".
 */
package com.example.ptable

import androidx.compose.ui.graphics.Color

/** One mission question; the header comment tells how each type packs prompt and answer. */
data class MissionQuestion(val type: String, val prompt: String, val answer: String, val choices: List<String>) {
    /** Where the answer stands among the choices, -1 for the types without choices. */
    val correctIndex: Int get() = choices.indexOf(answer)
}

// ══════════════════════════════════════════════════════════════════════════════
// MISSION CATEGORIES
// ══════════════════════════════════════════════════════════════════════════════

val ALL_QUESTIONS = listOf(
    // ATOMIC SYMBOL
    MissionQuestion("ATOMIC SYMBOL", "Hydrogen", "H", listOf("He", "H", "Hf", "Hg", "Ho", "Hs", "Ha", "Hn", "Hb", "Hr")),
    MissionQuestion("ATOMIC SYMBOL", "Helium", "He", listOf("H", "He", "Hf", "Hg", "Ho", "Hs", "Li", "Be", "B", "C")),
    MissionQuestion("ATOMIC SYMBOL", "Lithium", "Li", listOf("La", "Lr", "Li", "Lu", "Lv", "Le", "Lo", "Lb", "Lm", "Lp")),
    MissionQuestion("ATOMIC SYMBOL", "Beryllium", "Be", listOf("Ne", "N", "B", "O", "P", "C", "Be", "Cl", "Al", "Li")),
    MissionQuestion("ATOMIC SYMBOL", "Boron", "B", listOf("Br", "Ba", "Be", "Bi", "Bk", "Bh", "Bo", "Bn", "Bu", "B")),
    MissionQuestion("ATOMIC SYMBOL", "Carbon", "C", listOf("Ca", "K", "C", "Na", "Mg", "Si", "S", "Cl", "Ar", "P")),
    MissionQuestion("ATOMIC SYMBOL", "Nitrogen", "N", listOf("Ne", "N", "Nb", "Na", "Ni", "No", "Nd", "Np", "Nh", "Ns")),
    MissionQuestion("ATOMIC SYMBOL", "Oxygen", "O", listOf("Os", "O", "Og", "Or", "Op", "Oc", "Ob", "Oa", "Om", "On")),
    MissionQuestion("ATOMIC SYMBOL", "Fluorine", "F", listOf("Fe", "Fr", "Fm", "F", "Fl", "Fa", "Fb", "Fc", "Fd", "Fg")),
    MissionQuestion("ATOMIC SYMBOL", "Neon", "Ne", listOf("N", "Na", "Nb", "Nd", "Ne", "Ni", "No", "Np", "Nh", "Ns")),
    MissionQuestion("ATOMIC SYMBOL", "Sodium", "Na", listOf("N", "Ne", "Nb", "Na", "Ni", "No", "Nd", "Np", "S", "Si")),
    MissionQuestion("ATOMIC SYMBOL", "Magnesium", "Mg", listOf("Mn", "Mo", "Mt", "Mg", "Mc", "Me", "Mi", "Mk", "Ml", "Mm")),
    MissionQuestion("ATOMIC SYMBOL", "Aluminum", "Al", listOf("Ar", "Am", "At", "Ag", "Au", "Al", "Ac", "Ab", "Ak", "An")),
    MissionQuestion("ATOMIC SYMBOL", "Silicon", "Si", listOf("S", "Sc", "Se", "Sn", "Sr", "Si", "Sm", "Sb", "Sg", "Sl")),
    MissionQuestion("ATOMIC SYMBOL", "Phosphorus", "P", listOf("Pd", "Pt", "Pb", "Po", "Pr", "Pm", "Pa", "Pu", "P", "Pn")),
    MissionQuestion("ATOMIC SYMBOL", "Sulfur", "S", listOf("Sc", "Se", "Sn", "Sr", "Si", "Sm", "Sb", "Sg", "S", "Sl")),
    MissionQuestion("ATOMIC SYMBOL", "Chlorine", "Cl", listOf("C", "Ca", "Cr", "Co", "Cu", "Cl", "Cs", "Ce", "Cf", "Cm")),
    MissionQuestion("ATOMIC SYMBOL", "Argon", "Ar", listOf("Al", "Am", "At", "Ag", "Au", "As", "Ac", "Ar", "Ab", "Ak")),
    MissionQuestion("ATOMIC SYMBOL", "Potassium", "K", listOf("Kr", "K", "Kb", "Kc", "Kd", "Ke", "Kf", "Kg", "Kh", "Ki")),
    MissionQuestion("ATOMIC SYMBOL", "Calcium", "Ca", listOf("C", "Cd", "Ce", "Cf", "Cl", "Cm", "Co", "Cr", "Ca", "Cu")),
    MissionQuestion("ATOMIC SYMBOL", "Iron", "Fe", listOf("F", "Fr", "Fm", "Fl", "Fb", "Fc", "Fd", "Fg", "Fh", "Fe")),
    MissionQuestion("ATOMIC SYMBOL", "Copper", "Cu", listOf("Ca", "Cd", "Ce", "Cf", "Cl", "Cm", "Co", "Cr", "Cs", "Cu")),
    MissionQuestion("ATOMIC SYMBOL", "Zinc", "Zn", listOf("Zr", "Zn", "Za", "Zb", "Zc", "Zd", "Ze", "Zf", "Zg", "Zh")),
    MissionQuestion("ATOMIC SYMBOL", "Silver", "Ag", listOf("Al", "Am", "At", "Au", "As", "Ac", "Ar", "Ag", "Ab", "Ak")),
    MissionQuestion("ATOMIC SYMBOL", "Gold", "Au", listOf("Al", "Am", "At", "Ag", "As", "Ac", "Ar", "Au", "Ab", "Ak")),
    MissionQuestion("ATOMIC SYMBOL", "Mercury", "Hg", listOf("H", "He", "Hf", "Ho", "Hg", "Hs", "Li", "Be", "B", "C")),
    MissionQuestion("ATOMIC SYMBOL", "Lead", "Pb", listOf("Pd", "Pt", "Po", "Pb", "Pr", "Pm", "Pa", "Pu", "P", "Pn")),
    MissionQuestion("ATOMIC SYMBOL", "Tin", "Sn", listOf("S", "Sc", "Se", "Sn", "Sr", "Si", "Sm", "Sb", "Sg", "Sl")),
    MissionQuestion("ATOMIC SYMBOL", "Iodine", "I", listOf("In", "Ir", "I", "Ib", "Ic", "Id", "Ie", "If", "Ig", "Ih")),
    MissionQuestion("ATOMIC SYMBOL", "Bromine", "Br", listOf("B", "Ba", "Be", "Bi", "Bk", "Bh", "Bo", "Bn", "Bu", "Br")),
    MissionQuestion("ATOMIC SYMBOL", "Krypton", "Kr", listOf("K", "Kr", "Kb", "Kc", "Kd", "Ke", "Kf", "Kg", "Kh", "Ki")),
    MissionQuestion("ATOMIC SYMBOL", "Xenon", "Xe", listOf("Xb", "Xc", "Xd", "Xe", "Xf", "Xg", "Xh", "Xi", "Xj", "Xk")),
    MissionQuestion("ATOMIC SYMBOL", "Uranium", "U", listOf("Ub", "Uc", "Ud", "Ue", "Uf", "Ug", "U", "Uh", "Ui", "Uj")),
    MissionQuestion("ATOMIC SYMBOL", "Radium", "Ra", listOf("Rb", "Re", "Rf", "Rg", "Rh", "Rn", "Ro", "Rp", "Ra", "Ru")),
    MissionQuestion("ATOMIC SYMBOL", "Radon", "Rn", listOf("Rb", "Re", "Rf", "Rg", "Rh", "Rn", "Ro", "Rp", "Ra", "Ru")),
    MissionQuestion("ATOMIC SYMBOL", "Tungsten", "W", listOf("Wa", "Wb", "Wc", "Wd", "We", "Wf", "W", "Wg", "Wh", "Wi")),
    MissionQuestion("ATOMIC SYMBOL", "Cobalt", "Co", listOf("Ca", "Cd", "Ce", "Cf", "Cl", "Cm", "Co", "Cr", "Cs", "Cu")),
    MissionQuestion("ATOMIC SYMBOL", "Nickel", "Ni", listOf("N", "Ne", "Nb", "Na", "Ni", "No", "Nd", "Np", "Nh", "Ns")),
    MissionQuestion("ATOMIC SYMBOL", "Manganese", "Mn", listOf("Mg", "Mn", "Mo", "Mt", "Mc", "Me", "Mi", "Mk", "Ml", "Mm")),
    MissionQuestion("ATOMIC SYMBOL", "Chromium", "Cr", listOf("Ca", "Cd", "Ce", "Cf", "Cl", "Cm", "Co", "Cr", "Cs", "Cu")),

    // ATOMIC NUMBER
    MissionQuestion("ATOMIC NUMBER", "Hydrogen", "1", listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")),
    MissionQuestion("ATOMIC NUMBER", "Helium", "2", listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")),
    MissionQuestion("ATOMIC NUMBER", "Carbon", "6", listOf("4", "5", "6", "7", "8", "9", "10", "11", "12", "13")),
    MissionQuestion("ATOMIC NUMBER", "Nitrogen", "7", listOf("4", "5", "6", "7", "8", "9", "10", "11", "12", "13")),
    MissionQuestion("ATOMIC NUMBER", "Oxygen", "8", listOf("6", "7", "8", "9", "10", "11", "12", "13", "14", "15")),
    MissionQuestion("ATOMIC NUMBER", "Fluorine", "9", listOf("7", "8", "9", "10", "11", "12", "13", "14", "15", "16")),
    MissionQuestion("ATOMIC NUMBER", "Neon", "10", listOf("8", "9", "10", "11", "12", "13", "14", "15", "16", "17")),
    MissionQuestion("ATOMIC NUMBER", "Sodium", "11", listOf("9", "10", "11", "12", "13", "14", "15", "16", "17", "18")),
    MissionQuestion("ATOMIC NUMBER", "Magnesium", "12", listOf("10", "11", "12", "13", "14", "15", "16", "17", "18", "19")),
    MissionQuestion("ATOMIC NUMBER", "Aluminum", "13", listOf("11", "12", "13", "14", "15", "16", "17", "18", "19", "20")),
    MissionQuestion("ATOMIC NUMBER", "Silicon", "14", listOf("12", "13", "14", "15", "16", "17", "18", "19", "20", "21")),
    MissionQuestion("ATOMIC NUMBER", "Phosphorus", "15", listOf("13", "14", "15", "16", "17", "18", "19", "20", "21", "22")),
    MissionQuestion("ATOMIC NUMBER", "Sulfur", "16", listOf("14", "15", "16", "17", "18", "19", "20", "21", "22", "23")),
    MissionQuestion("ATOMIC NUMBER", "Chlorine", "17", listOf("15", "16", "17", "18", "19", "20", "21", "22", "23", "24")),
    MissionQuestion("ATOMIC NUMBER", "Argon", "18", listOf("16", "17", "18", "19", "20", "21", "22", "23", "24", "25")),
    MissionQuestion("ATOMIC NUMBER", "Potassium", "19", listOf("17", "18", "19", "20", "21", "22", "23", "24", "25", "26")),
    MissionQuestion("ATOMIC NUMBER", "Calcium", "20", listOf("18", "19", "20", "21", "22", "23", "24", "25", "26", "27")),
    MissionQuestion("ATOMIC NUMBER", "Iron", "26", listOf("24", "25", "26", "27", "28", "29", "30", "31", "32", "33")),
    MissionQuestion("ATOMIC NUMBER", "Copper", "29", listOf("27", "28", "29", "30", "31", "32", "33", "34", "35", "36")),
    MissionQuestion("ATOMIC NUMBER", "Zinc", "30", listOf("28", "29", "30", "31", "32", "33", "34", "35", "36", "37")),
    MissionQuestion("ATOMIC NUMBER", "Bromine", "35", listOf("33", "34", "35", "36", "37", "38", "39", "40", "41", "42")),
    MissionQuestion("ATOMIC NUMBER", "Krypton", "36", listOf("34", "35", "36", "37", "38", "39", "40", "41", "42", "43")),
    MissionQuestion("ATOMIC NUMBER", "Silver", "47", listOf("45", "46", "47", "48", "49", "50", "51", "52", "53", "54")),
    MissionQuestion("ATOMIC NUMBER", "Tin", "50", listOf("48", "49", "50", "51", "52", "53", "54", "55", "56", "57")),
    MissionQuestion("ATOMIC NUMBER", "Iodine", "53", listOf("51", "52", "53", "54", "55", "56", "57", "58", "59", "60")),
    MissionQuestion("ATOMIC NUMBER", "Xenon", "54", listOf("52", "53", "54", "55", "56", "57", "58", "59", "60", "61")),
    MissionQuestion("ATOMIC NUMBER", "Gold", "79", listOf("74", "76", "78", "79", "80", "81", "47", "29", "26", "28")),
    MissionQuestion("ATOMIC NUMBER", "Mercury", "80", listOf("75", "77", "79", "80", "81", "82", "48", "30", "27", "29")),
    MissionQuestion("ATOMIC NUMBER", "Lead", "82", listOf("78", "80", "81", "82", "83", "84", "50", "32", "29", "31")),
    MissionQuestion("ATOMIC NUMBER", "Uranium", "92", listOf("88", "89", "90", "91", "92", "93", "94", "95", "96", "97")),
    MissionQuestion("ATOMIC NUMBER", "Radium", "88", listOf("84", "85", "86", "87", "88", "89", "90", "91", "92", "93")),
    MissionQuestion("ATOMIC NUMBER", "Radon", "86", listOf("82", "83", "84", "85", "86", "87", "88", "89", "90", "91")),
    MissionQuestion("ATOMIC NUMBER", "Tungsten", "74", listOf("70", "71", "72", "73", "74", "75", "76", "77", "78", "79")),

    // ATOMIC MASS
    MissionQuestion("ATOMIC MASS", "Hydrogen", "1", listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")),
    MissionQuestion("ATOMIC MASS", "Helium", "4", listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")),
    MissionQuestion("ATOMIC MASS", "Lithium", "7", listOf("5", "6", "7", "8", "9", "10", "11", "12", "13", "14")),
    MissionQuestion("ATOMIC MASS", "Beryllium", "9", listOf("7", "8", "9", "10", "11", "12", "13", "14", "15", "16")),
    MissionQuestion("ATOMIC MASS", "Boron", "11", listOf("9", "10", "11", "12", "13", "14", "15", "16", "17", "18")),
    MissionQuestion("ATOMIC MASS", "Carbon", "12", listOf("10", "11", "12", "13", "14", "15", "16", "17", "18", "19")),
    MissionQuestion("ATOMIC MASS", "Nitrogen", "14", listOf("12", "13", "14", "15", "16", "17", "18", "19", "20", "21")),
    MissionQuestion("ATOMIC MASS", "Oxygen", "16", listOf("14", "15", "16", "17", "18", "19", "20", "21", "22", "23")),
    MissionQuestion("ATOMIC MASS", "Fluorine", "19", listOf("17", "18", "19", "20", "21", "22", "23", "24", "25", "26")),
    MissionQuestion("ATOMIC MASS", "Neon", "20", listOf("18", "19", "20", "21", "22", "23", "24", "25", "26", "27")),
    MissionQuestion("ATOMIC MASS", "Sodium", "23", listOf("21", "22", "23", "24", "25", "26", "27", "28", "29", "30")),
    MissionQuestion("ATOMIC MASS", "Magnesium", "24", listOf("22", "23", "24", "25", "26", "27", "28", "29", "30", "31")),
    MissionQuestion("ATOMIC MASS", "Aluminum", "27", listOf("25", "26", "27", "28", "29", "30", "31", "32", "33", "34")),
    MissionQuestion("ATOMIC MASS", "Silicon", "28", listOf("26", "27", "28", "29", "30", "31", "32", "33", "34", "35")),
    MissionQuestion("ATOMIC MASS", "Phosphorus", "31", listOf("29", "30", "31", "32", "33", "34", "35", "36", "37", "38")),
    MissionQuestion("ATOMIC MASS", "Sulfur", "32", listOf("30", "31", "32", "33", "34", "35", "36", "37", "38", "39")),
    MissionQuestion("ATOMIC MASS", "Chlorine", "35", listOf("33", "34", "35", "36", "37", "38", "39", "40", "41", "42")),
    MissionQuestion("ATOMIC MASS", "Argon", "40", listOf("38", "39", "40", "41", "42", "43", "44", "45", "46", "47")),
    MissionQuestion("ATOMIC MASS", "Potassium", "39", listOf("37", "38", "39", "40", "41", "42", "43", "44", "45", "46")),
    MissionQuestion("ATOMIC MASS", "Calcium", "40", listOf("38", "39", "40", "41", "42", "43", "44", "45", "46", "47")),
    MissionQuestion("ATOMIC MASS", "Iron", "56", listOf("52", "53", "54", "55", "56", "57", "58", "59", "60", "61")),
    MissionQuestion("ATOMIC MASS", "Copper", "64", listOf("60", "61", "62", "63", "64", "65", "66", "67", "68", "69")),
    MissionQuestion("ATOMIC MASS", "Zinc", "65", listOf("61", "62", "63", "64", "65", "66", "67", "68", "69", "70")),
    MissionQuestion("ATOMIC MASS", "Bromine", "80", listOf("76", "77", "78", "79", "80", "81", "82", "83", "84", "85")),
    MissionQuestion("ATOMIC MASS", "Silver", "108", listOf("104", "105", "106", "107", "108", "109", "110", "111", "112", "113")),
    MissionQuestion("ATOMIC MASS", "Tin", "119", listOf("115", "116", "117", "118", "119", "120", "121", "122", "123", "124")),
    MissionQuestion("ATOMIC MASS", "Iodine", "127", listOf("123", "124", "125", "126", "127", "128", "129", "130", "131", "132")),
    MissionQuestion("ATOMIC MASS", "Gold", "197", listOf("193", "194", "195", "196", "197", "198", "199", "200", "201", "202")),
    MissionQuestion("ATOMIC MASS", "Mercury", "201", listOf("197", "198", "199", "200", "201", "202", "203", "204", "205", "206")),
    MissionQuestion("ATOMIC MASS", "Lead", "207", listOf("203", "204", "205", "206", "207", "208", "209", "210", "211", "212")),
    MissionQuestion("ATOMIC MASS", "Uranium", "238", listOf("234", "235", "236", "237", "238", "239", "240", "241", "242", "243")),

    // NAMING ELEMENT
    MissionQuestion("NAMING ELEMENT", "H|1|1.008", "HYDROGEN", emptyList()),
    MissionQuestion("NAMING ELEMENT", "He|2|4.0026", "HELIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Li|3|6.94", "LITHIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Be|4|9.0122", "BERYLLIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "B|5|10.81", "BORON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "C|6|12.011", "CARBON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "N|7|14.007", "NITROGEN", emptyList()),
    MissionQuestion("NAMING ELEMENT", "O|8|15.999", "OXYGEN", emptyList()),
    MissionQuestion("NAMING ELEMENT", "F|9|18.998", "FLUORINE", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Ne|10|20.180", "NEON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Na|11|22.990", "SODIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Mg|12|24.305", "MAGNESIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Al|13|26.982", "ALUMINUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Si|14|28.085", "SILICON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "P|15|30.974", "PHOSPHORUS", emptyList()),
    MissionQuestion("NAMING ELEMENT", "S|16|32.06", "SULFUR", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Cl|17|35.45", "CHLORINE", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Ar|18|39.948", "ARGON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "K|19|39.098", "POTASSIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Ca|20|40.078", "CALCIUM", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Fe|26|55.845", "IRON", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Cu|29|63.546", "COPPER", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Zn|30|65.38", "ZINC", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Au|79|196.97", "GOLD", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Ag|47|107.87", "SILVER", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Hg|80|200.59", "MERCURY", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Pb|82|207.2", "LEAD", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Sn|50|118.71", "TIN", emptyList()),
    MissionQuestion("NAMING ELEMENT", "I|53|126.90", "IODINE", emptyList()),
    MissionQuestion("NAMING ELEMENT", "Br|35|79.904", "BROMINE", emptyList()),

    // DRAG N DROP
    MissionQuestion("DRAG N DROP", "Iron,Oxygen,Silicon,Gold", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Carbon,Copper,Boron,Neon", "Non-Metal|Metal|Metalloid|Non-Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Sodium,Chlorine,Arsenic,Zinc", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Nitrogen,Silver,Germanium,Sulfur", "Non-Metal|Metal|Metalloid|Non-Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Helium,Lead,Tellurium,Calcium", "Non-Metal|Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Aluminum,Bromine,Antimony,Nickel", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Hydrogen,Tin,Selenium,Mercury", "Non-Metal|Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Magnesium,Fluorine,Polonium,Iron", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Potassium,Iodine,Boron,Platinum", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Uranium,Oxygen,Silicon,Cobalt", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Tungsten,Carbon,Germanium,Barium", "Metal|Non-Metal|Metalloid|Metal", emptyList()),
    MissionQuestion("DRAG N DROP", "Radon,Copper,Arsenic,Manganese", "Non-Metal|Metal|Metalloid|Metal", emptyList())
)

// ══════════════════════════════════════════════════════════════════════════════
// COLORS
// ══════════════════════════════════════════════════════════════════════════════
val SkyDeepC = Color(0xFF2E7BB5); val SkyMidC = Color(0xFF6EC6EA)
/**
 * Colours are 0xAARRGGBB values with alpha FF, so every entry in this palette is fully opaque. The
 * sky tones run from the darkest, SkyDeepC, through SkyMidC to the palest, SkyHorizonC. The two
 * cloud tones pair a pure white body with CloudShadowC, a pale blue shade.
 */
val SkyHorizonC = Color(0xFFBDE8F6); val CloudWhiteC = Color(0xFFFFFFFF)
/**
 * SoilDarkC holds exactly the same value as SeedBrownC below, but they are separate vals. Editing
 * one therefore leaves the other unchanged, and the two tones drift apart.
 */
val CloudShadowC = Color(0xFFCCEEF8); val SoilDarkC = Color(0xFF5D3A1A)
/**
 * SoilMidC and SoilLightC extend SoilDarkC into three brown steps, ordered from dark to light.
 */
val SoilMidC = Color(0xFF7B4F2E); val SoilLightC = Color(0xFF9C6B42)
/**
 * GrassGreenC has the same value as GreenBtn, and GrassDarkC is its darker partner; each is
 * declared separately, so the grass and the button stay independent.
 */
val GrassGreenC = Color(0xFF4CAF50); val GrassDarkC = Color(0xFF388E3C)
/**
 * PetalYellowC equals YellowBtn, and PetalDarkC is a deeper amber of the same hue; together with
 * PetalOrangeC they give three petal tones.
 */
val PetalYellowC = Color(0xFFFFD600); val PetalDarkC = Color(0xFFF9A825)
/**
 * SeedBrownC repeats the SoilDarkC value rather than referring to it, so the two must be changed
 * separately if they are to stay matched.
 */
val PetalOrangeC = Color(0xFFFF8C00); val SeedBrownC = Color(0xFF5D3A1A)
/**
 * SeedCenterC is darker than SeedBrownC, giving a two-step seed head; StemGreenC is a mid olive
 * green distinct from both grass tones.
 */
val SeedCenterC = Color(0xFF3E2723); val StemGreenC = Color(0xFF558B2F)
/**
 * LeafGreenC is the darkest green in the palette. CardBg is a near-black with a blue tint and is
 * the lightest of the three dark panel tones.
 */
val LeafGreenC = Color(0xFF33691E); val CardBg = Color(0xFF1E1E2E)
/**
 * BadgeBg is a shade darker than CardBg, and BadgeBorder is much lighter, so an outline drawn with
 * it stands out against the badge fill.
 */
val BadgeBg = Color(0xFF1A1A2E); val BadgeBorder = Color(0xFF3A3A5E)
/**
 * From here each button colour has a darker shadow colour of the same hue on the same line.
 * YellowShadow is a dark goldenrod under the bright yellow.
 */
val YellowBtn = Color(0xFFFFD600); val YellowShadow = Color(0xFFB8860B)
/**
 * GreenBtn matches GrassGreenC exactly; GreenShadow is its darker partner.
 */
val GreenBtn = Color(0xFF4CAF50); val GreenShadow = Color(0xFF2E7D32)
/**
 * RedShadow is much darker than RedBtn, which gives the largest contrast of the four button pairs.
 */
val RedBtn = Color(0xFFE53935); val RedShadow = Color(0xFF7A1010)
/**
 * The grey pair has no hue, so GreyShadow differs from GreyBtn only in lightness.
 */
val GreyBtn = Color(0xFF9E9E9E); val GreyShadow = Color(0xFF616161)
/**
 * DarkTxt is near-black rather than pure black. ScoreGold, 0xFFFFD700, differs from YellowBtn,
 * 0xFFFFD600, only by one step in the green channel, so the two look almost identical but are
 * distinct values.
 */
val DarkTxt = Color(0xFF1A1A1A); val ScoreGold = Color(0xFFFFD700)
/**
 * ItemsBlue is a pale cyan, far lighter than any of the sky tones. BasketBodyC is the amber-brown
 * base of the single basket palette.
 */
val ItemsBlue = Color(0xFFA8EDFF); val BasketBodyC = Color(0xFFC8860A)
/**
 * BasketWeaveC is lighter and BasketWeave2C darker than BasketBodyC, which gives highlight and
 * shadow strands around the body tone.
 */
val BasketWeaveC = Color(0xFFE8A020); val BasketWeave2C = Color(0xFF9A6008)
/**
 * BasketRimC is the darkest basket tone. It belongs to a separate set from the three-entry basket
 * colour lists at the end.
 */
val BasketRimC = Color(0xFF7A4800)

// ══════════════════════════════════════════════════════════════════════════════
// SCENERY
// ══════════════════════════════════════════════════════════════════════════════

// Pixel cells (column to row) making up each cloud shape
val cloudBig = listOf(2 to 0, 3 to 0, 4 to 0, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2, 0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3, 1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4)
/**
 * Each pair is (column, row), with the first value as x. cloudBig above covers 27 cells in a
 * 7-by-5 box, with row widths 3, 5, 7, 7, 5. cloudMedium covers 16 cells in a 5-by-4 box, with row
 * widths 3, 5, 5, 3.
 */
val cloudMedium = listOf(1 to 0, 2 to 0, 3 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 1 to 3, 2 to 3, 3 to 3)
/**
 * cloudTiny covers 11 cells in a 4-by-4 box, with row widths 2, 4, 4, 1, so its last row holds a
 * single cell at column 1. This makes it the only lopsided shape of the three.
 */
val cloudTiny = listOf(1 to 0, 2 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 1 to 3)
/**
 * Holds ten clouds with seven arguments each. The first argument is a fraction from .00 to .90,
 * and the fifth only takes 0, 1 or 2, matching the count of the three shape lists above. Four
 * entries use 0, four use 1 and two use 2. The last float falls as that integer rises: 2.5 to 4.0
 * for the 0 entries, 2.0 to 3.0 for the 1 entries, and 1.5 to 1.8 for the 2 entries.
 */
val CLOUDS = listOf(
    CloudDef(.00f, 38f, 18f, .018f, 0, .0f, 3.5f), CloudDef(.55f, 92f, 14f, .012f, 0, 1.3f, 2.5f),
    CloudDef(.30f, 16f, 11f, .022f, 1, 2.7f, 2.0f), CloudDef(.80f, 68f, 10f, .015f, 1, .9f, 3.0f),
    CloudDef(.15f, 140f, 16f, .010f, 0, 1.8f, 2.8f), CloudDef(.65f, 26f, 8f, .030f, 2, 3.3f, 1.5f),
    CloudDef(.42f, 110f, 13f, .014f, 1, .5f, 2.2f), CloudDef(.90f, 52f, 9f, .026f, 2, 2.0f, 1.8f),
    CloudDef(.08f, 162f, 20f, .008f, 0, 1.1f, 4.0f), CloudDef(.73f, 155f, 13f, .016f, 1, 2.5f, 2.5f)
)
/**
 * Holds ten flowers. Their first argument steps from .04 to .93 in gaps of about .10, so they
 * spread evenly across the range. The last integer cycles 0, 1, 2 in order. The second argument
 * stays between 108 and 145, and the third between 20 and 28.
 */
val FLOWERS = listOf(
    FlowerDef(.04f, 130f, 26f, 0f, 1.1f, 0), FlowerDef(.13f, 112f, 22f, 1.2f, .9f, 1),
    FlowerDef(.23f, 145f, 28f, 2.4f, 1.2f, 2), FlowerDef(.33f, 110f, 20f, .8f, 1.0f, 0),
    FlowerDef(.43f, 138f, 26f, 1.8f, .85f, 1), FlowerDef(.53f, 118f, 22f, 3.0f, 1.15f, 2),
    FlowerDef(.63f, 142f, 27f, .5f, 1.05f, 0), FlowerDef(.73f, 108f, 20f, 2.2f, .95f, 1),
    FlowerDef(.83f, 135f, 25f, 1.5f, 1.1f, 2), FlowerDef(.93f, 114f, 21f, .3f, .9f, 0)
)
/**
 * These strings must match the drag-and-drop answer labels character for character, including the
 * capital letters and the hyphen in "Non-Metal". A label spelled differently would correspond to
 * no bucket.
 */
val BUCKETS = listOf("Metal", "Non-Metal", "Metalloid")
/**
 * Has three entries in the same order as BUCKETS, so position 0 lines up with "Metal", 1 with
 * "Non-Metal" and 2 with "Metalloid". Adding a bucket means adding a colour here and in the rim
 * list at the same position.
 */
val BASKET_BODY_COLORS = listOf(Color(0xFFBB8530), Color(0xFF2979C8), Color(0xFFD4701A))
/**
 * Each rim colour is a darker shade of the body colour at the same position above: brown under
 * amber, navy under blue and dark orange under orange.
 */
val BASKET_RIM_COLORS = listOf(Color(0xFF7A4E10), Color(0xFF1A4F88), Color(0xFF8B4510))
