/*
 * Rounds the image by giving the view a rounded-rectangle outline and clipping drawing to it. The
 * radius starts at zero, so corners stay square until setCornerRadius is called.
 */
package com.lantevex.yassirfoodclient.utils;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/** An image clipped to rounded corners. */
public class RoundedImageView extends AppCompatImageView {
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the current size on every rebuild, so the rounding follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Forces the outline to be rebuilt; the cached outline would otherwise keep the old
        // radius.
        invalidateOutline();
    }
}
