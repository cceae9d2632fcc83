/*
 * Gives typed access to the activity_atomic_name layout, whose root ConstraintLayout serves both
 * as the binding root and as the main field. The inflate overloads build the view tree from the
 * layout resource and pass it to bind, which rejects null, casts the root and constructs the
 * binding.
 */
package com.example.ptable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ptable.R;

public final class ActivityAtomicNameBinding implements ViewBinding {
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;

    private ActivityAtomicNameBinding(ConstraintLayout rootView, ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAtomicNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAtomicNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters; attaching
        // is done by hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_atomic_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAtomicNameBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout main = (ConstraintLayout) rootView;
        return new ActivityAtomicNameBinding((ConstraintLayout) rootView, main);
    }
}
