package com.zendatro.requestParam;

/**
 * What to upload: the file name and sharing, the device it belongs to, and its usage and source.
 */
public class UploadParam {
    public FileEnum share;
    public String devType;
    public String deviId;
    public String fn;
    public String usage;
    public String src;
}
