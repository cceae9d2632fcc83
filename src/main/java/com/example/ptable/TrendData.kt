/*
 * Maps a TrendMode and an atomic number to a Double by dispatching in getValue to one of six
 * immutable Map<Int, Double> tables. A parallel range function gives fixed bounds for each mode,
 * so a value can be placed on its mode's scale. The tables are built once, when the object
 * initialises, and nothing is mutated afterwards. The calls need no particular order. Coverage
 * differs per table, so the same atomic number can yield a value in one mode and null in another.
 */
package com.example.ptable

/**
 * Static trend-data table powering every visual mode except None and
 * BoilingPoint. For elements without a tabulated value the entry is simply
 * absent and `getValue(mode, atomicNumber)` returns null.
 */
object TrendData {

    /** Value for the element in the given mode, or null if none is known. */
    fun getValue(mode: TrendMode, atomicNumber: Int): Double? = when (mode) {
        // None never consults a table, so every atomic number yields null in this mode.
        TrendMode.None -> null
        // A missing key gives null through Map.get. That covers the lanthanides 58–71, 90, 91 and
        // everything above 92. Noble gases are stored as 0.000, so helium (2) returns 0.0 rather
        // than null.
        TrendMode.Electronegativity -> electronegativity[atomicNumber]
        // The radius table holds only 1–57 and 72–84, so 58–71 and 85 upwards return null.
        TrendMode.AtomicRadius -> atomicRadius[atomicNumber]
        // The melting table holds 1–57, 72–84, 86, 88 and 92, so 85 and 87 return null even though
        // 86 is present.
        TrendMode.MeltingPoint -> meltingPoint[atomicNumber]
        // range still supplies bounds for BoilingPoint, but no atomic number produces a value
        // here.
        TrendMode.BoilingPoint -> null // no data table for this mode
        // The density keys are 1–57, 72–84, 88 and 92. Unlike meltingPoint, 86 is not a key here,
        // so it returns null.
        TrendMode.Density -> density[atomicNumber]
        // This is the one table with every key from 1 to 118. Any atomic number in that span
        // returns a year, and anything outside it returns null.
        TrendMode.DiscoveryYear -> discoveryYear[atomicNumber]
        // Supply risk covers 1–92 with no gaps. Entries such as 43, 61 and 84–89 are stored as
        // 0.0, so they return 0.0 rather than null.
        TrendMode.SupplyRisk -> supplyRisk[atomicNumber]
    }

    /** Default value range (min to max) for each mode. */
    fun range(mode: TrendMode): Pair<Double, Double> = when (mode) {
        // getValue never returns a value for None, so these bounds only give a non-empty span: max
        // - min is 1 rather than 0.
        TrendMode.None -> 0.0 to 1.0
        // The stored values run from 0.0 to 3.98, so all of them fit. Fluorine (9) at 3.98 sits at
        // (3.98 - 0) / 4 = 0.995 of the span. The 0.0 noble-gas entries land exactly on the
        // minimum.
        TrendMode.Electronegativity -> 0.0 to 4.0
        // The stored radii run from 31 (helium) to 298 (caesium), inside 30–300. Helium sits at
        // (31 - 30) / 270 ≈ 0.004, and caesium at 268 / 270 ≈ 0.993.
        TrendMode.AtomicRadius -> 30.0 to 300.0
        // The fixed ranges are not derived from the tables. The 3600.0 maximum lies above carbon's
        // 3550.00, the highest stored melting point, so every value normalises to at most 1.
        TrendMode.MeltingPoint -> -280.0 to 3600.0
        // These bounds are defined even though getValue returns null for BoilingPoint, so only
        // range gives this mode a span.
        TrendMode.BoilingPoint -> -270.0 to 5600.0
        // The highest stored density is osmium (76) at 22.59, which gives 22.59 / 23 ≈ 0.982. The
        // gases, with values like 0.00009, sit essentially at 0.
        TrendMode.Density -> 0.0 to 23.0
        // The minimum equals the -3000 antiquity marker in discoveryYear, so those elements map to
        // exactly 0. The latest stored year, 2010 (117), gives 5010 / 5020 ≈ 0.998.
        TrendMode.DiscoveryYear -> -3000.0 to 2020.0
        // The 0–10 bounds match the table's scale. The highest stored value is 9.5 (60), which
        // gives 0.95. The 0.0 entries sit on the minimum.
        TrendMode.SupplyRisk -> 0.0 to 10.0
    }

