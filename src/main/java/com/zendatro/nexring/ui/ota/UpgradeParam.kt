package com.zendatro.nexring.ui.ota

import java.io.Serializable

/**
 * OTA升级参数
 */
data class UpgradeParam(
    val oldVer: String,
    val newVer: String,
    val md5: String,
    val size: Int,
    val path: String,
) : Serializable
