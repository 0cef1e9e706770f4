package lib.linktop.carering.api

/**
 * One report of a firmware upgrade: state -1 is an error with its code in value, 1 (started) and
 * 2 (a block sent) carry the progress in percent, and 3 means the image is transferred and the
 * ring may be rebooted.
 */
data class UpgradeResult(val state: Int, val value: Int)
