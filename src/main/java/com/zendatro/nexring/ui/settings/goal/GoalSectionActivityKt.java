/*
 * Intent key and page indices for GoalSectionActivity, in its page order. Values 0 and 1 also
 * select the sleep and quality branches in GoalSettingsViewModel.
 */
package com.zendatro.nexring.ui.settings.goal;

public final class GoalSectionActivityKt {
    public static final String KEY_SECTION_ID = "key_section_id";
    public static final int GOAL_SETTING_SECTION_SLEEP = 0;
    public static final int GOAL_SETTING_SECTION_QUALITY_SLEEP = 1;
    public static final int GOAL_SETTING_SECTION_HR_DIP = 2;
    public static final int GOAL_SETTING_SECTION_DEEP_SLEEP = 3;
}
