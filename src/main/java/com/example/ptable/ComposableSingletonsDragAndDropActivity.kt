package com.example.ptable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Each property caches one composable lambda so that every composition reuses the same instance
 * instead of allocating a new one.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DragAndDropActivityKt` {
    /**
     * Button label for confirming the leave action; Function3 takes the RowScope, the Composer and
     * the change flags.
     */
    internal val `lambda$98601286`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ 98601286,
        /* tracked = */ false
    ) @Composable { _: RowScope ->
        Text(
            text = "YES, LEAVE", color = DD_RedBtn, fontSize = 10.sp, fontFamily = pixelFont
        )
    } as Function3<RowScope, Composer, Int, Unit>

    internal val `lambda$668873092`: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ 668873092,
        /* tracked = */ false
    ) @Composable { _: RowScope ->
        Text(text = "STAY", color = DD_GreenBtn, fontSize = 10.sp, fontFamily = pixelFont)
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Dialog title; the lambda takes no scope, so Function2 carries only the Composer and the
     * change flags.
     */
    internal val `lambda$-2025293409`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ -2025293409,
        /* tracked = */ false
    ) @Composable {
        Text(
            text = "Leave Quiz?", color = Color.White, fontSize = 13.sp, fontFamily = pixelFont
        )
    } as Function2<Composer, Int, Unit>

    /**
     * Body text of the leave dialog, in a dimmer grey than the title.
     */
    internal val `lambda$-1740157506`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ -1740157506,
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
