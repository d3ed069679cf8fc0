/*
 * Maps between Tab values, bottom navigation menu ids and tab fragments. MainActivity uses menuId
 * to restore a saved tab and toTab to decide which tab to save.
 */
@file:JvmName("MainActivityKt")

package ch.slf.whiteriskmobile.components.main

import android.util.Log
import androidx.fragment.app.Fragment
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.bulletin.ui.BulletinFragment
import ch.slf.whiteriskmobile.components.fragments.menu.KnowhowFragment
import ch.slf.whiteriskmobile.components.fragments.menu.MoreViewFragment
import ch.slf.whiteriskmobile.components.main.service.Tab
import ch.slf.whiteriskmobile.components.snow.SnowInfoFragment
import ch.slf.whiteriskmobile.components.tour.ui.TourContainerFragment

internal fun Tab.menuId() = when (this) {
    Tab.Avalanche -> R.id.navigation_avalanche
    Tab.Snow -> R.id.navigation_snow
    Tab.Tour -> R.id.navigation_tour
    Tab.Knowledge -> R.id.navigation_knowledge
    Tab.More -> R.id.navigation_more
}

/**
 * Any other fragment class is logged and yields null, so MainActivity stores no tab for it.
 */
internal fun Fragment.toTab(): Tab? = when (this) {
    is BulletinFragment -> Tab.Avalanche
    is SnowInfoFragment -> Tab.Snow
    is TourContainerFragment -> Tab.Tour
    is KnowhowFragment -> Tab.Knowledge
    is MoreViewFragment -> Tab.More
    else -> {
        Log.i("MainActivity", "Unexpected fragment of class ${javaClass.canonicalName}")
        null
    }
}
