/*
 * Sends a trimmed question as a JSON POST to a configured endpoint and maps the JSON reply into an
 * InvestigationResponse. investigate validates input, runs the HTTP exchange and builds the
 * top-level result, while the private parse helpers and the two JSONArray extensions turn nested
 * arrays into lists, dropping entries that are not objects or lack a required value. A non-2xx
 * status, or a body without "success": true, yields a failure response with placeholder values and
 * an error message, so callers should check success first. Missing sections and fields fall back
 * to "unknown", empty strings, zero or empty lists instead of throwing, but I/O exceptions are not
 * caught here and reach the caller.
 */
package com.fenvitix.tipoff

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds only the endpoint string; each investigate call opens and disconnects its own connection,
 * so no request state is kept between calls.
 */
class WholesomeApi(private val endpoint: String) {
    fun investigate(question: String): InvestigationResponse {
        val cleanQuestion = question.trim()
        // Fails with IllegalArgumentException before any network work; a question of only spaces,
        // such as "   ", trims to empty and stops here.
        require(cleanQuestion.isNotEmpty()) { "Enter something to investigate." }
        // Reject an empty endpoint or the unconfigured placeholder.
        require(endpoint.isNotBlank() && !endpoint.contains("YOUR-LAMBDA-URL", ignoreCase = true)) {
            "Lambda endpoint is not configured in this Android build."
        }

        // Timeouts are in milliseconds: 10 s to connect and 45 s waiting for data.
        val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            doOutput = true
            useCaches = false
            instanceFollowRedirects = true
            connectTimeout = 10_000
            readTimeout = 45_000
            setRequestProperty("content-type", "application/json; charset=utf-8")
            setRequestProperty("accept", "application/json")
        }

        try {
            // The body is written and the stream closed by use before responseCode is read, which
            // is the point at which the request is actually sent.
            connection.outputStream.use { output ->
                output.write(JSONObject().put("question", cleanQuestion).toString().toByteArray(Charsets.UTF_8))
            }
            // Blocks until the server answers or readTimeout expires.
            val status = connection.responseCode
            // Error statuses carry their body on errorStream, which can be null, so the null-safe
            // chain with orEmpty gives "" when there is no body.
            val raw = (if (status in 200..299) connection.inputStream else connection.errorStream)
                ?.bufferedReader(Charsets.UTF_8)
                ?.use { it.readText() }
                .orEmpty()
            // A blank body becomes an empty object, which has no "success" and so fails below;
            // malformed JSON is replaced by an object holding a generic error so that message
            // reaches the caller.
            val root = runCatching { if (raw.isBlank()) JSONObject() else JSONObject(raw) }
                .getOrElse { JSONObject().put("error", "The server returned an unreadable response.") }

            // Either check alone fails the call: a 200 with "success": false and a 500 with
            // "success": true both return this placeholder response. The server's "error" text is
            // used when present, and "code" is kept only when non-blank.
            if (status !in 200..299 || !root.optBoolean("success", false)) {
                return InvestigationResponse(
                    success = false,
                    engine = EngineInfo("unknown", "unknown", "unknown"),
                    intent = IntentInfo("", "", "", "", emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
                    view = ViewInfo("unknown", "unknown", 0),
                    claimLedger = emptyList(),
                    message = null,
                    candidates = emptyList(),
                    diagnostics = Diagnostics(0, 0, 0, 0, 0, 0, 0, 0, "unknown", 0),
                    stageTrace = emptyList(),
                    error = root.optString("error").ifBlank { "The investigation could not be completed." },
                    code = root.optString("code").takeIf { it.isNotBlank() },
                )
            }

            // optJSONObject gives null for a missing or non-object value, so each section below
            // falls back to its own defaults independently.
            val engine = root.optJSONObject("engine")
            val intent = root.optJSONObject("intent")
            val view = root.optJSONObject("view")
            val diagnostics = root.optJSONObject("diagnostics")

            // The intent's "object" key fills objectName, and queryPlan uses toQueryList because
            // its entries are objects rather than plain strings.
            return InvestigationResponse(
                success = true,
                engine = engine?.let {
                    EngineInfo(
                        model = it.optString("model"),
                        architecture = it.optString("architecture"),
                        contract = it.optString("contract"),
                    )
                } ?: EngineInfo("unknown", "unknown", "unknown"),
                intent = IntentInfo(
                    summary = intent?.optString("summary").orEmpty(),
                    underlyingJob = intent?.optString("underlyingJob").orEmpty(),
                    objectName = intent?.optString("object").orEmpty(),
                    requestedEntityType = intent?.optString("requestedEntityType").orEmpty(),
                    mustHave = intent?.optJSONArray("mustHave").toStringList(),
                    preferences = intent?.optJSONArray("preferences").toStringList(),
                    avoid = intent?.optJSONArray("avoid").toStringList(),
                    constraints = intent?.optJSONArray("constraints").toStringList(),
                    queryPlan = intent?.optJSONArray("queryPlan").toQueryList(),
                ),
                view = view?.let {
                    ViewInfo(
                        depth = it.optString("depth"),
                        aperture = it.optString("aperture"),
                        requestedWidth = it.optInt("requestedWidth", 0),
                    )
                } ?: ViewInfo("unknown", "unknown", 0),
                claimLedger = parseClaims(root.optJSONArray("claimLedger")),
                message = root.optString("message").takeIf { it.isNotBlank() },
                candidates = parseCandidates(root.optJSONArray("candidates")),
                diagnostics = Diagnostics(
                    discovered = diagnostics?.optInt("discovered", 0) ?: 0,
                    candidateDomains = diagnostics?.optInt("candidateDomains", 0) ?: 0,
                    isolationPassed = diagnostics?.optInt("isolationPassed", 0) ?: 0,
                    investigated = diagnostics?.optInt("investigated", 0) ?: 0,
                    qualified = diagnostics?.optInt("qualified", 0) ?: 0,
                    unresolved = diagnostics?.optInt("unresolved", 0) ?: 0,
                    disqualified = diagnostics?.optInt("disqualified", 0) ?: 0,
                    surfaced = diagnostics?.optInt("surfaced", 0) ?: 0,
                    retrievalStatus = diagnostics?.optString("retrievalStatus", "unknown") ?: "unknown",
                    recoveryQueries = diagnostics?.optInt("recoveryQueries", 0) ?: 0,
                ),
                stageTrace = root.optJSONArray("stageTrace").toStringList(),
            )
        } finally {
            // Runs on every exit from the try, including returns and exceptions thrown while
            // writing or reading.
            connection.disconnect()
        }
    }

