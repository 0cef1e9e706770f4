/*
 * Routes a click to one of two static handlers on the skin temperature fragment: action type 0
 * goes to the knowledge handler, and any other value falls through to the add-tag handler, so one
 * class serves both buttons.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.view.View;

public final class DetailsSkinTempFluClickListener implements View.OnClickListener {
    public final int actionType;
    public final DetailsSkinTempFluFragment fragment;

    public DetailsSkinTempFluClickListener(DetailsSkinTempFluFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                DetailsSkinTempFluFragment.onKnowledgeClick(fragment, view);
                break;
            default:
                DetailsSkinTempFluFragment.onAddTagClick(fragment, view);
        }
    }
}
