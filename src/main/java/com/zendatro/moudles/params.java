/*
 * Wraps one public string field named params, which can be set directly or through the setter;
 * toString shows it in quotes.
 */
package com.zendatro.moudles;

public class params {
    public String params ;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "params{" +
                "params='" + params + '\'' +
                '}';
    }
}
