/*
 * Holds one battery reading; voltage may be null, while level and state are required.
 */
package lib.linktop.carering.api

data class BatteryInfo(val voltage: Int?, val level: Int, val state: Int)
