package com.zendatro.nexring.ui.personal;

import android.app.Application;

import androidx.lifecycle.d0_2;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;

public final class PersonalInfoViewModel extends BaseViewModel {
    private final d0_2 state;
    private final d0_2 accountStr;
    private final d0_2 dateOfBirth;
    private final d0_2 height;
    private final d0_2 weight;
    private final d0_2 gender;
    private final d0_2 unitImperial;

    public PersonalInfoViewModel(Application application) {
        super(application);
        this.state = new d0_2();
        this.accountStr = new d0_2();
        this.dateOfBirth = new d0_2();
        this.height = new d0_2();
        this.weight = new d0_2();
        this.gender = new d0_2();
        this.unitImperial = new d0_2();
        Intrinsics.checkNotNullParameter(application, "application");
        // Seeds every field from the stored account so the screen opens with the saved values.
        // state is left unset until save runs.
        AccountSp account = AccountSp.Companion.getSingleton();
        this.accountStr.h(account.getAccount());
        this.dateOfBirth.h(account.getBirthday());
        this.height.h(account.getHeight());
        this.weight.h(account.getWeight());
        this.gender.h(account.getGender());
        this.unitImperial.h(account.isUnitImperial());
    }

    /**
     * Reads every field but state. If any of them is null, checkNotNull throws before
     * putPersonalInfo runs, so a half-filled form writes nothing.
     */
    public final void save() {
        AccountSp account = AccountSp.Companion.getSingleton();
        d0_2 liveData = this.dateOfBirth;
        Object value = liveData.d();
        Intrinsics.checkNotNull(value);
        long dateOfBirth = ((Number)value).longValue();
        liveData = this.height;
        value = liveData.d();
        Intrinsics.checkNotNull(value);
        float height = ((Number)value).floatValue();
        liveData = this.weight;
        value = liveData.d();
        Intrinsics.checkNotNull(value);
        float weight = ((Number)value).floatValue();
        liveData = this.gender;
        value = liveData.d();
        Intrinsics.checkNotNull(value);
        int gender = ((Number)value).intValue();
        liveData = this.unitImperial;
        value = liveData.d();
        Intrinsics.checkNotNull(value);
        // unitImperial is cast straight to Boolean. The other fields are read through Number.
        account.putPersonalInfo(dateOfBirth, height, weight, gender, (Boolean)value);
        // state receives 1 only after putPersonalInfo has returned.
        this.state.h(1);
    }

    public final d0_2 getUnitImperial() {
        return this.unitImperial;
    }

    /**
     * Passes height's and weight's current values back into them after the unit change. The
     * numbers themselves are not converted here.
     */
    public final void updateUnit(boolean imperial) {
        this.unitImperial.h(imperial);
        this.height.h(this.height.d());
        this.weight.h(this.weight.d());
    }

    public final d0_2 getState() {
        return this.state;
    }

    public final d0_2 getAccountStr() {
        return this.accountStr;
    }

    public final d0_2 getDateOfBirth() {
        return this.dateOfBirth;
    }

    public final d0_2 getHeight() {
        return this.height;
    }

    public final d0_2 getWeight() {
        return this.weight;
    }

    public final d0_2 getGender() {
        return this.gender;
    }
}
