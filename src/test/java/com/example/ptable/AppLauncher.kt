/*
 * A Robolectric test that starts SplashActivity and reports what is on screen. It lets 2000 ms of
 * Compose time pass, then walks the semantics tree and prints each distinct text. Finally it draws
 * the window's decor view into a bitmap and saves it as a PNG.
 */
package com.example.ptable

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here: the launcher activity, the texts on its screen
 * and a screenshot in target/screenshot.png. README: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class AppLauncher {
    @get:Rule
    val rule = createAndroidComposeRule<SplashActivity>()

    @Test
    fun launch() {
        // Only what the screen shows after these 2000 ms is printed and captured.
        rule.mainClock.advanceTimeBy(2000)
        // The walk goes level by level, replacing each level with all of its children, and stops
        // when ifEmpty turns an empty level into null.
        val nodes = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
        }
        nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }.distinct().forEach(::println)
        val view = rule.activity.window.decorView
        // The bitmap has the size of the decor view, so the whole window is captured.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }
}
