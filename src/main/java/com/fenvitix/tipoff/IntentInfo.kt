/*
 * Plain data holder of strings and string lists; it adds no behavior beyond data-class equality,
 * hashing and copy.
 */
package com.fenvitix.tipoff

data class IntentInfo(
    val summary: String,
    val underlyingJob: String,
    val objectName: String,
    val requestedEntityType: String,
    val mustHave: List<String>,
    val preferences: List<String>,
    val avoid: List<String>,
    val constraints: List<String>,
    val queryPlan: List<String>
)
