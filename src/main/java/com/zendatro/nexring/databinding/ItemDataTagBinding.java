/*
 * Binds one data tag chip, a CheckableLayout root with a count text and a label text, to typed
 * fields. inflate builds the chip and hands it to bind, which resolves both children in order and
 * throws, naming the first missing id, so a returned binding has no null field.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.CheckableLayout;
import com.zendatro.nexring.widget.SquareTextView;

public final class ItemDataTagBinding implements ViewBinding {
  private final CheckableLayout rootView;

  public final SquareTextView tvTagCount;

  public final MaterialTextView tvTagLabel;

  private ItemDataTagBinding(CheckableLayout rootView,
      SquareTextView tvTagCount, MaterialTextView tvTagLabel) {
    this.rootView = rootView;
    this.tvTagCount = tvTagCount;
    this.tvTagLabel = tvTagLabel;
  }

  @Override
  public CheckableLayout getRoot() {
    return rootView;
  }

  public static ItemDataTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDataTagBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the chip itself, then attaches by hand; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_data_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDataTagBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tag_count;
      // A view with this id that is not a SquareTextView fails the cast with ClassCastException
      // rather than the missing-id error.
      SquareTextView tvTagCount = (SquareTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_label;
      MaterialTextView tvTagLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagLabel == null) {
        break missingId;
      }

      // The root cast also requires the layout root to be a CheckableLayout.
      return new ItemDataTagBinding((CheckableLayout) rootView, tvTagCount, tvTagLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
