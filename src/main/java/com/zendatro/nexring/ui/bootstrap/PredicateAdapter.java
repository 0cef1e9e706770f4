/*
 * Condition whose test() passes the stored flag to a static helper chosen by kind and returns that
 * helper's result. Kind 0 uses BootstrapActivity$onCreate$3.identityBoolean and any other kind
 * uses BootstrapActivity.passThroughBoolean.
 */
package com.zendatro.nexring.ui.bootstrap;

import condition.Condition;

public final class PredicateAdapter implements Condition {

    public final int kind;
    public final boolean flag;

    public PredicateAdapter(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final boolean test() {
        int kind = this.kind;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                return BootstrapActivity$onCreate$3.identityBoolean(flag);
            default:
                return BootstrapActivity.passThroughBoolean(flag);
        }
    }
}
