@file:JvmName("WholesomeApiKt")

package com.fenvitix.tipoff

import org.json.JSONArray

/**
 * JSON nulls read back as "null"; these and blanks are dropped.
 */
internal fun JSONArray?.toStringList(): List<String> {
    if (this == null) return emptyList()
    return (0 until length()).mapNotNull { index ->
        optString(index).trim().takeIf { it.isNotEmpty() && it != "null" }
    }
}

/**
 * Keeps only object entries with a non-blank "query"; JSON nulls are dropped as above.
 */
internal fun JSONArray?.toQueryList(): List<String> {
    if (this == null) return emptyList()
    return (0 until length()).mapNotNull { index ->
        optJSONObject(index)?.optString("query")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    }
}
