/*
 * Keeps one shared API client and one set of endpoint wrappers in the companion, so every instance
 * and caller works on the same objects. Each endpoint getter first removes any tour access-token
 * authorization, then refreshes the OAuth bearer token from the stored AuthState while blocking,
 * and gives every endpoint newly created services before returning the shared one.
 * getTourEndpointWithAccessToken also refreshes the bearer token, but it then adds or updates a
 * query-parameter access token and reconfigures only the tour-with-token endpoint. Because the
 * client's state is shared and changed on each call, a later call to any other getter strips that
 * access token again.
 */
package ch.slf.whiteriskmobile.components.tour.service.backend

import android.content.Context
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting
import ch.evlalix.whiteriskmobileapiclient.ApiClient
import ch.evlalix.whiteriskmobileapiclient.api.BulletinApi
import ch.evlalix.whiteriskmobileapiclient.api.CruxApi
import ch.evlalix.whiteriskmobileapiclient.api.FolderApi
import ch.evlalix.whiteriskmobileapiclient.api.GeoDataApi
import ch.evlalix.whiteriskmobileapiclient.api.MaplayerApi
import ch.evlalix.whiteriskmobileapiclient.api.ParticipantApi
import ch.evlalix.whiteriskmobileapiclient.api.RouteApi
import ch.evlalix.whiteriskmobileapiclient.api.TimestampsApi
import ch.evlalix.whiteriskmobileapiclient.api.TourApi
import ch.evlalix.whiteriskmobileapiclient.api.UserApi
import ch.evlalix.whiteriskmobileapiclient.auth.ApiKeyAuth
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Each instance holds only a Context, which it uses to load and save the auth state and to build
 * the AuthorizationService. All client and endpoint state lives in the companion.
 */
class EvlaLixBackend(internal val context: Context) {

    companion object {

        /**
         * Created once when the class loads and changed in place by every getter, so all instances
         * see the same authorization keys.
         */
        internal val apiClient: ApiClient

        private val timestampsEndpoint: TimestampsEndpoint
        private val userEndpoint: UserEndpoint
        private val folderEndpoint: FolderEndpoint
        private val tourEndpoint: TourEndpoint
        private val tourEndpointWithAccessToken: TourEndpointWithAccessToken
        private val routeEndpoint: RouteEndpoint
        private val cruxEndpoint: CruxEndpoint
        private val participantEndpoint: ParticipantEndpoint
        private val maplayerEndpoint: MaplayerEndpoint
        private val bulletinEndpoint: BulletinEndpoint
        private val geoDataEndpoint: GeoDataEndpoint

        init {
            apiClient = ApiClient(arrayOf("keycloak", "accessToken"))
            apiClient.adapterBuilder
                .baseUrl("https://evlalix.ch/api/v2/")
            // All three timeouts are set to one minute, so a slow response is not cut off early.
            apiClient.okBuilder
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
            apiClient.setApiKey("")

            // The endpoints are built without a service. They only receive one through configure,
            // in updateEndpoints or getTourEndpointWithAccessToken.
            timestampsEndpoint = TimestampsEndpoint()
            userEndpoint = UserEndpoint()
            folderEndpoint = FolderEndpoint()
            tourEndpoint = TourEndpoint()
            tourEndpointWithAccessToken = TourEndpointWithAccessToken()
            routeEndpoint = RouteEndpoint()
            cruxEndpoint = CruxEndpoint()
            participantEndpoint = ParticipantEndpoint()
            maplayerEndpoint = MaplayerEndpoint()
            bulletinEndpoint = BulletinEndpoint()
            geoDataEndpoint = GeoDataEndpoint()
        }
    }

