/*
 * Decides which onboarding screen comes next and publishes the choice in pageId as a navigation
 * action ID, or as 100 when onboarding is finished. The constructor reads the stored policy
 * consent and the personal-info flag once. Fragments then call checkNextPage with their own
 * fragment ID, and the branch for that ID combines the cached flags with live state from AccountSp
 * and BleDevManager. The splash screen calls exitSplashScreen to run a host check on a worker
 * thread. It then calls checkGoMainWhenSplashFinished, which ends onboarding when the welcome
 * branch found nothing left to set up.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.zendatro.API.CSSApi;
import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.BleDevManager;
import com.zendatro.nexring.util.CssHttps;
import com.zendatro.nexring.util.HandlerHelperKt;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class BootstrapViewModel extends BaseViewModel {
    /**
     * Holds the latest routing result, which is a navigation action ID, 100 or 0. The
     * permission-checker branch reads it back to learn which action opened that screen.
     */
    private final MutableLiveData<Integer> pageId = new MutableLiveData<>();
    /**
     * Null until the constructor's policy check. That check always sets it, because null never
     * equals the computed Boolean.
     */
    private final MutableLiveData<Boolean> agreePolicy = new MutableLiveData<>();
    /**
     * Stays false until checkHasPersonalInfo runs while the user is signed in.
     */
    private boolean hasPersonalInfo = false;
    /**
     * Set only by the welcome branch of checkNextPage, when every setup step is already done.
     * Nothing here clears it.
     */
    private boolean canGoMainPage = false;
    /**
     * When true, the welcome branch routes to DeviceStartBond even if a ring is bonded, and
     * exitSplashScreen skips the host check.
     */
    private boolean setupNewRing = false;
    /**
     * When true, exitSplashScreen skips the host check and returns true at once.
     */
    private boolean bluetoothDisabled = false;

    public BootstrapViewModel(Application app) {
        super(app);
        UtilsKt.loge("BootstrapViewModel init");
        // The policy is checked first so agreePolicy is non-null before any checkNextPage call
        // reaches the requireNonNull in the welcome branch.
        checkAllowedPolicy();
        checkHasPersonalInfo();
    }

    private void checkAllowedPolicy() {
        int curVersion = getInteger(R.integer.config_new_agree_app_num);
        // The stored agreed version falls back to config_def_agree_app_num when the key is absent.
        // It is read as a Number and converted to int.
        int agreeVersion = ((Number) getApp().getSpValue("key_agree_app", getInteger(R.integer.config_def_agree_app_num))).intValue();

        // Example: if config_new_agree_app_num is 3 and the user agreed to version 2, then 3 <= 2
        // is false, so consent is required again.
        boolean isAllowed = curVersion <= agreeVersion;
        if (!Objects.equals(agreePolicy.getValue(), isAllowed)) {
            agreePolicy.setValue(isAllowed);
            // Losing consent also drops the HTTP client and removes the stored sign-in token. The
            // welcome branch then sends the user to SignIn, because isAgree is false.
            if (!isAllowed) {
                CssHttps.Companion.destroy(getApp());
                getApp().removeSpKeys("key_sign_in_token");
            }
        }
    }

    public final void checkHasPersonalInfo() {
        // When the user is not signed in, the flag keeps its previous value, so call this again
        // after sign-in to refresh it.
        if (getApp().isSignIn()) {
            hasPersonalInfo = AccountSp.Companion.getSingleton().hasPersonalInfo();
        }
    }

    public final void checkNextPage(String where, int fragmentId) {
        // The log shows the previous routing value, not the one about to be set.
        UtilsKt.logi("checkNextPage:" + this.pageId.getValue() + " from " + where);

        //注意各个界面的切换跳转情况
        // 100 表示引导流程结束
        switch (fragmentId) {
            // Checks run in a fixed order and the first unmet one wins: personal info, then the
            // notification step, then a bonded ring, then Bluetooth, location and permission
            // state. Only when all of them pass does the flow end with 100. Example: a user with
            // personal info who skipped notifications but has no bonded ring gets
            // action_SignIn_to_DevicePrepareBond. A null Bluetooth or location value counts as
            // disabled, because Objects.equals compares it with true. Android S and later use the
            // separate permission checker.
            case R.id.SignInFragment:
                // 登录界面
                this.pageId.setValue((!hasPersonalInfo) ? R.id.action_SignIn_to_PersonalInfo :
                        (!AccountSp.Companion.getSingleton().getSkipNotificationEnableSetting()) ? R.id.action_SignIn_to_NotificationEnable :
                                (BleDevManager.Companion.getSingleton().getBondBleDevice().getValue() == null) ? R.id.action_SignIn_to_DevicePrepareBond :
                                        (!Objects.equals(BleDevManager.Companion.getSingleton().getBluetoothEnabled().getValue(), true)
                                                || !Objects.equals(BleDevManager.Companion.getSingleton().getLocationEnabled().getValue(), true)
                                                || BleDevManager.Companion.getSingleton().getDinedPermissions() != null) ?
                                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                                                        R.id.action_SignIn_to_PermissionCheckerAndroidS : R.id.action_SignIn_to_PermissionChecker
                                                : 100
                );
                break;

            // Handles WelcomeFragment and any fragment ID not listed. Every path here returns or
            // breaks, so it never runs into the permission-checker cases below it.
            default:
                // 首次打开app欢迎界面
                Boolean isAgree = agreePolicy.getValue();
                // Relies on the constructor having set agreePolicy, and throws
                // NullPointerException if the value was later set to null.
                Objects.requireNonNull(isAgree);
                if (!isAgree || !getApp().isSignIn()) {
                    this.pageId.setValue(R.id.action_Welcome_to_SignIn);
                    return;
                }

                if (!hasPersonalInfo) {
                    this.pageId.setValue(R.id.action_Welcome_to_PersonalInfo);
                    return;
                }

                if (!AccountSp.Companion.getSingleton().getSkipNotificationEnableSetting()) {
                    this.pageId.setValue(R.id.action_Welcome_to_NotificationEnable);
                    return;
                } else if (BleDevManager.Companion.getSingleton().getBondBleDevice().getValue() == null || setupNewRing) {
                    this.pageId.setValue(R.id.action_Welcome_to_DeviceStartBond);
                    return;
                } else {
                    if (!Objects.equals(BleDevManager.Companion.getSingleton().getBluetoothEnabled().getValue(), true)
                            || !Objects.equals(BleDevManager.Companion.getSingleton().getLocationEnabled().getValue(), true)
                            || BleDevManager.Companion.getSingleton().getDinedPermissions() != null) {
                        this.pageId.setValue((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                                R.id.action_Welcome_to_PermissionCheckerAndroidS : R.id.action_Welcome_to_PermissionChecker
                        );
                        return;
                    }
                    // No page is set here. checkGoMainWhenSplashFinished later turns this flag
                    // into 100 once the splash screen ends.
                    canGoMainPage = true;
                    break;
                }

            case R.id.PermissionCheckerFragment:
            case R.id.PermissionCheckerAndroidSFragment:
                // 权限申请界面
                Integer currentId = this.pageId.getValue();
                final boolean isFromWelcome = currentId != null
                        && (currentId == R.id.action_Welcome_to_PermissionChecker
                        || currentId == R.id.action_Welcome_to_PermissionCheckerAndroidS);
                final boolean isFromSignIn = currentId != null
                        && (currentId == R.id.action_SignIn_to_PermissionChecker
                        || currentId == R.id.action_SignIn_to_PermissionCheckerAndroidS);
                if (isFromWelcome || isFromSignIn) {
                    this.pageId.setValue(100);
                } else {
                    this.pageId.setValue(0);
                }
                break;

            case R.id.PersonalInfoFragment:
                // 个人信息界面
                this.pageId.setValue(
                        AccountSp.Companion.getSingleton().getSkipNotificationEnableSetting() ? R.id.action_PersonalInfo_to_DevicePrepareBond : R.id.action_PersonalInfo_to_NotificationEnable
                );
                break;

            case R.id.NotificationEnableFragment:
                // 打开通知权限界面
                this.pageId.setValue(
                        BleDevManager.Companion.getSingleton().getBondBleDevice().getValue() == null ? R.id.action_NotificationEnable_to_DevicePrepareBond :
                                (!Objects.equals(BleDevManager.Companion.getSingleton().getBluetoothEnabled().getValue(), true)
                                        || !Objects.equals(BleDevManager.Companion.getSingleton().getLocationEnabled().getValue(), true)
                                || BleDevManager.Companion.getSingleton().getDinedPermissions() != null) ?
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? R.id.action_NotificationEnable_to_PermissionCheckerAndroidS : R.id.action_NotificationEnable_to_PermissionChecker
                                : 100
                );
                break;

            case R.id.DevicePrepareBondFragment:
                // 连接前说明界面
                this.pageId.setValue(R.id.action_DevicePrepareBond_to_DeviceStartBond);
                break;

            case R.id.DeviceStartBondFragment:
                // 开始扫描设备界面
                this.pageId.setValue(
                        (Objects.equals(BleDevManager.Companion.getSingleton().getBluetoothEnabled().getValue(), true)
                                && Objects.equals(BleDevManager.Companion.getSingleton().getLocationEnabled().getValue(), true)
                                && BleDevManager.Companion.getSingleton().getDinedPermissions() == null)
                                ? R.id.action_DeviceStartBond_to_DeviceSelect :
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ?
                                        R.id.action_DeviceStartBond_to_PermissionCheckerAndroidS : R.id.action_DeviceStartBond_to_PermissionChecker
                );
                break;

            case R.id.DeviceSelectFragment:
                // 选择设备绑定界面
                this.pageId.setValue(R.id.action_DeviceSelect_to_DeviceConnecting);
                break;

            case R.id.DeviceConnectingFragment:
                // 设备连接中界面
                this.pageId.setValue(R.id.action_DeviceConnecting_to_DeviceConnected);
                break;

            case R.id.DeviceConnectedFragment:
                // 设备连接成功界面
                this.pageId.setValue(100);
                break;
        }
    }

    /**
     * Runs on the worker thread started by exitSplashScreen, so the host check does not block the
     * caller. The boolean result is handed to cb through HandlerHelperKt.post.
     */
    private static void postExitSplashCheck(@NonNull BootstrapViewModel vm, @NonNull final Function1 cb) {
        final boolean connected = CSSApi.checkHostports(vm.getApp(), false);
        HandlerHelperKt.post(() -> cb.invoke(connected));
    }

    /**
     * Returns false after starting the asynchronous host check, and cb is invoked later with the
     * result. Returns true at once, without ever calling cb, when a new ring is being set up or
     * Bluetooth is flagged as disabled.
     */
    public final boolean exitSplashScreen(@NonNull Function1 cb) {
        if (!setupNewRing && !bluetoothDisabled) {
            new Thread(() -> BootstrapViewModel.postExitSplashCheck(this, cb)).start();
            return false;
        }
        return true;
    }

    public final boolean checkGoMainWhenSplashFinished() {
        // True only after the welcome branch found every step complete. The return value tells the
        // caller whether onboarding ended here.
        if (canGoMainPage) {
            this.pageId.setValue(100);
            return true;
        }
        return false;
    }

    public final MutableLiveData<Integer> getPageId() {
        return this.pageId;
    }

    public final MutableLiveData<Boolean> getAgreePolicy() {
        return this.agreePolicy;
    }

    public final boolean getSetupNewRing() {
        return this.setupNewRing;
    }

    public final void setSetupNewRing(boolean value) {
        this.setupNewRing = value;
    }

    public final boolean getBluetoothDisabled() {
        return this.bluetoothDisabled;
    }

    public final void setBluetoothDisabled(boolean value) {
        this.bluetoothDisabled = value;
    }
}
