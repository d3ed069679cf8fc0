/*
 * Checks how the licence end date decides map access and the map screen's expiry notice, for a
 * user who has just signed in and whose licence source grants no plan. One test compares the maps
 * that the selection list lets you open with the maps that need no licence. The other writes end
 * dates into UserInformation, builds a fresh MapViewModel and idles the main looper so its
 * LiveData values are set. It then reads the notice flag, the message and the lock. The later
 * syncs show which stored end date the refusing source keeps and which it drops.
 */
package ch.slf.whiteriskmobile.components.tour.service.license

import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.service.MapService
import ch.slf.whiteriskmobile.components.map.ui.selection.SelectionListViewModel
import ch.slf.whiteriskmobile.components.tour.TourTestSupport
import ch.slf.whiteriskmobile.components.tour.TourTestSupport.app
import ch.slf.whiteriskmobile.components.tour.service.LayerVisibility
import android.os.Looper
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo
import ch.slf.whiteriskmobile.components.map.ui.map.MapViewModel
import ch.slf.whiteriskmobile.components.tour.service.sync.profile.UserSyncer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate

@RunWith(RobolectricTestRunner::class)
class LicenseServiceTest {

    @Test
    fun job26_theRefusingLicenceSourceLocksTheLicensedMaps() {
        TourTestSupport.database()
        TourTestSupport.signIn("job26@example.invalid")
        // Right after sign-in no end date is stored, and the licence counts as both expired and
        // expiring.
        assertTrue(LicenseService.isExpired(app) && LicenseService.isExpiring(app))
        assertEquals(EvlaLixMap.WORLD, LayerVisibility.default(app).selectedMap)
        // the map selection's rows: only maps that need no licence can be opened
        val open = EvlaLixMap.values().filter { map ->
            SelectionListViewModel(app).apply { this.map.value = MapService.instance.getMap(app, map) }.available.value == true
        }
        assertEquals(EvlaLixMap.values().filter { !it.requiresLicense }, open)
    }

    @Test
    fun job26_theEndDateDecides_theNoticeFromSevenDaysBefore_theLockFromTheEighthDayAfter() {
        TourTestSupport.database()
        TourTestSupport.signIn("days@example.invalid")
        val today = LocalDate.now()
        // the map screen's notice and the licensed maps' lock for a plan that ends in the days given
        fun endingIn(days: Long?): List<Any?> {
            // A null day count leaves the stored information as it is, so the last call reads
            // whatever the sync left.
            if (days != null) UserInformation.updateUserInformation(app, UserInfo().keycloakId("u").planValidUntil(today.plusDays(days)), "days@example.invalid")
            val model = MapViewModel(app)
            // Idling runs the work the view model posted to the main thread, so the values read
            // next are set.
            shadowOf(Looper.getMainLooper()).idle()
            return listOf(model.getLicenseExpiring().value, model.getLicenseExpiringMessage().value, LicenseService.isExpired(app))
        }
        // Worked: 8 days ahead gives no notice; 7 days is the first day with a notice; -7 says
        // expired but does not lock yet.
        assertEquals(listOf(false, null, false), endingIn(8))
        assertEquals(listOf(true, "Your subscription expires in 7 days.", false), endingIn(7))
        assertEquals(listOf(true, "Your subscription expires in 1 day.", false), endingIn(1))
        assertEquals(listOf(true, "Your subscription expires in 0 days.", false), endingIn(0))
        assertEquals(listOf(true, "Your subscription has expired.", false), endingIn(-7))
        // the refusing licence source sends no date: a plan that ended up to a week ago is kept...
        TourTestSupport.offMain { UserSyncer(app).syncUser() }
        assertEquals(today.minusDays(7), LicenseService.validUntil(app))
        // An end 8 days back is the first that locks the licensed maps.
        assertEquals(listOf(true, "Your subscription has expired.", true), endingIn(-8))
        // ...one that ended earlier is dropped, and no date counts as expired
        TourTestSupport.offMain { UserSyncer(app).syncUser() }
        assertEquals(null, LicenseService.validUntil(app))
        assertEquals(listOf(true, "Your subscription has expired.", true), endingIn(null))
    }
}
