/*
 * Holds the text of a leave-quiz confirmation dialog as composable lambdas, built once in a
 * singleton so each use passes the same lambda instance. The title and warning take no receiver.
 * The button labels take a RowScope receiver so they fit row-scoped content slots. All use
 * pixelFont, with the title at 13.sp and the other text at 10.sp.
 */
package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAtomicNumberActivity {

    /* ===============================
       DIALOG TITLES
       =============================== */

    @JvmField
    val leaveQuizTitle: @Composable () -> Unit =
        { Text(text="Leave Quiz?", color=Color.White, fontSize=13.sp, fontFamily=pixelFont) }

    @JvmField
    val progressWarning: @Composable () -> Unit =
        { Text(text="Your progress will be lost. Go back to the main menu?", color=Color(0xFFCCCCCC), fontSize=10.sp, fontFamily=pixelFont) }

    /* ===============================
       DIALOG BUTTONS
       =============================== */

    @JvmField
    val yesLeaveButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "YES, LEAVE",
                color = ANN_RedBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }

    @JvmField
    val stayButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "STAY",
                color = ANN_GreenBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }

}
