/*
 * Holds fixed periodic-table data as read-only top-level values, plus two lookups that read the
 * per-shell electron map. ELECTRONS_PER_SHELL_MAP is keyed by atomic number 1 to 118, and each
 * value lists shell counts from the innermost shell outward. electronsPerShell returns that list
 * as it stands. electronConfigString pairs each count with the letter at the same position in
 * SHELL_NOTATION_LABELS. ELEMENTS is not read by either lookup. Its two placeholder entries reuse
 * atomic numbers 57 and 89, so a search of ELEMENTS by number alone can return the placeholder
 * instead of the real element. Nothing here is mutable, so calls can come in any order.
 */
package com.example.ptable

// ElementData.kt -- Periodic table element list and electron-configuration helpers.

// =============================================================================
// ELECTRON CONFIGURATION MAPS
// Shell notation: K (n=1), L (n=2), M (n=3), N (n=4), O (n=5), P (n=6), Q (n=7).
// =============================================================================

// Z -> list of electrons per shell (from K shell outward).
// e.g. Z=11 Sodium -> [2, 8, 1] = 2 in K, 8 in L, 1 in M.
private val ELECTRONS_PER_SHELL_MAP: Map<Int, List<Int>> = mapOf(
    1 to listOf(1), 2 to listOf(2),
    3 to listOf(2,1), 4 to listOf(2,2), 5 to listOf(2,3), 6 to listOf(2,4),
    7 to listOf(2,5), 8 to listOf(2,6), 9 to listOf(2,7), 10 to listOf(2,8),
    11 to listOf(2,8,1), 12 to listOf(2,8,2), 13 to listOf(2,8,3),
    14 to listOf(2,8,4), 15 to listOf(2,8,5), 16 to listOf(2,8,6),
    17 to listOf(2,8,7), 18 to listOf(2,8,8),
    19 to listOf(2,8,8,1), 20 to listOf(2,8,8,2),
    21 to listOf(2,8,9,2), 22 to listOf(2,8,10,2), 23 to listOf(2,8,11,2),
    24 to listOf(2,8,13,1), 25 to listOf(2,8,13,2), 26 to listOf(2,8,14,2),
    27 to listOf(2,8,15,2), 28 to listOf(2,8,16,2),
    29 to listOf(2,8,18,1),  // Copper:   [2,8,18,1]
    30 to listOf(2,8,18,2),  // Zinc:     [2,8,18,2]
    31 to listOf(2,8,18,3), 32 to listOf(2,8,18,4), 33 to listOf(2,8,18,5),
    34 to listOf(2,8,18,6), 35 to listOf(2,8,18,7), 36 to listOf(2,8,18,8),
    37 to listOf(2,8,18,8,1), 38 to listOf(2,8,18,8,2),
    39 to listOf(2,8,18,9,2), 40 to listOf(2,8,18,10,2),
    41 to listOf(2,8,18,12,1), 42 to listOf(2,8,18,13,1), 43 to listOf(2,8,18,13,2),
    44 to listOf(2,8,18,15,1), 45 to listOf(2,8,18,16,1),
    46 to listOf(2,8,18,18),   // Palladium: [2,8,18,18]
    47 to listOf(2,8,18,18,1), 48 to listOf(2,8,18,18,2),
    49 to listOf(2,8,18,18,3), 50 to listOf(2,8,18,18,4),
    51 to listOf(2,8,18,18,5), 52 to listOf(2,8,18,18,6),
    53 to listOf(2,8,18,18,7), 54 to listOf(2,8,18,18,8),
    55 to listOf(2,8,18,18,8,1), 56 to listOf(2,8,18,18,8,2),
    57 to listOf(2,8,18,18,9,2), 58 to listOf(2,8,18,19,9,2),
    59 to listOf(2,8,18,21,8,2), 60 to listOf(2,8,18,22,8,2),
    61 to listOf(2,8,18,23,8,2), 62 to listOf(2,8,18,24,8,2),
    63 to listOf(2,8,18,25,8,2), 64 to listOf(2,8,18,25,9,2),
    65 to listOf(2,8,18,27,8,2), 66 to listOf(2,8,18,28,8,2),
    67 to listOf(2,8,18,29,8,2), 68 to listOf(2,8,18,30,8,2),
    69 to listOf(2,8,18,31,8,2), 70 to listOf(2,8,18,32,8,2),
    71 to listOf(2,8,18,32,9,2),
    72 to listOf(2,8,18,32,10,2), 73 to listOf(2,8,18,32,11,2),
    74 to listOf(2,8,18,32,12,2), 75 to listOf(2,8,18,32,13,2),
    76 to listOf(2,8,18,32,14,2), 77 to listOf(2,8,18,32,15,2),
    78 to listOf(2,8,18,32,17,1), 79 to listOf(2,8,18,32,18,1),
    80 to listOf(2,8,18,32,18,2), 81 to listOf(2,8,18,32,18,3),
    82 to listOf(2,8,18,32,18,4), 83 to listOf(2,8,18,32,18,5),
    84 to listOf(2,8,18,32,18,6), 85 to listOf(2,8,18,32,18,7),
    86 to listOf(2,8,18,32,18,8),
    87 to listOf(2,8,18,32,18,8,1), 88 to listOf(2,8,18,32,18,8,2),
    89 to listOf(2,8,18,32,18,9,2), 90 to listOf(2,8,18,32,18,10,2),
    91 to listOf(2,8,18,32,20,9,2), 92 to listOf(2,8,18,32,21,9,2),
    93 to listOf(2,8,18,32,22,9,2), 94 to listOf(2,8,18,32,24,8,2),
    95 to listOf(2,8,18,32,25,8,2), 96 to listOf(2,8,18,32,25,9,2),
    97 to listOf(2,8,18,32,27,8,2), 98 to listOf(2,8,18,32,28,8,2),
    99 to listOf(2,8,18,32,29,8,2), 100 to listOf(2,8,18,32,30,8,2),
    101 to listOf(2,8,18,32,31,8,2), 102 to listOf(2,8,18,32,32,8,2),
    103 to listOf(2,8,18,32,32,8,3),
    104 to listOf(2,8,18,32,32,10,2), 105 to listOf(2,8,18,32,32,11,2),
    106 to listOf(2,8,18,32,32,12,2), 107 to listOf(2,8,18,32,32,13,2),
    108 to listOf(2,8,18,32,32,14,2), 109 to listOf(2,8,18,32,32,15,2),
    110 to listOf(2,8,18,32,32,17,1), 111 to listOf(2,8,18,32,32,17,2),
    112 to listOf(2,8,18,32,32,18,2), 113 to listOf(2,8,18,32,32,18,3),
    114 to listOf(2,8,18,32,32,18,4), 115 to listOf(2,8,18,32,32,18,5),
    116 to listOf(2,8,18,32,32,18,6), 117 to listOf(2,8,18,32,32,18,7),
    118 to listOf(2,8,18,32,32,18,8)
)

