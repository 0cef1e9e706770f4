package com.zendatro.nexring.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo

/**
 * Result row of SleepDataTagDao.loadDailyTags; not a table.
 */
@Keep
data class DailyTags(
    val id: Int,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "tags") val tags: String
)
