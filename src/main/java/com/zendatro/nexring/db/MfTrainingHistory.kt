package com.zendatro.nexring.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ts alone is the primary key, so sessions sharing a timestamp collide across accounts. spo is the
 * only nullable column.
 */
@Keep
@Entity(tableName = "MfTrainingHistory")
data class MfTrainingHistory(
    @PrimaryKey
    @ColumnInfo(name = "ts")
    var ts: Long,

    @ColumnInfo(name = "date")
    var date: String,

    @ColumnInfo(name = "account")
    var account: String,

    @ColumnInfo(name = "duration")
    var duration: Long,

    @ColumnInfo(name = "hr")
    var hr: Int,

    @ColumnInfo(name = "ftc")
    var ftc: Double,

    @ColumnInfo(name = "spo")
    var spo: Int?,
)
