package com.example.ptable

/**
 * Private, so only this file sees these four button states.
 */
private enum class ASBtnState { DEFAULT, CORRECT, WRONG, DISABLED }
