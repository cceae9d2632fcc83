/*
 * Keeps the title, warning and button labels of a shorter "Leave?" confirmation as single shared
 * composable lambdas. The labels take a RowScope receiver and are coloured ARedBtn and AGreenBtn.
 */
package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsAtomicSymbolActivity {

    @JvmField
    val yesLeaveButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "YES, LEAVE",
                color = ARedBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }


    @JvmField
    val stayButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "STAY",
                color = AGreenBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }


    /**
     * The title uses 13.sp against 10.sp for the warning and buttons, so it reads as the heading.
     */
    @JvmField
    val leaveTitle: @Composable () -> Unit =
        { Text(text="Leave?", color=Color.White, fontSize=13.sp, fontFamily=pixelFont) }

    @JvmField
    val progressWarning: @Composable () -> Unit =
        { Text(text="Your progress will be lost. Go back?", color=Color(0xFFCCCCCC), fontSize=10.sp, fontFamily=pixelFont) }
}
