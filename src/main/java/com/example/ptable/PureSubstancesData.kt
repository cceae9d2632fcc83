package com.example.ptable

import androidx.compose.ui.graphics.Color

/** The pure substances screen's content: elements, compounds and mixtures. */
val PURE_SUBSTANCE_CATEGORIES = listOf(
    Category(
        "elements", "ELEMENTS", Color(0xFF1E88E5), Color(0xFF0D1B2E), listOf(
            InfoCard(
                "⚛️", "What is an element?", "The simplest pure substance", Color(0xFF64B5F6), listOf(
                    InfoSection("Definition", "An element is made of only one kind of atom. All its atoms have the same number of protons."),
                    InfoSection(body = "An element cannot be broken down into simpler substances by chemical reactions."),
                    InfoSection("Examples", "Oxygen (O), iron (Fe), gold (Au) and carbon (C). There are 118 known elements."),
                ),
                quiz = QuizData(listOf(MC_QUESTION_BANK[0], MC_QUESTION_BANK[1])),
            ),
            InfoCard(
                "🧱", "Metals and non-metals", "Two families of elements", Color(0xFF4DD0E1), listOf(
                    InfoSection(body = "Most elements are metals. Non-metals sit on the right of the periodic table."),
                ),
                compare = CompareData(
                    "Metals vs non-metals", listOf(
                        CompareColumn("Metals", listOf("Shiny", "Conduct heat and electricity", "Malleable", "Mostly solid")),
                        CompareColumn("Non-metals", listOf("Dull", "Poor conductors", "Brittle when solid")),
                    )
                ),
            ),
        )
    ),
    Category(
        "compounds", "COMPOUNDS", Color(0xFF43A047), Color(0xFF0F2414), listOf(
            InfoCard(
                "💧", "What is a compound?", "Elements joined by bonds", Color(0xFF81C784), listOf(
                    InfoSection("Definition", "A compound holds two or more elements chemically joined in a fixed ratio."),
                    InfoSection("Examples", "Water (H₂O) always has two hydrogen atoms for each oxygen atom. Table salt is NaCl."),
                    InfoSection(body = "A compound is a pure substance: every part of a sample has the same composition."),
                ),
                quiz = QuizData(listOf(MC_QUESTION_BANK[5], MC_QUESTION_BANK[3])),
            ),
            InfoCard(
                "🔥", "Breaking compounds apart", "Only chemical changes split them", Color(0xFFAED581), listOf(
                    InfoSection(body = "Heating or electrolysis can split a compound into its elements. Filtering or boiling cannot."),
                ),
            ),
        )
    ),
    Category(
        "mixtures", "MIXTURES", Color(0xFFFB8C00), Color(0xFF2A1A08), listOf(
            InfoCard(
                "🥗", "What is a mixture?", "Substances mixed, not bonded", Color(0xFFFFB74D), listOf(
                    InfoSection("Definition", "A mixture holds two or more substances that are not chemically joined."),
                    InfoSection(body = "Its composition can vary, and each part keeps its own properties."),
                    InfoSection("Examples", "Air, sea water, soil and fruit juice."),
                ),
                compare = CompareData(
                    "Pure substance vs mixture", listOf(
                        CompareColumn("Pure substance", listOf("Fixed composition", "Sharp melting point", "One substance")),
                        CompareColumn("Mixture", listOf("Variable composition", "Melts over a range", "Two or more substances", "Separated by physical means")),
                    )
                ),
                quiz = QuizData(listOf(MC_QUESTION_BANK[6], MC_QUESTION_BANK[8])),
            ),
            InfoCard(
                "🧪", "Separating mixtures", "Physical methods", Color(0xFFFFCC80), listOf(
                    InfoSection(body = "Filtration, evaporation, distillation and chromatography separate a mixture without changing its substances."),
                ),
            ),
        )
    ),
)
