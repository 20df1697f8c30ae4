package com.lorritec.copa.mx.app.util.discretescrollview.transform;

import android.view.View;

/**
 * A pager transformer.
 */
public interface DiscreteScrollItemTransformer {

    /**
     * Transforms the item view.
     *
     * @param view      item view.
     * @param position  the relative position of the page to the current, where 0 is the current item,
     *                  >0 those on the right side and those on the left side are negative.
     */
    public void transformItem(View view, float position);

}
