/*
 * Binds the workout start screen to typed fields: a start button, two sport-type texts, and two
 * key-value items for duration and intensity, all under a NestedScrollView root. Either inflate
 * overload builds the tree and passes it to bind, and bind can also be called on a tree inflated
 * elsewhere. A binding is constructed only once all five children are found, so none of its fields
 * is null.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

public final class FragmentWorkoutModeStartBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final MaterialButton btnWorkoutStart;

  public final MaterialTextView itemSportTypeRunning;

  public final MaterialTextView itemSportTypeWalking;

  public final KeyValueItemView itemWorkoutDuration;

  public final KeyValueItemView itemWorkoutIntensity;

  private FragmentWorkoutModeStartBinding(NestedScrollView rootView,
      MaterialButton btnWorkoutStart,
      MaterialTextView itemSportTypeRunning,
      MaterialTextView itemSportTypeWalking,
      KeyValueItemView itemWorkoutDuration,
      KeyValueItemView itemWorkoutIntensity) {
    this.rootView = rootView;
    this.btnWorkoutStart = btnWorkoutStart;
    this.itemSportTypeRunning = itemSportTypeRunning;
    this.itemSportTypeWalking = itemSportTypeWalking;
    this.itemWorkoutDuration = itemWorkoutDuration;
    this.itemWorkoutIntensity = itemWorkoutIntensity;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentWorkoutModeStartBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentWorkoutModeStartBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment happens below by hand, so root stays
    // the layout root handed to bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workout_mode_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWorkoutModeStartBinding bind(View rootView) {
    // Updated before every lookup, so after a break it holds the id that came back empty.
    int id;
    missingId: {
      id = R.id.btn_workout_start;
      // Five lookups run in a fixed order. If both sport-type texts were missing, only
      // item_sport_type_running would be reported, since the first null breaks out.
      MaterialButton btnWorkoutStart = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnWorkoutStart == null) {
        break missingId;
      }

      id = R.id.item_sport_type_running;
      MaterialTextView itemSportTypeRunning = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSportTypeRunning == null) {
        break missingId;
      }

      id = R.id.item_sport_type_walking;
      MaterialTextView itemSportTypeWalking = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemSportTypeWalking == null) {
        break missingId;
      }

      id = R.id.item_workout_duration;
      KeyValueItemView itemWorkoutDuration = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutDuration == null) {
        break missingId;
      }

      id = R.id.item_workout_intensity;
      KeyValueItemView itemWorkoutIntensity = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
      if (itemWorkoutIntensity == null) {
        break missingId;
      }

      return new FragmentWorkoutModeStartBinding((NestedScrollView) rootView, btnWorkoutStart,
          itemSportTypeRunning, itemSportTypeWalking, itemWorkoutDuration, itemWorkoutIntensity);
    }
    // Reached only through a break. getResourceName makes the message readable, and the failure
    // surfaces here as a NullPointerException rather than as a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
