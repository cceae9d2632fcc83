/*
 * Lists the four states a button can take: default, correct, wrong or disabled.
 */
package com.example.ptable

enum class BtnState { DEFAULT, CORRECT, WRONG, DISABLED }
