/*
 * Lays ViewPager pages out as a stack. Pages to the right are pulled back behind the current page
 * and shrink with distance. The page leaving to the left fades. Pages outside the range from -1 to
 * the offscreen limit are hidden.
 */
package cn.evnomex.yuepai.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HorizontalStackTransformerWithRotation  implements ViewPager.PageTransformer {

    private static final float X = 0.0f;
    private static final float Y = 0.25f;
    public static float MIN_SCALE =0.8f;
    public static float MIN_ALPHA = 0.5f;
    private static final float CENTER_PAGE_SCALE =  0.75f ;
    private static final float translationXs = 35 ;



    /**
     * Creates a stacking transformer bound to the given ViewPager.
     *
     * @param boundViewPager the ViewPager to which the transformer is bound
     * @param x              not used
     */
    public HorizontalStackTransformerWithRotation(@NonNull ViewPager boundViewPager, float x) {
        this.boundViewPager = boundViewPager;
        // Read once here, so a later setOffscreenPageLimit on the pager is not seen by
        // transformPage.
        this.offscreenPageLimit = boundViewPager.getOffscreenPageLimit();

    }

    private ViewPager boundViewPager;
    private int offscreenPageLimit;

    @Override
    public void transformPage(@NonNull View page, float position) {


        int pageWidth=boundViewPager.getWidth();


        // Stack step: with width 1000 and limit 3, sl = 250 / 3 + 15 = 98.33.
        float sl = (pageWidth - (pageWidth * CENTER_PAGE_SCALE))/1/offscreenPageLimit+15;

        if (position >= offscreenPageLimit || position <= -1) {
            page.setVisibility(View.GONE);
        } else {
            page.setVisibility(View.VISIBLE);
        }


        if (position >= 0) {
            // At position 1 with page width 1000, (98.33 - 1000) - 35 = -936.67, so the page sits
            // 63.33 px right of the current one.
            page.setTranslationX((sl - page.getWidth() ) * position - translationXs );
        }

        if (position > -1D && position < 0D){
            // Position -0.5 gives -0.125 + 1 = 0.875.
            page.setAlpha(position * position * position + 1F);
        } else if (position > offscreenPageLimit - 1) {
            // The last visible slot fades by its fraction: with limit 3, position 2.25 gives 0.75.
            page.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            page.setAlpha(1F);
        }

        if (position == 0.0f){
            float val=1.0f + 0.2f * position;
            page.setScaleX(val);
            page.setScaleY(val);
        }else {
            // Gives 0.8 at position 1 and 1.1 at -0.5.
            float val=1.0f - 0.2f * position;
            page.setScaleX(val);
            page.setScaleY(val);
        }
    }
}
