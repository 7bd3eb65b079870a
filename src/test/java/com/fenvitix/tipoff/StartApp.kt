/*
 * Launches MainActivity, runs one dive if a question property is set, then dumps the field's
 * contents and every text node.
 */
package com.fenvitix.tipoff

import androidx.compose.ui.semantics.SemanticsProperties.EditableText
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.fenvitix.tipoff.stubs.Backend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Not a test (surefire skips it by name): the README's start command. Launches MainActivity under
 * Robolectric with the backend stand-in running, dives into -Dquestion=... when given, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Backend is started here rather than in a class hook and stopped in finally, so its port
        // is released even when the wait times out.
        Backend.start()
        try {
            System.getProperty("question")?.let {
                rule.onNode(hasSetTextAction()).performTextInput(it)
                rule.onNodeWithText("DIVE").performClick()
                // NEW DIVE is taken as the sign that the dive has finished; the wait gives up
                // after 60 seconds and throws.
                rule.waitUntil(60_000) { rule.onAllNodesWithText("NEW DIVE").fetchSemanticsNodes().isNotEmpty() }
            }
            println("Question field: " + rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[EditableText])
            // The unmerged tree keeps each text node separate; Text holds a list of strings,
            // joined with commas to give one line per node.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(Text), useUnmergedTree = true).fetchSemanticsNodes().forEach {
                println(it.config[Text].joinToString())
            }
        } finally {
            Backend.stop()
        }
    }
}
