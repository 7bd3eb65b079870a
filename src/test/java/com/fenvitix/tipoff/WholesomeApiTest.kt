/*
 * Checks how WholesomeApi turns HTTP replies into an InvestigationResponse: failures come back as
 * data rather than exceptions, and malformed parts of a success are replaced or dropped. Each case
 * starts a throwaway JDK HttpServer that answers every path with a fixed status and body, whatever
 * question is sent.
 */
package com.fenvitix.tipoff

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class WholesomeApiTest {
    /** Investigates against a local server that answers with [status] and [body]. */
    private fun reply(status: Int, body: String): InvestigationResponse {
        // Port 0 lets the OS pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") {
            val bytes = body.toByteArray()
            // For HttpExchange a length of -1 means no body, while 0 would mean chunked, so an
            // empty body must use -1.
            it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            it.responseBody.use { out -> out.write(bytes) }
        }
        server.start()
        try {
            return WholesomeApi("http://localhost:${server.address.port}/").investigate("courses")
        } finally {
            // Stopping in finally frees the port even if investigate throws.
            server.stop(0)
        }
    }

    @Test
    fun failuresReturnTheErrorInsteadOfThrowing() {
        val refused = reply(429, """{"success": false, "error": "Slow down.", "code": "RATE_LIMITED"}""")
        assertFalse(refused.success)
        assertEquals("Slow down.", refused.error)
        assertEquals("RATE_LIMITED", refused.code)

        // A 200 reply without success true still counts as a failure, and its candidates are
        // discarded.
        val notSuccess = reply(200, """{"candidates": [{"name": "x"}]}""")
        assertFalse(notSuccess.success)
        assertEquals("The investigation could not be completed.", notSuccess.error)
        assertNull(notSuccess.code)
        assertEquals(emptyList<Candidate>(), notSuccess.candidates)

        assertEquals("The server returned an unreadable response.", reply(200, "<html>").error)
        assertEquals("The investigation could not be completed.", reply(503, "").error)
    }

    @Test
    fun successFallsBackAndDropsWhatItCannotUse() {
        val response = reply(
            200,
            """{"success": true, "message": " ",
              "intent": {"mustHave": ["price", null, "  ", "null"],
                         "queryPlan": [{"query": " seo course "}, {"query": ""}, {"query": null}, "loose", {"q": "x"}]},
              "claimLedger": [{"claimId": "c1", "claim": "Has refunds"}],
              "candidates": [
                {"name": "", "domain": "a.example", "url": "https://a.example",
                 "evidence": [{"url": "  https://a.example/p  ", "quote": "kept"}, {"quote": "no url"}]},
                "not an object"]}""",
        )
        assertEquals(true, response.success)
        assertNull(response.message)
        assertEquals(EngineInfo("unknown", "unknown", "unknown"), response.engine)
        // mustHave keeps only real words: the JSON null, the blank entry and the text "null" are
        // dropped. queryPlan keeps trimmed query strings from objects and drops empty, null,
        // bare-string and query-less entries.
        assertEquals(listOf("price"), response.intent.mustHave)
        assertEquals(listOf("seo course"), response.intent.queryPlan)
        assertEquals("Has refunds", response.claimLedger.single().text)
        val candidate = response.candidates.single()
        // A blank name falls back to the domain and a missing status to unresolved. Evidence URLs
        // are trimmed, evidence without a URL is dropped, and so is the non-object candidate.
        assertEquals("a.example", candidate.name)
        assertEquals("unresolved", candidate.status)
        assertEquals(listOf("https://a.example/p"), candidate.evidence.map { it.url })
        assertEquals("unknown", candidate.afterstate.state)
    }
}
