/*
 * Bottom sheet that shows a title and body taken from string resource ids in its arguments, and
 * closes itself 200 ms after the close button is tapped. onCreateView fills the texts and wires
 * the button; the click goes through onCloseClick, which posts a delayed runnable that reaches
 * dismiss through onDelayedDismiss.
 */
package com.zendatro.nexring.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zendatro.nexring.databinding.FragmentBottomSheetKnowledgeBinding;
import com.zendatro.nexring.util.HandlerHelperKt;

public final class KnowledgeBottomSheetDialog extends BottomSheetDialogFragment {
    @Override // androidx.fragment.app.Fragment
    public NestedScrollView onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        FragmentBottomSheetKnowledgeBinding inflate = FragmentBottomSheetKnowledgeBinding.inflate(layoutInflater, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key or an id of 0 or below leaves the layout's own title text; for example
            // titleId 0 skips setText.
            int titleId = arguments.getInt("key_knowledge_title", 0);
            if (titleId > 0) {
                inflate.tvTitle.setText(titleId);
            }
        }
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            // Same rule for the body: only a positive resource id replaces the layout's text.
            int contentId = arguments2.getInt("key_knowledge_content", 0);
            if (contentId > 0) {
                inflate.tvContent.setText(contentId);
            }
        }
        // The listener captures this dialog, so the delayed dismiss targets the same instance.
        inflate.ibClose.setOnClickListener(view -> onCloseClick(this, view));
        NestedScrollView root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "inflate(inflater, contai\u2026     }\n        root\n    }");
        return root;
    }

    // Entry point used by the close button's click listener.
    public static void onCloseClick(KnowledgeBottomSheetDialog dialog, View view) {
        onCreateView$lambda$4$lambda$3(dialog, view);
    }

    // Entry point used by the delayed dismiss runnable.
    public static void onDelayedDismiss(KnowledgeBottomSheetDialog dialog) {
        onCreateView$lambda$4$lambda$3$lambda$2(dialog);
    }

    private static final void onCreateView$lambda$4$lambda$3(KnowledgeBottomSheetDialog knowledgeBottomSheetDialog, View view) {
        Intrinsics.checkNotNullParameter(knowledgeBottomSheetDialog, "this$0");
        // Dismissal is deferred by 200 ms through HandlerHelperKt.postDelay rather than run inside
        // the click itself.
        HandlerHelperKt.postDelay(() -> onDelayedDismiss(knowledgeBottomSheetDialog), 200L);
    }

    private static final void onCreateView$lambda$4$lambda$3$lambda$2(KnowledgeBottomSheetDialog knowledgeBottomSheetDialog) {
        Intrinsics.checkNotNullParameter(knowledgeBottomSheetDialog, "this$0");
        knowledgeBottomSheetDialog.dismiss();
    }
}
