// Stand-in for smarteist autoimageslider's SliderView (autoimageslider is not served by Maven):
// a FrameLayout hosting a ViewPager that shows the slider adapter's pages (no auto-cycling, no indicator).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout {

    private final ViewPager viewPager;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        viewPager.setAdapter(sliderAdapter);
    }
}
