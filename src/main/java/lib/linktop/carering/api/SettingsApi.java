package lib.linktop.carering.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both calls report through the callback; isStop selects ending a workout rather than starting
 * one.
 */
public interface SettingsApi {
    /**
     * 设置运动模式
     * @param isStop 是否停止运动
     * @param workoutType 运动类型
     * @param continuousMinutes 持续分钟数
     * @param callback 操作回调
     */
    void setWorkoutMode(boolean isStop, int workoutType, int continuousMinutes, Function1<? super Integer, Unit> callback);

    /**
     * 时间戳同步
     * @param offset 时间值
     * @param callback 操作回调
     */
    void timestampSync(long offset, Function1<? super Integer, Unit> callback);
}
