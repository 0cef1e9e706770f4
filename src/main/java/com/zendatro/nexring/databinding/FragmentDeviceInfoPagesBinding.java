/*
 * Binds a layout whose FrameLayout root holds an IndicatorView and a ViewPager2. Both inflate
 * overloads build the tree and call bind. bind finds the two children in order and builds the
 * holder only if both exist; otherwise it throws with the first missing id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.IndicatorView;

import androidx.viewbinding.ViewBinding;

public final class FragmentDeviceInfoPagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentDeviceInfoPagesBinding(@NonNull FrameLayout rootView,
      @NonNull IndicatorView indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the view joins parent below when the flag is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_info_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoPagesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and is reported below.
    int id;
    missingId: {
      id = R.id.indicator;
      // If indicator is absent, the block breaks with id still R.id.indicator, so view_pager is
      // never looked up.
      IndicatorView indicator = (IndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires fragment_device_info_pages to have a FrameLayout at its top.
      return new FragmentDeviceInfoPagesBinding((FrameLayout) rootView, indicator, viewPager);
    }
    // The message is the fixed prefix plus this resource name; for example, it ends in
    // id/view_pager when only the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
