/*
 * Keeps fixed Compose UI lambdas as single instances in one internal object: a top bar, section
 * header and footer for lazy list items, a wordmark and two labels for rows, a dive-state switch
 * for animated content, and a text placeholder. Each lambda is built once when the object
 * initializes, held in a private var and returned unchanged by a read-only getter. The receiver
 * type of each property decides which slot it can fill.
 */
package com.fenvitix.tipoff

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsMainActivity {
    /**
     * Only this object assigns the private var; outside code reads it through the getter below.
     */
    private var _topBar: @Composable LazyItemScope.() -> Unit = {
        TopBar()
    }
    internal val topBar: @Composable LazyItemScope.() -> Unit
        get() = _topBar

    // Shows the dive progress while active, otherwise a 1dp placeholder
    private var _diveState: @Composable AnimatedContentScope.(Boolean) -> Unit = { active ->
        if (active) {
            DiveState()
        } else {
            Spacer(
                Modifier.height(1.dp)
            )
        }
    }
    /**
     * The Boolean parameter and AnimatedContentScope receiver match the content lambda of
     * AnimatedContent keyed on a Boolean state.
     */
    internal val diveState: @Composable AnimatedContentScope.(Boolean) -> Unit
        get() = _diveState

    private var _surfacedHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            "SURFACED",
            "Candidates returned by the engine."
        )
    }
    internal val surfacedHeader: @Composable LazyItemScope.() -> Unit
        get() = _surfacedHeader

    private var _footer: @Composable LazyItemScope.() -> Unit = {
        Footer()
    }
    internal val footer: @Composable LazyItemScope.() -> Unit
        get() = _footer

    /**
     * Letter spacing of 1.15sp on 9sp text is about 0.13em.
     */
    private var _newDiveLabel: @Composable RowScope.() -> Unit = {
        Text(
            "NEW DIVE",
            color = Signal,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.15.sp
        )
    }
    internal val newDiveLabel: @Composable RowScope.() -> Unit
        get() = _newDiveLabel

    /**
     * With no receiver, this fits plain composable slots; Mist at 55% alpha dims the hint text.
     */
    private var _questionPlaceholder: @Composable () -> Unit = {
        Text(
            "Find a digital marketing course…",
            color = Mist.copy(alpha = 0.55f),
            fontSize = 16.sp
        )
    }
    internal val questionPlaceholder: @Composable () -> Unit
        get() = _questionPlaceholder

    /**
     * Letter spacing of 2.1sp on 14sp text gives 0.15em, and the 9dp Spacer separates the name
     * from the arrow.
     */
    private var _wordmark: @Composable RowScope.() -> Unit = {
        Text(
            "TIPOFF",
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = 2.1.sp
        )
        Spacer(
            Modifier.width(9.dp)
        )
        Text(
            "↗",
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }
    internal val wordmark: @Composable RowScope.() -> Unit
        get() = _wordmark

    /**
     * The two spaces in the string widen the gap before the arrow; 1.25sp on 10sp text is 0.125em.
     */
    private var _openSiteLabel: @Composable RowScope.() -> Unit = {
        Text(
            "OPEN SITE  ↗",
            color = Signal,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.25.sp
        )
    }
    internal val openSiteLabel: @Composable RowScope.() -> Unit
        get() = _openSiteLabel
}
