/*
 * Wraps a layout made of one MaterialButton. The binding holds only that root, so callers reach
 * the button through getRoot, and bind needs just a null check and a cast.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zendatro.nexring.R;

public final class ItemCommitTagBinding implements ViewBinding {
  private final MaterialButton rootView;

  private ItemCommitTagBinding(MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  public MaterialButton getRoot() {
    return rootView;
  }

  public static ItemCommitTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemCommitTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_commit_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCommitTagBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class throws ClassCastException here.
    return new ItemCommitTagBinding((MaterialButton) rootView);
  }
}
