/*
 * Flips slider pages about their vertical centre line as they scroll.
 */
package com.lorritec.copa.mx.app.util.slider.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public class FlipHorizontalTransformer extends BaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
        float rotate = 180 * position;
        // At position 0.5 the page is at 90 degrees and edge-on. Past that its back would show, so
        // it is hidden with alpha 0.
        ViewHelper.setAlpha(view, rotate > 90f || rotate < -90f ? 0f : 1f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setRotationY(view, rotate);

    }
}
