package com.example.ptable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Caches the content lambda once so that every composition reuses the same instance.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PeriodicTableActivityKt` {
    /**
     * Content lambda with no scope argument; it only calls PeriodicTableApp.
     */
    internal val `lambda$218126769`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        /* key = */ 218126769,
        /* tracked = */ false
    ) @Composable {
        PeriodicTableApp()
    } as Function2<Composer, Int, Unit>
}
