package com.fenvitix.tipoff

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsWordmarkFieldAndFooter() {
        rule.onNodeWithText("TIPOFF").assertExists()
        rule.onNodeWithText("Find a digital marketing course…").assertExists()
        rule.onNodeWithText("DIVE").assertExists()
        rule.onNodeWithText("Tipoff 1.0").assertExists()
    }
}
