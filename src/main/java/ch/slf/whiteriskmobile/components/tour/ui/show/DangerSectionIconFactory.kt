/*
 * Turns a danger section into a bitmap icon chosen by its type. Plain danger sections get an icon
 * freshly painted from the section on every call. Fall and remote-release hazards reuse vector
 * resources that are rasterized once and cached by this factory.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerSectionTypeEnum

class DangerSectionIconFactory(private val context: Context) {

    /**
     * Loaded on first access and then kept for the life of the factory. It is null when the
     * resource lookup yields no drawable.
     */
    private val fallHazardIcon: BitmapDrawable? by lazy {
        loadVectorResourceAsBitmap(R.drawable.ic_fall_hazard)
    }

    private val remoteReleaseIcon: BitmapDrawable? by lazy {
        loadVectorResourceAsBitmap(R.drawable.ic_remote_release_hazard)
    }

    fun getBitmapIconForDangerSection(dangerSection: DangerSection): BitmapDrawable? =
        when (dangerSection.dangerSectionType) {
            DangerSectionTypeEnum.DANGER_SECTION -> getDangerSectionIcon(dangerSection)
            DangerSectionTypeEnum.FALL_HAZARD -> fallHazardIcon
            DangerSectionTypeEnum.REMOTE_RELEASE_HAZARD -> remoteReleaseIcon
        }

    /**
     * Not cached: the painter receives the section itself, so each call paints a new bitmap.
     */
    private fun getDangerSectionIcon(dangerSection: DangerSection) =
        DangerSectionIconPainter.drawIconForDangerSection(dangerSection).toDrawable()

    /**
     * The cast expects a VectorDrawable, and any other drawable type throws. A null lookup result
     * propagates as a null icon.
     */
    private fun loadVectorResourceAsBitmap(resourceId: Int): BitmapDrawable? =
        (AppCompatResources.getDrawable(context, resourceId) as VectorDrawable?)
            ?.toBitmap()?.toDrawable()
}
