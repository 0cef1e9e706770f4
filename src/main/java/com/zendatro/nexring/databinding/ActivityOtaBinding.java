/*
 * Inflates the ota screen and binds seven views under a CoordinatorLayout root: an
 * AnimatorImageView, the app bar, two ProgressBars (progress_circle and progressbar), the toolbar
 * and two text views. Both inflate overloads lead to bind, which resolves the ids in a fixed order
 * and either returns a binding with every field set or throws naming the first id it could not
 * find.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.AnimatorImageView;

import androidx.viewbinding.ViewBinding;

/**
 * The two ProgressBar fields are separate views with distinct ids, so code updating progress must
 * pick progressCircle or progressbar explicitly.
 */
public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AnimatorImageView aivCharging;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ProgressBar progressCircle;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvProgress;

  @NonNull
  public final MaterialTextView tvTip;

  private ActivityOtaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AnimatorImageView aivCharging, @NonNull AppBarLayout appBar,
      @NonNull ProgressBar progressCircle, @NonNull ProgressBar progressbar,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvProgress,
      @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.aivCharging = aivCharging;
    this.appBar = appBar;
    this.progressCircle = progressCircle;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root; the optional parent only supplies
    // layout params until addView attaches it, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break exits with the failing id; if aiv_charging,
    // app_bar and progress_circle resolve but progressbar does not, id is R.id.progressbar and the
    // error names it.
    missingId: {
      id = R.id.aiv_charging;
      AnimatorImageView aivCharging = ViewBindings.findChildViewById(rootView, id);
      if (aivCharging == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.progress_circle;
      ProgressBar progressCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      MaterialTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // All seven lookups succeeded; the root must be a CoordinatorLayout or the cast throws.
      return new ActivityOtaBinding((CoordinatorLayout) rootView, aivCharging, appBar,
          progressCircle, progressbar, toolbar, tvProgress, tvTip);
    }
    // Only the break path reaches here; the resource name of the stored id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
