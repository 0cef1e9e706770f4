/*
 * Holds the editable personal profile as LiveData for the screen to observe. The constructor
 * copies account, birthday, height, weight, gender and unit choice from the AccountSp singleton,
 * the screen changes the values, and save writes them back in a single putPersonalInfo call. The
 * account string is loaded for display but save does not write it. Every setValue here must run on
 * the main thread, as LiveData requires.
 */
package com.zendatro.nexring.ui.personal;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;

public final class PersonalInfoViewModel extends BaseViewModel {
    /**
     * Save outcome; the only value set in this class is 1, after putPersonalInfo returns, so
     * observers can react to completion.
     */
    private final MutableLiveData<Integer> state;
    private final MutableLiveData<String> accountStr;
    private final MutableLiveData<Long> dateOfBirth;
    private final MutableLiveData<Float> height;
    private final MutableLiveData<Float> weight;
    private final MutableLiveData<Integer> gender;
    private final MutableLiveData<Boolean> unitImperial;

    public PersonalInfoViewModel(Application application) {
        super(application);
        this.state = new MutableLiveData<>();
        this.accountStr = new MutableLiveData<>();
        this.dateOfBirth = new MutableLiveData<>();
        this.height = new MutableLiveData<>();
        this.weight = new MutableLiveData<>();
        this.gender = new MutableLiveData<>();
        this.unitImperial = new MutableLiveData<>();
        Intrinsics.checkNotNullParameter(application, "application");
        AccountSp account = AccountSp.Companion.getSingleton();
        this.accountStr.setValue(account.getAccount());
        this.dateOfBirth.setValue(account.getBirthday());
        this.height.setValue(account.getHeight());
        this.weight.setValue(account.getWeight());
        this.gender.setValue(account.getGender());
        this.unitImperial.setValue(account.isUnitImperial());
    }

    /**
     * Each field is read and null-checked in turn; a field left null makes checkNotNull throw a
     * NullPointerException before putPersonalInfo is called. Birthday, height, weight and gender
     * are unboxed through Number, while the unit choice is passed as a Boolean.
     */
    public final void save() {
        AccountSp account = AccountSp.Companion.getSingleton();
        MutableLiveData<?> liveData = this.dateOfBirth;
        Object value = liveData.getValue();
        Intrinsics.checkNotNull(value);
        long dateOfBirth = ((Number)value).longValue();
        liveData = this.height;
        value = liveData.getValue();
        Intrinsics.checkNotNull(value);
        float height = ((Number)value).floatValue();
        liveData = this.weight;
        value = liveData.getValue();
        Intrinsics.checkNotNull(value);
        float weight = ((Number)value).floatValue();
        liveData = this.gender;
        value = liveData.getValue();
        Intrinsics.checkNotNull(value);
        int gender = ((Number)value).intValue();
        liveData = this.unitImperial;
        value = liveData.getValue();
        Intrinsics.checkNotNull(value);
        account.putPersonalInfo(dateOfBirth, height, weight, gender, (Boolean)value);
        this.state.setValue(1);
    }

    public final MutableLiveData<Boolean> getUnitImperial() {
        return this.unitImperial;
    }

    /**
     * Sets the unit first, then re-posts height and weight with their own current values so their
     * observers run again after the unit change; the numbers themselves are not converted here.
     */
    public final void updateUnit(boolean imperial) {
        this.unitImperial.setValue(imperial);
        this.height.setValue(this.height.getValue());
        this.weight.setValue(this.weight.getValue());
    }

    public final MutableLiveData<Integer> getState() {
        return this.state;
    }

    public final MutableLiveData<String> getAccountStr() {
        return this.accountStr;
    }

    public final MutableLiveData<Long> getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final MutableLiveData<Float> getHeight() {
        return this.height;
    }

    public final MutableLiveData<Float> getWeight() {
        return this.weight;
    }

    public final MutableLiveData<Integer> getGender() {
        return this.gender;
    }
}