    // Electronegativity; 0.0 for noble gases without a value.
    val electronegativity: Map<Int, Double> = mapOf(
        1 to 2.200, 2 to 0.000, 3 to 0.980, 4 to 1.570, 5 to 2.040, 6 to 2.550, 7 to 3.040, 8 to 3.440, 9 to 3.980,
        10 to 0.000, 11 to 0.930, 12 to 1.310, 13 to 1.610, 14 to 1.900, 15 to 2.190, 16 to 2.580, 17 to 3.160,
        18 to 0.000, 19 to 0.820, 20 to 1.000, 21 to 1.360, 22 to 1.540, 23 to 1.630, 24 to 1.660, 25 to 1.550,
        26 to 1.830, 27 to 1.880, 28 to 1.910, 29 to 1.900, 30 to 1.650, 31 to 1.810, 32 to 2.010, 33 to 2.180,
        34 to 2.550, 35 to 2.960, 36 to 3.000, 37 to 0.820, 38 to 0.950, 39 to 1.220, 40 to 1.330, 41 to 1.600,
        42 to 2.160, 43 to 1.900, 44 to 2.200, 45 to 2.280, 46 to 2.200, 47 to 1.930, 48 to 1.690, 49 to 1.780,
        50 to 1.960, 51 to 2.050, 52 to 2.100, 53 to 2.660, 54 to 2.600, 55 to 0.790, 56 to 0.890, 57 to 1.100,
        72 to 1.300, 73 to 1.500, 74 to 2.360, 75 to 1.900, 76 to 2.200, 77 to 2.200, 78 to 2.280, 79 to 2.540,
        80 to 2.000, 81 to 1.620, 82 to 2.330, 83 to 2.020, 84 to 2.000, 85 to 2.200, 86 to 0.000,
        87 to 0.700, 88 to 0.900, 89 to 1.100, 92 to 1.380,
    )

    // Atomic radius.
    val atomicRadius: Map<Int, Double> = mapOf(
        1 to 53.0, 2 to 31.0, 3 to 167.0, 4 to 112.0, 5 to 87.0, 6 to 67.0, 7 to 56.0, 8 to 48.0, 9 to 42.0, 10 to 38.0,
        11 to 190.0, 12 to 145.0, 13 to 118.0, 14 to 111.0, 15 to 98.0, 16 to 88.0, 17 to 79.0, 18 to 71.0,
        19 to 243.0, 20 to 194.0, 21 to 184.0, 22 to 176.0, 23 to 171.0, 24 to 166.0, 25 to 161.0, 26 to 156.0, 27 to 152.0, 28 to 149.0, 29 to 145.0, 30 to 142.0,
        31 to 136.0, 32 to 125.0, 33 to 114.0, 34 to 103.0, 35 to 94.0, 36 to 88.0,
        37 to 265.0, 38 to 219.0, 39 to 212.0, 40 to 206.0, 41 to 198.0, 42 to 190.0, 43 to 183.0, 44 to 178.0, 45 to 173.0, 46 to 169.0, 47 to 165.0, 48 to 161.0, 49 to 156.0, 50 to 145.0,
        51 to 133.0, 52 to 123.0, 53 to 115.0, 54 to 108.0,
        55 to 298.0, 56 to 253.0, 57 to 195.0, 72 to 208.0, 73 to 200.0, 74 to 193.0, 75 to 188.0, 76 to 185.0, 77 to 180.0, 78 to 177.0, 79 to 174.0, 80 to 171.0, 81 to 156.0, 82 to 154.0, 83 to 143.0, 84 to 135.0,
    )

