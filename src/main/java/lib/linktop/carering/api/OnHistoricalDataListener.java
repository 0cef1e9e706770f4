package lib.linktop.carering.api;

/**
 * Each record arrives both parsed, as HistoricalData, and as raw bytes. The total size is counted
 * in bytes and the total count in records.
 */
public interface OnHistoricalDataListener{

    /**
     * 开始接收数据
     * @param timeStamp - 时间戳
     * @param totalHistoricalDataSize - 历史数据总大小（Byte）
     * @param totalHistoricalDataCount - 历史记录总条数
     */
    void onNumberOfHistoricalData(int timeStamp,int totalHistoricalDataSize,int totalHistoricalDataCount);

    /**
     * 传输历史数据过程错误
     * @param errorCode 错误码
     */
    void onSyncHistoricalDataError(int errorCode);

    /**
     * 一条历史数据
     * @param timeStamp - 时间戳
     * @param history - 解析后的历史数据
     * @param rawData - 原始数据
     */
     void onHistoricalData(int timeStamp, HistoricalData history, byte[] rawData);

    /**
     * 历史数据传输结束
     */
    void onHistoricalDataCompleted();

    /**
     * 传输历史数据超时
     */
    void onHistoricalDataTimeout();
}
