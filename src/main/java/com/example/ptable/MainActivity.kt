package com.example.ptable

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Called from both onCreate and onResume, so it reuses an existing player and only starts it
     * when not already playing.
     */
    private fun startMusic() {
        try {
            if (mediaPlayer == null) {
                // MediaPlayer.create returns null on failure, which the elvis branch below logs.
                mediaPlayer = MediaPlayer.create(this, R.raw.me)
                mediaPlayer?.apply {
                    setLooping(true)
                    setVolume(1.0f, 1.0f)
                }
            }
            // The elvis branch runs only when the player is null, since the let block returns Unit
            // otherwise.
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

    /**
     * Release frees native resources; nulling the field lets a later startMusic build a fresh
     * player.
     */
    private fun stopMusic() {
        try {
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

    /**
     * Pausing keeps the player alive so onResume can continue from the same position.
     */
    override fun onPause() {
        super.onPause()
        try {
            mediaPlayer?.pause()
        } catch (e: Exception) {
            // Silent fail
        }
    }

    /**
     * The player is released here, not in onPause, so it survives trips to child activities.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopMusic()
    }
}
