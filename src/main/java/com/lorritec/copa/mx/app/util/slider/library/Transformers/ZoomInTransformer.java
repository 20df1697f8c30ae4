/*
 * Scales slider pages about their centre as they scroll, and hides pages more than one page away.
 */
package com.lorritec.copa.mx.app.util.slider.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public class ZoomInTransformer extends BaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
        // Pages on the left use 1 + position; those on the right use |1 - position|. For example,
        // 0.25 gives 0.75.
        float scale = position < 0 ? 1f + position : Math.abs(1f - position);
        ViewHelper.setScaleX(view, scale);
        ViewHelper.setScaleY(view, scale);
        ViewHelper.setPivotX(view, view.getWidth() * 0.5f);
        ViewHelper.setPivotY(view, view.getHeight() * 0.5f);
        // Within [-1, 1], alpha is 2 minus scale, so scale 1 gives full opacity.
        ViewHelper.setAlpha(view, position < -1f || position > 1f ? 0f : 1f - (scale - 1f));

    }

}
