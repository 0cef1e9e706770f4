/*
 * Holds fixed thresholds and time spans for sleep staging: heart-rate and step limits for judging
 * sleep and each stage, standard-deviation cut-offs per stage, and interval lengths. All values
 * are compile-time constants. MAX_SLEEP_HR_START_END and MAX_SLEEP_STEP_START_END are derived from
 * SLEEP_HR_DATA_THRESHOLD and SLEEP_STEP_DATA_THRESHOLD, so changing a base value also moves them,
 * for example 100 * 1.3 truncates to 130. Only SLEEP_RANGE_MERGE_TIME also has an instance getter,
 * reached through INSTANCE.
 */
package com.torretia.sleepstaging;

/**
 * These public static final primitives are inlined into callers at compile time, so code that uses
 * a changed value must be recompiled to see it.
 */
public final class StagingConfig {
    /**
     * 分析的睡眠时间
     */
    public static final int MIN_HOURS_OF_SLEEP = 3;
    /**
     * 睡眠状态心率数据小于该数值
     */
    public static final int SLEEP_HR_DATA_THRESHOLD = 100;
    /**
     * 睡眠状态步数大于该数值
     */
    public static final int SLEEP_STEP_DATA_THRESHOLD = 100;
    /**
     * 睡眠状态心率数据启动和关闭时小于该数值
     */
    public static final int MAX_SLEEP_HR_START_END = (int) (SLEEP_HR_DATA_THRESHOLD * 1.3);
    /**
     * 睡眠状态步阈值
     */
    public static final int SLEEP_STEP_START_END_DATA_THRESHOLD = 50;
    /**
     * 睡眠步数数据结束
     */
    public static final int MAX_SLEEP_STEP_START_END = (int) (SLEEP_STEP_DATA_THRESHOLD * 1);
    /**
     * 频繁更换状态分隔的时间（分钟
     */
    public static final int SPLIT_TIME = 60;
    /**
     * 每间隔的心率数据，20 分钟算高的间隔。
     */
    public static final int MAX_HEART_RATE_INTERVAL = 20;
    /**
     * 是否使用阶段性标准差计算法，默认值为 true
     * 1. 启动成功，计算时间只算进入睡眠后的时间，不管最后时间，与最开始时间，只要有心率数据的时间算进去就行
     * 2. 每超过心率阀值 {@link #MAX_HEART_RATE_INTERVAL}分钟算超过睡眠状态
     * 3. 真实睡眠时间小于 {@link #MIN_HOURS_OF_SLEEP} 不通过，小于该数值算未达到睡眠条件
     * 4. 能够满足处于睡眠状态的可以计算并存储，不满足的清除计算历史。用以减少计算量
     * 执行 标准差计算法，默认值为 true
     * 1. 通过检验所有数据有不能超过
     * {@link #MIN_AMOUNT_OF_SLEEP_HR_DATA_STANDARD_DEVIATION}条心率数据大于{@link #SLEEP_HR_DATA_THRESHOLD} 即通过检验
     * 2. 开始和结束睡眠心率数据不能超过 {@link #MAX_SLEEP_HR_START_END} ，步数不能超过阀值的 {@link #MAX_SLEEP_STEP_START_END}
     * 3. 符合之前需达到的睡眠时间计算条件
     */
    public static final boolean STANDARD_DEVIATION_CALCULATE_USE_INTERVAL = true;
    /**
     * 计算标准差最小数量
     */
    public static final int MIN_STANDARD_DEVIATION_AMOUNT = 3;
    /**
     * 睡眠状态心率数据小于该数值
     */
    public static final int SLEEP_HR_DATA_STANDARD_DEVIATION_THRESHOLD = 20;
    /**
     * 睡眠状态心率数据参考阀值
     */
    public static final int SLEEP_HR_DATA_REDRESS_THRESHOLD = 130;
    /**
     * 至少需要睡眠状态心率数据，不能清空计算，目的是减少计算量
     */
    public static final int MIN_AMOUNT_OF_SLEEP_HR_DATA_STANDARD_DEVIATION = 4;
    /**
     * 是否通过标准差算法，N3阶段使用不需要矫正
     */
    public static final boolean N3_NEED_CORRECTION_THRESHOLD = false;
    /**
     * 是否通过标准差算法，N3阶段使用不需要矫正后标准差的数量
     */
    public static final int N3_STANDARD_DEVIATION_CORRECTION_THRESHOLD = 1;
    /**
     * 是否通过标准差算法，N3阶段使用不需要矫正后标准差范围，即高于该数值不满足矫正前条件也不执行矫正操作，所有不满足 {@link #MIN_STANDARD_DEVIATION_AMOUNT}满足清理
     */
    public static final int N3_STANDARD_DEVIATION_AMOUNT = 2;
    /**
     * 是否通过标准差算法，N3阶段使用不需要矫正的标准差范围
     */
    public static final double N3_STANDARD_DEVIATION_THRESHOLD = .5;
    /**
     * 睡眠过程中相邻的唤醒时移动的步数判断，超过这个值就不是这个状态
     */
    public static final int N1_STEP_AVERAGE_MAX = 20;
    /**
     * The step-average ceilings tighten with depth: REM 50, N1 20, N2 10, N3 1.
     */
    public static final int N2_STEP_AVERAGE_MAX = 10;
    /**
     * This is the only step ceiling typed as double, so comparisons against it use floating point,
     * and a value of 1 allows almost no movement in N3.
     */
    public static final double N3_STEP_AVERAGE_MAX = 1;
    /**
     * REM allows the most movement, and its value equals SLEEP_MOVE_DATA_REDRESS_THRESHOLD.
     */
    public static final int REM_STEP_AVERAGE_MAX = 50;
    /**
     * 睡眠过程中相邻的唤醒时移动的步数，超过这个值矫正资格减少，赋值为0
     */
    public static final int SLEEP_MOVE_DATA_REDRESS_THRESHOLD = 50;
    /**
     * 唤醒状态最小的静止心率差，附加到或者减去静止基础心率，少于静止基础心率A认定他是误差，赋值为0
     */
    public static final int WAKE_SLEEP_HR_DEVIATION = 10;
    /**
     * 快速眼动标准差矫正判断
     */
    public static final double N1_STANDARD_DEVIATION_THRESHOLD = 2.5;
    /**
     * The standard-deviation cut-offs rise from N3 at 0.5 (N3_STANDARD_DEVIATION_THRESHOLD)
     * through N2 at 1.5 and N1 at 2.5.
     */
    public static final double N2_STANDARD_DEVIATION_THRESHOLD = 1.5;
    /**
     * At 3.5, REM has the widest standard-deviation cut-off of any stage.
     */
    public static final double REM_STANDARD_DEVIATION_THRESHOLD = 3.5;
    /**
     * 睡眠阶段计算间隔的时间
     */
    public static final int STAGING_INTERVAL_TIME = 5;
    /**
     * 睡眠阶段标准差计算间隔的时间
     */
    public static final int STAGING_STANDARD_DEVIATION_INTERVAL_TIME = 5;
    /**
     * 快速眼动与浅眠区分间隔的时间
     */
    public static final int FIND_SLEEP_STANDARD_DEVIATION_SPLIT_TIME = 21;
    /**
     * 深沉睡眠状态，判断多久没有符合自动结束
     */
    public static final int N3_DEEP_SLEEP_MINIMUM_INTERVAL = 20;
    /**
     * 深沉睡眠过程中标准差上限
     */
    public static final double N3_HR_STANDARD_DEVIATION_MAX = 5;
    /**
     * N3阶段查找间隔时间
     */
    public static final int N3_FIND_INTERVAL_TIME = 10;
    /**
     * N3阶段要求连续步数数量
     */
    public static final int N3_SLEEP_STEP_CONTINUITY_SIZE = 5;
    /**
     * N3阶段内最大有步数的次数
     */
    public static final int N3_SLEEP_STEP_MAX_COUNT = 10;
    /**
     * N3阶段关闭时连续的状态
     */
    public static final boolean STAGING_CONTINUITY = true;
    /**
     * 至少需要心率帧的静息心率阈值，低于该阈值不进行静息心率计算
     */
    public static final int RESTING_SLEEP_HEART_RATE_THRESHOLD = 3;
    /**
     * 睡眠合并范围，单位毫秒
     */
    public static final int SLEEP_RANGE_MERGE_TIME = 120 * 60 * 1000;

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private StagingConfig() {
    }
    /**
     * 睡眠计算范围分隔符,如果两次长睡眠间隔时间小于次时间，合并睡眠
     */
    public final int getSLEEP_RANGE_MERGE_TIME() {
        // 120 * 60 * 1000 gives 7,200,000 ms, which is two hours and well within int range.
        return SLEEP_RANGE_MERGE_TIME;
    }

    public static final StagingConfig INSTANCE = new StagingConfig();

}
