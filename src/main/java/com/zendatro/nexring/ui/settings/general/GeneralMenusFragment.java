/*
 * Builds the general settings menu, where each row shows its current value and routes clicks
 * through GeneralMenuClickListener to a static handler here. Units, notifications and language
 * open other screens through navigation actions, and terms and privacy open local web pages.
 * Sign-out clears session data and restarts the app after a confirmation dialog. Row values are
 * read once, when the view is created, from the AccountSp singleton, the system notification check
 * and the application locales, so they reflect the state at that moment.
 */
package com.zendatro.nexring.ui.settings.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentGeneralMenusBinding;
import com.zendatro.nexring.ui.WebsiteActivityKt;
import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.CssHttps;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.KeyValueItemView;

import java.util.List;

public final class GeneralMenusFragment extends RootFragment<FragmentGeneralMenusBinding> {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Asks the base fragment to show Up navigation for this screen.
        setDisplayHomeAsUpEnabled(Boolean.TRUE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentGeneralMenusBinding binding = getBinding();
        KeyValueItemView itemUnitSetting = binding.itemUnitSetting;
        // Label follows the stored unit preference: imperial when set, metric otherwise.
        itemUnitSetting.setTextValue(AccountSp.Companion.getSingleton().isUnitImperial() ? R.string.item_unit_imperial : R.string.item_unit_metric);
        itemUnitSetting.setOnClickListener(new GeneralMenuClickListener(this, 0));
        KeyValueItemView itemNotificationSetting = binding.itemNotificationSetting;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // If notifications are blocked at system level, the stored preference is forced off and
        // notifications toggled before the label is chosen, so the row reads Off rather than a
        // preference the system would not honor.
        if (UtilsKt.checkNotificationFeatureDisabled(requireActivity)) {
            AccountSp.Companion.getSingleton().setNotificationEnabled(false);
            getApp().toggleNotifications();
        }
        itemNotificationSetting.setTextValue(AccountSp.Companion.getSingleton().isNotificationEnabled() ? R.string.label_on : R.string.label_off);
        itemNotificationSetting.setOnClickListener(new GeneralMenuClickListener(this, 1));
        KeyValueItemView itemLanguageSetting = binding.itemLanguageSetting;
        // Entry 0 is the default label; the remaining entries are checked in order against the
        // app's locale tags.
        String[] stringArray = itemLanguageSetting.getResources().getStringArray(R.array.language_switch_array);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray…ay.language_switch_array)");
        String languageTags = AppCompatDelegate.getApplicationLocales().toLanguageTags();
        Intrinsics.checkNotNullExpressionValue(languageTags, "getApplicationLocales().toLanguageTags()");
        // Set first so the row still has a label when no later entry matches.
        itemLanguageSetting.setTextValue(stringArray[0]);
        int length = stringArray.length;
        for (int i = 1; i < length; i++) {
            String item = stringArray[i];
            Intrinsics.checkNotNullExpressionValue(item, "item");
            String languageTag = "";
            // Entries are either a plain label or "label,languageTag"
            if (kotlin.text.StringsKt.contains(item, ",", false)) {
                List<String> parts = kotlin.text.StringsKt.split(item, new String[]{","}, false, 0);
                String label = parts.get(0);
                languageTag = parts.get(1);
                item = label;
            }
            // Plain substring test on the joined tag list, e.g. tag "en" matches "en-US,fr"; the
            // first entry that matches sets the label and ends the loop.
            if (kotlin.text.StringsKt.contains(languageTags, languageTag, false)) {
                itemLanguageSetting.setTextValue(item);
                break;
            }
        }
        itemLanguageSetting.setOnClickListener(new GeneralMenuClickListener(this, 2));
        binding.itemTermsOfUse.setOnClickListener(new GeneralMenuClickListener(this, 3));
        binding.itemPolicy.setOnClickListener(new GeneralMenuClickListener(this, 4));
        // Version row shows a fixed literal passed through asVersionString.
        binding.itemVersion.setTextValue(UtilsKt.asVersionString("1.3.10"));
        // Index 5 falls into the listener's default branch, the sign-out confirmation.
        binding.itemSignOut.setOnClickListener(new GeneralMenuClickListener(this, 5));
    }

    /**
     * Sign-out row: asks for confirmation first. Cancel only dismisses the dialog. Confirm runs
     * onDialogButtonClick (DialogClickDispatcher's id 6).
     */
    public static final void confirmSignOut(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        AlertDialog.Builder builder = new AlertDialog.Builder(generalMenusFragment.requireActivity());
        builder.setTitle(R.string.title_tip);
        builder.setMessage(R.string.dialog_msg_confirm_sign_out);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> onDialogButtonClick(generalMenusFragment, dialog, which));
        builder.create().show();
    }

    /**
     * Runs from the positive button of the sign-out dialog; the dialog and button id are not used.
     * It destroys the CssHttps companion state, then removes the stored sign-in token and
     * app-agreement keys, then restarts the app, so all cleanup is done before restartApp is
     * called.
     */
    public static final void onDialogButtonClick(GeneralMenusFragment generalMenusFragment, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        CssHttps.Companion.destroy(generalMenusFragment.getApp());
        generalMenusFragment.getApp().removeSpKeys("key_sign_in_token", "key_agree_app");
        UtilsKt.restartApp(generalMenusFragment.getApp());
    }

    /**
     * Navigates with a NavController action; the clicked view is unused here and in the other open
     * methods.
     */
    public static final void openUnitSetting(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        NavHostFragment.findNavController(generalMenusFragment).navigate(R.id.action_GeneralMenus_to_UnitSetting, null, null);
    }

    public static final void openNotificationSetting(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        NavHostFragment.findNavController(generalMenusFragment).navigate(R.id.action_GeneralMenus_to_NotificationSetting, null, null);
    }

    public static final void openLanguageSetting(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        NavHostFragment.findNavController(generalMenusFragment).navigate(R.id.action_GeneralMenus_to_LanguageSetting, null, null);
    }

    public static final void openTermsOfUse(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        // requireActivity throws if the fragment is not attached, so this works only while it is
        // attached.
        FragmentActivity activity = generalMenusFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Opens the web page whose address is held in a string resource, here the terms of use.
        WebsiteActivityKt.launchLocalWeb(activity, R.string.config_url_terms_of_use);
    }

    public static final void openPrivacyPolicy(GeneralMenusFragment generalMenusFragment, View view) {
        Intrinsics.checkNotNullParameter(generalMenusFragment, "this$0");
        FragmentActivity activity = generalMenusFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Same as the terms row, with the privacy-policy resource.
        WebsiteActivityKt.launchLocalWeb(activity, R.string.config_url_privacy_policy);
    }

    @Override
    public FragmentGeneralMenusBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        FragmentGeneralMenusBinding inflate = FragmentGeneralMenusBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }
}
