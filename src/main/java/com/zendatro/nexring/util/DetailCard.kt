package com.zendatro.nexring.util

/**
 * @Description Implement setting up the entity class for displaying data cards
 *
 * @param startTime start time
 * @param endTime End time
 * @param maxValue Maximum value
 * @param minValue minimum value
 * @param avgValue average value
 * @param treadList Data list
 */
data class DetailCard(
        val startTime: Float,
        val endTime: Float,
        val maxValue: Number,
        val minValue: Number,
        val avgValue: Double,
        val treadList: ArrayList<Pair<Number, Number>>?
)
