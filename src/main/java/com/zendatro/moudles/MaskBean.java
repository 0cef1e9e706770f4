/*
 * Mutable holder for three strings, lt_acc_mask, state and accToken, each with a getter and
 * setter; only the default constructor exists, so all three start null.
 */
package com.zendatro.moudles;

public class MaskBean {

    String lt_acc_mask ;

    String state ;

    String accToken ;

    public String getAccToken() {
        return accToken;
    }

    public String getLt_acc_mask() {
        return lt_acc_mask;
    }

    public String getState() {
        return state;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    public void setLt_acc_mask(String lt_acc_mask) {
        this.lt_acc_mask = lt_acc_mask;
    }

    public void setState(String state) {
        this.state = state;
    }
}
