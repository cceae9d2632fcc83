/*
 * Shows a scrollable About page in its own activity. onCreate enables edge-to-edge drawing and
 * hosts AboutScreen, whose back button calls finish(). AboutScreen stacks that button, a title and
 * three AboutCard panels over SkyGradient. Each card is a titled white rounded box whose body
 * comes from cardDescription, cardDeveloped or cardInfo. BadgePill and InfoRow are small text
 * pieces: a blue pill label and a label/value row.
 */
package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, and AboutScreen's systemBarsPadding keeps its
        // column clear of them.
        enableEdgeToEdge()
        setContent { AboutScreen { finish() } }
    }
}

/** The back button, the title and the three cards of ComposableSingletonsAboutActivity.kt. */
@Composable
fun AboutScreen(onBack: () -> Unit) {
    Box(Modifier.fillMaxSize().background(SkyGradient)) {
        // Order matters: insets come first, then scrolling, then the 20dp padding, which therefore
        // scrolls with the content.
        Column(
            Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            MenuBtn("◀  BACK", Color(0xFF37474F), Color(0xFF1A2328), modifier = Modifier.width(140.dp), onClick = onBack)
            Text("ABOUT", color = Color(0xFF1A1A1A), fontSize = 22.sp, fontFamily = pixelFont)
            AboutCard("ABOUT THE APP") { cardDescription() }
            AboutCard("DEVELOPED WITH") { cardDeveloped() }
            AboutCard("APP INFO") { cardInfo() }
        }
    }
}

@Composable
private fun AboutCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Clipping before the background gives the white fill 14dp rounded corners, and padding last
    // keeps content inside it.
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White).padding(16.dp)) {
        Text(title, color = Color(0xFF1A1A1A), fontSize = 13.sp, fontFamily = pixelFont)
        Spacer(Modifier.height(8.dp))
        // The body runs in this Column's scope, so its children stack under the title and the 8dp
        // gap.
        content()
    }
}

@Composable
fun BadgePill(text: String) {
    // RoundedCornerShape(50) means 50 percent corners, so the ends stay fully round at any text
    // width.
    Text(
        text, color = Color.White, fontSize = 10.sp, fontFamily = pixelFont,
        modifier = Modifier.clip(RoundedCornerShape(50)).background(Color(0xFF1565C0))
            .padding(horizontal = 10.dp, vertical = 4.dp)
    )
}

@Composable
fun InfoRow(label: String, value: String) {
    // SpaceBetween puts the grey label at the left edge and the bold value at the right.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color.Gray, fontSize = 12.sp)
        Text(value, color = Color.DarkGray, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
