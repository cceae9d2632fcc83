/*
 * Covers the entry screens: the splash START button, the main menu's launch buttons, the menu's
 * background music and the about screen. Launches are checked through the Robolectric shadow's
 * record of started intents. The music test drives MainActivity through its lifecycle with an
 * activity controller. It reads the private player by reflection at each step to check that it
 * loops, pauses and resumes with the activity and is released on destroy.
 */
package com.example.ptable

import android.media.MediaPlayer
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class SplashActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<SplashActivity>()

    @Test
    fun startOpensTheMainMenu() {
        rule.onNodeWithText("START").performClick()
        // nextStartedActivity returns the intent START fired, and its component must name
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
    }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h900dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachMenuButtonStartsItsActivity() {
        mapOf(
            "🧪  PURE SUBSTANCES" to PureSubstancesActivity::class.java,
            "⚛  FOUNDATION" to PeriodicTableActivity::class.java,
            "🗺  QUEST" to MissionActivity::class.java,
            "🏆  CHALLENGE" to ChallengeActivity::class.java,
            "ℹ  ABOUT" to AboutActivity::class.java,
        ).forEach { (label, activity) ->
            rule.onNodeWithText(label).performClick()
            // Each click's intent is taken off the shadow's queue, so every label is matched to
            // its own launch.
            assertEquals(activity.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        }
    }
}

@RunWith(AndroidJUnit4::class)
class MainActivityMusicTest {
    /**
     * Reads the private mediaPlayer field by reflection; the cast allows null, which is how a
     * released player shows.
     */
    private fun player(activity: MainActivity) =
        MainActivity::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(activity) as MediaPlayer?

    @Test
    fun theMusicLoopsWithTheMenuPausesWithItAndIsReleasedWithIt() {
        // Robolectric's media player needs media info for every data source; here each source gets
        // a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Not made visible: the music follows the lifecycle, not the screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume()
        // The !! fails the test if no player exists after resume.
        val player = player(controller.get())!!
        assertTrue(player.isPlaying)
        assertTrue(player.isLooping)
        // Pause must stop playback, and resume must restart it.
        controller.pause()
        assertTrue(!player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
        controller.pause().stop().destroy()
        // After destroy the field is cleared, and the reference kept earlier is in the END state,
        // i.e. released.
        assertNull(player(controller.get()))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h1200dp")
class AboutActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AboutActivity>()

    @Test
    fun aboutShowsItsThreeCardsAndBackFinishes() {
        // Each card is found by a heading and one line of its content.
        rule.onNodeWithText("ABOUT THE APP").assertExists()
        rule.onNodeWithText("DEVELOPED WITH").assertExists()
        rule.onNodeWithText("Graduate Research").assertExists()
        rule.onNodeWithText("APP INFO").assertExists()
        rule.onNodeWithText("Version").assertExists()
        rule.onNodeWithText("◀  BACK").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
