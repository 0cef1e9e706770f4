package com.zendatro.account;

public final class R {
    /**
     私有化类
     */
    private R() {

    }

}
