/*
 * Wraps the activity_atomic_symbol layout in a binding that holds its root ConstraintLayout.
 * Callers either inflate the resource, which routes through bind, or call bind on a tree they
 * already inflated; either way, main and getRoot return the same view.
 */
package com.example.ptable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.ptable.R;

public final class ActivityAtomicSymbolBinding implements ViewBinding {
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;

    /**
     * Private, so every instance comes from bind and holds the same view in both fields.
     */
    private ActivityAtomicSymbolBinding(ConstraintLayout rootView, ConstraintLayout main) {
        this.rootView = rootView;
        this.main = main;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAtomicSymbolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAtomicSymbolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_atomic_symbol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAtomicSymbolBinding bind(View rootView) {
        // A null root is rejected up front, with the parameter name as the message, before any
        // cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout main = (ConstraintLayout) rootView;
        return new ActivityAtomicSymbolBinding((ConstraintLayout) rootView, main);
    }
}
