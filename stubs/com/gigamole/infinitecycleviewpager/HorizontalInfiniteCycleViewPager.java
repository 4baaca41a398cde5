// Replacement for the infinite cycle view pager library, which is not served here: a horizontal
// ViewPager whose pages cycle, so the first page follows the last and the last comes before the
// first.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HorizontalInfiniteCycleViewPager extends ViewPager {

    public HorizontalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public HorizontalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the adapter's pages with a copy of the last one before the first and a copy of the
     * first one after the last; a settled swipe onto a copy jumps to the page it copies.
     */
    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount() == 0 ? 0 : adapter.getCount() + 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return adapter.instantiateItem(container, pageOf(position));
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                adapter.destroyItem(container, pageOf(position), object);
            }

            private int pageOf(int position) {
                return (position + adapter.getCount() - 1) % adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return adapter.isViewFromObject(view, object);
            }
        });
        setCurrentItem(1, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = getAdapter().getCount();
                if (state == SCROLL_STATE_IDLE && getCurrentItem() == 0) {
                    setCurrentItem(count - 2, false);
                } else if (state == SCROLL_STATE_IDLE && getCurrentItem() == count - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }
}
