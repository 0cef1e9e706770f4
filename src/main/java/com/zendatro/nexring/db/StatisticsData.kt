/*
 * Groups an average, a maximum and a minimum as three Double values.
 */
package com.zendatro.nexring.db

data class StatisticsData(val avg: Double, val max: Double, val min: Double)
