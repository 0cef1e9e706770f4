/*
 * Binds the content_adjust_time_with_percent layout: the same increase and reduce buttons and
 * tvTime as ContentAdjustTimeBinding, under the same id constants, plus a tvPercent text view. The
 * inflate overloads load the layout and hand the root to bind. bind checks all four children in
 * order and either returns a fully populated holder or throws, naming the first missing id.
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

public final class ContentAdjustTimeWithPercentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnIncrease;

  @NonNull
  public final MaterialButton btnReduce;

  @NonNull
  public final MaterialTextView tvPercent;

  @NonNull
  public final MaterialTextView tvTime;

  private ContentAdjustTimeWithPercentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnIncrease, @NonNull MaterialButton btnReduce,
      @NonNull MaterialTextView tvPercent, @NonNull MaterialTextView tvTime) {
    this.rootView = rootView;
    this.btnIncrease = btnIncrease;
    this.btnReduce = btnReduce;
    this.tvPercent = tvPercent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAdjustTimeWithPercentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's top-level layout_ attributes yield no LayoutParams; the
    // caller supplies them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAdjustTimeWithPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_adjust_time_with_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAdjustTimeWithPercentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id to the exception below.
    int id;
    missingId: {
      id = R.id.btn_increase;
      MaterialButton btnIncrease = ViewBindings.findChildViewById(rootView, id);
      if (btnIncrease == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      MaterialButton btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      // This check is third, so a layout missing both tv_percent and tv_time reports tv_percent,
      // because the break happens before tv_time is looked up.
      id = R.id.tv_percent;
      MaterialTextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MaterialTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other root class fails this cast with
      // ClassCastException before the holder exists.
      return new ContentAdjustTimeWithPercentBinding((LinearLayoutCompat) rootView, btnIncrease,
          btnReduce, tvPercent, tvTime);
    }
    // getResourceName gives the full package:type/entry name of the id left behind by the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
