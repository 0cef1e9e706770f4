/*
 * Wraps the bootstrap screen layout, whose only bound view is its ConstraintLayout root, so bind
 * does no child lookups.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityBootstrapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityBootstrapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBootstrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBootstrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, then adds it to
    // parent by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bootstrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBootstrapBinding bind(@NonNull View rootView) {
    // Null is rejected here since there are no child lookups to fail first; a root that is not a
    // ConstraintLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBootstrapBinding((ConstraintLayout) rootView);
  }
}
