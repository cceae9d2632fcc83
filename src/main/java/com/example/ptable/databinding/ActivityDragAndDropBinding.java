/*
 * Holds the inflated activity_drag_and_drop layout, with its root ConstraintLayout reachable as
 * getRoot and as main. The two inflate overloads and bind form one chain: the one-argument inflate
 * delegates with no parent, the three-argument one inflates and may attach, and bind validates and
 * wraps the result.
 */
package com.example.ptable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ptable.R;

public final class ActivityDragAndDropBinding implements ViewBinding {
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;

    private ActivityDragAndDropBinding(ConstraintLayout rootView, ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDragAndDropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDragAndDropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_drag_and_drop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDragAndDropBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root doubles as main, so both fields refer to one view.
        ConstraintLayout main = (ConstraintLayout) rootView;
        return new ActivityDragAndDropBinding((ConstraintLayout) rootView, main);
    }
}
