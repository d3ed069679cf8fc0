/*
 * Legend info buttons resolve a URL string resource through the clicked view's context and push it
 * into a BehaviorSubject. That subject is exposed read-only as requestedUrl, and a new subscriber
 * immediately receives the last requested URL. athGradient supplies a left-to-right colour bar for
 * the legend.
 */
package ch.slf.whiteriskmobile.components.map.ui.map

import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.lifecycle.ViewModel

import ch.slf.whiteriskmobile.R

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class LegendToolViewModel : ViewModel() {
    private val requestedUrlSubject = BehaviorSubject.create<String>()
    val requestedUrl: Observable<String>
        get() = requestedUrlSubject

    fun onClickCatInfo(view: View) {
        requestedUrlSubject.onNext(view.context.getString(R.string.map_toolbox_legend_cat_url))
    }

    fun onClickAthInfo(view: View) {
        requestedUrlSubject.onNext(view.context.getString(R.string.map_toolbox_legend_ath_url))
    }

    fun onClickWrzInfo(view: View) {
        requestedUrlSubject.onNext(view.context.getString(R.string.map_toolbox_legend_wrz_url))
    }

    fun onClickShiSnowshoeInfo(view: View) {
        requestedUrlSubject.onNext(view.context.getString(R.string.map_toolbox_legend_ski_snowshoe_url))
    }

    fun onClickHikingTrailInfo(view: View) {
        requestedUrlSubject.onNext(view.context.getString(R.string.hiking_trails_url))
    }

    /**
     * A new drawable is built on every read, so each caller may mutate or resize its own copy.
     * Colours appear left to right in the order listed.
     */
    val athGradient: GradientDrawable
        get() = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                -11076177,
                -14354690,
                -14590211,
                -94987,
                -581877,
                -6614986,
                -10481657
            )
        )
}
