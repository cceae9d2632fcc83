/*
 * Supplies the same dialog pieces for leaving a challenge, as shared composable lambdas. The
 * labels use CC_RedBtn and CC_GreenBtn, and the warning text matches the quiz version word for
 * word.
 */
package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsChallengeActivity {

    /**
     * The RowScope receiver means this label can only be invoked inside a row scope, such as a
     * Material 3 button's content.
     */
    @JvmField
    val yesLeaveButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "YES, LEAVE",
                color = CC_RedBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }

    @JvmField
    val stayButton: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "STAY",
                color = CC_GreenBtn,
                fontSize = 10.sp,
                fontFamily = pixelFont
            )
        }

    @JvmField
    val leaveTitle: @Composable () -> Unit =
        { Text(text="Leave Challenge?", color=Color.White, fontSize=13.sp, fontFamily=pixelFont) }

    @JvmField
    val progressWarning: @Composable () -> Unit =
        { Text(text="Your progress will be lost. Go back to the main menu?", color=Color(0xFFCCCCCC), fontSize=10.sp, fontFamily=pixelFont) }
}
