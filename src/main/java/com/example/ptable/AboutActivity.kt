package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class AboutActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the screen draws behind the system bars.
        enableEdgeToEdge()
        // The screen's back callback just finishes this activity, returning to the caller.
        setContent { AboutScreen { finish() } }
    }
}
