package com.zendatro.requestParam;

/**
 * What to download: like UploadParam, plus r, the id of the stored file.
 */
public class DownloadParam {
    public FileEnum share;
    public String devType;
    public String deviId;
    public String fn;
    public String src;
    public String r;
}
