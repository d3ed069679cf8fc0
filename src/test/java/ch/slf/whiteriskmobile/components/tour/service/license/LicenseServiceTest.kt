package ch.slf.whiteriskmobile.components.tour.service.license

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseServiceTest {

    @Test
    fun job26_theRefusingLicenceSourceLocksTheLicensedMaps() {
        TourTestSupport.database()
        TourTestSupport.signIn("job26@example.invalid")
        assertTrue(LicenseService.isExpired(app) && LicenseService.isExpiring(app))
        assertEquals(EvlaLixMap.WORLD, LayerVisibility.default(app).selectedMap)
        // the map selection's rows: only maps that need no licence can be opened
        val open = EvlaLixMap.values().filter { map ->
            SelectionListViewModel(app).apply { this.map.value = MapService.instance.getMap(app, map) }.available.value == true
        }
        assertEquals(EvlaLixMap.values().filter { !it.requiresLicense }, open)
    }
}