// Shell notation labels.
// n=1->K, n=2->L, n=3->M, n=4->N, n=5->O, n=6->P, n=7->Q
private val SHELL_NOTATION_LABELS = listOf("K", "L", "M", "N", "O", "P", "Q")

// All 118 elements with their grid position (row, column). Lanthanides and
// actinides sit in the separate rows 9 and 10; the last two entries are the
// placeholder cells for those series in the main grid.
val ELEMENTS: List<Element> = listOf(
    Element(1, "H", "Hydrogen", "1.008", ElementCategory.NON_METAL, 1, 1),
    Element(2, "He", "Helium", "4.003", ElementCategory.NOBLE_GAS, 1, 18),
    Element(3, "Li", "Lithium", "6.941", ElementCategory.ALKALI_METAL, 2, 1),
    Element(4, "Be", "Beryllium", "9.012", ElementCategory.ALKALINE_EARTH, 2, 2),
    Element(5, "B", "Boron", "10.811", ElementCategory.METALLOID, 2, 13),
    Element(6, "C", "Carbon", "12.011", ElementCategory.NON_METAL, 2, 14),
    Element(7, "N", "Nitrogen", "14.007", ElementCategory.NON_METAL, 2, 15),
    Element(8, "O", "Oxygen", "15.999", ElementCategory.NON_METAL, 2, 16),
    Element(9, "F", "Fluorine", "18.998", ElementCategory.HALOGEN, 2, 17),
    Element(10, "Ne", "Neon", "20.180", ElementCategory.NOBLE_GAS, 2, 18),
    Element(11, "Na", "Sodium", "22.990", ElementCategory.ALKALI_METAL, 3, 1),
    Element(12, "Mg", "Magnesium", "24.305", ElementCategory.ALKALINE_EARTH, 3, 2),
    Element(13, "Al", "Aluminum", "26.982", ElementCategory.POST_TRANSITION, 3, 13),
    Element(14, "Si", "Silicon", "28.086", ElementCategory.METALLOID, 3, 14),
    Element(15, "P", "Phosphorus", "30.974", ElementCategory.NON_METAL, 3, 15),
    Element(16, "S", "Sulfur", "32.065", ElementCategory.NON_METAL, 3, 16),
    Element(17, "Cl", "Chlorine", "35.453", ElementCategory.HALOGEN, 3, 17),
    Element(18, "Ar", "Argon", "39.948", ElementCategory.NOBLE_GAS, 3, 18),
    Element(19, "K", "Potassium", "39.098", ElementCategory.ALKALI_METAL, 4, 1),
    Element(20, "Ca", "Calcium", "40.078", ElementCategory.ALKALINE_EARTH, 4, 2),
    Element(21, "Sc", "Scandium", "44.956", ElementCategory.TRANSITION_METAL, 4, 3),
    Element(22, "Ti", "Titanium", "47.867", ElementCategory.TRANSITION_METAL, 4, 4),
    Element(23, "V", "Vanadium", "50.942", ElementCategory.TRANSITION_METAL, 4, 5),
    Element(24, "Cr", "Chromium", "51.996", ElementCategory.TRANSITION_METAL, 4, 6),
    Element(25, "Mn", "Manganese", "54.938", ElementCategory.TRANSITION_METAL, 4, 7),
    Element(26, "Fe", "Iron", "55.845", ElementCategory.TRANSITION_METAL, 4, 8),
    Element(27, "Co", "Cobalt", "58.933", ElementCategory.TRANSITION_METAL, 4, 9),
    Element(28, "Ni", "Nickel", "58.693", ElementCategory.TRANSITION_METAL, 4, 10),
    Element(29, "Cu", "Copper", "63.546", ElementCategory.TRANSITION_METAL, 4, 11),
    Element(30, "Zn", "Zinc", "65.38", ElementCategory.TRANSITION_METAL, 4, 12),
    Element(31, "Ga", "Gallium", "69.723", ElementCategory.POST_TRANSITION, 4, 13),
    Element(32, "Ge", "Germanium", "72.630", ElementCategory.METALLOID, 4, 14),
    Element(33, "As", "Arsenic", "74.922", ElementCategory.METALLOID, 4, 15),
    Element(34, "Se", "Selenium", "78.971", ElementCategory.NON_METAL, 4, 16),
    Element(35, "Br", "Bromine", "79.904", ElementCategory.HALOGEN, 4, 17),
    Element(36, "Kr", "Krypton", "83.798", ElementCategory.NOBLE_GAS, 4, 18),
    Element(37, "Rb", "Rubidium", "85.468", ElementCategory.ALKALI_METAL, 5, 1),
    Element(38, "Sr", "Strontium", "87.62", ElementCategory.ALKALINE_EARTH, 5, 2),
    Element(39, "Y", "Yttrium", "88.906", ElementCategory.TRANSITION_METAL, 5, 3),
    Element(40, "Zr", "Zirconium", "91.224", ElementCategory.TRANSITION_METAL, 5, 4),
    Element(41, "Nb", "Niobium", "92.906", ElementCategory.TRANSITION_METAL, 5, 5),
    Element(42, "Mo", "Molybdenum", "95.95", ElementCategory.TRANSITION_METAL, 5, 6),
    Element(43, "Tc", "Technetium", "98", ElementCategory.TRANSITION_METAL, 5, 7),
    Element(44, "Ru", "Ruthenium", "101.07", ElementCategory.TRANSITION_METAL, 5, 8),
    Element(45, "Rh", "Rhodium", "102.91", ElementCategory.TRANSITION_METAL, 5, 9),
    Element(46, "Pd", "Palladium", "106.42", ElementCategory.TRANSITION_METAL, 5, 10),
    Element(47, "Ag", "Silver", "107.87", ElementCategory.TRANSITION_METAL, 5, 11),
    Element(48, "Cd", "Cadmium", "112.41", ElementCategory.TRANSITION_METAL, 5, 12),
    Element(49, "In", "Indium", "114.82", ElementCategory.POST_TRANSITION, 5, 13),
    Element(50, "Sn", "Tin", "118.71", ElementCategory.POST_TRANSITION, 5, 14),
    Element(51, "Sb", "Antimony", "121.76", ElementCategory.METALLOID, 5, 15),
    Element(52, "Te", "Tellurium", "127.60", ElementCategory.METALLOID, 5, 16),
    Element(53, "I", "Iodine", "126.90", ElementCategory.HALOGEN, 5, 17),
    Element(54, "Xe", "Xenon", "131.29", ElementCategory.NOBLE_GAS, 5, 18),
    Element(55, "Cs", "Cesium", "132.91", ElementCategory.ALKALI_METAL, 6, 1),
    Element(56, "Ba", "Barium", "137.33", ElementCategory.ALKALINE_EARTH, 6, 2),
    Element(57, "La", "Lanthanum", "138.91", ElementCategory.LANTHANIDE, 9, 3),
    Element(58, "Ce", "Cerium", "140.12", ElementCategory.LANTHANIDE, 9, 4),
    Element(59, "Pr", "Praseodymium", "140.91", ElementCategory.LANTHANIDE, 9, 5),
    Element(60, "Nd", "Neodymium", "144.24", ElementCategory.LANTHANIDE, 9, 6),
    Element(61, "Pm", "Promethium", "145", ElementCategory.LANTHANIDE, 9, 7),
    Element(62, "Sm", "Samarium", "150.36", ElementCategory.LANTHANIDE, 9, 8),
    Element(63, "Eu", "Europium", "151.96", ElementCategory.LANTHANIDE, 9, 9),
    Element(64, "Gd", "Gadolinium", "157.25", ElementCategory.LANTHANIDE, 9, 10),
    Element(65, "Tb", "Terbium", "158.93", ElementCategory.LANTHANIDE, 9, 11),
    Element(66, "Dy", "Dysprosium", "162.50", ElementCategory.LANTHANIDE, 9, 12),
    Element(67, "Ho", "Holmium", "164.93", ElementCategory.LANTHANIDE, 9, 13),
    Element(68, "Er", "Erbium", "167.26", ElementCategory.LANTHANIDE, 9, 14),
    Element(69, "Tm", "Thulium", "168.93", ElementCategory.LANTHANIDE, 9, 15),
    Element(70, "Yb", "Ytterbium", "173.05", ElementCategory.LANTHANIDE, 9, 16),
    Element(71, "Lu", "Lutetium", "174.97", ElementCategory.LANTHANIDE, 9, 17),
    Element(72, "Hf", "Hafnium", "178.49", ElementCategory.TRANSITION_METAL, 6, 4),
    Element(73, "Ta", "Tantalum", "180.95", ElementCategory.TRANSITION_METAL, 6, 5),
    Element(74, "W", "Tungsten", "183.84", ElementCategory.TRANSITION_METAL, 6, 6),
    Element(75, "Re", "Rhenium", "186.21", ElementCategory.TRANSITION_METAL, 6, 7),
    Element(76, "Os", "Osmium", "190.23", ElementCategory.TRANSITION_METAL, 6, 8),
    Element(77, "Ir", "Iridium", "192.22", ElementCategory.TRANSITION_METAL, 6, 9),
    Element(78, "Pt", "Platinum", "195.08", ElementCategory.TRANSITION_METAL, 6, 10),
    Element(79, "Au", "Gold", "196.97", ElementCategory.TRANSITION_METAL, 6, 11),
    Element(80, "Hg", "Mercury", "200.59", ElementCategory.TRANSITION_METAL, 6, 12),
    Element(81, "Tl", "Thallium", "204.38", ElementCategory.POST_TRANSITION, 6, 13),
    Element(82, "Pb", "Lead", "207.2", ElementCategory.POST_TRANSITION, 6, 14),
    Element(83, "Bi", "Bismuth", "208.98", ElementCategory.POST_TRANSITION, 6, 15),
    Element(84, "Po", "Polonium", "209", ElementCategory.POST_TRANSITION, 6, 16),
    Element(85, "At", "Astatine", "210", ElementCategory.HALOGEN, 6, 17),
    Element(86, "Rn", "Radon", "222", ElementCategory.NOBLE_GAS, 6, 18),
    Element(87, "Fr", "Francium", "223", ElementCategory.ALKALI_METAL, 7, 1),
    Element(88, "Ra", "Radium", "226", ElementCategory.ALKALINE_EARTH, 7, 2),
    Element(89, "Ac", "Actinium", "227", ElementCategory.ACTINIDE, 10, 3),
    Element(90, "Th", "Thorium", "232.04", ElementCategory.ACTINIDE, 10, 4),
    Element(91, "Pa", "Protactinium", "231.04", ElementCategory.ACTINIDE, 10, 5),
    Element(92, "U", "Uranium", "238.03", ElementCategory.ACTINIDE, 10, 6),
    Element(93, "Np", "Neptunium", "237", ElementCategory.ACTINIDE, 10, 7),
    Element(94, "Pu", "Plutonium", "244", ElementCategory.ACTINIDE, 10, 8),
    Element(95, "Am", "Americium", "243", ElementCategory.ACTINIDE, 10, 9),
    Element(96, "Cm", "Curium", "247", ElementCategory.ACTINIDE, 10, 10),
    Element(97, "Bk", "Berkelium", "247", ElementCategory.ACTINIDE, 10, 11),
    Element(98, "Cf", "Californium", "251", ElementCategory.ACTINIDE, 10, 12),
    Element(99, "Es", "Einsteinium", "252", ElementCategory.ACTINIDE, 10, 13),
    Element(100, "Fm", "Fermium", "257", ElementCategory.ACTINIDE, 10, 14),
    Element(101, "Md", "Mendelevium", "258", ElementCategory.ACTINIDE, 10, 15),
    Element(102, "No", "Nobelium", "259", ElementCategory.ACTINIDE, 10, 16),
    Element(103, "Lr", "Lawrencium", "266", ElementCategory.ACTINIDE, 10, 17),
    Element(104, "Rf", "Rutherfordium", "267", ElementCategory.TRANSITION_METAL, 7, 4),
    Element(105, "Db", "Dubnium", "268", ElementCategory.TRANSITION_METAL, 7, 5),
    Element(106, "Sg", "Seaborgium", "269", ElementCategory.TRANSITION_METAL, 7, 6),
    Element(107, "Bh", "Bohrium", "270", ElementCategory.TRANSITION_METAL, 7, 7),
    Element(108, "Hs", "Hassium", "269", ElementCategory.TRANSITION_METAL, 7, 8),
    Element(109, "Mt", "Meitnerium", "278", ElementCategory.UNKNOWN, 7, 9),
    Element(110, "Ds", "Darmstadtium", "281", ElementCategory.UNKNOWN, 7, 10),
    Element(111, "Rg", "Roentgenium", "282", ElementCategory.UNKNOWN, 7, 11),
    Element(112, "Cn", "Copernicium", "285", ElementCategory.TRANSITION_METAL, 7, 12),
    Element(113, "Nh", "Nihonium", "286", ElementCategory.POST_TRANSITION, 7, 13),
    Element(114, "Fl", "Flerovium", "289", ElementCategory.POST_TRANSITION, 7, 14),
    Element(115, "Mc", "Moscovium", "290", ElementCategory.POST_TRANSITION, 7, 15),
    Element(116, "Lv", "Livermorium", "293", ElementCategory.POST_TRANSITION, 7, 16),
    Element(117, "Ts", "Tennessine", "294", ElementCategory.HALOGEN, 7, 17),
    Element(118, "Og", "Oganesson", "294", ElementCategory.NOBLE_GAS, 7, 18),
    Element(57, "57–71", "Lanthanides", "*", ElementCategory.LANTHANIDE, 6, 3),
    Element(89, "89–103", "Actinides", "**", ElementCategory.ACTINIDE, 7, 3)
)

