package com.example.ptable

/**
 * The four states of the atomic symbol quiz's answer buttons.
 */
enum class ASBtnState { DEFAULT, CORRECT, WRONG, DISABLED }
