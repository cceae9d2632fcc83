/*
 * Suspends for 600 milliseconds, then calls onDone in the caller's coroutine.
 */
package com.example.ptable

import kotlinx.coroutines.delay

internal suspend fun delayThenDone(onDone: () -> Unit) {
    delay(600)
    onDone()
}
