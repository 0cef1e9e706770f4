/*
 * List screen for choosing metric or imperial units. listArray supplies one row per
 * unit_select_array entry, with its index as value, and preselects 1 for imperial or 0 otherwise;
 * onItemSelected writes the choice back to AccountSp.
 */
package com.zendatro.nexring.ui.settings.general;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.AccountSp;

import java.util.ArrayList;

public final class UnitSettingFragment extends GeneralListFragment<Integer> {
    @Override
    public Pair listArray() {
        String[] stringArray = getResources().getStringArray(R.array.unit_select_array);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray….array.unit_select_array)");
        ArrayList arrayList = new ArrayList();
        int length = stringArray.length;
        for (int i = 0; i < length; i++) {
            String item = stringArray[i];
            Intrinsics.checkNotNullExpressionValue(item, "item");
            arrayList.add(new GenItem(0, item, Integer.valueOf(i)));
        }
        // Row index 1 must be the imperial entry for this mapping to hold.
        return new Pair(arrayList, AccountSp.Companion.getSingleton().isUnitImperial() ? 1 : 0);
    }

    @Override
    public void onItemSelected(GenItem<Integer> genItem) {
        boolean imperial;
        Intrinsics.checkNotNullParameter(genItem, "selectedItem");
        AccountSp singleton = AccountSp.Companion.getSingleton();
        Integer value = genItem.getValue();
        // Value 1 means imperial; 0, null or any other value stores metric.
        if (value != null && value.intValue() == 1) {
            imperial = true;
        } else {
            imperial = false;
        }
        // Written on every selection, even when unchanged.
        singleton.setUnitImperial(imperial);
    }
}
