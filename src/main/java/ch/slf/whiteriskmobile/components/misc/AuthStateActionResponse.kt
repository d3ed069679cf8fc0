/*
 * Holds one fresh-token callback's results; any of them may be null.
 */
package ch.slf.whiteriskmobile.components.misc

import net.openid.appauth.AuthorizationException

data class AuthStateActionResponse(
    val accessToken: String?,
    val idToken: String?,
    val authorizationException: AuthorizationException?
)
