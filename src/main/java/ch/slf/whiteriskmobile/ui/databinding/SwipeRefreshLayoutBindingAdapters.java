/*
 * Binding adapters for SwipeRefreshLayout: onRefresh hands the pulled layout to the bound
 * listener, refreshing shows or hides the spinner.
 */
package ch.slf.whiteriskmobile.ui.databinding;

import androidx.databinding.BindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshLayoutBindingAdapters {
    private SwipeRefreshLayoutBindingAdapters() {
    }

    public interface OnRefreshListener {
        void onRefresh(SwipeRefreshLayout view);
    }

    @BindingAdapter("onRefresh")
    public static void setOnRefresh(SwipeRefreshLayout view, OnRefreshListener listener) {
        view.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(view));
    }

    @BindingAdapter("refreshing")
    public static void setRefreshing(SwipeRefreshLayout view, boolean refreshing) {
        view.setRefreshing(refreshing);
    }
}
