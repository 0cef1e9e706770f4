/*
 * Runs one sync call against CSSApi and passes its result to an HttpAsyncCallBack, so it can be
 * handed to a thread or executor. A Builder takes the api, the callback and the operation, plus
 * optional file and device settings. build then copies them into final fields. run chooses its
 * path from the operation string: "syncTo" calls syncToServer then onGetSyncToResult, and
 * "syncFrom" calls syncFromServer then onGetSyncFromResult.
 */
package com.zendatro.API;

class RunSyncMethodRunnable implements Runnable{
    private final CSSApi cssApi;
    private final HttpAsyncCallBack asyncInterface;
    private final String operation;//操作
    private final String fileId;
    private final byte[] raw_file;
    private final String alias;
    private final int share;
    private final String devType;
    private final String devId;

    @Override
    public void run() {
        // operation must be non-null. Any value other than the two handled ones matches neither
        // branch, so nothing runs and no callback fires.
        if(operation.equals("syncTo")){
            // alias is passed only on this path; syncFromServer is not given it.
            CSSResult<Integer,Boolean> tmpRet=cssApi.syncToServer(devType,devId,fileId,alias,raw_file,share,true,true);
            asyncInterface.onGetSyncToResult(fileId,tmpRet);
        }else if(operation.equals("syncFrom")){
            CSSResult tmpRet=cssApi.syncFromServer(devType,devId,fileId,raw_file,share,true);
            asyncInterface.onGetSyncFromResult(fileId,tmpRet);
        }

    }

    public static class Builder{
        private final CSSApi cssApi;
        private final HttpAsyncCallBack asyncInterface;
        private final String operation;
        /**
         * These defaults apply when a setter is not called: an empty fileId and alias, no raw
         * bytes, and a share of -1. devType and devId stay null.
         */
        private String fileId="";
        private byte[] raw_file=null;
        private String alias="";
        private int share=-1;
        private String devType;
        private String devId;

        public Builder(CSSApi cssApi, HttpAsyncCallBack asyncInterface, String operation){
            this.cssApi=cssApi;
            this.asyncInterface=asyncInterface;
            this.operation=operation;
        }

        public Builder alias(String val){alias=val;return this;}
        public RunSyncMethodRunnable build(){
            return new RunSyncMethodRunnable(this);
        }
        public Builder devId(String val){devId=val;return this;}
        public Builder devType(String val){devType=val;return this;}
        public Builder fileId(String val){fileId=val;return this;}
        public Builder rawFile(byte[] val){raw_file=val;return this;}
        public Builder share(int val){share=val;return this;}

    }
    /**
     * The constructor is private, so instances come only from Builder.build, which takes a
     * snapshot of the builder's values at that moment.
     */
    private RunSyncMethodRunnable(Builder builder){
        cssApi=builder.cssApi;
        asyncInterface=builder.asyncInterface;
        operation=builder.operation;
        fileId=builder.fileId;
        raw_file=builder.raw_file;
        alias=builder.alias;
        share=builder.share;
        devType=builder.devType;
        devId=builder.devId;
    }
}
