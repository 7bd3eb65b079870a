/*
 * Value record for one named candidate, with its type and confidence, status, evidence, caveats
 * and open questions, plus its Afterstate.
 */
package com.fenvitix.tipoff

/**
 * As a data class, equality and copy cover all thirteen fields.
 */
data class Candidate(
    val name: String,
    val domain: String,
    val url: String,
    val entityType: String,
    val entityTypeConfidence: String,
    val status: String,
    val why: String,
    val evidenceStrength: String,
    val support: List<String>,
    val caveat: String,
    val evidence: List<EvidenceItem>,
    val unresolved: List<String>,
    val afterstate: Afterstate,
)
