/*
 * Binds the content_firmware_upgrade_alert layout: a ConstraintLayout with an upgrade button, a
 * cancel image button, a direction image between two version text views, and a title. Either
 * inflate overload loads the layout and passes the root to bind. bind resolves the six children by
 * id in a fixed order and returns a holder only if all are found; otherwise it throws an exception
 * naming the first absent id. The holder exposes the views but sets no text or listeners on them.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ContentFirmwareUpgradeAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpgradeFirmware;

  @NonNull
  public final AppCompatImageButton ivCancel;

  @NonNull
  public final AppCompatImageView ivVersionDirection;

  @NonNull
  public final MaterialTextView tvNewVersion;

  @NonNull
  public final MaterialTextView tvOldVersion;

  @NonNull
  public final MaterialTextView tvTitle;

  private ContentFirmwareUpgradeAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpgradeFirmware, @NonNull AppCompatImageButton ivCancel,
      @NonNull AppCompatImageView ivVersionDirection, @NonNull MaterialTextView tvNewVersion,
      @NonNull MaterialTextView tvOldVersion, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnUpgradeFirmware = btnUpgradeFirmware;
    this.ivCancel = ivCancel;
    this.ivVersionDirection = ivVersionDirection;
    this.tvNewVersion = tvNewVersion;
    this.tvOldVersion = tvOldVersion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFirmwareUpgradeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no LayoutParams from its top-level layout_
    // attributes until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFirmwareUpgradeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent build LayoutParams, while the single attach is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.content_firmware_upgrade_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFirmwareUpgradeAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.btn_upgrade_firmware;
      MaterialButton btnUpgradeFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeFirmware == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      // ivCancel is an AppCompatImageButton. Because findChildViewById is generic, a view with
      // this id of an unrelated class throws ClassCastException on assignment instead of reaching
      // the missing-view exception.
      AppCompatImageButton ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_version_direction;
      AppCompatImageView ivVersionDirection = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionDirection == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      MaterialTextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_old_version;
      MaterialTextView tvOldVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvOldVersion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // With all six checks passed, the root is cast to ConstraintLayout; a different root class
      // fails here.
      return new ContentFirmwareUpgradeAlertBinding((ConstraintLayout) rootView,
          btnUpgradeFirmware, ivCancel, ivVersionDirection, tvNewVersion, tvOldVersion, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
