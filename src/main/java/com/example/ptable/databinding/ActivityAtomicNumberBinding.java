/*
 * Binds the activity_atomic_number layout so code can reach its root ConstraintLayout without a
 * view lookup. Inflation and binding run in a fixed order: inflate creates the tree, optionally
 * adds it to a parent, then bind checks it and wraps it.
 */
package com.example.ptable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ptable.R;

public final class ActivityAtomicNumberBinding implements ViewBinding {
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;

    private ActivityAtomicNumberBinding(ConstraintLayout rootView, ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAtomicNumberBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityAtomicNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_atomic_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAtomicNumberBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
        ConstraintLayout main = (ConstraintLayout) rootView;
        return new ActivityAtomicNumberBinding((ConstraintLayout) rootView, main);
    }
}
