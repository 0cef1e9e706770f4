/*
 * Wraps the inflated readiness layout and exposes its named child sections as typed fields. A
 * caller either inflates the layout through one of the inflate methods or passes an already
 * inflated root to bind, and both paths end in bind. bind looks up seven children by id in a fixed
 * order and wraps each included card in its own binding. The object is built only after every one
 * of those lookups has returned a view; otherwise bind throws and names the id that failed.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavReadinessBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * NestedScrollView, so a root of any other class fails with ClassCastException at the final
     * return.
     */
    private final NestedScrollView rootView;

    /**
     * Binding of the included card found under dc_hr. dcHrv uses the same binding class, so both
     * expose the same child fields.
     */
    public final ContentDetailCardBinding dcHr;

    public final ContentDetailCardBinding dcHrv;

    /**
     * The four sc fields share ContentStatusCardBinding, and each wraps a different included card
     * found under its own id.
     */
    public final ContentStatusCardBinding scHrDip;

    public final ContentStatusCardBinding scHrv;

    public final ContentStatusCardBinding scSleep;

    public final ContentStatusCardBinding scTempFlu;

    public final ContentStatusBallBinding statusBall;

    /**
     * Only bind calls this, after all seven lookups have succeeded. Each field is final and is set
     * once here.
     */
    private FragmentNavReadinessBinding(NestedScrollView rootView,
            ContentDetailCardBinding dcHr, ContentDetailCardBinding dcHrv,
            ContentStatusCardBinding scHrDip, ContentStatusCardBinding scHrv,
            ContentStatusCardBinding scSleep, ContentStatusCardBinding scTempFlu,
            ContentStatusBallBinding statusBall) {
        this.rootView = rootView;
        this.dcHr = dcHr;
        this.dcHrv = dcHrv;
        this.scHrDip = scHrDip;
        this.scHrv = scHrv;
        this.scSleep = scSleep;
        this.scTempFlu = scTempFlu;
        this.statusBall = statusBall;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentNavReadinessBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static FragmentNavReadinessBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent, which is what bind needs. A non-null parent still supplies layout
        // params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_nav_readiness, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, this line throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNavReadinessBinding bind(View rootView) {
        int id;
        // Each lookup writes its id into id before searching. When a break leaves this labeled
        // block, id therefore still holds the id that was not found, and the statements after the
        // block turn it into the error message.
        missingId: {
            id = R.id.dc_hr;
            View dcHr = ViewBindings.findChildViewById(rootView, id);
            if (dcHr == null) {
                break missingId;
            }
            // The included card's root is handed to ContentDetailCardBinding.bind, which resolves
            // that card's own children.
            ContentDetailCardBinding binding_dcHr = ContentDetailCardBinding.bind(dcHr);

            id = R.id.dc_hrv;
            View dcHrv = ViewBindings.findChildViewById(rootView, id);
            if (dcHrv == null) {
                break missingId;
            }
            ContentDetailCardBinding binding_dcHrv = ContentDetailCardBinding.bind(dcHrv);

            id = R.id.sc_hr_dip;
            View scHrDip = ViewBindings.findChildViewById(rootView, id);
            if (scHrDip == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scHrDip = ContentStatusCardBinding.bind(scHrDip);

            id = R.id.sc_hrv;
            View scHrv = ViewBindings.findChildViewById(rootView, id);
            if (scHrv == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scHrv = ContentStatusCardBinding.bind(scHrv);

            id = R.id.sc_sleep;
            View scSleep = ViewBindings.findChildViewById(rootView, id);
            if (scSleep == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scSleep = ContentStatusCardBinding.bind(scSleep);

            id = R.id.sc_temp_flu;
            View scTempFlu = ViewBindings.findChildViewById(rootView, id);
            if (scTempFlu == null) {
                break missingId;
            }
            ContentStatusCardBinding binding_scTempFlu = ContentStatusCardBinding.bind(scTempFlu);

            id = R.id.status_ball;
            View statusBall = ViewBindings.findChildViewById(rootView, id);
            if (statusBall == null) {
                break missingId;
            }
            ContentStatusBallBinding binding_statusBall = ContentStatusBallBinding.bind(statusBall);

            // Reached only when all seven lookups succeeded. The argument order must match the
            // constructor's parameter order, since several parameters share a type.
            return new FragmentNavReadinessBinding((NestedScrollView) rootView, binding_dcHr,
                    binding_dcHrv, binding_scHrDip, binding_scHrv, binding_scSleep, binding_scTempFlu,
                    binding_statusBall);
        }
        // Example: if dc_hr is found but dc_hrv is not, the second check breaks with id equal to
        // R.id.dc_hrv, and getResourceName turns it into the full resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
