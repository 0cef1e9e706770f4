/*
 * Binds the fragment_mindfulness_prepare layout: a button, a circular progress indicator and two
 * text views under a ConstraintLayout root. Callers get an instance through inflate or bind, and
 * inflate always ends in bind. bind resolves the four ids in declaration order and fails on the
 * first one with no view. Any instance therefore holds four non-null views plus the root, which
 * getRoot returns.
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

public final class FragmentMindfulnessPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMfPrepare;

  @NonNull
  public final CircularProgressIndicator circleProgressbar;

  @NonNull
  public final MaterialTextView tvCountdown;

  @NonNull
  public final MaterialTextView tvMfTip;

  private FragmentMindfulnessPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMfPrepare,
      @NonNull CircularProgressIndicator circleProgressbar, @NonNull MaterialTextView tvCountdown,
      @NonNull MaterialTextView tvMfTip) {
    this.rootView = rootView;
    this.btnMfPrepare = btnMfPrepare;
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
  public static FragmentMindfulnessPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMindfulnessPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mindfulness_prepare, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMindfulnessPrepareBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that after a break it names the first missing view. For
    // example, if only circle_progressbar is absent, id equals R.id.circle_progressbar, because
    // btn_mf_prepare was already found.
    missingId: {
      id = R.id.btn_mf_prepare;
      MaterialButton btnMfPrepare = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMfPrepare == null) {
        break missingId;
      }

      id = R.id.circle_progressbar;
      // The cast to CircularProgressIndicator throws ClassCastException if the layout puts a
      // different view type under this id.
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

      // The ConstraintLayout cast of the root happens here, after every child lookup has passed.
      return new FragmentMindfulnessPrepareBinding((ConstraintLayout) rootView, btnMfPrepare,
          circleProgressbar, tvCountdown, tvMfTip);
    }
    // This is reached only through a break, with id set to the first unresolved view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
