package com.drabevo.vsuite.android.core.view.fragment;

import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

public abstract class CoreFragment extends Fragment {

    /**
     * Sees each touch on the activity before it is dispatched; it cannot consume it.
     */
    public void onDispatchTouchEvent(MotionEvent event) {
    }
}