    // Melting point (°C).
    val meltingPoint: Map<Int, Double> = mapOf(
        1 to -259.16, 2 to -272.20, 3 to 180.50, 4 to 1287.00, 5 to 2075.00, 6 to 3550.00, 7 to -210.00, 8 to -218.79, 9 to -219.67, 10 to -248.59,
        11 to 97.72, 12 to 650.00, 13 to 660.32, 14 to 1414.00, 15 to 44.15, 16 to 115.21, 17 to -101.50, 18 to -189.35,
        19 to 63.38, 20 to 842.00, 21 to 1541.00, 22 to 1668.00, 23 to 1910.00, 24 to 1907.00, 25 to 1246.00, 26 to 1538.00, 27 to 1495.00, 28 to 1455.00, 29 to 1084.62, 30 to 419.53,
        31 to 29.76, 32 to 938.25, 33 to 817.00, 34 to 220.80, 35 to -7.20, 36 to -157.36,
        37 to 39.31, 38 to 777.00, 39 to 1522.00, 40 to 1855.00, 41 to 2477.00, 42 to 2623.00, 43 to 2157.00, 44 to 2334.00, 45 to 1964.00, 46 to 1554.90, 47 to 961.78, 48 to 321.07, 49 to 156.60, 50 to 231.93,
        51 to 630.63, 52 to 449.51, 53 to 113.70, 54 to -111.75,
        55 to 28.44, 56 to 727.00, 57 to 920.00, 72 to 2233.00, 73 to 3017.00, 74 to 3422.00, 75 to 3186.00, 76 to 3033.00, 77 to 2446.00, 78 to 1768.30, 79 to 1064.18, 80 to -38.83, 81 to 304.00, 82 to 327.46, 83 to 271.30, 84 to 254.00, 86 to -71.15,
        88 to 700.00, 92 to 1135.00,
    )

    // Density (g/cm³).
    val density: Map<Int, Double> = mapOf(
        1 to 0.00009, 2 to 0.000178, 3 to 0.535, 4 to 1.848, 5 to 2.340, 6 to 2.267, 7 to 0.001251, 8 to 0.001429, 9 to 0.001696, 10 to 0.0009002,
        11 to 0.971, 12 to 1.738, 13 to 2.698, 14 to 2.329, 15 to 1.820, 16 to 2.067, 17 to 0.003214, 18 to 0.001784,
        19 to 0.862, 20 to 1.550, 21 to 2.985, 22 to 4.507, 23 to 6.000, 24 to 7.190, 25 to 7.210, 26 to 7.874, 27 to 8.900, 28 to 8.908, 29 to 8.960, 30 to 7.140,
        31 to 5.907, 32 to 5.323, 33 to 5.727, 34 to 4.819, 35 to 3.102, 36 to 0.003749,
        37 to 1.532, 38 to 2.640, 39 to 4.472, 40 to 6.511, 41 to 8.570, 42 to 10.280, 43 to 11.000, 44 to 12.370, 45 to 12.410, 46 to 12.023, 47 to 10.490, 48 to 8.650, 49 to 7.310, 50 to 7.287,
        51 to 6.685, 52 to 6.232, 53 to 4.930, 54 to 0.005897,
        55 to 1.873, 56 to 3.510, 57 to 6.162, 72 to 13.310, 73 to 16.690, 74 to 19.250, 75 to 21.020, 76 to 22.590, 77 to 22.560, 78 to 21.450, 79 to 19.300, 80 to 13.534, 81 to 11.850, 82 to 11.340, 83 to 9.747, 84 to 9.320,
        88 to 5.000, 92 to 19.050,
    )

