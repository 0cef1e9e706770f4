package com.zendatro.nexring.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A row is unique per timestamp alone, as AppDatabase_Impl and the migrations create the table.
 */
@Entity(tableName = "Historical", primaryKeys = ["ts"])
data class Historical(
    @ColumnInfo(name = "ts") var ts: Long = 0,
    @ColumnInfo(name = "date") var date: String,
    @ColumnInfo(name = "account") var account: String = "",
    @ColumnInfo(name = "sourceBy") var sourceBy: String?,
    @ColumnInfo(name = "motion") var motion: Int,
    @ColumnInfo(name = "hr") var hr: Int = 0,
    @ColumnInfo(name = "rawHr") var rawHr: String?,
    @ColumnInfo(name = "hrv") var hrv: Int = 0,
    @ColumnInfo(name = "spo2") var spo2: Int = 0,
    @ColumnInfo(name = "steps") var steps: Int = 0,
    @ColumnInfo(name = "skinTc") var skinTc: Double = 0.0,
    @ColumnInfo(name = "rr") var rr: Int? = null,
    @ColumnInfo(name = "workout") val workout: Int? = null,
    @ColumnInfo(name = "fixedStepVer") val fixedStepVer: Int? = null,
)
