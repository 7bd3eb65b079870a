/*
 * Drives MainActivity under Robolectric against the in-process Backend, checking the start screen
 * and what a dive shows. Backend starts once per class on the port of BuildConfig.LAMBDA_URL, so
 * all tests share it and its request counter. Each test dives through dive, which waits because
 * answers arrive asynchronously.
 */
package com.fenvitix.tipoff

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.fenvitix.tipoff.stubs.Backend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppTest {
    /**
     * Launches a fresh MainActivity for each test; rule.activity is used for the intent check.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    companion object {
        // JUnit 4 runs class-level hooks only from static methods, hence @JvmStatic inside the
        // companion.
        @BeforeClass @JvmStatic
        fun startBackend() = Backend.start()

        @AfterClass @JvmStatic
        fun stopBackend() {
            Backend.stop()
        }
    }

    /**
     * onNode fails unless exactly one node takes text input; waitUntil polls for up to 10 seconds
     * and throws if the expected text never appears.
     */
    private fun dive(question: String, expect: String) {
        rule.onNode(hasSetTextAction()).performTextInput(question)
        rule.onNodeWithText("DIVE").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(expect).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun startShowsWordmarkFieldAndFooter() {
        rule.onNodeWithText("TIPOFF").assertExists()
        rule.onNodeWithText("Find a digital marketing course…").assertExists()
        rule.onNodeWithText("DIVE").assertExists()
        rule.onNodeWithText("Tipoff 1.0").assertExists()
    }

    @Test
    fun diveListsEveryCandidateTheBackendSurfaced() {
        dive("digital marketing course", "SURFACED")
        rule.onNodeWithText("Brightpath Academy").assertExists()
        rule.onNodeWithText("Funnelworks School").assertExists()
        rule.onAllNodesWithText("pixelcraft.example").assertCountEquals(2) // blank name falls back to domain
        // Backend lists the matched tags in the catalogue's tag order, not in the question's word
        // order.
        rule.onNodeWithText("Matches marketing, course").assertExists()
        rule.onNodeWithText("“Email marketing course: build and test a funnel in four weeks.”").assertExists()
    }

    @Test
    fun diveWithNoMatchShowsTheMessage() {
        dive("violin lessons", "Nothing surfaced: no site matches those words.")
    }

    @Test
    fun blankQuestionShowsWhyAndSendsNothing() {
        // The counter keeps counting across tests, so only a change during this test would show
        // that a request was sent.
        val before = Backend.requests
        dive("   ", "Enter something to investigate.")
        assertEquals(before, Backend.requests)
    }

    @Test
    fun refusedQuestionShowsErrorAndCode() {
        // The question is not empty, but Backend finds no letter or digit in it and answers 400
        // with this error and code.
        dive("?!", "The question has no word to search. · NO_SEARCH_TERMS")
    }

    @Test
    fun openSiteViewsThatCandidatesUrl() {
        dive("digital marketing course", "SURFACED")
        // Index 1 is the second button in composition order, which must belong to the Funnelworks
        // card for the URL below to match.
        rule.onAllNodesWithText("OPEN SITE  ↗")[1].performClick()
        val intent = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://funnelworks.example/courses", intent.dataString)
    }

    @Test
    fun newDiveClearsResultsAndQuestion() {
        dive("digital marketing course", "SURFACED")
        rule.onNodeWithText("NEW DIVE").performClick()
        rule.onNodeWithText("Brightpath Academy").assertDoesNotExist()
        rule.onNodeWithText("NEW DIVE").assertDoesNotExist()
        // The placeholder reappearing is how the test sees that the question field was emptied.
        rule.onNodeWithText("Find a digital marketing course…").assertExists()
    }
}
