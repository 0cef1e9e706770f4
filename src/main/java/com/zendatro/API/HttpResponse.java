package com.zendatro.API;

/**
 * One HTTP reply: its status code, the body as text or as bytes. code stays -1 until a reply sets
 * it, which callers read as "no network".
 */
public class HttpResponse {
    private int code = -1;
    private String content;
    private byte[] file;

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public byte[] getFile() {
        return file;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }
}
