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

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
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
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.maxOrNull
import kotlin.collections.minus
import kotlin.collections.plus
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.text.dropLast
import kotlin.text.last

/** One mission question; the header comment tells how each type packs prompt and answer. */
data class MissionQuestion(val type: String, val prompt: String, val answer: String, val choices: List<String>) {
    /** Where the answer stands among the choices, -1 for the types without choices. */
    val correctIndex: Int get() = choices.indexOf(answer)
}

/** The mission menu; its buttons start the four games or the mixed mission in place of the menu. */
class MissionActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            var mixed by remember { mutableStateOf(false) }
            if (mixed) MissionScreen(onFinish = { finish() })
            else MissionMenuScreen(
                onNamingElements = { startActivity(Intent(this, AtomicNamesActivity::class.java)) },
                onAtomicSymbols = { startActivity(Intent(this, AtomicSymbolActivity::class.java)) },
                onAtomicNumber = { startActivity(Intent(this, AtomicNumberActivity::class.java)) },
                onCategorizingElements = { startActivity(Intent(this, DragAndDropActivity::class.java)) },
                onMixedMission = { mixed = true },
                onBack = { finish() }
            )
        }
    }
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
    MissionQuestion("DRAG N DROP", "Hydrogen,Tin,Selenium,Mercury", "Non-Metal|Metal|Non-Metal|Metal", emptyList()),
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

/*
 * Builds randomized ten-question quiz batches from a shared question list (ALL_QUESTIONS) and
 * plays one-shot sound effects.
 */

// Random batch builder: ten questions cycling through the five question types in a fixed order
private fun randomBatch(): List<MissionQuestion> {
    // Each type is filtered and shuffled independently. A type with no questions makes the modulo
    // below divide by zero and throw ArithmeticException.
    val symBatch = ALL_QUESTIONS.filter { it.type == "ATOMIC SYMBOL" }.shuffled()
    val numBatch = ALL_QUESTIONS.filter { it.type == "ATOMIC NUMBER" }.shuffled()
    val massBatch = ALL_QUESTIONS.filter { it.type == "ATOMIC MASS" }.shuffled()
    val nameBatch = ALL_QUESTIONS.filter { it.type == "NAMING ELEMENT" }.shuffled()
    val dragBatch = ALL_QUESTIONS.filter { it.type == "DRAG N DROP" }.shuffled()

    val result = mutableListOf<MissionQuestion>()
    var si = 0; var ni = 0; var mi = 0; var nmi = 0; var di = 0
    // Ten slots cycling through i % 5 give exactly two questions of each type. The modulo index
    // wraps, so a type with only one question repeats it.
    for (i in 0 until 10) {
        val q: MissionQuestion
        when (i % 5) {
            0 -> { q = symBatch[si % symBatch.size]; si++ }
            1 -> { q = numBatch[ni % numBatch.size]; ni++ }
            2 -> { q = massBatch[mi % massBatch.size]; mi++ }
            3 -> { q = nameBatch[nmi % nameBatch.size]; nmi++ }
            else -> { q = dragBatch[di % dragBatch.size]; di++ }
        }
        result.add(q)
    }
    return result
}

// ============================================================================
// SOUND
// ============================================================================

private fun playSound(context: Context, resId: Int) {
    // Any exception is swallowed, so a failed sound never interrupts the caller.
    try {
        // create returns null when the player cannot be prepared, and then nothing plays.
        val mp = MediaPlayer.create(context, resId) ?: return
        // The player is released once playback finishes, since nothing else holds it.
        mp.setOnCompletionListener { it.release() }
        mp.start()
    } catch (e: Exception) {}
}

// ============================================================================
// ANIMATED BACKGROUND
// ============================================================================


/*
 * Paints a looping outdoor scene onto one Canvas, and every position is computed from the time
 * argument alone, so nothing is kept between frames. Layers go back to front: the sky, then
 * clouds, then grass and soil strips, then flowers, so each later layer covers the earlier ones.
 * Each CLOUDS entry picks a block pattern by its shape code. Each FLOWERS entry supplies a
 * screen-width fraction, a stem height, a petal size and sway fields. Sine terms in time drive the
 * bobbing, swaying and bloom pulsing, and a modulo wraps the clouds' sideways travel.
 */

/**
 * Draws the animated cartoon outdoor scene: sky gradient, drifting clouds,
 * grass and soil strips, and swaying flowers.
 */
