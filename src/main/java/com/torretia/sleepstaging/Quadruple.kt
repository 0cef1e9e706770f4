package com.torretia.sleepstaging

/**
 * Four values, like Triple with a fourth.
 */
data class Quadruple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
