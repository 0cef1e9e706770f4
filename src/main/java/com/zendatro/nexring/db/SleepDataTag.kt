/*
 * Carries an id, date, account, integer type and tag text, with highLight optional.
 */
package com.zendatro.nexring.db

data class SleepDataTag(
    val id: Int,
    val date: String,
    val account: String,
    val type: Int,
    val tags: String,
    val highLight: String?)
