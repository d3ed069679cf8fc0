/*
 * Holds composable lambdas for the tour participants UI as fields of one object, so each lambda is
 * created once and the same instance is reused. Some fields provide slot content: an icon with a
 * label for emailing all participants, an overflow icon, and plain text labels. Others render
 * sample content: a list with two participants, an empty participant dialog, and the participant
 * icon for each flag value. Several fields only point at lambdas defined elsewhere in this
 * package.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mail
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant
import ch.slf.whiteriskmobile.compose.theme.Spacing

object ComposableSingletonsParticipantsComponentKt {
    /**
     * The slots and preview callbacks the fields below point at. Nothing in this package gives the
     * slots a body, so they draw nothing; the preview callbacks are no-ops.
     */
    private val participantsLambda1: @Composable () -> Unit = {}
    private val participantsLambda6: @Composable () -> Unit = {}
    private val participantsLambda7: @Composable () -> Unit = {}
    private val participantsLambda8: @Composable () -> Unit = {}
    private val participantsLambda9: @Composable () -> Unit = {}
    private val participantsPick: (Participant) -> Unit = {}
    private val participantsItem: (String, String?, String?, Boolean, String?) -> Unit = { _, _, _, _, _ -> }

    internal var lambda_1 = participantsLambda1

    /**
     * The RowScope receiver lets the icon and text sit side by side in a row slot. The Spacing.XS
     * end padding separates them, and the icon has no content description, so the text beside it
     * serves as the label.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Mail,
            contentDescription = null,
            modifier = Modifier.Companion.padding(end = Spacing.XS)
        )
        Text(text = stringResource(R.string.tour_participant_email_all))
    }

    internal var lambda_3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null
        )
    }

    internal var lambda_4: @Composable () -> Unit = {
        Text(stringResource(id = R.string.tour_participant_mange_name))
    }

    internal var lambda_5: @Composable () -> Unit = {
        Text(stringResource(id = R.string.tour_participant_email))
    }

    internal var lambda_6 = participantsLambda6

    internal var lambda_7 = participantsLambda7

    internal var lambda_8 = participantsLambda8

    internal var lambda_9 = participantsLambda9

    /**
     * The two sample participants share a name. The first has both optional strings set and the
     * flag true; the second has both null and the flag false, so both kinds of entry appear. The
     * timestamps read the clock on every composition, and the trailing callbacks are no-ops.
     */
    internal var lambda_10: @Composable () -> Unit = {
        val participant1 = Participant(
            1L,
            null,
            EntityState.NEW,
            "Jane Doe",
            "jane.doe@mail.example",
            "000 000 0000 00",
            true,
            null,
            System.currentTimeMillis(),
            123L
        )

        val participant2 = Participant(
            2L,
            null,
            EntityState.NEW,
            "Jane Doe",
            null,
            null,
            false,
            null,
            System.currentTimeMillis(),
            123L
        )

        ParticipantsComponent(
            listOf(participant1, participant2),
            participantsPick,
            participantsItem,
            {},
            {},
        )
    }

    /**
     * Opens the dialog content with empty properties, and both callbacks do nothing.
     */
    internal var lambda_11: @Composable () -> Unit = {
        ParticipantDialogContent(
            ParticipantProperties.empty(),
            {},
            {},
        )
    }

    /**
     * Shows the icon at 48 dp with the flag set to true; the next field shows the same icon with
     * false.
     */
    internal var lambda_12: @Composable () -> Unit = {
        ParticipantIcon(true, 48.dp)
    }

    internal var lambda_13: @Composable () -> Unit = {
        ParticipantIcon(false, 48.dp)
    }
}
