/*
 * Forwards every click, with its view, to NavHomeFragment$onViewCreated$1$5$2.handleClick.
 */
package com.zendatro.nexring.ui.home;

import android.view.View;

public final class NavHomeDelegateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        NavHomeFragment$onViewCreated$1$5$2.handleClick(view);
    }
}