    // Year of discovery (-3000 = known since antiquity).
    val discoveryYear: Map<Int, Double> = mapOf(
        1 to 1766.0, 2 to 1868.0, 3 to 1817.0, 4 to 1798.0, 5 to 1808.0, 6 to -3000.0, 7 to 1772.0, 8 to 1774.0, 9 to 1886.0, 10 to 1898.0,
        11 to 1807.0, 12 to 1755.0, 13 to 1825.0, 14 to 1824.0, 15 to 1669.0, 16 to -3000.0, 17 to 1774.0, 18 to 1894.0,
        19 to 1807.0, 20 to 1808.0, 21 to 1879.0, 22 to 1791.0, 23 to 1801.0, 24 to 1798.0, 25 to 1774.0, 26 to -3000.0, 27 to 1735.0, 28 to 1751.0, 29 to -3000.0, 30 to -3000.0,
        31 to 1875.0, 32 to 1886.0, 33 to 1250.0, 34 to 1817.0, 35 to 1826.0, 36 to 1898.0,
        37 to 1861.0, 38 to 1790.0, 39 to 1794.0, 40 to 1789.0, 41 to 1801.0, 42 to 1778.0, 43 to 1937.0, 44 to 1844.0, 45 to 1803.0, 46 to 1803.0, 47 to -3000.0, 48 to 1817.0, 49 to 1863.0, 50 to -3000.0,
        51 to 1450.0, 52 to 1782.0, 53 to 1811.0, 54 to 1898.0,
        55 to 1860.0, 56 to 1808.0, 57 to 1839.0, 58 to 1803.0, 59 to 1885.0, 60 to 1885.0, 61 to 1947.0, 62 to 1879.0, 63 to 1901.0, 64 to 1880.0, 65 to 1843.0, 66 to 1886.0, 67 to 1867.0, 68 to 1842.0, 69 to 1879.0, 70 to 1878.0, 71 to 1907.0,
        72 to 1923.0, 73 to 1802.0, 74 to 1783.0, 75 to 1925.0, 76 to 1803.0, 77 to 1803.0, 78 to 1735.0, 79 to -3000.0, 80 to -3000.0,
        81 to 1861.0, 82 to -3000.0, 83 to -3000.0, 84 to 1898.0, 85 to 1940.0, 86 to 1900.0, 87 to 1939.0, 88 to 1898.0, 89 to 1902.0,
        90 to 1829.0, 91 to 1913.0, 92 to 1789.0, 93 to 1940.0, 94 to 1940.0, 95 to 1944.0, 96 to 1944.0, 97 to 1949.0, 98 to 1950.0, 99 to 1952.0, 100 to 1952.0, 101 to 1955.0, 102 to 1958.0, 103 to 1961.0,
        104 to 1964.0, 105 to 1970.0, 106 to 1974.0, 107 to 1981.0, 108 to 1984.0, 109 to 1982.0, 110 to 1994.0, 111 to 1994.0, 112 to 1996.0, 113 to 2003.0, 114 to 1998.0, 115 to 2003.0, 116 to 2000.0, 117 to 2010.0, 118 to 2002.0,
    )

    // Supply risk on a 0–10 scale.
    val supplyRisk: Map<Int, Double> = mapOf(
        1 to 1.0, 2 to 1.6, 3 to 3.1, 4 to 5.5, 5 to 5.7, 6 to 7.4, 7 to 1.9, 8 to 1.0, 9 to 5.1, 10 to 1.0,
        11 to 1.9, 12 to 2.9, 13 to 3.4, 14 to 2.5, 15 to 5.6, 16 to 5.2, 17 to 3.4, 18 to 1.0,
        19 to 2.5, 20 to 2.9, 21 to 7.1, 22 to 3.6, 23 to 5.3, 24 to 7.0, 25 to 8.7, 26 to 3.9, 27 to 8.9, 28 to 7.2, 29 to 6.5, 30 to 7.7,
        31 to 8.1, 32 to 8.3, 33 to 7.5, 34 to 8.2, 35 to 3.3, 36 to 1.0,
        37 to 4.2, 38 to 4.5, 39 to 7.9, 40 to 4.1, 41 to 7.3, 42 to 8.2, 43 to 0.0, 44 to 7.0, 45 to 8.5, 46 to 7.1, 47 to 6.0, 48 to 7.9, 49 to 8.5, 50 to 7.6,
        51 to 8.4, 52 to 9.3, 53 to 5.7, 54 to 1.0,
        55 to 4.9, 56 to 5.1, 57 to 8.6, 58 to 6.9, 59 to 9.0, 60 to 9.5, 61 to 0.0, 62 to 9.4, 63 to 8.2, 64 to 9.0, 65 to 9.3, 66 to 9.1, 67 to 9.3, 68 to 8.8, 69 to 9.3, 70 to 8.9, 71 to 9.3,
        72 to 5.5, 73 to 7.9, 74 to 9.0, 75 to 8.8, 76 to 7.9, 77 to 7.8, 78 to 7.6, 79 to 6.5, 80 to 7.2, 81 to 7.0, 82 to 6.3, 83 to 6.0, 84 to 0.0, 85 to 0.0, 86 to 0.0,
        87 to 0.0, 88 to 0.0, 89 to 0.0, 90 to 4.4, 91 to 0.0, 92 to 5.7,
    )
}
