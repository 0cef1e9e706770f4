/*
 * Binds the device-connecting screen, whose five children are all text views for address,
 * generation, name, size and state. bind walks them in that order, recording each id before its
 * lookup, and builds the holder only when every one is found. Otherwise it throws, naming the
 * first one absent. The inflate overloads only produce the view tree for bind.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

/**
 * Because all five fields share the MaterialTextView type, mixed-up ids in the layout would bind
 * the wrong text without any error.
 */
public final class FragmentDeviceConnectingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView tvAddress;

  @NonNull
  public final MaterialTextView tvGeneration;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final MaterialTextView tvSize;

  @NonNull
  public final MaterialTextView tvState;

  private FragmentDeviceConnectingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView tvAddress, @NonNull MaterialTextView tvGeneration,
      @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvSize,
      @NonNull MaterialTextView tvState) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvGeneration = tvGeneration;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and false, which leaves the root unattached for the
   * caller to place.
   */
  @NonNull
  public static FragmentDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_connecting, parent, false);
    // attachToParent true with a null parent fails in addView, so callers passing true must supply
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.tv_address;
      // Each lookup returns null for an id with no matching descendant, and that is the only case
      // routed to the missing-view report.
      MaterialTextView tvAddress = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_generation;
      MaterialTextView tvGeneration = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGeneration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      MaterialTextView tvSize = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_state;
      MaterialTextView tvState = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; a different top element throws
      // ClassCastException.
      return new FragmentDeviceConnectingBinding((ConstraintLayout) rootView, tvAddress,
          tvGeneration, tvName, tvSize, tvState);
    }
    // The message names the first missing view, for example "com.zendatro.nexring:id/tv_state".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
