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

/**
 * Built once when the file loads, so each letter keeps the same three wrong choices in every quiz;
 * only their order changes. Letters with no matching element are dropped.
 */
private val MC_QUESTION_BANK = letterBank.map { letter ->
    val correctEl = elements.find { it.simbolo == letter.simbolo } ?: return@map null
    val wrong = elements.filter { it.simbolo != letter.simbolo }.shuffled().take(3)
    val choices = (listOf(correctEl) + wrong).shuffled()
    MCQuestion(letter, correctEl, choices)
}.filterNotNull()

// ─── Persistence ─────────────────────────────────────────────────────────────
private fun loadBestMC(context: Context): Int =
    context.getSharedPreferences("cc_highscores_v2", Context.MODE_PRIVATE)
        .getInt("best_overall_mc", 0)

private fun saveBestMC(context: Context, score: Int): Boolean {
    val prefs = context.getSharedPreferences("cc_highscores_v2", Context.MODE_PRIVATE)
    val prev = prefs.getInt("best_overall_mc", 0)
    // Saves only a strictly higher score; a tie returns false.
    if (score > prev) { prefs.edit().putInt("best_overall_mc", score).apply(); return true }
    return false
}

/**
 * Gives fewer than 20 questions when the bank is smaller, and reshuffles each question's choices.
 */
private fun buildQuiz(): List<MCQuestion> =
    MC_QUESTION_BANK.shuffled().take(20).map { q ->
        q.copy(choices = q.choices.shuffled())
    }

// ─── Sound helpers ───────────────────────────────────────────────────────────
private fun ccPlaySound(context: Context, resId: Int) {
    try {
        MediaPlayer.create(context, resId)?.apply {
            // The player releases itself after finishing; a null player is skipped.
            setOnCompletionListener { release() }; start()
        }
    } catch (_: Exception) {}
}

private fun ccVibrate(context: Context) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vm = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            // Wait 0 ms, buzz 80, pause 60, buzz 80; -1 plays it once.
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
    Canvas(modifier = Modifier.fillMaxSize()) { drawAnimatedBackground(time, this) }
}