@Composable
fun AnimatedBackground(time: Float, modifier: Modifier = Modifier) {
    androidx.compose.foundation.Canvas(modifier = modifier.fillMaxSize()) {
        // The sky fills the whole canvas first. Its middle stop sits at 48% of the height, so the
        // upper half blends from deep to mid and the lower half from mid to horizon.
        drawRect(
            brush = Brush.verticalGradient(
                colorStops = *arrayOf(
                    0.00f to SkyDeepC,
                    0.48f to SkyMidC,
                    1.00f to SkyHorizonC
                ),
                startY = 0f,
                endY   = size.height
            ),
            size = size
        )

        CLOUDS.forEach { c ->
            val shape = when (c.shape) {
                0 -> cloudBig
                1 -> cloudMedium
                else -> cloudTiny
            }
            // The block pattern and the base size r are both chosen from the same shape code. Any
            // code other than 0 or 1 falls back to the tiny pattern with r = 4.
            val r = when (c.shape) {
                0 -> 7; 1 -> 5; else -> 4
            }
            // Widening the wrap span by 1.5 radius and shifting left by one radius lets a cloud
            // enter from beyond the left edge. Example: width 1000, shape 0 and scale 10 give
            // radius 70 and totalW 1105. Then startX 0.2, time 1 and speed 0.01 give 0.5 after the
            // modulo, so currentX = 0.5 * 1105 - 70 = 482.5.
            val radius = r * c.scale
            val totalW          = size.width + radius * 1.5f
            val shapeTravelFactor = 30f
            // Horizontal position wraps around every 1.3 screen-widths of travel
            val currentX        = (c.startX + time * c.speed * shapeTravelFactor) % 1.3f * totalW - radius
            // The bob completes one cycle every 1/1.4 time units, is phase-shifted per cloud by
            // bobPhase, and swings up to bobAmp pixels either way.
            val bobbing         = sin((time * 1.4f * Math.PI * 2.0 + c.bobPhase).toFloat()) * c.bobAmp

            val currentY = c.y + bobbing
            val alpha = if (c.shape == 2) 0.80f else 1.0f
            // All shadow blocks, offset 3 px down and right, are painted before any white block,
            // so no shadow covers white. Each block is one pixel narrower than the scale spacing,
            // which leaves a 1 px seam between cells.
            shape.forEach { (dx, dy) ->
                drawRoundRect(
                    color = CloudShadowC,
                    topLeft = Offset(currentX + dx * c.scale + 3f, currentY + dy * c.scale + 3f),
                    size = Size(c.scale - 1f, c.scale - 1f),
                    cornerRadius = CornerRadius(3f)
                )
            }
            // Tiny clouds are drawn at 80% alpha, so the opaque shadow blocks beneath them show
            // through where they overlap.
            shape.forEach { (dx, dy) ->
                drawRoundRect(
                    color = CloudWhiteC.copy(alpha = alpha),
                    topLeft = Offset(currentX + dx * c.scale, currentY + dy * c.scale),
                    size = Size(c.scale - 1f, c.scale - 1f),
                    cornerRadius = CornerRadius(3f)
                )
            }
        }
        // The ground line sits at 90% of the height, and the soil fills the remaining 10% down to
        // the bottom edge.
        val groundTop    = size.height * 0.90f
        val soilHeight   = size.height * 0.10f

        // The 8 px light grass strip drawn next covers the lower part of this 14 px dark strip,
        // leaving a 6 px dark band on top.
        drawRect(
            color   = GrassDarkC,
            topLeft = Offset(0f, groundTop - 14f),
            size    = Size(size.width, 14f)
        )

        drawRect(
            color   = GrassGreenC,
            topLeft = Offset(0f, groundTop - 8f),
            size    = Size(size.width, 8f)
        )

        drawRect(
            color   = SoilDarkC,
            topLeft = Offset(0f, groundTop),
            size    = Size(size.width, soilHeight)
        )

        // Covering the lower 65% of the soil leaves a dark band in the top 35%.
        drawRect(
            color   = SoilMidC,
            topLeft = Offset(0f, groundTop + soilHeight * 0.35f),
            size    = Size(size.width, soilHeight * 0.65f)
        )

        // Pebbles sit at fixed fractions of the width, 18% of the way down into the soil.
        listOf(0.10f, 0.22f, 0.38f, 0.52f, 0.67f, 0.80f, 0.91f).forEach { rx ->
            drawRoundRect(
                color  = SoilLightC,
                topLeft = Offset(size.width * rx, groundTop + soilHeight * 0.18f),
                size   = Size(10f, 6f),
                cornerRadius = CornerRadius(3f)
            )
        }

        // Sway swings up to ±4.5 degrees at swaySpeed cycles per time unit, and swayOffset
        // desynchronises the flowers.
        FLOWERS.forEach { f ->
            val swayAngle = sin((time * f.swaySpeed * Math.PI * 2.0 + f.swayOffset).toFloat()) * 4.5f

            // The bloom pulses by ±6.5% at 0.65 times the sway frequency, so it drifts in and out
            // of step with the sway.
            val bloomScale   = 1f + sin((time * f.swaySpeed * 0.65f * Math.PI * 2.0 + f.swayOffset * 1.4f).toFloat()) * 0.065f

            // The head spins 9 degrees per time unit. Its direction flips on whether swayOffset
            // mod 2 is below 1.
            val spinAngle    = time * 9f * (if (f.swayOffset % 2f < 1f) 1f else -1f)

            val fx = size.width * f.x

            val stemBaseY = groundTop
            val stemTopY  = groundTop - f.stemH
            val stemW     = f.stemH * 0.12f

            // Variant 1 alternates orange and yellow, variant 2 alternates yellow and orange, and
            // any other value alternates yellow and dark yellow.
            val petalColor1 = when (f.petalVariant) { 1 -> PetalOrangeC; 2 -> PetalYellowC; else -> PetalYellowC }
            val petalColor2 = when (f.petalVariant) { 1 -> PetalYellowC;   2 -> PetalOrangeC; else -> PetalDarkC  }

            // Pivoting at the stem base makes the stem, leaves and head tilt together around the
            // root.
            rotate(degrees = swayAngle, pivot = Offset(fx, stemBaseY)) {

                drawRoundRect(
                    color = StemGreenC,
                    topLeft = Offset(fx - stemW / 2f, stemTopY),
                    size    = Size(stemW, f.stemH),
                    cornerRadius = CornerRadius(stemW / 2f)
                )

                // Only the first control point of each leaf moves, by up to 4 px, with opposite
                // sign on the two sides, so the leaf tips bend while the anchors stay on the stem.
                val leafFlutter = 4f * sin(
                    (time * 1.2f * Math.PI * 2.0 + f.swayOffset).toFloat()
                )

                // The left leaf is anchored 45% of the way down the stem and the right leaf at
                // 60%, so the two never sit level.
                val leftLeaf = Path().apply {
                    moveTo(fx - stemW / 2f, stemTopY + f.stemH * 0.45f)
                    cubicTo(
                        fx - f.stemH * 0.28f + leafFlutter, stemTopY + f.stemH * 0.30f,
                        fx - f.stemH * 0.35f,               stemTopY + f.stemH * 0.20f,
                        fx - f.stemH * 0.18f,               stemTopY + f.stemH * 0.18f
                    )
                    cubicTo(
                        fx - f.stemH * 0.10f,   stemTopY + f.stemH * 0.28f,
                        fx - f.stemH * 0.05f,   stemTopY + f.stemH * 0.38f,
                        fx - stemW / 2f,        stemTopY + f.stemH * 0.45f
                    )
                    close()
                }
                drawPath(leftLeaf, LeafGreenC)

                val rightLeaf = Path().apply {
                    moveTo(fx + stemW / 2f, stemTopY + f.stemH * 0.60f)
                    cubicTo(
                        fx + f.stemH * 0.28f - leafFlutter, stemTopY + f.stemH * 0.45f,
                        fx + f.stemH * 0.35f,               stemTopY + f.stemH * 0.35f,
                        fx + f.stemH * 0.18f,               stemTopY + f.stemH * 0.33f
                    )
                    cubicTo(
                        fx + f.stemH * 0.10f,   stemTopY + f.stemH * 0.43f,
                        fx + f.stemH * 0.05f,   stemTopY + f.stemH * 0.53f,
                        fx + stemW / 2f,        stemTopY + f.stemH * 0.60f
                    )
                    close()
                }
                drawPath(rightLeaf, LeafGreenC)

                val petalRadius = f.petalSize * bloomScale

                // Eight petals, 45 degrees apart, slowly spinning
                for (i in 0 until 8) {
                    val angle    = i * 45f + spinAngle
                    val ovalW    = petalRadius * 0.56f
                    val ovalH    = petalRadius * 0.70f
                    // Petal centers lie on a circle of 0.9 petalRadius around the head at (fx,
                    // stemTopY). Each petal is then turned about its own center by the same angle.
                    val petalCX  = fx + cos(Math.toRadians(angle.toDouble())).toFloat() * petalRadius * 0.90f
                    val petalCY  = stemTopY + sin(Math.toRadians(angle.toDouble())).toFloat() * petalRadius * 0.90f
                    rotate(degrees = angle, pivot = Offset(petalCX, petalCY)) {
                        val petalCol = if (i % 2 == 0) petalColor1 else petalColor2
                        // The box is centered horizontally on the petal center but spans from
                        // 0.55r above it to 0.15r below it before rotation.
                        drawRoundRect(
                            color      = petalCol,
                            topLeft    = Offset(petalCX - petalRadius * 0.28f, petalCY - petalRadius * 0.55f),
                            size       = Size(ovalW, ovalH),
                            cornerRadius = CornerRadius(petalRadius * 0.28f)
                        )
                    }
                }


                // The lighter 0.38r disc drawn over this 0.48r disc leaves a brown ring 0.1r wide.
                drawCircle(
                    color  = SeedBrownC,
                    radius = petalRadius * 0.48f,
                    center = Offset(fx, stemTopY)
                )

                drawCircle(
                    color  = SeedCenterC,
                    radius = petalRadius * 0.38f,
                    center = Offset(fx, stemTopY)
                )

                // The seeds form a 3 by 3 grid centered on the head. Example: petalRadius 20 gives
                // a 4.4 px spacing and 1.4 px dots.
                val seedSpread = petalRadius * 0.22f
                val seedR      = petalRadius * 0.07f
                for (row in -1..1) {
                    for (col in -1..1) {
                        drawCircle(
                            color  = SeedBrownC,
                            radius = seedR,
                            center = Offset(fx + col * seedSpread, stemTopY + row * seedSpread)
                        )
                    }
                }

            }
        }
    }
}

