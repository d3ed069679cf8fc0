/*
 * Test helper for the tour jobs: a user signed in at the sign-in stand-in the way LoginActivity completes a sign-in,
 * a sync run as the system runs the sync adapter (with the tour provider's client), waiting on the main looper, and
 * work off the main thread (Room refuses the main thread).
 */
package ch.slf.whiteriskmobile.components.tour

import android.accounts.Account
import android.content.SyncResult
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.service.content.TourContentProvider
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter
import ch.slf.whiteriskmobile.components.tour.service.sync.profile.UserSyncer
import ch.slf.whiteriskmobile.standin.DeviceSyncStatus
import io.reactivex.Maybe
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.AuthorizationServiceDiscovery
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object TourTestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** The tour database (the tests' Application starts without one, as a new process would). */
    fun database(): TourDatabase = TourDatabase.getInstance(app)

    /** Plays the browser at the sign-in stand-in, then does what LoginActivity does with the tokens. */
    fun signIn(email: String): Account {
        val discovery = URL("https://tours.example/auth/realms/tours/.well-known/openid-configuration").readText()
        val config = AuthorizationServiceConfiguration(AuthorizationServiceDiscovery(JSONObject(discovery)))
        val request = AuthorizationRequest.Builder(config, "YOUR_CLIENT_ID", ResponseTypeValues.CODE,
            Uri.parse("ch.slf.whiteriskmobile:/keycloakCallback")).setScopes("offline_access").setLoginHint(email).build()
        val browser = URL(request.toUri().toString()).openConnection() as HttpURLConnection
        browser.instanceFollowRedirects = false
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(browser.getHeaderField("Location"))).build()
        val tokenRequest = response.createTokenExchangeRequest()
        val post = URL(config.tokenEndpoint.toString()).openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.write((tokenRequest.requestParameters + ("client_id" to tokenRequest.clientId))
            .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray())
        val authState = AuthState(response, null)
        authState.update(TokenResponse.Builder(tokenRequest).fromResponseJsonString(post.inputStream.reader().readText()).build(), null)
        return offMain {
            AccountUtil.addAccount(app, authState)
            UserSyncer(app).syncUser()
            AccountUtil.getAccount(app)
        }
    }

    /** The sign-in stand-in's HTTP status for a refresh of the given token. */
    fun refresh(refreshToken: String): Int {
        val post = URL("https://tours.example/auth/realms/tours/protocol/openid-connect/token").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.write("grant_type=refresh_token&client_id=YOUR_CLIENT_ID&refresh_token=${URLEncoder.encode(refreshToken, "UTF-8")}".toByteArray())
        return post.responseCode
    }

    /** One sync run, as the system starts it for the account and the tour provider's authority (the sync-status listeners hear of it). */
    fun sync(account: Account, extras: Bundle = Bundle()) {
        app.contentResolver.acquireContentProviderClient(TourContentProvider.AUTHORITY)!!.use { provider ->
            offMain { DeviceSyncStatus.run(account, TourContentProvider.AUTHORITY) { SyncAdapter(app, true).onPerformSync(account, extras, TourContentProvider.AUTHORITY, provider, SyncResult()) } }
        }
    }

    /** Lets the main looper run (its clock too) until get gives a value. */
    fun <T> await(get: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A service's result, waited for at most 10 s. */
    fun <T : Any> Maybe<T>.get(): T = timeout(10, TimeUnit.SECONDS).blockingGet()!!

    /** The app reaches the database and the servers off the main thread. */
    fun <T> offMain(block: () -> T): T = Executors.newSingleThreadExecutor().let { try { it.submit(block).get(60, TimeUnit.SECONDS) } finally { it.shutdown() } }
}
