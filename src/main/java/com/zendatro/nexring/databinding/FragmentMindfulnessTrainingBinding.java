/*
 * Binds the fragment_mindfulness_training layout: an end-now button, a circular progress indicator
 * and two text views under a ConstraintLayout root. inflate inflates the layout and delegates to
 * bind. bind checks the four ids in order and throws on the first one with no view. An instance
 * therefore always carries all four views, which callers reach through the public final fields and
 * the root through getRoot.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMindfulnessTrainingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMfEndNow;

  @NonNull
  public final CircularProgressIndicator circleProgressbar;

  @NonNull
  public final MaterialTextView tvCountdown;

  @NonNull
  public final MaterialTextView tvMfTip;

  private FragmentMindfulnessTrainingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMfEndNow,
      @NonNull CircularProgressIndicator circleProgressbar, @NonNull MaterialTextView tvCountdown,
      @NonNull MaterialTextView tvMfTip) {
    this.rootView = rootView;
    this.btnMfEndNow = btnMfEndNow;
    this.circleProgressbar = circleProgressbar;
    this.tvCountdown = tvCountdown;
    this.tvMfTip = tvMfTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMindfulnessTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindfulnessTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. With attachToRoot true the inflater would return
    // parent, so the attach is done by hand below.
    View root = inflater.inflate(R.layout.fragment_mindfulness_training, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindfulnessTrainingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being resolved. After a break it names the first missing
    // view; for example, a missing tv_countdown leaves id at R.id.tv_countdown.
    missingId: {
      id = R.id.btn_mf_end_now;
      MaterialButton btnMfEndNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMfEndNow == null) {
        break missingId;
      }

      id = R.id.circle_progressbar;
      // The cast throws ClassCastException if this id names a view that is not a
      // CircularProgressIndicator.
      CircularProgressIndicator circleProgressbar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressbar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      MaterialTextView tvCountdown = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_mf_tip;
      MaterialTextView tvMfTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMfTip == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last step, after all four lookups have passed.
      return new FragmentMindfulnessTrainingBinding((ConstraintLayout) rootView, btnMfEndNow,
          circleProgressbar, tvCountdown, tvMfTip);
    }
    // The resource name such as package:id/tv_mf_tip is used in the message in place of the raw
    // int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
