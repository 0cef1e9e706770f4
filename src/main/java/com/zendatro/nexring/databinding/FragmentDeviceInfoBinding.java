/*
 * Binds the device-info layout inside a scroll view. It holds a divider, five KeyValueItemView
 * rows (kvFirmware, kvGeneration, kvMac, kvMs, kvSn), a ring image and a ring-id text. inflate
 * creates the tree, and bind resolves the eight children in declaration order, building the holder
 * only if each lookup succeeds. A missing child stops the sequence at once and is reported by id,
 * so later children are not checked.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

import androidx.viewbinding.ViewBinding;

/**
 * The root is a NestedScrollView, so getRoot returns that type rather than a plain View.
 */
public final class FragmentDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * diverGeneration is a plain View, so bind takes it without a cast; any widget type with that id
   * is accepted.
   */
  @NonNull
  public final View diverGeneration;

  @NonNull
  public final KeyValueItemView kvFirmware;

  @NonNull
  public final KeyValueItemView kvGeneration;

  @NonNull
  public final KeyValueItemView kvMac;

  @NonNull
  public final KeyValueItemView kvMs;

  @NonNull
  public final KeyValueItemView kvSn;

  @NonNull
  public final ShapeableImageView sivRingId;

  @NonNull
  public final MaterialTextView tvRingId;

  private FragmentDeviceInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull View diverGeneration, @NonNull KeyValueItemView kvFirmware,
      @NonNull KeyValueItemView kvGeneration, @NonNull KeyValueItemView kvMac,
      @NonNull KeyValueItemView kvMs, @NonNull KeyValueItemView kvSn,
      @NonNull ShapeableImageView sivRingId, @NonNull MaterialTextView tvRingId) {
    this.rootView = rootView;
    this.diverGeneration = diverGeneration;
    this.kvFirmware = kvFirmware;
    this.kvGeneration = kvGeneration;
    this.kvMac = kvMac;
    this.kvMs = kvMs;
    this.kvSn = kvSn;
    this.sivRingId = sivRingId;
    this.tvRingId = tvRingId;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment is decided by the flag below and
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.diver_generation;
      // This is the only lookup without a cast, so it can fail only by returning null.
      View diverGeneration = ViewBindings.findChildViewById(rootView, id);
      if (diverGeneration == null) {
        break missingId;
      }

      id = R.id.kv_firmware;
      // The five KeyValueItemView lookups differ only by id; reordering them changes which id is
      // reported when more than one is missing.
      KeyValueItemView kvFirmware = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvFirmware == null) {
        break missingId;
      }

      id = R.id.kv_generation;
      KeyValueItemView kvGeneration = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvGeneration == null) {
        break missingId;
      }

      id = R.id.kv_mac;
      KeyValueItemView kvMac = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvMac == null) {
        break missingId;
      }

      id = R.id.kv_ms;
      KeyValueItemView kvMs = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvMs == null) {
        break missingId;
      }

      id = R.id.kv_sn;
      KeyValueItemView kvSn = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (kvSn == null) {
        break missingId;
      }

      id = R.id.siv_ring_id;
      // siv_ring_id must resolve to a ShapeableImageView; another class throws ClassCastException
      // here rather than the missing-view exception.
      ShapeableImageView sivRingId = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (sivRingId == null) {
        break missingId;
      }

      id = R.id.tv_ring_id;
      MaterialTextView tvRingId = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRingId == null) {
        break missingId;
      }

      // Runs only when all eight children were found; the root must be a NestedScrollView for this
      // cast to succeed.
      return new FragmentDeviceInfoBinding((NestedScrollView) rootView, diverGeneration, kvFirmware,
          kvGeneration, kvMac, kvMs, kvSn, sivRingId, tvRingId);
    }
    // id is the last one tried. For example, a missing kv_sn gives "com.zendatro.nexring:id/kv_sn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
