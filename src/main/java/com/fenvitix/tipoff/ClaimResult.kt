/*
 * Value record of one claim's outcome: identity, text, status, reason and evidence.
 */
package com.fenvitix.tipoff

data class ClaimResult(
    val claimId: String,
    val type: String,
    val text: String,
    val status: String,
    val reason: String,
    val evidence: List<EvidenceItem>,
)
