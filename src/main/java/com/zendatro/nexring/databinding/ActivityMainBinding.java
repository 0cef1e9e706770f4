/*
 * Inflates the main screen and binds eleven child views under a ConstraintLayout root: two
 * ConstraintLayout groups, the bottom navigation, the btnGoAhead and btnGoBack image buttons, a
 * OneMoreFabMenu, a FrameLayout title bar, a BatteryView, a ProgressBar, a CalendarTextView and a
 * title text view. Both inflate overloads route through bind, which resolves the ids one after
 * another and constructs the binding only once every lookup succeeds. The first missing id becomes
 * a NullPointerException, so dropping or renaming any of these ids breaks the screen at inflation
 * time.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.dekoservidoni.omfm.OneMoreFabMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.BatteryView;
import com.zendatro.nexring.widget.CalendarTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root privately and exposes it only through getRoot; the public fields are final and
 * set once in the private constructor, which only bind calls.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionCal;

  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final AppCompatImageButton btnGoAhead;

  @NonNull
  public final AppCompatImageButton btnGoBack;

  @NonNull
  public final OneMoreFabMenu extFab;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final BatteryView ivBattery;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final CalendarTextView tvCalendarTitle;

  @NonNull
  public final MaterialTextView tvTitleSettings;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionCal, @NonNull ConstraintLayout actionGroup,
      @NonNull BottomNavigationView bottomNavView, @NonNull AppCompatImageButton btnGoAhead,
      @NonNull AppCompatImageButton btnGoBack, @NonNull OneMoreFabMenu extFab,
      @NonNull FrameLayout flTitleBar, @NonNull BatteryView ivBattery,
      @NonNull ProgressBar progressbar, @NonNull CalendarTextView tvCalendarTitle,
      @NonNull MaterialTextView tvTitleSettings) {
    this.rootView = rootView;
    this.actionCal = actionCal;
    this.actionGroup = actionGroup;
    this.bottomNavView = bottomNavView;
    this.btnGoAhead = btnGoAhead;
    this.btnGoBack = btnGoBack;
    this.extFab = extFab;
    this.flTitleBar = flTitleBar;
    this.ivBattery = ivBattery;
    this.progressbar = progressbar;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvTitleSettings = tvTitleSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root itself; parent, if
    // non-null, lends its layout params, and addView below does the attaching, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the field order below and stop at the first null; for instance, if action_cal
    // and action_group resolve but bottom_nav_view does not, id is left as R.id.bottom_nav_view
    // and the two found groups are dropped.
    missingId: {
      id = R.id.action_cal;
      ConstraintLayout actionCal = ViewBindings.findChildViewById(rootView, id);
      if (actionCal == null) {
        break missingId;
      }

      id = R.id.action_group;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.bottom_nav_view;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.btn_go_ahead;
      AppCompatImageButton btnGoAhead = ViewBindings.findChildViewById(rootView, id);
      if (btnGoAhead == null) {
        break missingId;
      }

      id = R.id.btn_go_back;
      AppCompatImageButton btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      id = R.id.ext_fab;
      OneMoreFabMenu extFab = ViewBindings.findChildViewById(rootView, id);
      if (extFab == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      BatteryView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      CalendarTextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_settings;
      MaterialTextView tvTitleSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSettings == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the root cast requires the layout's
      // top element to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, actionCal, actionGroup,
          bottomNavView, btnGoAhead, btnGoBack, extFab, flTitleBar, ivBattery, progressbar,
          tvCalendarTitle, tvTitleSettings);
    }
    // Turns the numeric id left by the break into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
