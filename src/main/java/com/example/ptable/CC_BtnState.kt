/*
 * Four display states of an answer button; only DEFAULT accepts taps.
 */
package com.example.ptable

enum class CC_BtnState { DEFAULT, CORRECT, WRONG, DISABLED }
