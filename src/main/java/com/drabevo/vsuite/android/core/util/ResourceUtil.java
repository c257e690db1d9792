package com.drabevo.vsuite.android.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.drabevo.vsuite.android.core.CoreApplication;

public class ResourceUtil {

    /**
     * The app's drawable of that name, e.g. a flow or menu icon; 0 when there is none.
     */
    public static int getDrawableId(String name) {
        Context context = CoreApplication.context();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void setTint(ImageView imageView, int colorRes) {
        ImageViewCompat.setImageTintList(imageView,
                ColorStateList.valueOf(ContextCompat.getColor(imageView.getContext(), colorRes)));
    }
}
