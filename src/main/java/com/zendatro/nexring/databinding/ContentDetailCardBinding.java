/*
 * Binds the content_detail_card layout, a ConstraintLayout card holding a LinearTrendView (field
 * linearTreadView) and four text views for title, content, tip and a no-data label. The inflate
 * overloads load the layout and hand its root to bind. bind finds each child by id in a fixed
 * order and builds the holder only when all five exist. The fields are final and set once, so a
 * binding always refers to the views of the single inflation it came from.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinearTrendView;

public final class ContentDetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearTrendView linearTreadView;

  @NonNull
  public final MaterialTextView tvContent;

  @NonNull
  public final MaterialTextView tvNoData;

  @NonNull
  public final MaterialTextView tvTip;

  @NonNull
  public final MaterialTextView tvTitle;

  private ContentDetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearTrendView linearTreadView, @NonNull MaterialTextView tvContent,
      @NonNull MaterialTextView tvNoData, @NonNull MaterialTextView tvTip,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.linearTreadView = linearTreadView;
    this.tvContent = tvContent;
    this.tvNoData = tvNoData;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, so the parent only contributes LayoutParams here; with attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.content_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    // The order is linear_tread_view, tv_content, tv_no_data, tv_tip, tv_title. For example, if
    // tv_tip and tv_title are both missing, three lookups succeed, the fourth breaks out, and the
    // message names tv_tip.
    missingId: {
      id = R.id.linear_tread_view;
      LinearTrendView linearTreadView = ViewBindings.findChildViewById(rootView, id);
      if (linearTreadView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      MaterialTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      MaterialTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      MaterialTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the layout's root is any other
      // class.
      return new ContentDetailCardBinding((ConstraintLayout) rootView, linearTreadView, tvContent,
          tvNoData, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