// -----------------------------------------------------------------------------
// HELPER FUNCTIONS
// -----------------------------------------------------------------------------

/**
 * Returns the number of electrons in each shell, from the K shell outward.
 *
 * @param atomicNumber  Element Z
 * @return              e.g. [2, 8, 1] for sodium; an empty list for an unknown Z
 */
fun electronsPerShell(atomicNumber: Int): List<Int> =
    ELECTRONS_PER_SHELL_MAP[atomicNumber] ?: emptyList()

/**
 * Returns a human-readable electron configuration in comma-separated
 * shell-notation form (K, L, M, N, O… labels), or "—" for an unknown Z.
 * Example: dysprosium (66) -> "K=2, L=8, M=18, N=28, O=8, P=2"
 */
fun electronConfigString(atomicNumber: Int): String {
    // Reads the map directly instead of calling electronsPerShell, because an empty list would
    // join to an empty string and the dash could never be returned. Any key outside 1 to 118, such
    // as 0, a negative number or 119, leaves the function here with "—".
    val shells = ELECTRONS_PER_SHELL_MAP[atomicNumber] ?: return "—"
    // The list position picks the shell letter, so index 0 is K. For Z=11 the list [2, 8, 1]
    // becomes "K=2", "L=8" and "M=1", which join to "K=2, L=8, M=1". Every list in the map has at
    // most seven entries, which matches the seven labels. The "?" fallback would only appear if a
    // list grew past seven shells.
    return shells.mapIndexed { index, count ->
        val label = SHELL_NOTATION_LABELS.getOrElse(index) { "?" }
        "$label=$count"
    }.joinToString(", ")
}
