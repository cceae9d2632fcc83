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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Renaming this file or key makes earlier saved bests unreadable, and every player starts again
 * from 0.
 */
private const val AN_PREFS_NAME = "an_highscores_v1"
private const val AN_KEY_BEST = "best_atomic_number"

private fun anLoadBest(ctx: Context): Int =
    ctx.getSharedPreferences(AN_PREFS_NAME, Context.MODE_PRIVATE).getInt(AN_KEY_BEST, 0)

/** Returns true if [score] is a new personal best and was saved. */
private fun anSaveBest(ctx: Context, score: Int): Boolean {
    val p = ctx.getSharedPreferences(AN_PREFS_NAME, Context.MODE_PRIVATE)
    // A missing key reads as 0, so a score of 0 is never saved as a best.
    val prev = p.getInt(AN_KEY_BEST, 0)
    // Only a strictly higher score is written, so a tie or a lower score leaves the stored best
    // alone and returns false.
    return if (score > prev) { p.edit().putInt(AN_KEY_BEST, score).apply(); true } else false
}

/** 10 hardcoded atomic-number questions → shuffled + each choices shuffled. */
private val AN_QUESTION_BANK: List<MCQuestion> = listOf(
    MCQuestion("What is the atomic number of Scandium (Sc)?",    "21", listOf("19","20","21","23")),
    MCQuestion("What is the atomic number of Titanium (Ti)?",    "22", listOf("20","22","24","26")),
    MCQuestion("What is the atomic number of Chromium (Cr)?",    "24", listOf("22","23","24","25")),
    MCQuestion("What is the atomic number of Manganese (Mn)?",   "25", listOf("24","25","26","27")),
    MCQuestion("What is the atomic number of Cobalt (Co)?",      "27", listOf("25","26","27","28")),
    MCQuestion("What is the atomic number of Germanium (Ge)?",   "32", listOf("30","31","32","33")),
    MCQuestion("What is the atomic number of Arsenic (As)?",     "33", listOf("31","32","33","34")),
    MCQuestion("What is the atomic number of Selenium (Se)?",    "34", listOf("32","33","34","35")),
    MCQuestion("What is the atomic number of Molybdenum (Mo)?",  "42", listOf("40","41","42","43")),
    MCQuestion("What is the atomic number of Palladium (Pd)?",   "46", listOf("44","45","46","47")),
)

/**
 * Each call gives a new question order and a new choice order, leaving the bank itself unchanged.
 * The answer string is kept as is, so checking by value still works after the shuffle.
 */
private fun anBuildQuiz(): List<MCQuestion> =
    AN_QUESTION_BANK.shuffled().map { q -> q.copy(choices = q.choices.shuffled()) }

// ── Sound + Vibration helpers ────────────────────────────────────────────

private fun anPlaySound(ctx: Context, resId: Int) {
    // Any failure is swallowed, so a sound problem never interrupts the quiz.
    try {
        // create returns null when the resource cannot be prepared, and then no sound plays.
        val mp = MediaPlayer.create(ctx, resId) ?: return
        // Each call makes its own player and keeps no reference to it, so releasing on completion
        // is the only cleanup.
        mp.setOnCompletionListener { it.release() }
        mp.start()
    } catch (_: Exception) {}
}

private fun anVibrate(ctx: Context) {
    try {
        // This means wait 0 ms, buzz 80, pause 60, buzz 80: two short pulses over 220 ms. The -1
        // below means the pattern does not repeat.
        val pattern = longArrayOf(0, 80, 60, 80)
        // From API 31 the vibrator comes from VibratorManager. Older releases use the plain
        // vibrator service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
                .defaultVibrator.vibrate(VibrationEffect.createWaveform(pattern, -1))
        } else {
            // VIBRATOR_SERVICE is deprecated from API 31 but is still the lookup on older
            // releases.
            @Suppress("DEPRECATION")
            (ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                .vibrate(VibrationEffect.createWaveform(pattern, -1))
        }
    } catch (_: Exception) {}
}

// ── Scene color palette ──────────────────────────────────────────────────
private val ANN_SkyDeepC      = Color(0xFF2E7BB5)
private val ANN_SkyMidC       = Color(0xFF6EC6EA)
private val ANN_SkyHorizonC   = Color(0xFFBDE8F6)
private val ANN_CloudWhiteC   = Color(0xFFFFFFFF)
private val ANN_CloudShadowC  = Color(0xFFCCEEF8)
private val ANN_SoilDarkC     = Color(0xFF5D3A1A)
private val ANN_SoilMidC      = Color(0xFF7B4F2E)
private val ANN_SoilLightC    = Color(0xFF9C6B42)
private val ANN_GrassGreenC   = Color(0xFF4CAF50)
private val ANN_GrassDarkC    = Color(0xFF388E3C)
private val ANN_PetalYellowC  = Color(0xFFFFD600)
private val ANN_PetalDarkC    = Color(0xFFF9A825)
private val ANN_PetalOrangeC  = Color(0xFFFF8C00)
private val ANN_SeedBrownC    = Color(0xFF5D3A1A)
private val ANN_SeedCenterC   = Color(0xFF3E2723)
private val ANN_StemGreenC    = Color(0xFF558B2F)
private val ANN_LeafGreenC    = Color(0xFF33691E)

