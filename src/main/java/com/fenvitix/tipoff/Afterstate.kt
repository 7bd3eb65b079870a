/*
 * Value record of a state and answerability label, with per-claim results and unresolved reasons.
 */
package com.fenvitix.tipoff

data class Afterstate(
    val state: String,
    val answerability: String,
    val surfaceClaims: List<ClaimResult>,
    val unresolvedReasons: List<String>,
)
