/*
 * Enumerates the selectable trend properties, each pairing a display label with a unit string.
 */
package com.example.ptable

enum class TrendMode(val label: String, val unit: String) {
    /**
     * Uses an empty unit string, unlike every other entry.
     */
    None("None", ""),
    Electronegativity("Electronegativity", "Pauling"),
    AtomicRadius("Atomic Radius", "pm"),
    MeltingPoint("Melting Point", "°C"),
    BoilingPoint("Boiling Point", "°C"),
    Density("Density", "g/cm³"),
    DiscoveryYear("Discovery Year", "AD"),
    SupplyRisk("Supply Risk (SRI)", "0–10")
}