/*
 * Draws a Compose menu button whose colored face sits on a shadow-colored strip, with a remembered
 * pressed flag that drives both its scale and the strip's height.
 */
// MenuBtn: a pixel-font button that scales down while pressed and runs its click action.
// The outer box paints the shadow color; its bottom padding exposes it below the face.
@Composable
fun MenuBtn(
    label: String, bgColor: Color, shadowColor: Color,
    textColor: Color = Color.White, modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Drives both the scale target and the bottom padding, so the two always change together.
    var pressed by remember { mutableStateOf(false) }
    // Springs toward 0.93 while pressed and back to 1 otherwise; the high stiffness keeps the
    // transition short.
    val sc by animateFloatAsState(
        if (pressed) 0.93f else 1f,
        spring(stiffness = Spring.StiffnessHigh), label = "msc"
    )
    // Scaling is applied first, so face and shadow shrink as one unit. Clipping before background
    // rounds the shadow's corners. Unpressed, the 5dp bottom padding leaves a shadow strip under
    // the 54dp face, for 59dp in total. Pressed, the padding is zero, so the face covers the whole
    // shadow.
    Box(
        modifier = modifier.graphicsLayer(scaleX = sc, scaleY = sc)
            .clip(RoundedCornerShape(12.dp)).background(shadowColor)
            .padding(bottom = if (pressed) 0.dp else 5.dp)
    ) {
        // Only this face is clickable, not the shadow strip. Its 11dp corners sit just inside the
        // outer 12dp rounding.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(54.dp).clip(RoundedCornerShape(11.dp)).background(bgColor)
                .border(2.dp, Color.White.copy(0.22f), RoundedCornerShape(11.dp))
                .clickable {
                    // The flag is set before onClick runs and cleared once it returns, all inside
                    // the same click callback.
                    pressed = true
                    onClick.invoke()
                    pressed = false
                },
            contentAlignment = Alignment.Center
        ) {
            // The label is centered both by the box alignment and by TextAlign, so multi-line
            // labels stay centered too.
            Text(
                label, color = textColor, fontSize = 13.sp,
                fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center
            )
        }
    }
}

/*
 * Provides two display helpers: StatBlock draws a small caption above a large bold value inside a
 * rounded, bordered badge, and questionTypeInfo maps a question-type key to its emoji, title,
 * accent colour and help text. The keys are matched as exact, case-sensitive strings, and the
 * displayed title can differ from its key: "DRAG N DROP" is shown as "DRAG  N'  DROP". Any other
 * key, such as "atomic number" in lower case, falls through to a white entry whose title is the
 * raw key.
 */
/**
 * Shows one label and value pair, centred horizontally. The caller's modifier is applied first, so
 * any size or weight it sets takes effect before the badge styling.
 */
