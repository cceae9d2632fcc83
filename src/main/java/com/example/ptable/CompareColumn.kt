/*
 * Immutable data class pairing a column name with its ordered list of row strings.
 */
package com.example.ptable

data class CompareColumn(val name: String, val rows: List<String>)
