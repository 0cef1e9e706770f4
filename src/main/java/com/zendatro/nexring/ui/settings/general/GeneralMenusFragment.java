package com.zendatro.nexring.ui.settings.general;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.k_2;
import androidx.appcompat.app.s_2;
import androidx.fragment.app.FragmentActivity;

import c4.d_2;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentGeneralMenusBinding;
import com.zendatro.nexring.ui.WebsiteActivityKt;
import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.ui.bootstrap.DialogClickDispatcher;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.CssHttps;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.KeyValueItemView;

import java.util.List;

/**
 * Settings menu with rows for unit, notification, language, terms, privacy, version and sign-out.
 */
public final class GeneralMenusFragment extends RootFragment<FragmentGeneralMenusBinding> {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setDisplayHomeAsUpEnabled(Boolean.TRUE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        d_2.v(view, "view");
        super.onViewCreated(view, bundle);
        FragmentGeneralMenusBinding binding = getBinding();
        KeyValueItemView itemUnitSetting = binding.itemUnitSetting;
        // The label is read from the stored preference only when the view is created.
        itemUnitSetting.setTextValue(AccountSp.Companion.getSingleton().isUnitImperial() ? R.string.item_unit_imperial : R.string.item_unit_metric);
        itemUnitSetting.setOnClickListener(new GeneralMenuClickListener(this, 0));
        KeyValueItemView itemNotificationSetting = binding.itemNotificationSetting;
        FragmentActivity requireActivity = requireActivity();
        d_2.u(requireActivity, "requireActivity()");
        // If the system blocks notifications, the stored preference is forced off and toggled
        // before the label is set. The row then never shows "on" while notifications are blocked.
        if (UtilsKt.checkNotificationFeatureDisabled(requireActivity)) {
            AccountSp.Companion.getSingleton().setNotificationEnabled(false);
            getApp().toggleNotifications();
        }
        itemNotificationSetting.setTextValue(AccountSp.Companion.getSingleton().isNotificationEnabled() ? R.string.label_on : R.string.label_off);
        itemNotificationSetting.setOnClickListener(new GeneralMenuClickListener(this, 1));
        KeyValueItemView itemLanguageSetting = binding.itemLanguageSetting;
        String[] stringArray = itemLanguageSetting.getResources().getStringArray(R.array.language_switch_array);
        d_2.u(stringArray, "resources.getStringArray…ay.language_switch_array)");
        // Current app locales as language tags. Each language entry's tag is matched against them
        // below.
        String languageTags = s_2.c().d();
        d_2.u(languageTags, "getApplicationLocales().toLanguageTags()");
        // Entry 0 is shown unless a later entry matches.
        itemLanguageSetting.setTextValue(stringArray[0]);
        int length = stringArray.length;
        // Starts at 1 because entry 0 is the default. The first matching entry wins and ends the
        // loop.
        for (int i = 1; i < length; i++) {
            String item = stringArray[i];
            d_2.u(item, "item");
            String languageTag = "";
            // Entries are either a plain label or "label,languageTag"
            if (kotlin.text.k_2.q1(item, ",")) {
                List<String> parts = kotlin.text.k_2.F1(item, new String[]{","});
                String label = parts.get(0);
                languageTag = parts.get(1);
                item = label;
            }
            if (kotlin.text.k_2.q1(languageTags, languageTag)) {
                itemLanguageSetting.setTextValue(item);
                break;
            }
        }
        itemLanguageSetting.setOnClickListener(new GeneralMenuClickListener(this, 2));
        binding.itemTermsOfUse.setOnClickListener(new GeneralMenuClickListener(this, 3));
        binding.itemPolicy.setOnClickListener(new GeneralMenuClickListener(this, 4));
        // The version label comes from a fixed literal, not from package info.
        binding.itemVersion.setTextValue(UtilsKt.asVersionString("1.3.10"));
        binding.itemSignOut.setOnClickListener(new GeneralMenuClickListener(this, 5));
    }

    /**
     * Sign-out row: asks for confirmation first. Cancel only dismisses the dialog. Confirm is
     * routed through DialogClickDispatcher with id 6.
     */
    public static final void onViewCreated$lambda$10$lambda$9(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        k_2 builder = new k_2(generalMenusFragment.requireActivity());
        builder.j(R.string.title_tip);
        builder.c(R.string.dialog_msg_confirm_sign_out);
        builder.e(R.string.cancel, null);
        builder.f(R.string.confirm, new DialogClickDispatcher(generalMenusFragment, 6));
        builder.a().show();
    }

    /**
     * CssHttps is destroyed, then the sign-in token and agreement keys are removed. Restart comes
     * last, so the restarted app sees the keys already gone.
     */
    public static final void onViewCreated$lambda$10$lambda$9$lambda$8(GeneralMenusFragment generalMenusFragment, DialogInterface dialogInterface, int which) {
        d_2.v(generalMenusFragment, "this$0");
        CssHttps.Companion.destroy(generalMenusFragment.getApp());
        generalMenusFragment.getApp().removeSpKeys("key_sign_in_token", "key_agree_app");
        UtilsKt.restartApp(generalMenusFragment.getApp());
    }

    /**
     * Row handlers each use the navigation action defined for their own row.
     */
    public static final void openUnitSetting(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        k2.f_2.w(generalMenusFragment).m(R.id.action_GeneralMenus_to_UnitSetting, null, null);
    }

    public static final void openNotificationSetting(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        k2.f_2.w(generalMenusFragment).m(R.id.action_GeneralMenus_to_NotificationSetting, null, null);
    }

    public static final void openLanguageSetting(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        k2.f_2.w(generalMenusFragment).m(R.id.action_GeneralMenus_to_LanguageSetting, null, null);
    }

    public static final void openTermsOfUse(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        FragmentActivity activity = generalMenusFragment.requireActivity();
        d_2.u(activity, "requireActivity()");
        // Opens the terms page from a URL held as a string resource.
        WebsiteActivityKt.launchLocalWeb(activity, R.string.config_url_terms_of_use);
    }

    public static final void openPrivacyPolicy(GeneralMenusFragment generalMenusFragment, View view) {
        d_2.v(generalMenusFragment, "this$0");
        FragmentActivity activity = generalMenusFragment.requireActivity();
        d_2.u(activity, "requireActivity()");
        WebsiteActivityKt.launchLocalWeb(activity, R.string.config_url_privacy_policy);
    }

    /**
     * Inflates without attaching, because the fragment's container attaches the root view.
     */
    @Override
    public FragmentGeneralMenusBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        d_2.v(layoutInflater, "inflater");
        FragmentGeneralMenusBinding inflate = FragmentGeneralMenusBinding.inflate(layoutInflater, viewGroup, false);
        d_2.u(inflate, "inflate(inflater, container, false)");
        return inflate;
    }
}
