/*
 * Pairs a tag's numeric id with its display label.
 */
package com.zendatro.nexring.ui.sleep.tag

data class DefaultTag(val id: Int, val label: String)
