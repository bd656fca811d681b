/*
 * Animates ViewPager page changes. A page moving off to the left stays in place at full size,
 * while the page to its right fades, shrinks towards three quarters and is pulled back by its
 * width so it seems to come from behind. Pages beyond one page away are hidden.
 */
package com.seltetor.dstvguide.app.animations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
            // At exactly -1 the page is a full page off screen, so it is hidden.
            view.setVisibility((position == -1)? View.GONE: View.VISIBLE);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // Offsets the pager's own scroll so the entering page stays in place instead of
            // sliding.
            view.setTranslationX(pageWidth * -position);
            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setVisibility((position == 1)? View.GONE: View.VISIBLE);
        } else {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        }
    }
}