@Composable
private fun StatBlock(label: String, value: String, labelColor: Color, modifier: Modifier = Modifier) {
    // Clipping comes before background so the fill follows the 14.dp rounded corners. The border
    // reuses the same shape, and padding comes last so the text is inset inside the border.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(BadgeBg)
            .border(2.dp, BadgeBorder, RoundedCornerShape(14.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The caption uses the caller's colour at 9.sp, which keeps it visually below the value.
        Text(
            text          = label,
            color         = labelColor,
            fontSize      = 9.sp,
            fontFamily    = pixelFont,
            letterSpacing = 0.06.sp
        )
        // The value is a String and is always drawn white at 22.sp bold, so the caller formats any
        // number before passing it.
        Text(
            text       = value,
            color      = Color.White,
            fontSize   = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = pixelFont
        )
    }
}

// Icon, title, accent colour and help text for each question type; unknown types get a generic entry.
/** How a question type is shown: its badge's emoji, label and accent, and its help text. */
data class QuestionTypeInfo(val emoji: String, val label: String, val accent: Color, val description: String)

private fun questionTypeInfo(type: String): QuestionTypeInfo = when (type) {
    "ATOMIC NUMBER"  -> QuestionTypeInfo("🔢", "ATOMIC NUMBER",  Color(0xFF90CAF9),
        "An element name is shown. Select the number that matches its atomic number — the count of protons in one atom of that element. Every element has a unique atomic number.")
    "ATOMIC SYMBOL"  -> QuestionTypeInfo("🔣", "ATOMIC SYMBOL",  Color(0xFFA5D6A7),
        "You are given an element name. Pick the one-or-two-letter symbol that represents it on the periodic table. Some symbols come from Latin names, so think carefully!")
    "DRAG N DROP"    -> QuestionTypeInfo("🧲", "DRAG  N'  DROP",  Color(0xFFFFAB40),
        "Four element cards appear on screen. Drag each card and drop it into the correct basket — Metal, Non-Metal, or Metalloid. All four must be placed before your answer is scored.")
    "NAMING ELEMENT" -> QuestionTypeInfo("🔤", "NAMING ELEMENT", Color(0xFF00CFCF),
        "A periodic-table tile is shown — symbol, atomic number, and mass. Tap letter keys in the correct order to spell the element's full name. Use ⌫ DEL to erase your last letter if you make a mistake.")
    "ATOMIC MASS"    -> QuestionTypeInfo("⚖️", "ATOMIC MASS",    Color(0xFFF48FB1),
        "The element name is displayed. Choose the button that shows its correct atomic mass (rounded mass number in atomic mass units, u). Watch out — the choices are close neighbours!")
    else             -> QuestionTypeInfo("📋", type, Color.White, "Answer the question shown.")
}

/*
 * Draws a question-type card in Jetpack Compose: a pill badge with an emoji and a label, then a
 * smaller description panel below it. Both parts take their text and accent colour from the one
 * object that questionTypeInfo returns for the given type string, so the borders, tint and label
 * colour of the badge all follow that single accent. The caller's modifier is applied only to the
 * outer column, and both inner boxes fill its width.
 */
// ── Question-type badge ───────────────────────────────────────────────────────

@Composable
private fun QuestionTypeBadge(type: String, modifier: Modifier = Modifier) {
    // Looked up once per composition and shared by the badge and the description, so both always
    // show the same type.
    val info = questionTypeInfo(type)
    // The badge fill takes 12% of each accent channel and adds a dark base of 26, 26 and 46. For a
    // pure red accent (1, 0, 0), red is (255 × 0.12 = 30.6, truncated to 30) + 26 = 56, green is
    // 26 and blue is 46. Modifier order matters here: the outer border is drawn first, then 3.dp
    // of padding insets the inner border so the two rings stay apart.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Pill badge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                // outer glow ring
                .border(3.dp, info.accent.copy(alpha = 0.28f), RoundedCornerShape(14.dp))
                // padding gap between outer and inner border — this is what creates the "double" look
                .padding(3.dp)
                // inner solid border
                .border(2.dp, info.accent.copy(alpha = 0.8f), RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                // dark fill tinted by the accent color
                .background(Color(
                    red   = ((info.accent.red * 255f * 0.12f).toInt() + 26).coerceIn(0, 255),
                    green = ((info.accent.green * 255f * 0.12f).toInt() + 26).coerceIn(0, 255),
                    blue  = ((info.accent.blue * 255f * 0.12f).toInt() + 46).coerceIn(0, 255)
                ))
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The emoji is sized larger than the label so it reads as an icon.
                Text(
                    text = info.emoji,
                    fontSize = 18.sp
                )
                // A fixed gap keeps the emoji and the label apart while the row centres them
                // together.
                Spacer(Modifier.width(8.dp))
                // The label uses the full accent colour, so it stands out against the borders,
                // which use 0.28 and 0.8 alpha.
                Text(
                    text          = info.label,
                    color         = info.accent,
                    fontSize      = 14.sp,
                    fontWeight    = FontWeight.Bold,
                    fontFamily    = pixelFont,
                    letterSpacing = 0.1.sp,
                    textAlign     = TextAlign.Center
                )
            }
        }

        // A small vertical gap separates the badge from the description panel.
        Spacer(Modifier.height(5.dp))

        // Description beneath badge
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF12122A))
                .border(1.dp, info.accent.copy(alpha = 0.22f), RoundedCornerShape(10.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The description wraps inside the panel, aligned to the start, with a 13.sp line
            // height for the small 8.sp pixel font.
            Text(
                text       = info.description,
                color      = Color(0xFFCCCCDD),
                fontSize   = 8.sp,
                fontFamily = pixelFont,
                textAlign  = TextAlign.Start,
                lineHeight = 13.sp
            )
        }
    }
}

/*
 * Draws a scalable basket picture on a Compose canvas and builds a shuffled keypad of letters for
 * an answer. The canvas layers handle, body, weave, rim, shadow and optional outline in that
 * order, so each later shape paints over the earlier ones; every coordinate is a fraction of the
 * canvas width or height.
 */
@Composable
private fun BasketCanvas(
    bodyColor: Color, rimColor: Color, highlighted: Boolean,
    label: String, count: Int, modifier: Modifier = Modifier
) {
    // label and count are not drawn by the canvas itself.
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height

        // ── Handle ───────────────────────────────────────────────────────
        val handlePath = Path().apply {
            moveTo(w * 0.30f, h * 0.28f)
            // The control points at 0.04h lift the arc above both ends; on a 100×100 canvas it
            // runs from (30,28) to (70,28).
            cubicTo(w * 0.30f, h * 0.04f, w * 0.70f, h * 0.04f, w * 0.70f, h * 0.28f)
        }
        drawPath(handlePath, rimColor,
            style = Stroke(h * 0.065f, cap = StrokeCap.Round))
        // The thinner translucent stroke over the wide rim-coloured one leaves a two-tone cord.
        drawPath(handlePath, bodyColor.copy(alpha = 0.55f),
            style = Stroke(h * 0.028f, cap = StrokeCap.Round))

        // ── Body outline ─────────────────────────────────────────────────
        val topL = w * 0.08f;  val topR = w * 0.92f
        val botL = w * 0.04f;  val botR = w * 0.96f
        val rimTop = h * 0.28f;  val rimBot = h * 0.36f;  val baseY = h * 0.92f

        // The trapezoid widens from 0.08–0.92w at the top to 0.04–0.96w at the base.
        val bodyPath = Path().apply {
            moveTo(topL, rimBot); lineTo(topR, rimBot)
            lineTo(botR, baseY);  lineTo(botL, baseY); close()
        }
        drawPath(bodyPath, bodyColor)

        // ── Weave: horizontal lines, vertical lines, shaded bands ────────
        val bands = 5
        // With five bands this draws six lines at t = 0, 0.2 … 1; on height 100 they fall at y 36,
        // 47.2, 58.4, 69.6, 80.8 and 92, with ends following the slanted sides.
        for (i in 0..bands) {
            val t  = i.toFloat() / bands
            val yT = rimBot + (baseY - rimBot) * t
            val xL = topL + (botL - topL) * t
            val xR = topR + (botR - topR) * t
            drawLine(BasketWeave2C, Offset(xL, yT), Offset(xR, yT), h * 0.030f)
        }
        val vBands = 7
        // Only interior lines i = 1..6 are drawn, and each joins the same fraction of the top and
        // bottom edges, so they fan outward.
        for (i in 1 until vBands) {
            val t  = i.toFloat() / vBands
            val xT = topL + (topR - topL) * t;  val xB = botL + (botR - botL) * t
            drawLine(BasketWeave2C, Offset(xT, rimBot), Offset(xB, baseY), h * 0.020f)
        }
        // Rows 0, 2 and 4 are shaded, giving alternating bands.
        for (row in 0 until bands step 2) {
            val t0 = row.toFloat() / bands;  val t1 = (row + 1).toFloat() / bands
            val y0 = rimBot + (baseY - rimBot) * t0
            val y1 = rimBot + (baseY - rimBot) * t1
            val xLt = topL + (botL - topL) * t0;  val xRt = topR + (botR - topR) * t0
            val xLb = topL + (botL - topL) * t1;  val xRb = topR + (botR - topR) * t1
            drawPath(Path().apply {
                moveTo(xLt, y0); lineTo(xRt, y0); lineTo(xRb, y1); lineTo(xLb, y1); close()
            }, BasketWeaveC.copy(alpha = 0.28f))
        }

        // ── Rim ──────────────────────────────────────────────────────────
        drawPath(Path().apply {
            // The rim overhangs the body top by 0.02w on top and 0.01w below.
            moveTo(topL - w * 0.02f, rimTop);  lineTo(topR + w * 0.02f, rimTop)
            lineTo(topR + w * 0.01f, rimBot);  lineTo(topL - w * 0.01f, rimBot); close()
        }, rimColor)
        drawLine(Color.White.copy(alpha = 0.25f),
            Offset(topL - w * 0.02f, rimTop + (rimBot - rimTop) * 0.3f),
            Offset(topR + w * 0.02f, rimTop + (rimBot - rimTop) * 0.3f), h * 0.018f)

        // ── Shadow beneath ───────────────────────────────────────────────
        drawRoundRect(Color.Black.copy(alpha = 0.22f),
            topLeft = Offset(botL + 2f, baseY - 4f),
            size = androidx.compose.ui.geometry.Size(botR - botL - 4f, h * 0.05f),
            cornerRadius = androidx.compose.ui.geometry.CornerRadius(4f, 4f))

        // ── Highlight ring ───────────────────────────────────────────────
        if (highlighted)
            // Only the body trapezoid is outlined, with a fixed 3.5-pixel stroke.
            drawPath(bodyPath, Color.White.copy(alpha = 0.45f), style = Stroke(3.5f))
    }
}

