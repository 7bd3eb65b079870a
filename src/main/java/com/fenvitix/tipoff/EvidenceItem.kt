/*
 * Represents one piece of evidence as a reference, a source URL, a source type and a quoted
 * passage.
 */
package com.fenvitix.tipoff

data class EvidenceItem(
    val ref: String,
    val url: String,
    val sourceType: String,
    val quote: String
)
