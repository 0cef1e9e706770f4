/*
 * Starts OtaActivity from any Context, carrying the UpgradeParam as an intent extra under
 * key_upgrade_param; both arguments are checked for null first, so a null throws before any
 * launch.
 */
package com.zendatro.nexring.ui.ota;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class OtaActivityKt {
	public static final void launchOtaAct(Context context, UpgradeParam upgradeParam) {
		Intrinsics.checkNotNullParameter(context, "<this>");
		Intrinsics.checkNotNullParameter(upgradeParam, "upgradeParam");
		context.startActivity(new Intent(context, OtaActivity.class).putExtra("key_upgrade_param", upgradeParam));
	}
}
