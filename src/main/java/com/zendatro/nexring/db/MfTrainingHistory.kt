/*
 * Room entity for the MfTrainingHistory table: one record per timestamp with date, account,
 * duration, hr, ftc and an optional spo value.
 */
package com.zendatro.nexring.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ts alone is the key, so two accounts cannot both store a record at the same timestamp.
 */
@Keep
@Entity(tableName = "MfTrainingHistory")
data class MfTrainingHistory(
    @PrimaryKey
    @ColumnInfo(name = "ts")
    var ts: Long,

    @ColumnInfo(name = "date", defaultValue = "")
    var date: String,

    @ColumnInfo(name = "account", defaultValue = "")
    var account: String,

    @ColumnInfo(name = "duration", defaultValue = "0")
    var duration: Long,

    @ColumnInfo(name = "hr", defaultValue = "0")
    var hr: Int,

    @ColumnInfo(name = "ftc", defaultValue = "0")
    var ftc: Double,

    @ColumnInfo(name = "spo")
    var spo: Int?,
)
