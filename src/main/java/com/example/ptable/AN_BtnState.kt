/*
 * Enumerates the four display states a button can take, with DEFAULT first.
 */
package com.example.ptable

enum class AN_BtnState { DEFAULT, CORRECT, WRONG, DISABLED }
