package lib.linktop.carering.api;

import kotlin.Pair;

/**
 * 血氧相关回调
 */
public interface OnBloodOxygenMeasurementListener {
    /**
     * 血氧测量开始
     */
    void onMeasurementStart();

    /**
     * 血氧测量结束
     */
    void onMeasurementEnd();

    /**
     * 血氧测量结果
     * @param boMeasureResult 血氧测量结果 {@link BoMeasureResult}
     */
    void onMeasurementResult(BoMeasureResult boMeasureResult);

    /**
     * 血氧测量中的红光原始数据
     * @param redRawData 红光原始数据
     */
    void onRedRawData(Pair<Integer, Integer> redRawData);

    /**
     * 血氧测量中的红外光原始数据
     * @param irRawData 红外原始数据
     */
    void onIrRawData(Pair<Integer, Integer> irRawData);
}
