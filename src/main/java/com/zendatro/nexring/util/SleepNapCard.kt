package com.zendatro.nexring.util

import androidx.annotation.ColorInt

/**
 * @Description Setting up Sleep Nap Card Display Entities
 *
 * @param start start time
 * @param end end time
 * @param duration duration of a nap
 * @param efficiency sleep efficiency
 * @param color color of a nap
 */
class SleepNapCard(
        val start: Float = 0f,
        val end: Float = 0f,
        val duration: Long = 0,
        val efficiency: Double = 0.0,
        @ColorInt val color: Int = 0
)
