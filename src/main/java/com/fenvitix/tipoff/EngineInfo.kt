/*
 * Groups three strings that describe the engine's model, architecture and contract.
 */
package com.fenvitix.tipoff

data class EngineInfo(
    val model: String,
    val architecture: String,
    val contract: String,
)
