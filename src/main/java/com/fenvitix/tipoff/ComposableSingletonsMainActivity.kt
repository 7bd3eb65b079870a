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

/**
 * Holds each composable lambda once. Every getter hands back the same stored instance, so call
 * sites share it instead of building a new lambda.
 */
internal object ComposableSingletonsMainActivity {
    private var f1093443712: @Composable LazyItemScope.() -> Unit = {
        TopBar()
    }
    /**
     * The backing var is private, so only this object could swap the lambda, and callers get
     * read-only access.
     */
    internal val lambda_1093443712: @Composable LazyItemScope.() -> Unit
        get() = f1093443712

    // Shows the dive progress while active, otherwise a 1dp placeholder
    private var f779950844: @Composable AnimatedContentScope.(Boolean) -> Unit = { active ->
        if (active) {
            DiveState()
        } else {
            Spacer(
                Modifier.height(1.dp)
            )
        }
    }
    /**
     * The Boolean is the AnimatedContent target state; flipping it animates between DiveState and
     * the placeholder.
     */
    internal val lambda_779950844: @Composable AnimatedContentScope.(Boolean) -> Unit
        get() = f779950844

    private var f1404079243: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            "SURFACED",
            "Candidates returned by the engine."
        )
    }
    internal val lambda_1404079243: @Composable LazyItemScope.() -> Unit
        get() = f1404079243

    private var f1155139834: @Composable LazyItemScope.() -> Unit = {
        Footer()
    }
    internal val lambda_1155139834: @Composable LazyItemScope.() -> Unit
        get() = f1155139834

    private var f1303674786: @Composable RowScope.() -> Unit = {
        Text(
            "NEW DIVE",
            color = Signal,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.15.sp
        )
    }
    internal val lambda_1303674786: @Composable RowScope.() -> Unit
        get() = f1303674786

    /**
     * With no receiver scope, this fits any plain composable slot.
     */
    private var f_701853382: @Composable () -> Unit = {
        Text(
            "Find a digital marketing course…",
            color = Mist.copy(alpha = 0.55f),
            fontSize = 16.sp
        )
    }
    internal val lambda__701853382: @Composable () -> Unit
        get() = f_701853382

    /**
     * The enclosing Row lays out the wordmark, a 9dp gap, then the arrow.
     */
    private var f141542769: @Composable RowScope.() -> Unit = {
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
    internal val lambda_141542769: @Composable RowScope.() -> Unit
        get() = f141542769

    private var f798646307: @Composable RowScope.() -> Unit = {
        Text(
            "OPEN SITE  ↗",
            color = Signal,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.25.sp
        )
    }
    internal val lambda_798646307: @Composable RowScope.() -> Unit
        get() = f798646307
}
