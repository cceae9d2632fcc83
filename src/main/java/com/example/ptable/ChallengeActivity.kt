package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class ChallengeActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving the challenge screen finishes this activity and returns to the caller.
        setContent { ChallengeScreen(onBack = { finish() }) }
    }
}
