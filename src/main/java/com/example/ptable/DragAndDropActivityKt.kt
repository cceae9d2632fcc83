package com.example.ptable

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Renaming this file name or the key below makes previously saved best scores unreadable.
 */
private const val DD_PREFS_NAME = "dd_highscores_v1"

private const val DD_KEY_BEST = "best_drag_drop"

/**
 * Marks instances as unchanging for Compose. categories[i] is the bucket for items[i], and in the
 * bank every category is one of DD_BUCKETS.
 */
@Immutable
private data class DDQuestion(
    val items: List<String>, val categories: List<String>
)

private val DD_QUESTION_BANK = listOf(
    DDQuestion(
        listOf("Iron", "Oxygen", "Silicon", "Gold"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Carbon", "Copper", "Boron", "Neon"),
        listOf("Non-Metal", "Metal", "Metalloid", "Non-Metal")
    ),
    DDQuestion(
        listOf("Sodium", "Chlorine", "Arsenic", "Zinc"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Nitrogen", "Silver", "Germanium", "Sulfur"),
        listOf("Non-Metal", "Metal", "Metalloid", "Non-Metal")
    ),
    DDQuestion(
        listOf("Helium", "Lead", "Tellurium", "Calcium"),
        listOf("Non-Metal", "Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Aluminum", "Bromine", "Antimony", "Nickel"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Hydrogen", "Tin", "Selenium", "Mercury"),
        listOf("Non-Metal", "Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Magnesium", "Fluorine", "Polonium", "Iron"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Potassium", "Iodine", "Boron", "Platinum"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Uranium", "Oxygen", "Silicon", "Cobalt"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Tungsten", "Carbon", "Germanium", "Barium"),
        listOf("Metal", "Non-Metal", "Metalloid", "Metal")
    ),
    DDQuestion(
        listOf("Radon", "Copper", "Arsenic", "Manganese"),
        listOf("Non-Metal", "Metal", "Metalloid", "Metal")
    ),
)

private val DD_BUCKETS = listOf("Metal", "Non-Metal", "Metalloid")

private val DD_SkyDeepC = Color(0xFF2E7BB5)
private val DD_SkyMidC = Color(0xFF6EC6EA)
private val DD_SkyHorizonC = Color(0xFFBDE8F6)
private val DD_CloudWhiteC = Color(0xFFFFFFFF)
private val DD_CloudShadowC = Color(0xFFCCEEF8)
private val DD_SoilDarkC = Color(0xFF5D3A1A)
private val DD_SoilMidC = Color(0xFF7B4F2E)
private val DD_SoilLightC = Color(0xFF9C6B42)
private val DD_GrassGreenC = Color(0xFF4CAF50)
private val DD_GrassDarkC = Color(0xFF388E3C)
private val DD_PetalYellowC = Color(0xFFFFD600)
private val DD_PetalDarkC = Color(0xFFF9A825)
private val DD_PetalOrangeC = Color(0xFFFF8C00)
private val DD_SeedBrownC = Color(0xFF5D3A1A)
private val DD_SeedCenterC = Color(0xFF3E2723)
private val DD_StemGreenC = Color(0xFF558B2F)
private val DD_LeafGreenC = Color(0xFF33691E)
private val DD_CardBg = Color(0xFF1E1E2E)
private val DD_BadgeBg = Color(0xFF1A1A2E)
private val DD_BadgeBorder = Color(0xFF3A3A5E)
private val DD_YellowBtn = Color(0xFFFFD600)
private val DD_YellowShadow = Color(0xFFB8860B)
private val DD_GreenBtn = Color(0xFF4CAF50)
private val DD_GreenShadow = Color(0xFF2E7D32)
private val DD_RedBtn = Color(0xFFE53935)
private val DD_RedShadow = Color(0xFF7A1010)
private val DD_DarkTxt = Color(0xFF1A1A1A)
private val DD_ScoreGold = Color(0xFFFFD700)
private val DD_ItemsBlue = Color(0xFFA8EDFF)
private val DD_NewBestColor = Color(0xFFFF6FD8)
private val DD_OrangeAccent = Color(0xFFFFAB40)

/**
 * Each list holds three colors, the same count as DD_BUCKETS.
 */
private val DD_BasketBody = listOf(Color(0xFFBB8530), Color(0xFF2979C8), Color(0xFFD4701A))
private val DD_BasketRim = listOf(Color(0xFF7A4E10), Color(0xFF1A4F88), Color(0xFF8B4510))
private val DD_BasketWeaveC = Color(0xFFE8A020)
private val DD_BasketWeave2C = Color(0xFF9A6008)

// Pixel cells (column to row) that make up each cloud shape
private val dd_cloudBig = listOf(
    2 to 0, 3 to 0, 4 to 0,
    1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2,
    0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3,
    1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4
)

private val dd_cloudMedium = listOf(
    1 to 0, 2 to 0, 3 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2,
    1 to 3, 2 to 3, 3 to 3
)

private val dd_cloudTiny = listOf(
    1 to 0, 2 to 0,
    0 to 1, 1 to 1, 2 to 1, 3 to 1,
    0 to 2, 1 to 2, 2 to 2, 3 to 2,
    1 to 3
)

private val DD_CLOUDS = listOf(
    DD_CloudDef(0.0f, 38.0f, 18.0f, 0.018f, 0, 0.0f, 3.5f),
    DD_CloudDef(0.55f, 92.0f, 14.0f, 0.012f, 0, 1.3f, 2.5f),
    DD_CloudDef(0.3f, 16.0f, 11.0f, 0.022f, 1, 2.7f, 2.0f),
    DD_CloudDef(0.8f, 68.0f, 10.0f, 0.015f, 1, 0.9f, 3.0f),
    DD_CloudDef(0.15f, 140.0f, 16.0f, 0.01f, 0, 1.8f, 2.8f),
    DD_CloudDef(0.65f, 26.0f, 8.0f, 0.03f, 2, 3.3f, 1.5f),
    DD_CloudDef(0.42f, 110.0f, 13.0f, 0.014f, 1, 0.5f, 2.2f),
    DD_CloudDef(0.9f, 52.0f, 9.0f, 0.026f, 2, 2.0f, 1.8f),
    DD_CloudDef(0.08f, 162.0f, 20.0f, 0.008f, 0, 1.1f, 4.0f),
    DD_CloudDef(0.73f, 155.0f, 13.0f, 0.016f, 1, 2.5f, 2.5f)
)

private val DD_FLOWERS = listOf(
    DD_FlowerDef(0.04f, 130.0f, 26.0f, 0.0f, 1.1f, 0),
    DD_FlowerDef(0.13f, 112.0f, 22.0f, 1.2f, 0.9f, 1),
    DD_FlowerDef(0.23f, 145.0f, 28.0f, 2.4f, 1.2f, 2),
    DD_FlowerDef(0.33f, 110.0f, 20.0f, 0.8f, 1.0f, 0),
    DD_FlowerDef(0.43f, 138.0f, 26.0f, 1.8f, 0.85f, 1),
    DD_FlowerDef(0.53f, 118.0f, 22.0f, 3.0f, 1.15f, 2),
    DD_FlowerDef(0.63f, 142.0f, 27.0f, 0.5f, 1.05f, 0),
    DD_FlowerDef(0.73f, 108.0f, 20.0f, 2.2f, 0.95f, 1),
    DD_FlowerDef(0.83f, 135.0f, 25.0f, 1.5f, 1.1f, 2),
    DD_FlowerDef(0.93f, 114.0f, 21.0f, 0.3f, 0.9f, 0)
)

/**
 * Returns 0 when no best score has been saved yet.
 */
private fun ddLoadBest(context: Context): Int =
    context.getSharedPreferences(DD_PREFS_NAME, Context.MODE_PRIVATE).getInt(DD_KEY_BEST, 0)

// Stores the score only when it beats the previous best; returns whether it did
private fun ddSaveBest(context: Context, score: Int): Boolean {
    val p = context.getSharedPreferences(DD_PREFS_NAME, Context.MODE_PRIVATE)
    val prev = p.getInt(DD_KEY_BEST, 0)
    // The comparison is strictly greater, so a tie keeps the old value and returns false. With the
    // default of 0, a score of 0 is never stored.
    if (score > prev) {
        // apply writes asynchronously, so this returns before the value reaches disk.
        p.edit().putInt(DD_KEY_BEST, score).apply()
        return true
    }
    return false
}

/**
 * Returns a new list in random question order; item order inside each question stays as written.
 */
private fun ddBuildQuiz(): List<DDQuestion> = DD_QUESTION_BANK.shuffled()

// ---------- Sound ----------

private fun ddPlaySound(context: Context, resId: Int) {
    // Playback errors are swallowed so a failed sound never interrupts the game.
    try {
        // create returns null when the resource can't be prepared, and then nothing plays.
        val mp = MediaPlayer.create(context, resId) ?: return
        // Each call creates its own player; releasing it on completion frees it once playback
        // ends.
        mp.setOnCompletionListener { it.release() }
        mp.start()
    } catch (_: Exception) {
    }
}

// ---------- Vibration ----------

private fun ddVibrate(context: Context) {
    // Any failure, such as a null service making the cast throw, is swallowed so feedback never
    // interrupts the game.
    try {
        // From API 31 the vibrator is reached through VibratorManager; older releases use the
        // Vibrator service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            // The waveform is 0 ms delay, 80 ms on, 60 ms off, then 80 ms on, a double pulse;
            // repeat index -1 plays it once.
            vm.defaultVibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        } else {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(0L, 80L, 60L, 80L), -1))
        }
    } catch (_: Exception) {
    }
}

@Composable
private fun DD_AnimatedBackground(time: Float) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // With no size given, the rect covers the whole canvas, and the gradient runs from deep
        // sky at the top to the pale horizon at the bottom.
        drawRect(
            brush = Brush.verticalGradient(listOf(DD_SkyDeepC, DD_SkyMidC, DD_SkyHorizonC))
        )
    }
}
