/*
 * Plays a looping raw audio track while this activity is shown and offers five buttons, each
 * opening another activity. onCreate starts the music and sets the Compose content, onResume
 * starts it again, onPause pauses it, and onDestroy stops and releases it. The nullable
 * mediaPlayer field is the shared state: startMusic creates it lazily, and stopMusic releases it
 * and sets it back to null. GameplayMenuScreen only receives the navigation lambdas, so it builds
 * no intents itself.
 */
package com.example.ptable

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MainActivity : ComponentActivity() {
    /**
     * Null before the first startMusic and after stopMusic.
     */
    private var mediaPlayer: MediaPlayer? = null

    private fun startMusic() {
        try {
            // onCreate and onResume both call startMusic on first launch, so this check keeps the
            // second call from creating another player.
            if (mediaPlayer == null) {
                // MediaPlayer.create returns null when it fails, which the elvis branch below
                // logs.
                mediaPlayer = MediaPlayer.create(this, R.raw.me)
                mediaPlayer?.apply {
                    setLooping(true)
                    setVolume(1.0f, 1.0f)
                }
            }
            // The player starts only when it is not already playing, so a repeated call does not
            // restart the track. After onPause, start continues from the paused point. The let
            // block yields Unit, so the elvis branch runs only when mediaPlayer is null.
            mediaPlayer?.let { mp ->
                if (!mp.isPlaying) {
                    mp.start()
                    android.util.Log.d("Music", "MainActivity music started")
                }
            } ?: android.util.Log.e("Music", "MediaPlayer.create() returned null")
        } catch (e: Exception) {
            android.util.Log.e("Music", "Failed to play music: ${e.message}")
        }
    }

    private fun stopMusic() {
        try {
            // Stop comes before release. Clearing the field afterwards means a later startMusic
            // builds a fresh player.
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            android.util.Log.e("Music", "Failed to stop music: ${e.message}")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startMusic()
        setContent {
            // Each lambda uses this activity as the Intent context. Opening another activity
            // pauses the music through onPause.
            GameplayMenuScreen(
                onPureSubstances = {
                    startActivity(Intent(this, PureSubstancesActivity::class.java))
                },
                onFoundation = {
                    startActivity(Intent(this, PeriodicTableActivity::class.java))
                },
                onQuest = {
                    startActivity(Intent(this, MissionActivity::class.java))
                },
                onChallenge = {
                    startActivity(Intent(this, ChallengeActivity::class.java))
                },
                onAbout = {
                    startActivity(Intent(this, AboutActivity::class.java))
                },
            )
        }
    }

    override fun onResume() {
        super.onResume()
        startMusic()
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the player, so the startMusic call in onResume resumes the same track.
        try {
            mediaPlayer?.pause()
        } catch (e: Exception) {
            // Silent fail
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player for good. Any later call would need startMusic to create a new one.
        stopMusic()
    }
}

/** The main menu: the sky, clouds and sunflowers of Naturebackground.kt under five buttons, one a callback. */
@Composable
fun GameplayMenuScreen(
    onPureSubstances: () -> Unit,
    onFoundation: () -> Unit,
    onQuest: () -> Unit,
    onChallenge: () -> Unit,
    onAbout: () -> Unit
) {
    // Box children draw in order: gradient, clouds, sunflowers, then the menu column on top.
    Box(Modifier.fillMaxSize().background(SkyGradient)) {
        AnimatedClouds(Modifier.fillMaxSize())
        // The sunflowers fill the full width and the bottom 30% of the height.
        SunflowerRow(Modifier.fillMaxWidth().fillMaxHeight(0.3f).align(Alignment.BottomCenter))
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("PERIODIC TABLE\nOF ELEMENTS QUEST", color = Color(0xFF1A1A1A), fontSize = 20.sp,
                fontFamily = pixelFont, textAlign = TextAlign.Center, lineHeight = 30.sp)
            Spacer(Modifier.height(28.dp))
            // The order of the list is the order of the buttons on screen.
            listOf(
                Triple("🧪  PURE SUBSTANCES", Color(0xFF00897B), onPureSubstances),
                Triple("⚛  FOUNDATION", Color(0xFF1565C0), onFoundation),
                Triple("🗺  QUEST", Color(0xFF6A1B9A), onQuest),
                Triple("🏆  CHALLENGE", Color(0xFFB5451B), onChallenge),
                Triple("ℹ  ABOUT", Color(0xFF37474F), onAbout),
            ).forEach { (label, color, onClick) ->
                MenuBtn(label, color, color.copy(red = color.red * 0.6f, green = color.green * 0.6f, blue = color.blue * 0.6f),
                    modifier = Modifier.fillMaxWidth(), onClick = onClick)
                // A spacer also follows the last button.
                Spacer(Modifier.height(14.dp))
            }
        }
    }
}
