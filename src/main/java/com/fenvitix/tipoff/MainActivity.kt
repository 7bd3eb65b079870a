/*
 * Runs a single Compose screen that sends the typed question to WholesomeApi and lists the
 * candidates it returns. TipoffApp keeps four states: the question, a busy flag, the last
 * successful response and a failure text. dive() clears both outcomes, calls investigate on the IO
 * dispatcher and fills exactly one of them before clearing busy. The LazyColumn re-renders from
 * those states, so the error row shows only when failure is set, and result cards show only when
 * response is set. The smaller composables draw fixed pieces of the layout in the shared colors.
 */
package com.fenvitix.tipoff

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : ComponentActivity() {

    /**
     * Built on first access, which happens inside setContent, with the endpoint baked into
     * BuildConfig; each activity instance keeps one client.
     */
    private val api by lazy {
        WholesomeApi(BuildConfig.LAMBDA_URL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // False asks for light status-bar icons, which suit the dark surface drawn behind the bars
        // after enableEdgeToEdge.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        setContent {
            TipoffApp(api)
        }
    }
}

/**
 * Accent color, also passed as the dark scheme's primary, used for status labels, titles and the
 * progress spinner.
 */
val Signal = Color(0xFF4FE3C1)
/**
 * Default content color; lower alphas of it mark secondary text, the footer and the card borders.
 */
val Mist = Color(0xFFC9D6E3)

@Composable
fun TipoffApp(api: WholesomeApi) {
    // Only the question uses rememberSaveable, so it survives activity recreation; busy, response
    // and failure reset, and the coroutine scope is cancelled when the screen leaves composition.
    var question by rememberSaveable { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var response by remember { mutableStateOf<InvestigationResponse?>(null) }
    var failure by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current

    // Clearing both outcomes first keeps a stale result or error from showing beside a new run;
    // the button is disabled while busy, so it cannot start overlapping runs.
    fun dive() {
        busy = true
        response = null
        failure = null
        scope.launch {
            runCatching { withContext(Dispatchers.IO) { api.investigate(question) } }
                .onSuccess {
                    // A reply with success false becomes failure text from error and code, with
                    // nulls dropped: error "timeout" and code "504" give "timeout · 504", and both
                    // null give an empty string that still counts as a failure.
                    if (it.success) response = it
                    else failure = listOfNotNull(it.error, it.code).joinToString(" · ")
                }
                .onFailure { failure = it.message }
            // Runs after either branch once the call ends, not when dive() returns, which
            // re-enables the button.
            busy = false
        }
    }

    MaterialTheme(colorScheme = darkColorScheme(primary = Signal)) {
        Surface(color = colorResource(R.color.icon_background), contentColor = Mist) {
            LazyColumn(
                Modifier.fillMaxSize().systemBarsPadding().imePadding(),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item(content = ComposableSingletonsMainActivity.topBar)
                item {
                    OutlinedTextField(
                        question,
                        { question = it },
                        Modifier.fillMaxWidth(),
                        placeholder = ComposableSingletonsMainActivity.questionPlaceholder,
                    )
                    Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Button(::dive, enabled = !busy) { Text("DIVE") }
                        // The reset button appears only after an outcome exists; it clears the
                        // question and both outcomes, but not busy.
                        if (response != null || failure != null) {
                            TextButton(
                                { question = ""; response = null; failure = null },
                                content = ComposableSingletonsMainActivity.newDiveLabel,
                            )
                        }
                    }
                    // Switches its content with an animation whenever busy flips; the lambda
                    // receives the current busy value.
                    AnimatedContent(busy, content = ComposableSingletonsMainActivity.diveState)
                }
                // The error is its own list item in light red, placed above any results.
                failure?.let { item { Text(it, color = Color(0xFFFF8A80)) } }
                // The header, message and cards render only when response is set, which dive()
                // does only for replies with success true.
                response?.let { result ->
                    item(content = ComposableSingletonsMainActivity.surfacedHeader)
                    result.message?.let { item { Text(it) } }
                    // One bordered card per candidate, showing name, domain, status, reason and
                    // each evidence quote in curly quotes and italics.
                    items(result.candidates) { candidate ->
                        Column(
                            Modifier.fillMaxWidth().border(1.dp, Mist.copy(alpha = 0.3f)).padding(14.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            Text(candidate.name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                            Text(candidate.domain, color = Mist.copy(alpha = 0.7f))
                            Text(candidate.status, color = Signal, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                            Text(candidate.why)
                            candidate.evidence.forEach { Text("“${it.quote}”", fontStyle = FontStyle.Italic) }
                            // Passes the candidate's url unchanged to the platform URI handler.
                            TextButton(
                                { uriHandler.openUri(candidate.url) },
                                content = ComposableSingletonsMainActivity.openSiteLabel,
                            )
                        }
                    }
                }
                // The footer item is added after every branch, so it always stays last.
                item(content = ComposableSingletonsMainActivity.footer)
            }
        }
    }
}

/**
 * A full-width row with vertical padding; its content lambda comes from
 * ComposableSingletonsMainActivity.wordmark.
 */
@Composable
fun TopBar() {
    Row(
        Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = ComposableSingletonsMainActivity.wordmark,
    )
}

/**
 * The leading spaces in the label separate it from the 18dp spinner in the same row.
 */
@Composable
fun DiveState() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(18.dp), color = Signal, strokeWidth = 2.dp)
        Text("  Diving…", color = Mist)
    }
}

/**
 * Two stacked lines: a small, widely spaced title in the accent color above a dimmer subtitle.
 */
@Composable
fun SectionHeader(title: String, subtitle: String) {
    Column {
        Text(title, color = Signal, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.8.sp)
        Text(subtitle, color = Mist.copy(alpha = 0.7f), fontSize = 13.sp)
    }
}

@Composable
fun Footer() {
    // The version name is fixed into BuildConfig at build time.
    Text("Tipoff ${BuildConfig.VERSION_NAME}", color = Mist.copy(alpha = 0.55f), fontSize = 11.sp)
}
