/*
 * Carries one investigation reply; TipoffApp reads success, error, code, message and candidates,
 * and only error and code default to null.
 */
package com.fenvitix.tipoff

data class InvestigationResponse(
    val success: Boolean,
    val engine: EngineInfo,
    val intent: IntentInfo,
    val view: ViewInfo,
    val claimLedger: List<ClaimResult>,
    val message: String?,
    val candidates: List<Candidate>,
    val diagnostics: Diagnostics,
    val stageTrace: List<String>,
    val error: String? = null,
    val code: String? = null
)
