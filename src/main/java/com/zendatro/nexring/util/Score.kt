package com.zendatro.nexring.util

/**
 * @Description Grade analysis data structure
 * @param percent percentage
 * @param score score
 * @param color score color
 */
data class Score(val percent: Double, val score: Double, val color: Int)
