/*
 * Transforms ViewPager pages so the centre page is full size and opaque, while neighbours are
 * shrunk, faded and pulled sideways toward it. All numbers come from the page width and the
 * pager's offscreen page limit.
 */
package cn.evnomex.yuepai.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaTransformer implements ViewPager.PageTransformer {
    private float elevation;
    private static final float translationXs = 35;
    public static float MIN_SCALE = 0.8f;
    public static float MIN_ALPHA = 0.5f;
    private static final float CENTER_PAGE_SCALE = 0.75f;
    private int offscreenPageLimit;

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        float pageWidth = page.getWidth();
        // offscreenPageLimit is read from the hosting ViewPager, which keeps it at 1 or more.
        offscreenPageLimit = ((ViewPager) page.getParent()).getOffscreenPageLimit();
        // Here (2 / 2) is integer 1; with pageWidth 400 and limit 1, transX is (400 - 300) / 1 / 1
        // + 15 = 115.
        float transX = (pageWidth - pageWidth * CENTER_PAGE_SCALE) / (2 / 2) / offscreenPageLimit + 15;

        if (position >= 0) {
            // With those numbers, position 1 gives (115 - 400) * 1 - 35 = -320, and position 0
            // gives -35.
            float transX2 = (transX - page.getWidth()) * position - translationXs;
            page.setTranslationX(transX2);
        }

        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                float sF = position * 0.2f + 1;
                page.setScaleX(sF);
                page.setScaleY(sF);
            } else {
                float sF = 1 - position * 0.2f;
                page.setScaleX(sF);
                page.setScaleY(sF);
            }

            // Alpha scales linearly from 0.5 to 1; position 0.1 gives scaleFactor 0.9 and alpha
            // 0.75, and any distance of 0.2 or more gives 0.5.
            float alphaFactor = MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA));

            // 按缩放比例设置透明度
            page.setAlpha(alphaFactor);
        }
    }
}
