/*
 * Declares four callbacks that a slider animation implements to prepare and animate the outgoing
 * and incoming item views.
 */
package com.lorritec.copa.mx.app.util.slider.library.Animations;

import android.view.View;

public interface BaseAnimationInterface {

    abstract void onNextItemAppear(View view);
    abstract void onCurrentItemDisappear(View view);
    abstract void onPrepareCurrentItemLeaveScreen(View view);
    abstract void onPrepareNextItemShowInScreen(View view);
}
