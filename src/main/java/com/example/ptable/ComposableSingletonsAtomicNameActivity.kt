/*
 * Supplies the title, message and two option labels of a leave-quiz confirmation, all in
 * pixelFont. The two labels are RowScope extensions, so they can be called only inside a Row.
 */
package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

@Composable
fun leaveQuizTitle() {
    Text("Leave Quiz?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont)
}

@Composable
fun leaveQuizMessage() {
    Text(
        "Your progress will be lost. Return to the main menu?",
        color = Color(0xFFCCCCCC),
        fontSize = 10.sp,
        fontFamily = pixelFont
    )
}

@Composable
fun RowScope.yesLeaveButton() {
    Text("YES, LEAVE", color = AN_RedBtn, fontSize = 10.sp, fontFamily = pixelFont)
}

@Composable
fun RowScope.stayButton() {
    Text("STAY", color = AN_GreenBtn, fontSize = 10.sp, fontFamily = pixelFont)
}
