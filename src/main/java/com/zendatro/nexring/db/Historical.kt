/*
 * Room entity for per-timestamp readings such as motion, heart rate, hrv, spo2, steps and skin
 * temperature, tagged with a date, source and account.
 */
package com.zendatro.nexring.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key spans three fields, so one timestamp can hold one row per source and account pair; a row
 * repeating all three conflicts with the stored one.
 */
@Entity(tableName = "historical", primaryKeys = ["ts", "sourceBy", "account"])
data class Historical(
    @ColumnInfo(name = "ts") var ts: Long = 0,
    @ColumnInfo(name = "date") var date: String,
    @ColumnInfo(name = "account", defaultValue = "") var account: String = "",
    @ColumnInfo(name = "source_by") var sourceBy: String?,
    @ColumnInfo(name = "motion") var motion: Int,
    @ColumnInfo(name = "hr", defaultValue = "0") var hr: Int = 0,
    @ColumnInfo(name = "raw_hr") var rawHr: String?,
    @ColumnInfo(name = "hrv", defaultValue = "0") var hrv: Int = 0,
    @ColumnInfo(name = "spo2", defaultValue = "0") var spo2: Int = 0,
    @ColumnInfo(name = "steps", defaultValue = "0") var steps: Int = 0,
    @ColumnInfo(name = "skin_tc", defaultValue = "0") var skinTc: Double = 0.0,
    @ColumnInfo(name = "rr") var rr: Int? = null,
    @ColumnInfo(name = "workout", defaultValue = "0") val workout: Int? = null,
    @ColumnInfo(name = "fixed_step_ver") val fixedStepVer: Int? = null,
)
