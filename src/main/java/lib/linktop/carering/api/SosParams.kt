/*
 * Carries the SOS settings as one immutable value: an on/off flag plus slap count, interval,
 * threshold, start and end, all plain Ints.
 */
package lib.linktop.carering.api

data class SosParams(
    /**
     * 是否开启
     */
    val on: Boolean,
    /**
     * 点击次数
     */
    val doubleSlapCount: Int,
    /**
     * 间隔
     */
    val doubleSlapInterval: Int,
    /**
     * 阈值
     */
    val slapThreshold: Int,
    /**
     * 开始时间
     */
    val slapStart: Int,
    /**
     * 结束时间
     */
    val slapEnd: Int
)
