/*
 * Plain holder of an id and a yd string, with a mutable, nullable highLight.
 */
package com.zendatro.nexring.db

data class HighlightTag(
    val id: Int,
    val yd: String,
    var highLight: String?,
)
