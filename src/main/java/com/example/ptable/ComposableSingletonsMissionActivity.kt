package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Each property caches one composable lambda so that every composition reuses the same instance;
 * the key identifies it to the runtime.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$MissionActivityKt` {
    /**
     * Label for the confirming button; it uses RedBtn here rather than the DD_ colours.
     */
    internal val `lambda$333540102`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ 333540102,
        /* tracked = */ false
    ) @Composable { _: RowScope ->
        Text(
            text = "YES, LEAVE", color = RedBtn, fontSize = 10.sp, fontFamily = pixelFont
        )
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Label for the button that keeps the mission open, drawn in GreenBtn.
     */
    internal val `lambda$-277728956`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ -277728956,
        /* tracked = */ false
    ) @Composable { _: RowScope ->
        Text(text = "STAY", color = GreenBtn, fontSize = 10.sp, fontFamily = pixelFont)
    } as Function3<RowScope, Composer, Int, Unit>

    internal val `lambda$-1528314785`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ -1528314785,
        /* tracked = */ false
    ) @Composable {
        Text(
            text = "Leave Mission?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Body text of the dialog, set in grey at a smaller size than the 13 sp title.
     */
    internal val `lambda$-1833949314`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ -1833949314,
        /* tracked = */ false
    ) @Composable {
        Text(
            text = "Your progress will be lost. Go back to the main menu?",
            color = Color(0xFFCCCCCC),
            fontSize = 10.sp,
            fontFamily = pixelFont
        )
    } as Function2<Composer, Int, Unit>
}