// ── UI color palette ─────────────────────────────────────────────────────
private val ANN_CardBg        = Color(0xFF1E1E2E)
private val ANN_BadgeBg       = Color(0xFF1A1A2E)
private val ANN_BadgeBorder   = Color(0xFF3A3A5E)
private val ANN_YellowBtn     = Color(0xFFFFD600)
private val ANN_YellowShadow  = Color(0xFFB8860B)
private val ANN_GreenBtn      = Color(0xFF4CAF50)
private val ANN_GreenShadow   = Color(0xFF2E7D32)
private val ANN_RedBtn        = Color(0xFFE53935)
private val ANN_RedShadow     = Color(0xFF7A1010)
private val ANN_GreyBtn       = Color(0xFF9E9E9E)
private val ANN_GreyShadow    = Color(0xFF616161)
private val ANN_DarkTxt       = Color(0xFF1A1A1A)
private val ANN_ScoreGold     = Color(0xFFFFD700)
private val ANN_ItemsBlue     = Color(0xFFA8EDFF)
private val ANN_NewBestColor  = Color(0xFFFF6FD8)

// ── Scene data ───────────────────────────────────────────────────────────
private val ann_cloudBig    = listOf(2 to 0, 3 to 0, 4 to 0, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 5 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 5 to 2, 6 to 2, 0 to 3, 1 to 3, 2 to 3, 3 to 3, 4 to 3, 5 to 3, 6 to 3, 1 to 4, 2 to 4, 3 to 4, 4 to 4, 5 to 4)
private val ann_cloudMedium = listOf(1 to 0, 2 to 0, 3 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 4 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 4 to 2, 1 to 3, 2 to 3, 3 to 3)
private val ann_cloudTiny   = listOf(1 to 0, 2 to 0, 0 to 1, 1 to 1, 2 to 1, 3 to 1, 0 to 2, 1 to 2, 2 to 2, 3 to 2, 1 to 3)

private val ANN_CLOUDS = listOf(
    ANN_CloudDef(0.00f,  38f, 18f, 0.018f, 0, 0f,   3.5f),
    ANN_CloudDef(0.55f,  92f, 14f, 0.012f, 0, 1.3f, 2.5f),
    ANN_CloudDef(0.30f,  16f, 11f, 0.022f, 1, 2.7f, 2.0f),
    ANN_CloudDef(0.80f,  68f, 10f, 0.015f, 1, 0.9f, 3.0f),
    ANN_CloudDef(0.15f, 140f, 16f, 0.010f, 0, 1.8f, 2.8f),
    ANN_CloudDef(0.65f,  26f,  8f, 0.030f, 2, 3.3f, 1.5f),
    ANN_CloudDef(0.42f, 110f, 13f, 0.014f, 1, 0.5f, 2.2f),
    ANN_CloudDef(0.90f,  52f,  9f, 0.026f, 2, 2.0f, 1.8f),
    ANN_CloudDef(0.08f, 162f, 20f, 0.008f, 0, 1.1f, 4.0f),
    ANN_CloudDef(0.73f, 155f, 13f, 0.016f, 1, 2.5f, 2.5f),
)

private val ANN_FLOWERS = listOf(
    ANN_FlowerDef(0.04f, 130f, 26f, 0.0f, 1.1f, 0),  ANN_FlowerDef(0.13f, 112f, 22f, 1.2f, 0.9f, 1),
    ANN_FlowerDef(0.23f, 145f, 28f, 2.4f, 1.2f, 2),  ANN_FlowerDef(0.33f, 110f, 20f, 0.8f, 1.0f, 0),
    ANN_FlowerDef(0.43f, 138f, 26f, 1.8f, 0.85f, 1), ANN_FlowerDef(0.53f, 118f, 22f, 3.0f, 1.15f, 2),
    ANN_FlowerDef(0.63f, 142f, 27f, 0.5f, 1.05f, 0), ANN_FlowerDef(0.73f, 108f, 20f, 2.2f, 0.95f, 1),
    ANN_FlowerDef(0.83f, 135f, 25f, 1.5f, 1.1f, 2),  ANN_FlowerDef(0.93f, 114f, 21f, 0.3f, 0.9f, 0),
)

// Answer label letters
private val AN_CHOICE_LABELS = listOf("A", "B", "C", "D")

// Full-screen animated sky/soil scene, redrawn for each value of [time]
@Composable
private fun ANN_AnimatedBackground(time: Float) {
    // time is read inside the draw block, so each new value redraws the scene.
    Canvas(modifier = Modifier.fillMaxSize()) {
        annDrawBackground(time, this)
    }
}
