/*
 * Downloads the current user through the backend's user endpoint and saves it locally with the
 * account email from AccountUtil.
 */
package ch.slf.whiteriskmobile.components.tour.service.sync.profile

import android.content.Context
import ch.slf.whiteriskmobile.components.tour.service.account.AccountUtil
import ch.slf.whiteriskmobile.components.tour.service.backend.UserEndpoint
import ch.slf.whiteriskmobile.components.tour.service.backend.EvlaLixBackend
import ch.slf.whiteriskmobile.components.tour.service.license.UserInformation
import java.io.IOException

class UserSyncer(private val context: Context) {
    private val userEndpoint: UserEndpoint = EvlaLixBackend(context).userEndpoint


    /**
     * An IOException from getUser propagates before anything is stored, so local user information
     * stays unchanged.
     */
    @Throws(IOException::class)
    fun syncUser() {
        val user = userEndpoint.getUser()
        UserInformation.updateUserInformation(context, user, AccountUtil.getEmail(context))
    }
}
