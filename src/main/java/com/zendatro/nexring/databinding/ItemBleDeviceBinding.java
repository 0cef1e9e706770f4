/*
 * Binds the list-row layout for a BLE device to typed fields: two image views plus name and
 * address texts inside a ConstraintLayout. inflate creates the row and passes it to bind, which
 * resolves the four children in order and throws, naming the first missing id, instead of
 * returning a partial binding.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemBleDeviceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * icon and iv are looked up by separate ids, so they are distinct views even though they share a
   * type.
   */
  public final ShapeableImageView icon;

  public final ShapeableImageView iv;

  public final MaterialTextView tvAddress;

  public final MaterialTextView tvName;

  private ItemBleDeviceBinding(ConstraintLayout rootView,
      ShapeableImageView icon, ShapeableImageView iv,
      MaterialTextView tvAddress, MaterialTextView tvName) {
    this.rootView = rootView;
    this.icon = icon;
    this.iv = iv;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemBleDeviceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBleDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand when asked, so root is always the row itself; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBleDeviceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ShapeableImageView icon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv;
      ShapeableImageView iv = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_address;
      MaterialTextView tvAddress = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MaterialTextView tvName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemBleDeviceBinding((ConstraintLayout) rootView, icon, iv, tvAddress, tvName);
    }
    // id still holds the failing lookup, so a row without tv_address reports that id in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
