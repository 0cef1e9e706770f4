/*
 * Wraps a layout whose root is itself a single MaterialTextView. The binding needs no child lookup
 * and exposes that one view as both root and tvItemTitle.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemBottomTipBinding implements ViewBinding {
  private final MaterialTextView rootView;

  public final MaterialTextView tvItemTitle;

  private ItemBottomTipBinding(MaterialTextView rootView,
      MaterialTextView tvItemTitle) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  public MaterialTextView getRoot() {
    return rootView;
  }

  public static ItemBottomTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemBottomTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBottomTipBinding bind(View rootView) {
    // No id lookup runs here to catch a bad view, so a null root is rejected explicitly; a
    // non-null view of another class fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, not a child.
    MaterialTextView tvItemTitle = (MaterialTextView) rootView;

    return new ItemBottomTipBinding((MaterialTextView) rootView, tvItemTitle);
  }
}
