/*
 * Binds the fragment_first3 layout so its root FrameLayout and its button can be reached as typed
 * fields. Both inflate overloads inflate the layout and then pass the root to bind. bind looks up
 * the button by its ID and builds the binding through the private constructor.
 */
package com.example.ptable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.ptable.R;

/**
 * Binding for fragment_first3 with a FrameLayout root and a required button.
 */
public final class FragmentFirst3Binding implements ViewBinding {
    public final Button buttonFirst;
    private final FrameLayout rootView;

    private FragmentFirst3Binding(FrameLayout rootView, Button buttonFirst) {
        this.rootView = rootView;
        this.buttonFirst = buttonFirst;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static FragmentFirst3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFirst3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached; it is added to the parent by hand only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_first3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFirst3Binding bind(View rootView) {
        int id = R.id.button_first;
        Button buttonFirst = (Button) ViewBindings.findChildViewById(rootView, id);
        // If the button is missing, bind throws a NullPointerException that names the resource ID
        // instead of returning a binding with a null field.
        if (buttonFirst != null) {
            return new FragmentFirst3Binding((FrameLayout) rootView, buttonFirst);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
