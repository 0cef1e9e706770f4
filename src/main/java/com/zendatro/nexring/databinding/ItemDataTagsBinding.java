/*
 * Binds a row of tags, a ConstraintLayout with a flexbox container and a time text, to typed
 * fields. inflate builds the row and passes it to bind, which requires both children and throws,
 * naming the first one missing.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ItemDataTagsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FlexboxLayout flexTags;

  public final MaterialTextView tvTime;

  private ItemDataTagsBinding(ConstraintLayout rootView,
      FlexboxLayout flexTags, MaterialTextView tvTime) {
    this.rootView = rootView;
    this.flexTags = flexTags;
    this.tvTime = tvTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDataTagsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDataTagsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand if requested, so bind gets the row root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_data_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDataTagsBinding bind(View rootView) {
    int id;
    // Checks flex_tags before tv_time. If both are absent, the message names flex_tags only,
    // because the first null breaks out with id still set to it.
    missingId: {
      id = R.id.flex_tags;
      FlexboxLayout flexTags = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexTags == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemDataTagsBinding((ConstraintLayout) rootView, flexTags, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