// ─── Helpers ──────────────────────────────────────────────────────────────────

fun buildLetterKeys(answer: String): List<Char> {
    // Repeated answer letters stay as repeats; extras are letters missing from the answer.
    val required = answer.toList()
    val requiredSet = required.toSet()
    val extras = ('A'..'Z').filter { it !in requiredSet }.shuffled()
    // "CAT" gives 3 letters plus 7 extras, 10 keys; an answer longer than 10 keeps every letter
    // and no extras.
    val total = maxOf(10, required.size)
    return (required + extras).take(total).shuffled()
}

/*
 * Keeps the typed text and used key slots of a naming card in step, so each key press marks a slot
 * and each backspace frees one.
 */
// Key entry and backspace for the naming element card: adding a typed letter,
// tracking which key slots are used, and checking the typed answer.
fun onLetterClick(
        letter: Char, keyIndex: Int, answer: String,
        onCorrect: () -> Unit, onWrong: () -> Unit,
        typed: MutableState<String>, usedKeys: MutableState<Set<Int>>,
        solved: MutableState<Boolean>, failed: MutableState<Boolean>,
) {
    val next = typed.value + letter
    usedKeys.value = usedKeys.value + keyIndex
    typed.value = next
    // The answer is judged only at full length, so a partial entry never counts as wrong; the
    // match is exact and case-sensitive.
    if (next.length == answer.length) {
        if (next == answer) { solved.value = true; onCorrect() }
        else { failed.value = true; onWrong() }
    }
}

// Frees the highest used key slot holding the removed letter, then drops the last typed letter.
fun deleteLastLetter(
        typed: MutableState<String>, usedKeys: MutableState<Set<Int>>, letterKeys: List<Char>,
) {
    // The typed text must be non-empty here, since last() throws on an empty string.
    val removed = typed.value.last()
    val matchingKeys = usedKeys.value.filter { letterKeys[it] == removed }
    // Example: with keys A, A, B and slots 0 and 1 used, removing A frees slot 1.
    matchingKeys.maxOrNull()?.let { usedKeys.value = usedKeys.value - it }
    typed.value = typed.value.dropLast(1)
}

/*
 * Renders a drag-and-drop sorting quiz card: items from the question prompt appear as small cards
 * that the player drags onto baskets, and the result is reported once every item is in a basket.
 * The placements list is the shared state behind it: the card row hides cards that have been
 * dropped, the baskets count their cards from it, and the effect scores it when it is full.
 * Baskets write their root bounds into bucketBoxes during layout, and each card's drag-end handler
 * hit-tests against those bounds. After scoring, the cards show again, tinted green or red, and
 * Retry clears all state.
 */
/**
 * Calls exactly one of onCorrect or onWrong per completed round; pressing Retry starts a new round
 * that can trigger another callback.
 */
