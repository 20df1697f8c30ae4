/*
 * Leaves pages left of the current one in place and pulls pages on the right back by their offset.
 */
package com.lorritec.copa.mx.app.util.slider.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public class StackTransformer extends BaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        // For example, at position 0.5 a page 400 pixels wide moves 200 pixels left.
        ViewHelper.setTranslationX(view, position < 0 ? 0f : -view.getWidth() * position);
    }

}
