/*
 * Pairs an Int id with a highLight string that may be null.
 */
package com.zendatro.nexring.db

data class UpdateHighlight(val id: Int, val highLight: String?)
