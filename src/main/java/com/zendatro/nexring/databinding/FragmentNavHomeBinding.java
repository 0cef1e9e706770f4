/*
 * Binds the fragment_nav_home layout under a ConstraintLayout root. Four ResultItemView rows and a
 * RecyclerView are held as views, and three included sections are held as their own binding
 * objects. inflate builds the tree and passes it to bind. bind checks the ids in a fixed order and
 * builds each nested binding right after finding its view. If any id of this layout has no view,
 * bind throws naming the first such id.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.ResultItemView;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding object, not a view, for the section under chart_hr.
   */
  @NonNull
  public final ContentHomeChartViewBinding chartHr;

  @NonNull
  public final ContentHomeFtcLineChartBinding dcTempFlu;

  @NonNull
  public final ResultItemView itemBt;

  @NonNull
  public final ResultItemView itemHrv;

  @NonNull
  public final ResultItemView itemRhr;

  @NonNull
  public final ResultItemView itemSteps;

  @NonNull
  public final RecyclerView rvTodayWorkout;

  @NonNull
  public final ContentFirmwareUpgradeAlertBinding upgradeFirmwareAlert;

  private FragmentNavHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentHomeChartViewBinding chartHr,
      @NonNull ContentHomeFtcLineChartBinding dcTempFlu, @NonNull ResultItemView itemBt,
      @NonNull ResultItemView itemHrv, @NonNull ResultItemView itemRhr,
      @NonNull ResultItemView itemSteps, @NonNull RecyclerView rvTodayWorkout,
      @NonNull ContentFirmwareUpgradeAlertBinding upgradeFirmwareAlert) {
    this.rootView = rootView;
    this.chartHr = chartHr;
    this.dcTempFlu = dcTempFlu;
    this.itemBt = itemBt;
    this.itemHrv = itemHrv;
    this.itemRhr = itemRhr;
    this.itemSteps = itemSteps;
    this.rvTodayWorkout = rvTodayWorkout;
    this.upgradeFirmwareAlert = upgradeFirmwareAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nav_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_hr;
      // Looked up as a plain View because it is handed to ContentHomeChartViewBinding.bind, not
      // cast to a widget type. This method only confirms the id exists.
      View chartHr = ViewBindings.findChildViewById(rootView, id);
      if (chartHr == null) {
        break missingId;
      }
      // The nested binding is built immediately, before the later ids here are checked. Anything
      // thrown by that bind therefore surfaces ahead of a missing item_bt or later view.
      ContentHomeChartViewBinding binding_chartHr = ContentHomeChartViewBinding.bind(chartHr);

      id = R.id.dc_temp_flu;
      View dcTempFlu = ViewBindings.findChildViewById(rootView, id);
      if (dcTempFlu == null) {
        break missingId;
      }
      // Same pattern for the dc_temp_flu section, with ContentHomeFtcLineChartBinding doing the
      // binding inside that view.
      ContentHomeFtcLineChartBinding binding_dcTempFlu = ContentHomeFtcLineChartBinding.bind(dcTempFlu);

      id = R.id.item_bt;
      // The four result rows are cast to the app's ResultItemView. A different view type under
      // these ids throws ClassCastException.
      ResultItemView itemBt = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemBt == null) {
        break missingId;
      }

      id = R.id.item_hrv;
      ResultItemView itemHrv = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemHrv == null) {
        break missingId;
      }

      id = R.id.item_rhr;
      ResultItemView itemRhr = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemRhr == null) {
        break missingId;
      }

      id = R.id.item_steps;
      ResultItemView itemSteps = (ResultItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemSteps == null) {
        break missingId;
      }

      id = R.id.rv_today_workout;
      RecyclerView rvTodayWorkout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTodayWorkout == null) {
        break missingId;
      }

      id = R.id.upgrade_firmware_alert;
      // The third included section is resolved last, after the RecyclerView.
      View upgradeFirmwareAlert = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFirmwareAlert == null) {
        break missingId;
      }
      ContentFirmwareUpgradeAlertBinding binding_upgradeFirmwareAlert = ContentFirmwareUpgradeAlertBinding.bind(upgradeFirmwareAlert);

      // Three arguments are binding objects and five are views. The root is cast to
      // ConstraintLayout only after every lookup succeeded.
      return new FragmentNavHomeBinding((ConstraintLayout) rootView, binding_chartHr,
          binding_dcTempFlu, itemBt, itemHrv, itemRhr, itemSteps, rvTodayWorkout,
          binding_upgradeFirmwareAlert);
    }
    // Only ids assigned in this method can reach here, so the message always names a view of this
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
