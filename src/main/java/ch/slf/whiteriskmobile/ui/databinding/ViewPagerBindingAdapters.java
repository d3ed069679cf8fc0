/*
 * Two-way binding of a ViewPager's current page: page selects a page (null leaves it as it is),
 * pageAttrChanged reports each page change, and getPage reads the page back.
 */
package ch.slf.whiteriskmobile.ui.databinding;

import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.databinding.InverseBindingListener;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBindingAdapters {
    private ViewPagerBindingAdapters() {
    }

    /**
     * Setting the page already shown is skipped, so the change it reports cannot loop back.
     */
    @BindingAdapter("page")
    public static void setPage(ViewPager view, Integer page) {
        if (page != null && view.getCurrentItem() != page) {
            view.setCurrentItem(page);
        }
    }

    @BindingAdapter("pageAttrChanged")
    public static void setPageListener(ViewPager view, InverseBindingListener listener) {
        view.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onChange();
            }
        });
    }

    @InverseBindingAdapter(attribute = "page")
    public static Integer getPage(ViewPager view) {
        return view.getCurrentItem();
    }
}
