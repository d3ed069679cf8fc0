package ch.slf.whiteriskmobile.standin

import ch.evlalix.whiteriskmobileapiclient.ApiClient
import ch.evlalix.whiteriskmobileapiclient.api.BulletinApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

/** Requests to the hosts the app names reach the stand-ins over https, through OkHttp and URLConnection. */
@RunWith(RobolectricTestRunner::class)
class NamedHostsTest {

    @Before
    fun startServers() {
        StandInServers.start()
    }

    @Test
    fun theApiClientGetsTheBulletinNewsFromTheBackend() {
        // set up as EvlaLixBackend sets it up, signed out
        val client = ApiClient(arrayOf("keycloak", "accessToken"))
        client.adapterBuilder.baseUrl("https://evlalix.ch/api/v2/")
        client.setApiKey("")
        val news = client.createService(BulletinApi::class.java).getBulletinNews("en").execute().body()!!
        assertEquals("New this winter", news.title)
    }

    @Test
    fun theBulletinArchiveComesWithItsDate() {
        val connection = URL("https://www.avalanche-service.example/avalanche/mobile/bulletin_en.zip").openConnection() as HttpURLConnection
        assertTrue(connection.lastModified > 0)
        val names = ZipInputStream(connection.inputStream).use { zip -> generateSequence { zip.nextEntry?.name }.toList() }
        assertTrue(names.contains("text.json"))
    }
}
