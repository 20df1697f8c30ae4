package com.lorritec.copa.mx.app.util.slider.library.Transformers;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public class FadeTransformer extends BaseTransformer{

    @Override
    protected void onTransform(View view, float position) {
        //position = -1 or 1 tambien 0 is max
        //position > 0 derecha sentido normal -> reverse
        //position < 0 izquierda sentido reverse -> normal

        //1. dentro del rango [-1, 1]
        if(!(position < -1.0f) && !(position > 1.0f)){
            if(position <= 0 || position <= 1){
                ViewHelper.setAlpha(view, position <=0 ? position + 1 : 1 - position);
            }else if(position == 0){
                ViewHelper.setAlpha(view, 1);
            }
            //2. fuera del rango
        }else ViewHelper.setAlpha(view, 0.6f);
    }

}
