/*
 * Binds the content_adjust_time layout: a root LinearLayoutCompat holding an increase button, a
 * reduce button and the tvTime text. Inflating goes through bind, which resolves the three
 * children in a fixed order. It returns a holder only when all three are found; otherwise it
 * throws, naming the first missing id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

public final class ContentAdjustTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final MaterialTextView tvTime;

  private ContentAdjustTimeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnIncrease, @NonNull MaterialButton btnReduce,
      @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.btnIncrease = btnIncrease;
    this.btnReduce = btnReduce;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdjustTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdjustTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent still supply LayoutParams, while addView
    // below does the attaching once.
    View root = inflater.inflate(R.layout.content_adjust_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdjustTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    // Lookups run btn_increase, btn_reduce, tv_time. If only tv_time is absent, the first two
    // succeed, id is left at R.id.tv_time, and the message names that id.
    missingId: {
      id = R.id.btn_increase;
      // findChildViewById returns a generic type, so a view with this id but of another class
      // throws ClassCastException at this assignment rather than producing null.
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MaterialButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ContentAdjustTimeBinding((LinearLayoutCompat) rootView, btnIncrease, btnReduce,
          tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
