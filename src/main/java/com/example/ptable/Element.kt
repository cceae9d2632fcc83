/*
 * Holds one element's atomic number, symbol, name, mass text, category, row and column.
 */
package com.example.ptable

data class Element(
    val atomicNumber: Int,
    val symbol: String,
    val name: String,
    val atomicMass: String,
    val category: ElementCategory,
    val row: Int,
    val col: Int
)
