/*
 * Holds four fields, fn, r, op and a params object, each with a getter and setter;
 * ChatHistoryMimeAndActBean keeps one of these as its txt.
 */
package com.zendatro.moudles;

public class Txt {
    private String fn ;

    private String r ;

    private String op ;

    /**
     * The type is the class com.zendatro.moudles.params, which has the same name as this field.
     */
    private com.zendatro.moudles.params params ;

    public String getFn() {
        return fn;
    }

    public String getOp() {
        return op;
    }

    public com.zendatro.moudles.params getParams() {
        return params;
    }

    public String getR() {
        return r;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setParams(com.zendatro.moudles.params params) {
        this.params = params;
    }

    public void setR(String r) {
        this.r = r;
    }

    /**
     * The params object is concatenated through its own toString, and prints as null when it has
     * not been set.
     */
    @Override
    public String toString() {
        return "Txt{" +
                "r='" + r + '\'' +
                ", fn='" + fn + '\'' +
                ", params=" + params +
                ", op='" + op + '\'' +
                '}';
    }
}