    /**
     * A blank name falls back to the domain, so {"domain":"example.org"} gives name "example.org".
     * Afterstate is always built; when the object is missing it holds "unknown" values and empty
     * lists.
     */
    private fun parseCandidates(array: JSONArray?): List<Candidate> {
        if (array == null) return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val afterstate = item.optJSONObject("afterstate")
            Candidate(
                name = item.optString("name").ifBlank { item.optString("domain") },
                domain = item.optString("domain"),
                url = item.optString("url"),
                entityType = item.optString("entityType", "unknown"),
                entityTypeConfidence = item.optString("entityTypeConfidence", "none"),
                status = item.optString("status", "unresolved"),
                why = item.optString("why"),
                evidenceStrength = item.optString("evidenceStrength", "unknown"),
                support = item.optJSONArray("support").toStringList(),
                caveat = item.optString("caveat"),
                evidence = parseEvidence(item.optJSONArray("evidence")),
                unresolved = item.optJSONArray("unresolved").toStringList(),
                afterstate = Afterstate(
                    state = afterstate?.optString("state", "unknown") ?: "unknown",
                    answerability = afterstate?.optString("answerability", "unknown") ?: "unknown",
                    surfaceClaims = parseClaims(afterstate?.optJSONArray("surfaceClaims")),
                    unresolvedReasons = afterstate?.optJSONArray("unresolvedReasons").toStringList(),
                ),
            )
        }
    }

    /**
     * Text falls back to the "claim" key when "text" is blank; status and reason default to empty
     * strings, not "unknown".
     */
    private fun parseClaims(array: JSONArray?): List<ClaimResult> {
        if (array == null) return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            ClaimResult(
                claimId = item.optString("claimId"),
                type = item.optString("type"),
                text = item.optString("text").ifBlank { item.optString("claim") },
                status = item.optString("status", ""),
                reason = item.optString("reason", ""),
                evidence = parseEvidence(item.optJSONArray("evidence")),
            )
        }
    }

    /**
     * Entries whose trimmed url is empty are dropped, e.g. {"url":"  "} is skipped, so every
     * returned EvidenceItem has a non-empty url.
     */
    private fun parseEvidence(array: JSONArray?): List<EvidenceItem> {
        if (array == null) return emptyList()
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val url = item.optString("url").trim()
            if (url.isEmpty()) return@mapNotNull null
            EvidenceItem(
                ref = item.optString("ref"),
                url = url,
                sourceType = item.optString("sourceType", "unknown"),
                quote = item.optString("quote"),
            )
        }
    }
}

/**
 * optString turns non-string values into text, so a JSON null reads as "null"; the filter drops it
 * along with blank entries. A real string "null" is dropped as well, and numbers come back as
 * their text.
 */
internal fun JSONArray?.toStringList(): List<String> {
    if (this == null) return emptyList()
    return (0 until length()).mapNotNull { index ->
        optString(index).trim().takeIf { it.isNotEmpty() && it != "null" }
    }
}

/**
 * Keeps only object entries with a non-blank "query"; JSON nulls are dropped as above.
 */
internal fun JSONArray?.toQueryList(): List<String> {
    // For [{"query":" a "}, "b", {}] the result is ["a"]: the plain string is skipped, the empty
    // object has a blank query, and the kept value is trimmed.
    if (this == null) return emptyList()
    return (0 until length()).mapNotNull { index ->
        optJSONObject(index)?.optString("query")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    }
}
