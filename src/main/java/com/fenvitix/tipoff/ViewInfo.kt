/*
 * Plain data holder of two strings and the requested width as an Int.
 */
package com.fenvitix.tipoff

data class ViewInfo(
    val depth: String,
    val aperture: String,
    val requestedWidth: Int
)
