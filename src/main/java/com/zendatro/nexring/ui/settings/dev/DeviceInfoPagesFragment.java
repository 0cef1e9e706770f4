/*
 * Shows two swipeable device pages, status then info, in a ViewPager2 with a page indicator that
 * follows the swipe. The page fragments are created once per instance of this fragment and handed
 * to a new ViewPagesAdapter each time the view is made. A page-change callback, registered in
 * onViewCreated and removed in onDestroyView, feeds scroll progress to the indicator and records
 * the selected page index.
 */
package com.zendatro.nexring.ui.settings.dev;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.databinding.FragmentDeviceInfoPagesBinding;
import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.ui.base.ViewPageSection;
import com.zendatro.nexring.ui.base.ViewPagesAdapter;
import com.zendatro.nexring.ui.base.ViewPagesAdapterKt;
import com.zendatro.nexring.ui.settings.SettingsActivityKt;

public final class DeviceInfoPagesFragment extends RootFragment<FragmentDeviceInfoPagesBinding> {
	/**
	 * Array order fixes page order, and the indicator's page count is read from this array's
	 * length, so the two stay in step.
	 */
	private final ViewPageSection[] pageSectionArray = new ViewPageSection[]{ViewPagesAdapterKt.asViewPageSection(new DeviceStatusFragment()), ViewPagesAdapterKt.asViewPageSection(new DeviceInfoFragment())};
	private int currPageId;
	private final ViewPager2.OnPageChangeCallback mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// ViewPager2 reports the left page and the fraction toward the next, for example
			// position 0 with offset 0.5 when halfway from status to info.
			getBinding().indicator.setPageScrollOffset(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			currPageId = position;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDisplayHomeAsUpEnabled(true);
		// Takes effect only when the host is SettingsActivity; otherwise the helper just logs an
		// error.
		SettingsActivityKt.setAppBarScrollable(this, false);
	}

	@Override
	public void onDestroyView() {
		ViewPager2 viewPager2 = getBinding().viewPager;
		// Paired with the registration in onViewCreated, so each view instance holds exactly one
		// registration and the callback stops firing once the view is torn down.
		viewPager2.unregisterOnPageChangeCallback(this.mOnPageChangeCallback);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, "view");
		super.onViewCreated(view, savedInstanceState);
		FragmentDeviceInfoPagesBinding binding = getBinding();
		// Set before the adapter is attached so the indicator already knows the page count when
		// the first scroll events arrive.
		binding.indicator.setPages(pageSectionArray.length);
		binding.viewPager.registerOnPageChangeCallback(this.mOnPageChangeCallback);
		ViewPager2 viewPager22 = binding.viewPager;
		FragmentActivity requireActivity = requireActivity();
		Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
		viewPager22.setAdapter(new ViewPagesAdapter(requireActivity, pageSectionArray));
	}

	@Override
	public FragmentDeviceInfoPagesBinding onCreateViewBinding(LayoutInflater inflater, ViewGroup parent) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		FragmentDeviceInfoPagesBinding binding = FragmentDeviceInfoPagesBinding.inflate(inflater, parent, false);
		Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
		return binding;
	}
}
