// Stand-in for the investigation backend behind BuildConfig.LAMBDA_URL (an HTTP endpoint running a
// search-and-evidence engine), which cannot be had here. It is not that engine: it matches the
// question's words against the sites in catalogue.json beside it and answers POST {"question"} in
// the JSON that WholesomeApi reads. The tests and the README's start command run it in-process.
package com.fenvitix.tipoff.stubs

import com.fenvitix.tipoff.BuildConfig
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import org.json.JSONArray
import org.json.JSONObject

object Backend {
    private val catalogue = JSONArray(File("stubs/catalogue.json").readText())
    private var server: HttpServer? = null

    /** Requests answered since start. */
    @Volatile
    var requests = 0
        private set

    fun start() {
        server = HttpServer.create(InetSocketAddress("localhost", URI(BuildConfig.LAMBDA_URL).port), 0).apply {
            createContext("/") { exchange ->
                requests++
                val question = runCatching {
                    JSONObject(exchange.requestBody.reader().readText()).optString("question").trim()
                }.getOrDefault("")
                val (status, reply) = answer(question)
                val bytes = reply.toString().toByteArray()
                exchange.responseHeaders.add("content-type", "application/json")
                exchange.sendResponseHeaders(status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    fun stop() = server?.stop(0)

    private fun answer(question: String): Pair<Int, JSONObject> {
        val words = question.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        if (question.isEmpty()) return 400 to refusal("A question is required.", "MISSING_QUESTION")
        if (words.isEmpty()) return 400 to refusal("The question has no word to search.", "NO_SEARCH_TERMS")
        val candidates = JSONArray()
        for (i in 0 until catalogue.length()) {
            val site = catalogue.getJSONObject(i)
            val tags = site.getJSONArray("tags")
            val hits = (0 until tags.length()).map(tags::getString).filter { it in words }
            if (hits.isEmpty()) continue
            val quotes = site.getJSONArray("quotes")
            val evidence = (0 until quotes.length()).map {
                JSONObject().put("ref", "E${it + 1}").put("url", site.getString("url"))
                    .put("sourceType", "catalogue").put("quote", quotes.getString(it))
            }
            candidates.put(
                JSONObject().put("name", site.getString("name")).put("domain", site.getString("domain"))
                    .put("url", site.getString("url")).put("status", if (hits.size > 1) "qualified" else "unresolved")
                    .put("why", "Matches " + hits.joinToString(", ")).put("evidence", JSONArray(evidence))
            )
        }
        return 200 to JSONObject().put("success", true)
            .put("engine", JSONObject().put("model", "stand-in").put("architecture", "catalogue match"))
            .put("intent", JSONObject().put("summary", question).put("mustHave", JSONArray(words)))
            .put("message", if (candidates.length() == 0) "Nothing surfaced: no site matches those words." else null)
            .put("candidates", candidates)
            .put("diagnostics", JSONObject().put("discovered", catalogue.length()).put("surfaced", candidates.length()))
    }

    private fun refusal(error: String, code: String) =
        JSONObject().put("success", false).put("error", error).put("code", code)
}
