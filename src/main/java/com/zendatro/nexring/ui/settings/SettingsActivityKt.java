/*
 * Provides helpers for settings screens. One attaches a click dispatcher to a view together with a
 * destination id, and the start routine opens SettingsActivity with that id as
 * key_start_destination_id. Another lets a fragment toggle app bar scrolling on its host when that
 * host is a SettingsActivity.
 */
package com.zendatro.nexring.ui.settings;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.ui.calendar.CalendarViewClickDispatcher;
import com.zendatro.nexring.util.UtilsKt;

public final class SettingsActivityKt {
	/**
	 * Public entry to the private start routine; the third argument, the view actually clicked, is
	 * ignored.
	 */
	public static void onGeneralSettingsClick(View view, int navId, View clicked) {
		clickStartGeneralSettings$lambda$0(view, navId, clicked);
	}

	public static final void clickStartGeneralSettings(View view, int navId) {
		Intrinsics.checkNotNullParameter(view, "<this>");
		view.setOnClickListener(new CalendarViewClickDispatcher(navId, 1, view));
	}

	/**
	 * Uses the context of the view the helper was attached to, not the clicked view, and sends
	 * navId as an extra for the activity.
	 */
	private static final void clickStartGeneralSettings$lambda$0(View $this_clickStartGeneralSettings, int $navId, View $noName_0) {
		Intrinsics.checkNotNullParameter($this_clickStartGeneralSettings, "$this_clickStartGeneralSettings");
		$this_clickStartGeneralSettings.getContext().startActivity(new Intent($this_clickStartGeneralSettings.getContext(), SettingsActivity.class).putExtra("key_start_destination_id", $navId));
	}

	public static final void setAppBarScrollable(Fragment fragment, boolean scrollable) {
		Intrinsics.checkNotNullParameter(fragment, "<this>");
		// requireActivity throws IllegalStateException if the fragment is not attached, so call
		// this only once attached, such as from onCreate.
		FragmentActivity requireActivity = fragment.requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		FragmentActivity act = requireActivity;
		if (act instanceof SettingsActivity) {
			((SettingsActivity) act).setAppBarScrollable(scrollable);
			return;
		}
		// A host other than SettingsActivity stops nothing: the request is logged and dropped.
		UtilsKt.loge("setAppBarScrollable cause error because of act is not *SettingsActivity*.");
	}
}