@Composable
fun DragNDropCard(
    question: MissionQuestion,
    onCorrect: () -> Unit,
    onWrong: () -> Unit,
    modifier: Modifier = Modifier
) {
    // prompt = "item1,item2,item3" (comma-separated)
    // answer = bucket name per item (pipe-separated, same order as items), compared with BUCKETS
    val items = remember(question.prompt) { question.prompt.split(",") }
    // Indexed in parallel with items, so the answer must have at least as many pipe-separated
    // entries as the prompt has items for the scoring step to work.
    val correctAnswers = remember(question.prompt) { question.answer.split("|") }

    // placements[i] = bucket index item i is in (-1 = waiting in card zone)
    var placements by remember(question.prompt) { mutableStateOf(List(items.size) { -1 }) }
    // Once true, dragging is switched off and every card is drawn again with its verdict.
    var scored    by remember(question.prompt) { mutableStateOf(false) }
    // Per-item verdict: null before scoring, then true or false for each item.
    var itemOK    by remember(question.prompt) { mutableStateOf(List<Boolean?>(items.size) { null }) }
    // Bumped only by Retry; the card offset state is keyed on it, so a new value throws away the
    // positions left by dragging.
    var retryKey  by remember(question.prompt) { mutableStateOf(0) }

    // Stable mutable array indexed by bucket position; contents updated from boundsInRoot()
    val bucketBoxes = remember { Array(3) { androidx.compose.ui.geometry.Rect(0f, 0f, 0f, 0f) } }

    // Which item is being dragged (-1 = none) — passed on to the baskets
    var draggingItem by remember(question.prompt) { mutableStateOf(-1) }
    // The card is measured in dp; its start places and its centre are taken in pixels.
    val density = LocalDensity.current.density

    // Restarts on every drop because each drop assigns a new placements list; the short delay lets
    // the last dropped card settle before the colours change.
    LaunchedEffect(placements) {
        if (!scored && placements.all { it >= 0 }) {
            kotlinx.coroutines.delay(300)
            // An item is right when the name of the bucket it sits in equals its answer entry; for
            // example, placements [1, 0] compares BUCKETS[1] with answer 0 and BUCKETS[0] with
            // answer 1.
            val ok = placements.mapIndexed { i, p -> BUCKETS[p] == correctAnswers[i] }
            itemOK = ok; scored = true
            if (ok.all { it }) onCorrect() else onWrong()
        }
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.CenterHorizontally) {

        Spacer(Modifier.height(6.dp))

        // ── Draggable item cards ──────────────────────────────────────────
        Box(modifier = Modifier.fillMaxWidth().height(76.dp), contentAlignment = Alignment.TopStart) {
            items.forEachIndexed { i, itemName ->
                val inBasket = placements[i] >= 0
                // A dropped card disappears from the row, but after scoring it is drawn again at
                // its last dragged offset so its tint shows where it landed.
                if (!inBasket || scored) {
                    // Keyed on retryKey so offset always resets to the initial position on Retry
                    val offsetState = androidx.compose.runtime.remember(question.prompt, retryKey) {
                        androidx.compose.runtime.mutableStateOf(
                            androidx.compose.ui.geometry.Offset(i * 80f * density, 8f * density)
                        )
                    }
                    // Track each card's position in root coordinates for drop detection
                    val cardRootPos = androidx.compose.runtime.remember {
                        androidx.compose.runtime.mutableStateOf(androidx.compose.ui.geometry.Offset.Zero)
                    }
                    Box(
                        modifier = Modifier
                            .offset { IntOffset(offsetState.value.x.roundToInt(), offsetState.value.y.roundToInt()) }
                            .size(width = 72.dp, height = 46.dp)
                            .onGloballyPositioned { cardRootPos.value = it.positionInRoot() }
                            .clip(RoundedCornerShape(8.dp))
                            .background(when {
                                // Colours come only from itemOK, so cards stay white until the
                                // round is scored.
                                itemOK[i] == true    -> GreenBtn
                                itemOK[i] == false   -> RedBtn
                                else                 -> Color.White
                            })
                            .border(1.dp, Color(0xFFCCCCCC), RoundedCornerShape(8.dp))
                            .pointerInput(scored, inBasket) {
                                // pointerInput is keyed on scored, so when scoring flips it to
                                // true the block restarts without a detector and the cards can no
                                // longer be dragged.
                                if (!scored) detectDragGestures(
                                    onDragStart = { draggingItem = i },
                                    onDragEnd = {
                                        // Card centre in root coords
                                        val cx = cardRootPos.value.x + 36f * density
                                        val cy = cardRootPos.value.y + 23f * density
                                        val hit = bucketBoxes.indexOfFirst { r ->
                                            cx >= r.left && cx <= r.right && cy >= r.top && cy <= r.bottom
                                        }
                                        if (hit >= 0) {
                                            // The card's centre is its root position plus 36 and
                                            // 23. The first basket rectangle that contains that
                                            // centre wins, and indexOfFirst gives -1 when none
                                            // does. The list is copied so that the state gets a
                                            // new value, which recomposes the card row and
                                            // restarts the scoring effect.
                                            placements = placements.toMutableList().also { it[i] = hit }
                                        } else {
                                            // Not over a basket: spring back to the starting position
                                            offsetState.value = androidx.compose.ui.geometry.Offset(i * 80f * density, 8f * density)
                                        }
                                        draggingItem = -1
                                    },
                                    onDragCancel = { draggingItem = -1 },
                                    onDrag = { ch, d -> ch.consume(); offsetState.value += d }
                                )
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The label comes straight from the split prompt, so any spaces around
                        // commas stay in the text.
                        Text(itemName, color = DarkTxt, fontSize = 9.sp,
                            fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center)
                    }
                }
            }
        }

        Spacer(Modifier.height(6.dp))

        // ── Basket drop zones ─────────────────────────────────────────────
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top) {
            // Counts and colours are read by bucket index, so the colour lists must have an entry
            // for every bucket.
            BUCKETS.forEachIndexed { bi, bName ->
                val count    = placements.count { it == bi }
                // True while any card is being dragged, so every basket gets the same drag flag
                // rather than only the one under the card.
                val anyDrag  = draggingItem >= 0
                val bCol     = BASKET_BODY_COLORS[bi]
                val bRim     = BASKET_RIM_COLORS[bi]
                // Layout writes this basket's bounds into bucketBoxes at index bi; the array is
                // plain memory rather than state, so updating it causes no recomposition.
                Box(
                    modifier = Modifier
                        .weight(1f).height(88.dp)
                        .onGloballyPositioned { bucketBoxes[bi] = it.boundsInRoot() },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawn first so the name and count column below is layered on top of it.
                    BasketCanvas(bCol, bRim, anyDrag, bName, count, modifier = Modifier.fillMaxSize())
                    Column(
                        modifier = Modifier.fillMaxSize().padding(start = 0.dp, end = 0.dp, top = 38.dp, bottom = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(bName.uppercase(), color = Color.White, fontSize = 7.sp,
                            fontWeight = FontWeight.Bold, fontFamily = pixelFont, textAlign = TextAlign.Center)
                        // The count badge appears only once at least one item sits in this basket.
                        if (count > 0) {
                            Spacer(Modifier.height(2.dp))
                            Box(modifier = Modifier.size(18.dp).clip(RoundedCornerShape(9.dp))
                                .background(Color.White.copy(alpha = 0.85f)),
                                contentAlignment = Alignment.Center) {
                                Text("$count", color = DarkTxt, fontSize = 8.sp,
                                    fontWeight = FontWeight.Bold, fontFamily = pixelFont)
                            }
                        }
                    }
                }
            }
        }

        // ── Retry button (shown when not all items are correct) ───────────
        if (scored && itemOK.any { it == false }) {
            Spacer(Modifier.height(8.dp))
            Box(
                modifier = Modifier.width(80.dp).height(26.dp)
                    .clip(RoundedCornerShape(6.dp)).background(Color(0xFF4A2020))
                    .border(1.dp, Color(0xFFAA3333), RoundedCornerShape(6.dp))
                    .clickable {
                        // Resetting placements to all -1 restarts the scoring effect, but it does
                        // nothing because no item is placed and scored is false.
                        placements = List(items.size) { -1 }
                        itemOK = List(items.size) { null }
                        scored = false
                        // Incrementing retryKey makes each card's remembered offset start again at
                        // its initial position instead of the spot where it was dropped.
                        retryKey++
                    },
                contentAlignment = Alignment.Center
            ) {
                // Shown only while at least one verdict is false, so a fully correct round leaves
                // no way to retry it.
                Text("↺ RETRY", color = Color(0xFFFF6666), fontSize = 9.sp, fontFamily = pixelFont)
            }
        }
    }
}

/*
 * Private helpers read and write screen state held in Compose MutableState holders, with extension
 * properties giving each holder's value a named accessor. Layout callbacks record a card position
 * and bucket bounds via positionInRoot, so both share one coordinate space. The card offset is
 * rounded to whole pixels, and the reset helper rebuilds per-element lists sized to the element
 * count.
 */
/**
 * Each of these properties only forwards to value, so reads and writes go through the MutableState
 * itself.
 */
private var MutableState<List<Int>>.placements: List<Int>
    get() = value
    set(v) { value = v }

private var MutableState<List<Boolean?>>.results: List<Boolean?>
    get() = value
    set(v) { value = v }

private var MutableState<Boolean>.scored: Boolean
    get() = value
    set(v) { value = v }

private var MutableState<Int>.retryKey: Int
    get() = value
    set(v) { value = v }

private var MutableState<Int>.dragging: Int
    get() = value
    set(v) { value = v }

private var MutableState<Offset>.cardOffset: Offset
    get() = value
    set(v) { value = v }

private var MutableState<Offset>.cardPos: Offset
    get() = value
    set(v) { value = v }

private fun Density.cardOffsetToIntOffset(
    cardOffset: MutableState<Offset>,
): IntOffset {
    val o = cardOffset.cardOffset
    // roundToInt rounds each axis separately, so Offset(12.6, -3.4) becomes IntOffset(13, -3).
    return IntOffset(o.x.roundToInt(), o.y.roundToInt())
}

private fun storeCardPosition(cardPos: MutableState<Offset>, coords: LayoutCoordinates) {
    cardPos.cardPos = coords.positionInRoot()
}

private fun storeBucketRect(buckets: Array<Rect>, bIdx: Int, coords: LayoutCoordinates) {
    val pos = coords.positionInRoot()
    val sz = coords.size
    // The rectangle spans from the root position by the measured size: position (10, 20) with size
    // 100x50 gives Rect(10, 20, 110, 70); bIdx must be a valid index into buckets.
    buckets[bIdx] = Rect(
        pos.x, pos.y,
        pos.x + sz.width, pos.y + sz.height,
    )
}

// Clears every placement and result, unscores the card and bumps the retry key.
private fun resetDragState(
    elements: List<*>,
    placements: MutableState<List<Int>>,
    results: MutableState<List<Boolean?>>,
    scored: MutableState<Boolean>,
    retryKey: MutableState<Int>,
) {
    // Every element gets -1 in placements and null in results, one entry each.
    placements.placements = List(elements.size) { -1 }
    results.results = List(elements.size) { null }
    scored.scored = false
    retryKey.retryKey = retryKey.retryKey + 1
}

/*
 * Shows the quiz-type menu: a looping background animation, a title badge, a prompt line, four
 * quiz buttons, the mixed mission's button and a back button stacked in a centred column. The screen keeps no state of its own
 * except the animation phase. Each button passes its click straight to one of the callback
 * parameters, so the caller decides where each choice leads.
 */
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
    onMixedMission: () -> Unit,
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
            Spacer(Modifier.height(14.dp))
            MenuBtn("🎯  MIXED MISSION", Color(0xFFF9A825), Color(0xFF9A6008),
                modifier = Modifier.fillMaxWidth(), onClick = onMixedMission)
            // This 28 dp gap, twice the 14 dp between quiz buttons, sets the back button apart
            // from the quiz choices.
            Spacer(Modifier.height(28.dp))
            MenuBtn("◀  BACK TO MAIN MENU", Color(0xFF37474F), Color(0xFF1A2328),
                modifier = Modifier.fillMaxWidth(), onClick = onBack)
        }
    }
}

