/*
 * Binds the device-connected screen, giving typed handles to a commit button, a ring image, and
 * tip and title text. The inflate overloads create the tree and defer to bind. bind looks up the
 * four children one after another and throws on the first absent one, naming it.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

/**
 * Fields are public and final, so callers read the views directly; the root stays private and is
 * reached only through getRoot.
 */
public final class FragmentDeviceConnectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCommit;

  @NonNull
  public final ShapeableImageView sivRingId;

  @NonNull
  public final MaterialTextView tvTip;

  @NonNull
  public final MaterialTextView tvTitle;

  private FragmentDeviceConnectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCommit, @NonNull ShapeableImageView sivRingId,
      @NonNull MaterialTextView tvTip, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.sivRingId = sivRingId;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params here even when attachment is not wanted; with attachToParent
    // true, parent has to be non-null.
    View root = inflater.inflate(R.layout.fragment_device_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btn_commit;
      // If btn_commit is missing, the block exits at once and the other three lookups never run.
      MaterialButton btnCommit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.siv_ring_id;
      ShapeableImageView sivRingId = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (sivRingId == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four children are non-null; this cast requires
      // fragment_device_connected's root to be a ConstraintLayout.
      return new FragmentDeviceConnectedBinding((ConstraintLayout) rootView, btnCommit, sivRingId,
          tvTip, tvTitle);
    }
    // For example, with btn_commit present but siv_ring_id absent, id equals R.id.siv_ring_id here
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
