package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class DragAndDropActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the Compose content can draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            DragAndDropScreen(
                onBackToMenu = {
                    finish()
                }
            )
        }
    }
}
