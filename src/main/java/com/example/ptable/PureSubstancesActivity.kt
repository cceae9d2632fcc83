/*
 * Shows learning cards about pure substances, grouped into category tabs. PureSubstancesScreen
 * remembers the chosen category. Its tabs replace that choice, and the screen background and the
 * list both follow it. Each card from the category is drawn by InfoCardView, which keeps its own
 * show or hide flags for an optional comparison table and an optional quiz. Each quiz question is
 * drawn by QuizQuestion, which keeps the choice that was picked and locks further taps once one is
 * made.
 */
package com.example.ptable

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PureSubstancesActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The BACK pill simply finishes the activity.
        setContent { PureSubstancesScreen(onBack = { finish() }) }
    }
}

/** A card's quiz: each question's answer is checked by its text. */
data class QuizData(val questions: List<MCQuestion>)

// Lines and text on the dark CardBg.
val DividerC = Color(0xFF3A3A5E)
val TextSecond = Color(0xFFC8C8DC)
val TextHint = Color(0xFF8C8CA8)

/** The category tabs, the chosen category's cards in a lazy list and the source footer last. */
@Composable
fun PureSubstancesScreen(onBack: () -> Unit) {
    /**
     * Opens on the first category. first() throws if the list is empty, so
     * PURE_SUBSTANCE_CATEGORIES must hold at least one entry.
     */
    var category by remember { mutableStateOf(PURE_SUBSTANCE_CATEGORIES.first()) }
    /**
     * The whole screen takes the chosen category's background colour. systemBarsPadding keeps the
     * content clear of the status and navigation bars.
     */
    Column(Modifier.fillMaxSize().background(category.bgColor).systemBarsPadding()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            PillButton("◀ BACK", DividerC, onClick = onBack)
            Spacer(Modifier.padding(6.dp))
            Text("PURE SUBSTANCES", color = Color.White, fontSize = 14.sp, fontFamily = pixelFont)
        }
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chosen tab is filled with its own colour and the others use DividerC.
            PURE_SUBSTANCE_CATEGORIES.forEach { c ->
                PillButton(c.label, if (c == category) c.color else DividerC) { category = c }
            }
        }
        LazyColumn(Modifier.fillMaxSize().padding(top = 8.dp)) {
            // Keys are card titles, so titles must be unique within a category, because a
            // LazyColumn rejects duplicate keys. The key also ties each card's remembered flags to
            // that card.
            items(category.cards, key = { it.title }) { InfoCardView(it) }
            item(content = ComposableSingletonsPureSubstancesActivity.sourceFooter)
        }
    }
}

@Composable
private fun PillButton(label: String, color: Color, onClick: () -> Unit) {
    Text(
        label, color = Color.White, fontSize = 9.sp, fontFamily = pixelFont,
        modifier = Modifier.clip(RoundedCornerShape(14.dp)).background(color).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    )
}

@Composable
private fun InfoCardView(card: InfoCard) {
    // Both panels start hidden, and each card keeps its own flags, so opening one card's quiz
    // leaves the other cards as they are.
    var showCompare by remember { mutableStateOf(false) }
    var showQuiz by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp).clip(RoundedCornerShape(12.dp))
            .background(CardBg).border(1.dp, DividerC, RoundedCornerShape(12.dp)).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(card.emoji, fontSize = 24.sp)
        Text(card.title, color = Color.White, fontSize = 12.sp, fontFamily = pixelFont)
        Text(card.subtitle, color = card.accent, fontSize = 9.sp, fontFamily = pixelFont)
        card.sections.forEach { section ->
            if (section.heading.isNotEmpty()) Text(section.heading, color = card.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(section.body, color = TextSecond, fontSize = 12.sp, lineHeight = 17.sp)
        }
        // The COMPARE pill appears only on cards that carry comparison data, and the quiz pill
        // below follows the same rule.
        card.compare?.let { compare ->
            PillButton(if (showCompare) "▲ HIDE COMPARISON" else "⚖ COMPARE", card.accent) { showCompare = !showCompare }
            if (showCompare) CompareTable(compare)
        }
        card.quiz?.let { quiz ->
            PillButton(if (showQuiz) "▲ HIDE QUIZ" else "❓ QUIZ", card.accent) { showQuiz = !showQuiz }
            if (showQuiz) quiz.questions.forEach { QuizQuestion(it) }
        }
    }
}

/** The columns side by side; a shorter column is padded with blank cells so rows line up. */
@Composable
private fun CompareTable(compare: CompareData) {
    Text(compare.title, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    // The table has as many rows as the longest column. For example, Metals has 4 entries and
    // Non-metals has 3, so rows = 4 and Non-metals gets one blank cell. maxOf throws if columns is
    // empty.
    val rows = compare.columns.maxOf { it.rows.size }
    Row(Modifier.fillMaxWidth().border(1.dp, DividerC), horizontalArrangement = Arrangement.spacedBy(1.dp)) {
        compare.columns.forEach { column ->
            Column(Modifier.weight(1f).padding(6.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(column.name, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                (0 until rows).forEach { i -> Text(column.rows.getOrElse(i) { "" }, color = TextSecond, fontSize = 11.sp) }
            }
        }
    }
}

@Composable
private fun QuizQuestion(question: MCQuestion) {
    // Keyed on the question, so if a different question is drawn in this place, the pick starts
    // over as null.
    var picked by remember(question) { mutableStateOf<String?>(null) }
    Text(question.question, color = Color.White, fontSize = 12.sp)
    question.choices.forEach { choice ->
        val color = when {
            picked != null && choice == question.answer -> GreenBtn
            choice == picked -> RedBtn
            else -> DividerC
        }
        Text(
            choice, color = Color.White, fontSize = 12.sp,
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(color)
                .clickable(enabled = picked == null) { picked = choice }.padding(8.dp)
        )
    }
    picked?.let {
        Text(
            if (it == question.answer) "✔ Correct!" else "✘ Wrong — the answer is ${question.answer}",
            color = if (it == question.answer) GreenBtn else RedBtn, fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
    }
    // Separates one question from the next.
    Spacer(Modifier.height(4.dp))
}
