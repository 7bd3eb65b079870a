/*
 * Holds the counts from one engine run, plus a retrieval status string and a count of recovery
 * queries.
 */
package com.fenvitix.tipoff

data class Diagnostics(
    val discovered: Int,
    val candidateDomains: Int,
    val isolationPassed: Int,
    val investigated: Int,
    val qualified: Int,
    val unresolved: Int,
    val disqualified: Int,
    val surfaced: Int,
    val retrievalStatus: String,
    val recoveryQueries: Int,
)
