package com.zendatro.nexring.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is part of equals, so otherwise identical tags with different ids are unequal.
 */
@Entity
data class SleepDataTag(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val date: String,
    val account: String,
    val type: Int,
    val tags: String,
    val highLight: String?)
