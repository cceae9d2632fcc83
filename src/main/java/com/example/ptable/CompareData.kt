/*
 * Immutable title plus ordered CompareColumn list; data-class equality compares both fields
 * element by element.
 */
package com.example.ptable

data class CompareData(val title: String, val columns: List<CompareColumn>)
