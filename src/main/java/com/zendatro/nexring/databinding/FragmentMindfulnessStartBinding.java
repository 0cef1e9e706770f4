/*
 * Binds the fragment_mindfulness_start layout: three buttons, an MfOptionsGroup, a button under
 * mf_op_spo and a tip text view, all under a ConstraintLayout root. inflate creates the tree and
 * passes it to bind. bind resolves the six ids one after another and casts each one. It either
 * returns a fully populated instance or throws naming the first missing id. The fields are public
 * and final, so callers read the views directly but cannot replace them.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.MfOptionsGroup;

import androidx.viewbinding.ViewBinding;

public final class FragmentMindfulnessStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAboutMindfulness;

  @NonNull
  public final MaterialButton btnMfStart;

  @NonNull
  public final MaterialButton btnTimerPicker;

  @NonNull
  public final MfOptionsGroup mfOpGroup;

  @NonNull
  public final MaterialButton mfOpSpo;

  @NonNull
  public final MaterialTextView tvTip;

  /**
   * Only bind calls this constructor, so every argument has already been found and cast.
   */
  private FragmentMindfulnessStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAboutMindfulness, @NonNull MaterialButton btnMfStart,
      @NonNull MaterialButton btnTimerPicker, @NonNull MfOptionsGroup mfOpGroup,
      @NonNull MaterialButton mfOpSpo, @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.btnAboutMindfulness = btnAboutMindfulness;
    this.btnMfStart = btnMfStart;
    this.btnTimerPicker = btnTimerPicker;
    this.mfOpGroup = mfOpGroup;
    this.mfOpSpo = mfOpSpo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMindfulnessStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, leaving the root
    // unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindfulnessStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind. The optional
    // attach is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mindfulness_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindfulnessStartBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes just before its lookup. A break out of this labeled block
    // therefore leaves id on the view that was not found, and the throw after the block reports
    // it.
    missingId: {
      id = R.id.btn_about_mindfulness;
      MaterialButton btnAboutMindfulness = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAboutMindfulness == null) {
        break missingId;
      }

      id = R.id.btn_mf_start;
      MaterialButton btnMfStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMfStart == null) {
        break missingId;
      }

      id = R.id.btn_timer_picker;
      MaterialButton btnTimerPicker = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTimerPicker == null) {
        break missingId;
      }

      id = R.id.mf_op_group;
      // The lookup is cast to the app's own MfOptionsGroup widget. mf_op_spo is looked up
      // separately below from rootView as a MaterialButton, wherever it sits in the tree.
      MfOptionsGroup mfOpGroup = (MfOptionsGroup) ViewBindings.findChildViewById(rootView, id);
      if (mfOpGroup == null) {
        break missingId;
      }

      id = R.id.mf_op_spo;
      MaterialButton mfOpSpo = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (mfOpSpo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a missing child is reported before a
      // wrong root type.
      return new FragmentMindfulnessStartBinding((ConstraintLayout) rootView,
          btnAboutMindfulness, btnMfStart, btnTimerPicker, mfOpGroup, mfOpSpo, tvTip);
    }
    // The message carries the resource name, not the int, so the absent view can be matched to the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
