/*
 * Two-choice list screen for the app's notification preference, kept in line with the system
 * notification permission. Picking the on row while the system blocks notifications shows a dialog
 * whose OK requests the permission, and the permission result either enables notifications or
 * offers a trip to the app's system settings. needRefreshPermission marks that the user left for
 * the system, and onResume reads it to enable notifications on return, unless the system still
 * blocks them, in which case the row and preference are forced off. Each preference change shown
 * here is followed by getApp().toggleNotifications().
 */
package com.zendatro.nexring.ui.settings.general;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;

public final class NotificationSettingFragment extends GeneralListFragment<Integer> {
    /**
     * Set when the user is sent to system settings or the permission helper returns FALSE;
     * onResume acts on it once and clears it.
     */
    private boolean needRefreshPermission;
    /**
     * Registered in onCreate and unregistered in onDestroy; reading it before onCreate throws an
     * uninitialized-property exception.
     */
    private ActivityResultLauncher<String> notificationPermissionRequest;

    /**
     * Callback of the permission launcher. It toasts the raw result, then on a grant saves the
     * preference as on and toggles notifications. On a refusal it shows a non-cancelable dialog:
     * Cancel (listener 0) turns the preference off and Go forward (listener 1) opens system
     * settings.
     */
    public static final void onNotificationPermissionResult(NotificationSettingFragment notificationSettingFragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(notificationSettingFragment, "this$0");
        FragmentActivity requireActivity = notificationSettingFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        UtilsKt.toast(requireActivity, "RequestPermission " + bool);
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            AccountSp.Companion.getSingleton().setNotificationEnabled(true);
            notificationSettingFragment.getApp().toggleNotifications();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(notificationSettingFragment.requireActivity());
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.dialog_msg_post_notifications_permission_not_allowed);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new NotificationDialogListener(notificationSettingFragment, 0));
        builder.setPositiveButton(R.string.dialog_btn_go_forward, new NotificationDialogListener(notificationSettingFragment, 1));
        builder.create().show();
    }

    public static final void onDeniedDialogCancel(NotificationSettingFragment notificationSettingFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(notificationSettingFragment, "this$0");
        AccountSp.Companion.getSingleton().setNotificationEnabled(false);
        // Row 0 is the off row, matching onItemSelected, where only value 1 means on.
        notificationSettingFragment.setSelectedItem(0);
    }

    public static final void onDeniedDialogGoForward(NotificationSettingFragment notificationSettingFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(notificationSettingFragment, "this$0");
        // The flag is set before the attachment check, so it stays set even if settings cannot be
        // opened.
        notificationSettingFragment.needRefreshPermission = true;
        // launchAppInfoSetting needs the activity, which requireActivity gives only while
        // attached.
        if (notificationSettingFragment.isAdded()) {
            FragmentActivity requireActivity = notificationSettingFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            UtilsKt.launchAppInfoSetting(requireActivity);
        }
    }

    public static final void onBlockedDialogOk(NotificationSettingFragment notificationSettingFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(notificationSettingFragment, "this$0");
        ActivityResultLauncher<String> launcher = notificationSettingFragment.notificationPermissionRequest;
        if (launcher != null) {
            // Only an explicit FALSE from the helper sets the flag; TRUE or null leaves it
            // unchanged.
            if (Intrinsics.areEqual(UtilsKt.requestNotificationPermission(notificationSettingFragment, launcher), Boolean.FALSE)) {
                notificationSettingFragment.needRefreshPermission = true;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("notificationPermissionRequest");
            throw null;
        }
    }

    public static final void onBlockedDialogCancel(NotificationSettingFragment notificationSettingFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(notificationSettingFragment, "this$0");
        // Moves the selection back to off without writing the preference, which onItemSelected
        // left off.
        notificationSettingFragment.setSelectedItem(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration happens here, before the fragment starts, as the Activity Result API
        // requires.
        ActivityResultLauncher<String> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.RequestPermission(), bool -> onNotificationPermissionResult(this, bool));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul…          }\n            }");
        this.notificationPermissionRequest = registerForActivityResult;
    }

    @Override
    public void onDestroy() {
        ActivityResultLauncher<String> launcher = this.notificationPermissionRequest;
        if (launcher != null) {
            // Releases the launcher's registration before the base class tears down.
            launcher.unregister();
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("notificationPermissionRequest");
        throw null;
    }

    @Override
    public void onItemSelected(GenItem<Integer> genItem) {
        boolean enabled;
        Intrinsics.checkNotNullParameter(genItem, "selectedItem");
        Integer value = genItem.getValue();
        // Only value 1 means on; 0, null or any other value means off.
        if (value != null && value.intValue() == 1) {
            enabled = true;
        } else {
            enabled = false;
        }
        // Nothing happens when the choice matches the stored preference, e.g. tapping the row that
        // is already selected.
        if (enabled != AccountSp.Companion.getSingleton().isNotificationEnabled()) {
            if (enabled) {
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Turning on while the system blocks notifications shows a non-cancelable dialog
                // (listeners 2 and 3) and returns without saving, so the preference stays off
                // until a later step enables it.
                if (UtilsKt.checkNotificationFeatureDisabled(requireContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
                    builder.setTitle(R.string.title_tip);
                    builder.setMessage(R.string.dialog_msg_no_notifications_permission_alert);
                    builder.setCancelable(false);
                    builder.setNegativeButton(R.string.cancel, new NotificationDialogListener(this, 2));
                    builder.setPositiveButton(R.string.ok, new NotificationDialogListener(this, 3));
                    builder.create().show();
                    return;
                }
            }
            AccountSp.Companion.getSingleton().setNotificationEnabled(enabled);
            getApp().toggleNotifications();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // A system block always wins: the selection and preference are forced off. Otherwise a
        // pending flag sets the preference on and toggles notifications.
        if (UtilsKt.checkNotificationFeatureDisabled(requireActivity)) {
            setSelectedItem(0);
            AccountSp.Companion.getSingleton().setNotificationEnabled(false);
            getApp().toggleNotifications();
        } else if (this.needRefreshPermission) {
            AccountSp.Companion.getSingleton().setNotificationEnabled(true);
            getApp().toggleNotifications();
        }
        // Cleared on every resume, so a pending flag acts only on the first return.
        this.needRefreshPermission = false;
    }

    @Override
    public Pair listArray() {
        // Builds one general row per string entry, with its index as value, then the bottom tip
        // row with a null value. The second pair element is the initial selection, e.g. 1 when the
        // preference is on.
        String[] stringArray = getResources().getStringArray(R.array.notification_setting_array);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray…tification_setting_array)");
        ArrayList arrayList = new ArrayList();
        int length = stringArray.length;
        for (int i = 0; i < length; i++) {
            String item = stringArray[i];
            Intrinsics.checkNotNullExpressionValue(item, "item");
            arrayList.add(new GenItem(0, item, Integer.valueOf(i)));
        }
        String string = getString(R.string.bottom_tip_notification);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bottom_tip_notification)");
        arrayList.add(new GenItem(1, string, null));
        return new Pair(arrayList, AccountSp.Companion.getSingleton().isNotificationEnabled() ? 1 : 0);
    }
}