/*
 * Draws a quiz screen in Jetpack Compose: the animated outdoor scene, a header with score
 * and item count, a question card flanked by arrow buttons, a position counter and a back button
 * guarded by a confirmation dialog. MissionScreen owns all the state: the question batch, the
 * current index, the score, whether the current question is answered, and ten answer-button
 * states. It passes plain values and click callbacks down to the stateless helpers
 * AnimatedBackground, StatBlock, AnswerBtn and ArrowBtn. An infinite transition feeds a 0–1 value
 * to the background, and a question must be answered before the forward arrow moves on.
 */




// ── Main screen ───────────────────────────────────────────────────────────────
@Composable
fun MissionScreen(onFinish: () -> Unit) {
    // Time runs linearly from 0 to 1 over 30 seconds and then jumps back to 0, which drives the
    // background scroll.
    val inf  = rememberInfiniteTransition(label = "bg")
    val time by inf.animateFloat(0f, 1f,
        infiniteRepeatable(tween(30000, easing = LinearEasing), RepeatMode.Restart), label = "t")

    // randomBatch runs only on the first composition because of remember; later recompositions
    // keep the same batch.
    var questions by remember { mutableStateOf(randomBatch()) }
    // Index, score, answered flag and button states live here and are read by every child below,
    // so every change recomposes the screen.
    var index     by remember { mutableStateOf(0) }
    var score     by remember { mutableStateOf(0) }
    var answered  by remember { mutableStateOf(false) }
    // One state for each of the ten answer buttons; it is replaced with a fresh list rather than
    // mutated, so the state holder sees a new value and recomposes.
    var states    by remember { mutableStateOf(List(10) { BtnState.DEFAULT }) }
    // Recomputed on each recomposition, so it always follows the current index.
    val q         = questions[index]

    val context = LocalContext.current
    var showExitDialog by remember { mutableStateOf(false) }

    // System back asks for confirmation instead of leaving directly
    BackHandler {
        // Both this handler and the BACK pill only raise the dialog; onFinish is called only from
        // the dialog's YES button.
        showExitDialog = true
    }

    // The same shape is used for both the exit dialog and the question card.
    val CardShape = RoundedCornerShape(18.dp)

    Box(
        Modifier
            .fillMaxSize()
    ) {
        // Placed first in the Box, so it is drawn beneath the content column.
        AnimatedBackground(time)

        if (showExitDialog) {
            AlertDialog(
                onDismissRequest = { showExitDialog = false },
                confirmButton = {
                    TextButton(onClick = onFinish) {
                        // YES, LEAVE calls onFinish directly, while STAY and dismissing the dialog
                        // only clear the flag.
                        Text(
                            text = "YES, LEAVE", color = RedBtn, fontSize = 10.sp, fontFamily = pixelFont
                        )
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showExitDialog = false }) {
                        Text(text = "STAY", color = GreenBtn, fontSize = 10.sp, fontFamily = pixelFont)
                    }
                },
                title = {
                    Text(
                        text = "Leave Mission?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont
                    )
                },
                text = {
                    Text(
                        text = "Your progress will be lost. Go back to the main menu?",
                        color = Color(0xFFCCCCCC),
                        fontSize = 10.sp,
                        fontFamily = pixelFont
                    )
                },
                shape = CardShape,
                containerColor = CardBg
            )
        }

        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(22.dp))

            Box(
                Modifier
                    .width(180.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(BadgeBg)
                    .border(3.dp, BadgeBorder, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text("MISSION", color = Color.White, fontSize = 15.sp, fontFamily = pixelFont)
            }

            Spacer(Modifier.height(10.dp))

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each award adds 10, so the score is always a multiple of 10.
                StatBlock("⭐ SCORE", "$score", ScoreGold, Modifier.weight(1f))

                Box(
                    Modifier
                        .width(1.dp)
                        .height(48.dp)
                        .background(Color.White.copy(alpha = 0.33f))
                )

                // Shows the size of the batch, not how many questions are left.
                StatBlock("🧪 ITEMS", "${questions.size}", ItemsBlue, Modifier.weight(1f))
            }

            Spacer(Modifier.height(8.dp))

            QuestionTypeBadge(q.type, Modifier.fillMaxWidth().padding(horizontal = 10.dp))

            // This spacer takes a weight of 1 and the one at the bottom takes 1.4, so spare height
            // is split 1:1.4 and the card sits a little above center.
            Spacer(Modifier.weight(1f))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Going back resets answered and all button states, so the earlier question is
                // shown unanswered again.
                ArrowBtn("◀", index > 0, Modifier.padding(end = 6.dp)) {
                    if (index > 0) {
                        index--
                        answered = false
                        states = List(10) { BtnState.DEFAULT }
                    }
                }

                Column(
                    Modifier
                        .weight(1f)
                        .clip(CardShape)
                        .background(CardBg)
                        .border(2.dp, BadgeBorder, CardShape)
                        .padding(horizontal = 12.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The two named types get their own cards, which receive one callback for a
                    // correct answer (adds 10 unless a wrong try came first, then sets answered)
                    // and one for a wrong answer (only sets answered). Every other type falls
                    // through to the ten-choice grid.
                    when (q.type) {
                        "DRAG N DROP"    ->
                            DragNDropCard(q,
                                { if (!answered) score += 10; answered = true },
                                { answered = true },
                                Modifier.fillMaxWidth())
                        "NAMING ELEMENT" ->
                            NamingElementCard(q,
                                { if (!answered) score += 10; answered = true },
                                { answered = true },
                                Modifier.fillMaxWidth())
                        else             -> {
                            Spacer(Modifier.height(4.dp))

                            Box(
                                Modifier
                                    .width(140.dp)
                                    .height(54.dp)
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White)
                                    .border(2.dp, Color(0xFFDDDDDD), RoundedCornerShape(10.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    q.prompt, color = DarkTxt, fontSize = 12.sp,
                                    fontFamily = pixelFont, textAlign = TextAlign.Center
                                )
                            }

                            Spacer(Modifier.height(14.dp))

                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Lays the ten choices out in two rows of five, so q.choices needs
                                // at least ten entries and q.correctIndex must be 0..9, or the
                                // lookups throw.
                                for (i in 0..4) {
                                    AnswerBtn(q.choices[i], states[i],
                                        modifier = Modifier.weight(1f)) {
                                        // The answered guard makes only the first tap on a
                                        // question count; later taps change nothing.
                                        if (!answered) {
                                            answered = true
                                            val correct = i == q.correctIndex
                                            // Works on a copy and assigns it back, so the change
                                            // is seen as a new state value. For example, with
                                            // correctIndex 7 and a tap on 2, the else branch sets
                                            // s[7] to CORRECT and then s[2] to WRONG, and the
                                            // score stays the same.
                                            states = states.toMutableList().also { s ->
                                                s[i] = if (correct) BtnState.CORRECT
                                                else {
                                                    s[q.correctIndex] = BtnState.CORRECT
                                                    BtnState.WRONG
                                                }
                                            }
                                            if (correct) score += 10
                                        }
                                    }
                                }
                            }

                            Spacer(Modifier.height(6.dp))

                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Same logic as the first row, applied to indices 5 to 9.
                                for (i in 5..9) {
                                    AnswerBtn(q.choices[i], states[i],
                                        modifier = Modifier.weight(1f)) {
                                        if (!answered) {
                                            answered = true
                                            val correct = i == q.correctIndex
                                            states = states.toMutableList().also { s ->
                                                s[i] = if (correct) BtnState.CORRECT
                                                else {
                                                    s[q.correctIndex] = BtnState.CORRECT
                                                    BtnState.WRONG
                                                }
                                            }
                                            if (correct) score += 10
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The forward arrow is enabled only after an answer. On the last question it calls
                // onFinish instead of advancing; with 10 questions, index 9 finishes the screen.
                ArrowBtn("▶", answered, Modifier.padding(start = 6.dp)) {
                    if (answered) {
                        if (index < questions.size - 1) {
                            index++
                            answered = false
                            // Clears the button colors so the next question starts with every
                            // choice in its default state.
                            states = List(10) { BtnState.DEFAULT }
                        } else {
                            onFinish()
                        }
                    }
                }
            }

            Spacer(Modifier.height(8.dp))

            // The index is shown 1-based, so index 0 reads "1 / N".
            Text(
                "${index + 1} / ${questions.size}",
                color = DarkTxt, fontSize = 9.sp, fontFamily = pixelFont,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(8.dp))

            // Opens the same confirmation dialog as the system back button instead of leaving
            // directly.
            Box(
                Modifier
                    .width(140.dp)
                    .height(44.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(BadgeBg)
                    .border(2.dp, BadgeBorder, RoundedCornerShape(22.dp))
                    .clickable { showExitDialog = true },
                contentAlignment = Alignment.Center
            ) {
                Text("◀  BACK", color = Color.White, fontSize = 11.sp, fontFamily = pixelFont)
            }

            Spacer(Modifier.weight(1.4f))
        }
    }
}
