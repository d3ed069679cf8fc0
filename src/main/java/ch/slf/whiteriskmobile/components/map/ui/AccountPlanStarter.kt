/*
 * Opens the account plan screen by starting the given intent from the given context whenever this
 * function object is invoked.
 */
package ch.slf.whiteriskmobile.components.map.ui

import android.content.Context
import android.content.Intent

/**
 * Starts [accountPlanIntent] from [context].
 */
internal class AccountPlanStarter(
    private val context: Context,
    private val accountPlanIntent: Intent,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(accountPlanIntent)
    }
}
