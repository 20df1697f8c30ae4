/*
 * Tilts slider pages about their top centre as they scroll, by -15 degrees for each page of
 * offset.
 */
package com.lorritec.copa.mx.app.util.slider.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public class RotateUpTransformer extends BaseTransformer {

    private static final float ROT_MOD=-15f;


    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        // For example, position 1 gives -15 degrees and position -0.5 gives 7.5 degrees.
        final float rotation=ROT_MOD * position;

        ViewHelper.setPivotX(view,width * 0.5f);
        // With the pivot on the top edge, the page swings from its top like a hinge.
        ViewHelper.setPivotY(view, 0.0f);
        ViewHelper.setTranslationX(view,0.0f);
        ViewHelper.setRotation(view,rotation);
    }

    @Override
    protected boolean isPagingEnabled(){
        return true;
    }

}
