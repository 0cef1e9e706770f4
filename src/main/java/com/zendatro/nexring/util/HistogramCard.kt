package com.zendatro.nexring.util

import com.zendatro.nexring.widget.Histogram

/**
 * @Description Histogram packaging class
 */
class HistogramCard(var avg: Number = 0.0, var max: Number = 0.0, var min: Number = 0.0,
        val histograms: Array<Histogram>)
