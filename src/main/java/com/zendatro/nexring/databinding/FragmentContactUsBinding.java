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
import com.zendatro.nexring.widget.LinkURLText;

import androidx.viewbinding.ViewBinding;

/**
 * Each public field is non-null once construction succeeds, since bind never calls the constructor
 * while any lookup has returned null.
 */
public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEntrance;

  @NonNull
  public final MaterialTextView tvCopyright;

  @NonNull
  public final LinkURLText tvEmail;

  @NonNull
  public final LinkURLText tvOfficialWebsite;

  @NonNull
  public final MaterialTextView tvTip;

  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEntrance, @NonNull MaterialTextView tvCopyright,
      @NonNull LinkURLText tvEmail, @NonNull LinkURLText tvOfficialWebsite,
      @NonNull MaterialTextView tvTip) {
    this.rootView = rootView;
    this.btnEntrance = btnEntrance;
    this.tvCopyright = tvCopyright;
    this.tvEmail = tvEmail;
    this.tvOfficialWebsite = tvOfficialWebsite;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens below only when requested, and
    // then parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.btn_entrance;
      // Each lookup casts to the declared widget type; a view with the right id but another class
      // throws ClassCastException here instead of reaching the missing-view report.
      MaterialButton btnEntrance = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEntrance == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      MaterialTextView tvCopyright = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_email;
      LinkURLText tvEmail = (LinkURLText) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_official_website;
      LinkURLText tvOfficialWebsite = (LinkURLText) ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialWebsite == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a ConstraintLayout or this
      // cast fails.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, btnEntrance, tvCopyright,
          tvEmail, tvOfficialWebsite, tvTip);
    }
    // getResourceName gives "package:type/entry". For example, a missing tv_tip reads
    // "com.zendatro.nexring:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
