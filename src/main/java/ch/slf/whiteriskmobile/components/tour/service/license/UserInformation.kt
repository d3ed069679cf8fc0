/*
 * Keeps the signed-in user's id, email, plan type and plan end date in a private SharedPreferences
 * file so they can be read without a backend call. updateUserInformation writes them from a
 * backend UserInfo, deleteUserInformation clears them, and each getter returns null for a key that
 * was never written or was removed.
 */
package ch.slf.whiteriskmobile.components.tour.service.license

import android.content.Context
import android.content.SharedPreferences

import ch.evlalix.whiteriskmobileapiclient.model.PlanTypeWithTrial
import ch.evlalix.whiteriskmobileapiclient.model.UserInfo

import org.threeten.bp.LocalDate

object UserInformation {

    private const val PREFERENCES_NAME = "UserInformation"

    private const val USER_ID = "USER_ID"
    private const val EMAIL = "EMAIL"
    private const val PLAN_TYPE = "PLAN_TYPE"
    private const val PLAN_VALID_UNTIL = "PLAN_VALID_UNTIL"

    private fun getPreferences(context: Context): SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun updateUserInformation(context: Context, userInfo: UserInfo, email: String) {
        val edit = getPreferences(context).edit()

        // User info
        edit.putString(USER_ID, userInfo.keycloakId)
        edit.putString(EMAIL, email)

        // Plan info - only update if available or if expired more than 1 week
        if (userInfo.planValidUntil != null || LicenseService.getDaysUntilExpiry(context) < -7) {
            edit.putString(PLAN_TYPE, userInfo.planType?.value)
            edit.putString(PLAN_VALID_UNTIL, userInfo.planValidUntil?.toString())
        }

        edit.apply()
    }

    fun deleteUserInformation(context: Context) =
            getPreferences(context).edit()
            .remove(USER_ID)
            .remove(EMAIL)
            .remove(PLAN_TYPE)
            .remove(PLAN_VALID_UNTIL)
            .apply()

    fun getUserId(context: Context): String? = getPreferences(context).getString(USER_ID, null)
    fun getEmail(context: Context): String? = getPreferences(context).getString(EMAIL, null)

    fun getPlanType(context: Context): PlanTypeWithTrial? {
        val value = getPreferences(context).getString(PLAN_TYPE, null) ?: return null

        return PlanTypeWithTrial.fromValue(value)
    }

    fun getPlanValidUntil(context: Context): LocalDate? {
        val value = getPreferences(context).getString(PLAN_VALID_UNTIL, null) ?: return null

        // The date is stored as ISO text by LocalDate.toString, so parse reads it back; text in
        // any other form makes parse throw.
        return LocalDate.parse(value)
    }

}