    // endpoints
    val timestampsEndpoint: TimestampsEndpoint
        get() {
            // Every getter follows the same order: strip the access token, refresh the bearer
            // token, reconfigure all endpoints, then return the shared instance.
            updateApiClientAndEndpoints()
            return Companion.timestampsEndpoint
        }
    val userEndpoint: UserEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.userEndpoint
        }
    val folderEndpoint: FolderEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.folderEndpoint
        }
    val tourEndpoint: TourEndpoint
    get() {
        updateApiClientAndEndpoints()
        return Companion.tourEndpoint
    }

    /**
     * The access token is set after the bearer refresh and before the service is created, so the
     * new TourApi service carries both. The access token is not removed first, unlike in the other
     * getters.
     */
    fun getTourEndpointWithAccessToken(accessToken: String): TourEndpointWithAccessToken {
        updateApiClient()
        setTourAccessToken(accessToken)
        // This is the single shared instance, so any earlier holder of it also gets the newly
        // configured service.
        val endpointWithAccessToken = tourEndpointWithAccessToken
        endpointWithAccessToken.configure(apiClient.createService(TourApi::class.java))
        return endpointWithAccessToken
    }

    val geoDataEndpoint: GeoDataEndpoint
    get() {
        updateApiClientAndEndpoints()
        return Companion.geoDataEndpoint
    }

    /**
     * If no "accessToken" authorization exists yet, one is registered as a query parameter. Then
     * every ApiKeyAuth with that parameter name gets the given token.
     */
    private fun setTourAccessToken(accessToken: String) {
        if (!EvlaLixBackend.apiClient.apiAuthorizations.containsKey("accessToken")) {
            val newAuth = ApiKeyAuth("query", "accessToken");
            EvlaLixBackend.apiClient.addAuthorization("accessToken", newAuth);

        }
        for (authorization in EvlaLixBackend.apiClient.apiAuthorizations.values) {
            if (authorization is ApiKeyAuth) {
                val apiKeyAuth = authorization
                if (apiKeyAuth.paramName == "accessToken") {
                    apiKeyAuth.apiKey = accessToken
                }
            }
        }
    }

    /**
     * Drops the entry from the authorization map and also drops the matching interceptor from the
     * client builder, so services created afterwards no longer send the token.
     */
    private fun removeTourAccessToken() {
        if (EvlaLixBackend.apiClient.apiAuthorizations.containsKey("accessToken")) {

            EvlaLixBackend.apiClient.apiAuthorizations.remove("accessToken");

            val apiKeyAuths = EvlaLixBackend.apiClient.okBuilder.interceptors().filter {
                (it as ApiKeyAuth).paramName == "accessToken"
            }

            val apiKeyAuth = apiKeyAuths[0]

            EvlaLixBackend.apiClient.okBuilder.interceptors().remove(apiKeyAuth)
        }
    }

    val routeEndpoint: RouteEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.routeEndpoint
        }
    val cruxEndpoint: CruxEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.cruxEndpoint
        }
    val participantEndpoint: ParticipantEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.participantEndpoint
        }
    val maplayerEndpoint: MaplayerEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.maplayerEndpoint
        }

    val bulletinEndpoint: BulletinEndpoint
        get() {
            updateApiClientAndEndpoints()
            return Companion.bulletinEndpoint
        }

    /**
     * The token is removed before updateEndpoints creates services, so the plain endpoints are
     * built without the tour access token.
     */
    private fun updateApiClientAndEndpoints() {
        removeTourAccessToken()
        updateApiClient()
        updateEndpoints()
    }

    private fun updateApiClient() {
        // If no auth state is stored, the block returns at once and the client's key stays
        // unchanged.
        val authState = AccountUtil.getAuthState(context)
        // has to be run blocking, to make sure that first the token has been refreshed before
        // updating the status
        runBlocking {
            authState ?: return@runBlocking
            val authorizationService = AuthorizationService(context)
            val accessToken = performActionWithFreshTokensSynchronous(authState,
                authorizationService)
            authorizationService.dispose()
            // Locale.UK is fixed so the header text does not depend on the device locale.
            apiClient.setApiKey(String.format(Locale.UK, "Bearer %s", accessToken))
            // The auth state is saved back because the refresh may have replaced its tokens.
            AccountUtil.setAuthState(context, authState)
        }
    }

    /**
     * Turns AppAuth's callback into a suspend call that resumes exactly once. It resumes with the
     * access token, or with a fallback when none came back.
     */
    internal suspend fun performActionWithFreshTokensSynchronous(authState: AuthState,
                                                                 authorizationService: AuthorizationService): String =
        suspendCoroutine { continuation ->
            authState.performActionWithFreshTokens(authorizationService) {
                accessToken, idToken, authorizationException ->
                authorizationException?.let {
                    // For this one exception code, the stored accounts and the tour database are
                    // removed. Every exception is logged either way.
                    if (it.code == 2002) {
                        AccountUtil.removeAccountsAndDeleteTourDatabase(context)
                    }
                    CrashReporting.log(it)
                }
                continuation.resume(accessToken ?: "")
            }
        }

    /**
     * Each call creates new service proxies for all ten plain endpoints from the current client,
     * so they pick up the latest bearer key. The tour-with-token endpoint is left out here.
     */
    private fun updateEndpoints() {
        Companion.timestampsEndpoint.configure(apiClient.createService(TimestampsApi::class.java))
        Companion.userEndpoint.configure(apiClient.createService(UserApi::class.java))
        Companion.folderEndpoint.configure(apiClient.createService(FolderApi::class.java))
        Companion.tourEndpoint.configure(apiClient.createService(TourApi::class.java))
        Companion.routeEndpoint.configure(apiClient.createService(RouteApi::class.java))
        Companion.cruxEndpoint.configure(apiClient.createService(CruxApi::class.java))
        Companion.participantEndpoint.configure(apiClient.createService(ParticipantApi::class.java))
        Companion.bulletinEndpoint.configure(apiClient.createService(BulletinApi::class.java))
        Companion.maplayerEndpoint.configure(apiClient.createService(MaplayerApi::class.java))
        Companion.geoDataEndpoint.configure((apiClient.createService(GeoDataApi::class.java)))
    }
}
