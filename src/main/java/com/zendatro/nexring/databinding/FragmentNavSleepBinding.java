/*
 * Binds the sleep layout to fourteen typed fields. Some are plain widgets, such as the two tab
 * buttons, a RecyclerView and a MaterialButtonToggleGroup; the others are included cards that get
 * their own nested bindings. inflate builds the layout and passes its root to bind, which can also
 * be used on its own with a root inflated elsewhere. bind resolves the ids in declaration order,
 * wraps each included card as soon as it is found, and throws for the first id with no matching
 * view. The object exists only after every lookup has succeeded.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavSleepBinding implements ViewBinding {
    /**
     * Scrolling root returned by getRoot. bind casts the given view to NestedScrollView only in
     * its final return, after all the lookups.
     */
    private final NestedScrollView rootView;

    /**
     * btnTabNap and btnTabSleep are looked up by id from the root, separately from
     * toggleSleepSession, so each needs its own id in the layout.
     */
    public final MaterialButton btnTabNap;

    public final MaterialButton btnTabSleep;

    public final ContentDetailCardBinding dcHr;

    public final ContentDetailCardBinding dcHrv;

    /**
     * Wrapped by ItemSleepNapsCardBinding, a different binding class from the one used by dcHr and
     * dcHrv.
     */
    public final ItemSleepNapsCardBinding dcSleepNaps;

    /**
     * bind only finds this view; nothing in this class sets an adapter or a layout manager on it.
     */
    public final RecyclerView rvSleepDetail;

    public final ContentStatusCardBinding scBr;

    public final ContentStatusCardBinding scDeepSleep;

    public final ContentStatusCardBinding scHrDip;

    public final ContentStatusCardBinding scQualitySleep;

    public final ContentStatusCardBinding scSleep;

    public final ContentStatusCardBinding scSpo2;

    public final ContentStatusBallBinding statusBall;

    /**
     * Found under its own id; bind does not link it to the two tab buttons.
     */
    public final MaterialButtonToggleGroup toggleSleepSession;

    /**
     * Parameter order must match the argument order in bind's final return. Six parameters share
     * ContentStatusCardBinding, so swapping two of them would still compile but would put each
     * card in the other's field.
     */
    private FragmentNavSleepBinding(NestedScrollView rootView,
            MaterialButton btnTabNap, MaterialButton btnTabSleep,
            ContentDetailCardBinding dcHr, ContentDetailCardBinding dcHrv,
            ItemSleepNapsCardBinding dcSleepNaps, RecyclerView rvSleepDetail,
            ContentStatusCardBinding scBr, ContentStatusCardBinding scDeepSleep,
            ContentStatusCardBinding scHrDip,
            ContentStatusCardBinding scQualitySleep,
            ContentStatusCardBinding scSleep, ContentStatusCardBinding scSpo2,
            ContentStatusBallBinding statusBall,
            MaterialButtonToggleGroup toggleSleepSession) {
        this.rootView = rootView;
        this.btnTabNap = btnTabNap;
        this.btnTabSleep = btnTabSleep;
        this.dcHr = dcHr;
        this.dcHrv = dcHrv;
        this.dcSleepNaps = dcSleepNaps;
        this.rvSleepDetail = rvSleepDetail;
        this.scBr = scBr;
        this.scDeepSleep = scDeepSleep;
        this.scHrDip = scHrDip;
        this.scQualitySleep = scQualitySleep;
        this.scSleep = scSleep;
        this.scSpo2 = scSpo2;
        this.statusBall = statusBall;
        this.toggleSleepSession = toggleSleepSession;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentNavSleepBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static FragmentNavSleepBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the returned view is the layout root that bind
        // expects; attaching, if requested, happens next.
        View root = inflater.inflate(R.layout.fragment_nav_sleep, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNavSleepBinding bind(View rootView) {
        int id;
        // Any null lookup breaks out of this block, and later ids are never searched. Because id
        // was set just before that lookup, the code after the block reports exactly which id
        // failed.
        missingId: {
            id = R.id.btn_tab_nap;
            // Plain widgets are cast straight to their class. A view of another class under this
            // id throws ClassCastException rather than the missing-view error.
            MaterialButton btnTabNap = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTabNap == null) {
                break missingId;
            }

            id = R.id.btn_tab_sleep;
            MaterialButton btnTabSleep = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTabSleep == null) {
                break missingId;
            }

            id = R.id.dc_hr;
            View dcHr = ViewBindings.findChildViewById(rootView, id);
            if (dcHr == null) {
                break missingId;
            }
            // The card's root view is passed to the nested binding, which resolves the card's own
            // children.
            ContentDetailCardBinding binding_dcHr = ContentDetailCardBinding.bind(dcHr);

            id = R.id.dc_hrv;
            View dcHrv = ViewBindings.findChildViewById(rootView, id);
            if (dcHrv == null) {
                break missingId;
            }
            ContentDetailCardBinding binding_dcHrv = ContentDetailCardBinding.bind(dcHrv);

            id = R.id.dc_sleep_naps;
            View dcSleepNaps = ViewBindings.findChildViewById(rootView, id);
            if (dcSleepNaps == null) {
                break missingId;
            }
            ItemSleepNapsCardBinding binding_dcSleepNaps = ItemSleepNapsCardBinding.bind(dcSleepNaps);

            id = R.id.rv_sleep_detail;
            // Like the buttons, the RecyclerView needs no nested binding and is cast directly.
            RecyclerView rvSleepDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvSleepDetail == null) {
                break missingId;
            }

            id = R.id.sc_br;
            View scBr = ViewBindings.findChildViewById(rootView, id);
            if (scBr == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scBr = ContentStatusCardBinding.bind(scBr);

            id = R.id.sc_deep_sleep;
            View scDeepSleep = ViewBindings.findChildViewById(rootView, id);
            if (scDeepSleep == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scDeepSleep = ContentStatusCardBinding.bind(scDeepSleep);

            id = R.id.sc_hr_dip;
            View scHrDip = ViewBindings.findChildViewById(rootView, id);
            if (scHrDip == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scHrDip = ContentStatusCardBinding.bind(scHrDip);

            id = R.id.sc_quality_sleep;
            View scQualitySleep = ViewBindings.findChildViewById(rootView, id);
            if (scQualitySleep == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scQualitySleep = ContentStatusCardBinding.bind(scQualitySleep);

            id = R.id.sc_sleep;
            View scSleep = ViewBindings.findChildViewById(rootView, id);
            if (scSleep == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scSleep = ContentStatusCardBinding.bind(scSleep);

            id = R.id.sc_spo2;
            View scSpo2 = ViewBindings.findChildViewById(rootView, id);
            if (scSpo2 == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scSpo2 = ContentStatusCardBinding.bind(scSpo2);

            id = R.id.status_ball;
            View statusBall = ViewBindings.findChildViewById(rootView, id);
            if (statusBall == null) {
                break missingId;
            }
            ContentStatusBallBinding binding_statusBall = ContentStatusBallBinding.bind(statusBall);

            // Last lookup. If it fails, the nested bindings already built above are dropped and
            // the exception is thrown instead.
            id = R.id.toggle_sleep_session;
            MaterialButtonToggleGroup toggleSleepSession =
                    (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
            if (toggleSleepSession == null) {
                break missingId;
            }

            // The six status cards are passed in declaration order, scBr through scSpo2, which
            // matches the constructor.
            return new FragmentNavSleepBinding((NestedScrollView) rootView, btnTabNap, btnTabSleep,
                    binding_dcHr, binding_dcHrv, binding_dcSleepNaps, rvSleepDetail,
                    binding_scBr, binding_scDeepSleep, binding_scHrDip, binding_scQualitySleep,
                    binding_scSleep, binding_scSpo2, binding_statusBall, toggleSleepSession);
        }
        // Example: if sc_spo2 were absent, the lookups through sc_sleep succeed and the break
        // leaves id as R.id.sc_spo2, whose resource name ends the message. status_ball and
        // toggle_sleep_session are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
