/*
 * Maps layout resource ids and view tags to the binding classes in this package, and maps variable
 * ids to their names. getDataBinder turns an R.layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string to choose the exact binding
 * class, which matters for fragment_personal_info, where a landscape tag picks a separate class.
 * getLayoutId works the other way, from tag string to R.layout id, through InnerLayoutIdLookup,
 * and convertBrIdToString reads InnerBrLookup. The tables must stay in step: every tag matched in
 * getDataBinder needs an entry in InnerLayoutIdLookup.
 */
package com.zendatro.nexring;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendatro.nexring.databinding.DialogFragmentHeightPickerBindingImpl;
import com.zendatro.nexring.databinding.DialogFragmentWeightPickerBindingImpl;
import com.zendatro.nexring.databinding.FragmentDeviceSelectBindingImpl;
import com.zendatro.nexring.databinding.FragmentPersonalInfoBindingImpl;
import com.zendatro.nexring.databinding.FragmentPersonalInfoBindingLandImpl;
import com.zendatro.nexring.databinding.FragmentWelcomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGFRAGMENTHEIGHTPICKER = 1;

  private static final int LAYOUT_DIALOGFRAGMENTWEIGHTPICKER = 2;

  private static final int LAYOUT_FRAGMENTDEVICESELECT = 3;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 4;

  private static final int LAYOUT_FRAGMENTWELCOME = 5;

  /**
   * Keys are R.layout ids and values are the constants 1 to 5. SparseIntArray.get returns 0 for an
   * absent key, so no constant may use 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendatro.nexring.R.layout.dialog_fragment_height_picker, LAYOUT_DIALOGFRAGMENTHEIGHTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendatro.nexring.R.layout.dialog_fragment_weight_picker, LAYOUT_DIALOGFRAGMENTWEIGHTPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendatro.nexring.R.layout.fragment_device_select, LAYOUT_FRAGMENTDEVICESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendatro.nexring.R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zendatro.nexring.R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Declares a single dependency mapper, the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A layout id this mapper does not know yields 0 here, skips the whole block and ends in the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what tells layout variants apart, so an untagged root cannot be bound and fails
      // at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGFRAGMENTHEIGHTPICKER: {
          if ("layout/dialog_fragment_height_picker_0".equals(tag)) {
            return new DialogFragmentHeightPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_height_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFRAGMENTWEIGHTPICKER: {
          if ("layout/dialog_fragment_weight_picker_0".equals(tag)) {
            return new DialogFragmentWeightPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_weight_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICESELECT: {
          if ("layout/fragment_device_select_0".equals(tag)) {
            return new FragmentDeviceSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFO: {
          // This is checked before the portrait tag. A root tagged
          // "layout-land/fragment_personal_info_0" gets FragmentPersonalInfoBindingLandImpl,
          // "layout/fragment_personal_info_0" gets FragmentPersonalInfoBindingImpl, and any other
          // tag throws.
          if ("layout-land/fragment_personal_info_0".equals(tag)) {
            return new FragmentPersonalInfoBindingLandImpl(component, view);
          }
          if ("layout/fragment_personal_info_0".equals(tag)) {
            return new FragmentPersonalInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, since HashMap.get returns null for a missing key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returns null in every case. For a layout id known to this mapper, it first throws when the
    // first view carries no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * These ids match the variable ids the binding classes accept in setVariable: 1 for
     * deviceListEmpty in FragmentDeviceSelectBindingImpl, and 2 for model in the two picker
     * bindings.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "deviceListEmpty");
      sKeys.put(2, "model");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Six tags cover five layouts. Both fragment_personal_info tags map to the same layout id, so
     * getLayoutId cannot tell the variants apart; getDataBinder does that by tag.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/dialog_fragment_height_picker_0", com.zendatro.nexring.R.layout.dialog_fragment_height_picker);
      sKeys.put("layout/dialog_fragment_weight_picker_0", com.zendatro.nexring.R.layout.dialog_fragment_weight_picker);
      sKeys.put("layout/fragment_device_select_0", com.zendatro.nexring.R.layout.fragment_device_select);
      sKeys.put("layout-land/fragment_personal_info_0", com.zendatro.nexring.R.layout.fragment_personal_info);
      sKeys.put("layout/fragment_personal_info_0", com.zendatro.nexring.R.layout.fragment_personal_info);
      sKeys.put("layout/fragment_welcome_0", com.zendatro.nexring.R.layout.fragment_welcome);
    }

    private InnerLayoutIdLookup() {}
  }
}
