/*
 * Builds randomized ten-question quiz batches from a shared question list, plays one-shot sound
 * effects, and paints a drifting particle background. randomBatch reads ALL_QUESTIONS, which must
 * be assigned before the first call. AnimatedBackground is driven entirely by the time value its
 * caller passes on each recomposition.
 */
package com.example.ptable

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.cos
import kotlin.math.sin

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
private lateinit var ALL_QUESTIONS: List<MissionQuestion>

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

@Composable
private fun AnimatedBackground(time: Float) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Gradient base
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color(0xFF0A0E1A),
                    Color(0xFF1A1030),
                    Color(0xFF0A0E1A)
                )
            )
        )

        // Floating particles
        repeat(12) { i ->
            val angle = time * 0.5f + i * 0.8f
            // This radius grows with time without bound, so particles spiral outward past the
            // canvas edges.
            val r1 = i * 80f + time * 15f
            val x = size.width / 2 + cos(angle) * r1 * 0.4f
            val y = size.height / 2 + sin(angle * 0.7f) * r1 * 0.4f
            // This keeps alpha between 0.05 and 0.25.
            val alpha = 0.15f + sin(angle) * 0.1f
            val hue = 180f + i * 30f
            // The hue wraps past 360, so i = 7 gives 390 % 360 = 30.
            val color = Color.hsv(hue % 360, 0.6f, 0.8f, alpha)

            // A small solid dot is drawn first, then a larger, faint glow around the same center.
            drawCircle(
                color = color,
                radius = 3f + i * 0.5f,
                center = Offset(x, y)
            )

            // Glow
            drawCircle(
                color = color.copy(alpha = 0.05f),
                radius = 20f + i * 2f,
                center = Offset(x, y)
            )
        }
    }
}
