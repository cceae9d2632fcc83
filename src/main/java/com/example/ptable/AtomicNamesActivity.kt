/*
 * Activity that shows AtomicNamesScreen and finishes itself when that screen's finish callback
 * runs.
 */
package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class AtomicNamesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AtomicNamesScreen { finish() } }
    }
}
