/*
 * Creates a knowledge bottom sheet for a fragment, stores the title and content resource ids in
 * its arguments, and shows it through the activity's fragment manager.
 */
package com.zendatro.nexring.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.util.UtilsKt;

public final class KnowledgeBottomSheetDialogKt {
    /**
     * These keys must match the strings KnowledgeBottomSheetDialog reads in onCreateView.
     */
    public static final String KEY_KNOWLEDGE_CONTENT = "key_knowledge_content";
    public static final String KEY_KNOWLEDGE_TITLE = "key_knowledge_title";

    public static final void showKnowledgeBottomSheetDialog(Fragment fragment, int titleId, int contentId) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        KnowledgeBottomSheetDialog knowledgeBottomSheetDialog = new KnowledgeBottomSheetDialog();
        Bundle bundle = new Bundle();
        // Pass 0 for either id to keep the layout's default text, since the dialog applies only
        // positive ids.
        bundle.putInt(KEY_KNOWLEDGE_TITLE, titleId);
        bundle.putInt(KEY_KNOWLEDGE_CONTENT, contentId);
        knowledgeBottomSheetDialog.setArguments(bundle);
        FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
        UtilsKt.showDialog(knowledgeBottomSheetDialog, supportFragmentManager);
    }
}
