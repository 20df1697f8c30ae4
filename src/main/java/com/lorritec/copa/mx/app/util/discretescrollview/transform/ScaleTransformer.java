/*
 * Scales each item evenly about its own centre, by how far it sits from the centre position. The
 * minimum scale is set through Builder, and the default of 1 leaves every item at full size.
 */
package com.lorritec.copa.mx.app.util.discretescrollview.transform;

import android.view.View;

/**
 * Shrinks items as they move away from the centre, down to the minimum scale one item away.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float minScale = 1f;

    @Override
    public void transformItem(View view, float position) {
        // Linear from 1 at position 0 down to minScale at a distance of 1 or more. With minScale
        // 0.8 and position -0.5, the scale is 0.9.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static class Builder {

        /**
         * Builder writes into one instance, so calling build twice returns the same transformer.
         */
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
