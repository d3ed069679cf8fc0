/*
 * Turns AppAuth's callback-based fresh-token action into a suspend call that returns all three
 * callback values in one AuthStateActionResponse.
 */
package ch.slf.whiteriskmobile.components.misc

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SynchronousHelper {

    companion object {

        /**
         * Suspends the caller until the callback runs, then resumes with its values; an
         * authorization error comes back inside the response rather than being thrown.
         */
        suspend fun performActionWithFreshTokensSynchronous(
            authState: AuthState,
            authorizationService: AuthorizationService
        ): AuthStateActionResponse =
            suspendCoroutine { continuation ->
                authState.performActionWithFreshTokens(
                    authorizationService
                ) { accessToken, idToken, authorizationException ->
                    continuation.resume(
                        AuthStateActionResponse(
                            accessToken,
                            idToken,
                            authorizationException
                        )
                    )
                }
            }

    }
}
