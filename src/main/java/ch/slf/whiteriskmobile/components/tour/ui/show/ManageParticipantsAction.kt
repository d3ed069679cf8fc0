/*
 * Wraps the participant-management callback as a no-argument action, forwarding each call
 * unchanged.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

private class ManageParticipantsAction(private val onManageParticipantsClicked: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onManageParticipantsClicked()
    }
}
