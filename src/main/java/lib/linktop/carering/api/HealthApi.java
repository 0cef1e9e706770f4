package lib.linktop.carering.api;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Health data. Historical records go to the OnHistoricalDataListener set beforehand, since
 * getHistoricalData takes no callback; blood oxygen progress goes to its own listener, while
 * measureBloodOxygen also takes a callback.
 */
public interface HealthApi {
    /**
     * 设置历史数据状态变化监听
     * @param listener 监听回调 {@link OnHistoricalDataListener}
     */
    void setOnHistoricalDataListener(OnHistoricalDataListener listener);

    /**
     * 获取历史记录
     * @param startTime 起始时间
     */
    void getHistoricalData(Integer startTime, boolean isFirst);

    /**
     * 获取总步数
     * @param callback 操作回调
     */
    void getTotalSteps(Function1<? super Pair<Integer, Boolean>, Unit> callback);

    /**
     * 清除历史数据
     * @param callback 操作回调
     */
    void clearHistoricalData(Function1<? super Integer, Unit> callback);

    /**
     * 设置血氧测量状态变化监听
     * @param listener - BO测量监听
     */
    void setOnBloodOxygenMeasurementListener(OnBloodOxygenMeasurementListener listener);

    /**
     * 开始或停止测量血氧
     * @param needNotification 是否需要通知测量过程
     * @param isStop 是否停止测量
     */
    void measureBloodOxygen(boolean needNotification, boolean isStop, Function1<? super Integer, Unit> callback);

    /**
     * 血氧是否在测量中
     */
    boolean isBloodOxygenMeasuring();

    /**
     * 测量皮肤温度
     * @param callback 操作回调
     */
    void getSkinTemperature(Function1<? super Double, Unit> callback);
}
