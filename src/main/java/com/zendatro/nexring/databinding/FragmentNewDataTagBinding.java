/*
 * Gives typed access to the three children of the new-tag layout: a floating action button, an
 * included header with its own binding, and a RecyclerView. inflate creates the layout and passes
 * the root to bind. bind finds the three ids in order and throws for the first one with no
 * matching view.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNewDataTagBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the given view to ConstraintLayout, so passing a root of
     * another class fails there.
     */
    private final ConstraintLayout rootView;

    public final FloatingActionButton fabRemoveTags;

    /**
     * Nested binding for the included header, built in bind from the header's root view.
     */
    public final ContentNewTagHeaderBinding newTagHeader;

    public final RecyclerView rvDefaultTag;

    private FragmentNewDataTagBinding(ConstraintLayout rootView,
            FloatingActionButton fabRemoveTags,
            ContentNewTagHeaderBinding newTagHeader,
            RecyclerView rvDefaultTag) {
        this.rootView = rootView;
        this.fabRemoveTags = fabRemoveTags;
        this.newTagHeader = newTagHeader;
        this.rvDefaultTag = rvDefaultTag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNewDataTagBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNewDataTagBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the layout root, not the parent. The parent
        // still provides layout params.
        View root = inflater.inflate(R.layout.fragment_new_data_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewDataTagBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so the throw after this block names the lookup that
        // failed.
        missingId: {
            id = R.id.fab_remove_tags;
            FloatingActionButton fabRemoveTags = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (fabRemoveTags == null) {
                break missingId;
            }

            id = R.id.new_tag_header;
            View newTagHeader = ViewBindings.findChildViewById(rootView, id);
            if (newTagHeader == null) {
                break missingId;
            }
            // The header's own children are resolved by ContentNewTagHeaderBinding.bind.
            ContentNewTagHeaderBinding binding_newTagHeader = ContentNewTagHeaderBinding.bind(newTagHeader);

            id = R.id.rv_default_tag;
            RecyclerView rvDefaultTag = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvDefaultTag == null) {
                break missingId;
            }

            return new FragmentNewDataTagBinding((ConstraintLayout) rootView, fabRemoveTags,
                    binding_newTagHeader, rvDefaultTag);
        }
        // Example: if only rv_default_tag is absent, the first two lookups succeed and the message
        // names rv_default_tag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
