/*
 * Room entity mapping the daily_tags table: an integer id key with date and tags text columns.
 */
package com.zendatro.nexring.db

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "daily_tags")
data class DailyTags(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "tags") val tags: String
)
