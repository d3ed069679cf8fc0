/*
 * Renders the bottom-sheet screen for managing a tour's participants and the dialog used to create
 * or edit one. The ViewModel-bound entry point turns each user action into a new
 * ManagingParticipants state built from the latest state and hands it to the view model. The
 * stateless overload keeps only local UI state: which participant is being edited and whether the
 * create dialog is open. Each list row opens a dropdown menu that launches external mail or phone
 * apps through intents. Both dialogs share one form that buffers edits locally and reports them
 * only when Save is pressed.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DownhillSkiing
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.EmojiPeople
import androidx.compose.material.icons.filled.Mail
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme

@Composable
fun ParticipantsComponent(
    state: SelectedTourViewModel.ManagingParticipants,
    viewModel: SelectedTourViewModel,
) {
    // The callbacks below read currentState when they run, not the state captured when they were
    // created, so a callback that outlives a recomposition still builds on the newest
    // ManagingParticipants.
    val currentState by rememberUpdatedState(state)

    // Every action follows the same pattern: derive a new state from currentState, then pass it to
    // viewModel.updateState.
    ParticipantsComponent(
        participants = state.participants,
        onDeleteParticipant = {
            viewModel.updateState(currentState.delete(it))
        },
        onCreateParticipant = { name, email, phoneNumber, isLeader, notes ->
            viewModel.updateState(
                currentState.createParticipant(
                    name = name,
                    email = email,
                    phoneNumber = phoneNumber,
                    isLeader = isLeader,
                    note = notes,
                )
            )
        },

        onUpdateParticipant = {
            viewModel.updateState(currentState.update(updatedParticipant = it))
        },
        onDeselectClicked = {
            viewModel.updateState(currentState.deselect())
        },
    )
}

@Composable
fun ParticipantsComponent(
    participants: List<Participant>,
    onDeleteParticipant: (Participant) -> Unit,
    onCreateParticipant: (name: String, email: String?, phoneNumber: String?, isLeader: Boolean, notes: String?) -> Unit,
    onUpdateParticipant: (Participant) -> Unit,
    onDeselectClicked: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on participants, so any change to the list resets the selection to null and closes an
    // open edit dialog.
    var participantToEdit by remember(participants) { mutableStateOf<Participant?>(null) }
    // Not keyed, so an open create dialog stays open when the participant list changes.
    var showCreateParticipant by remember { mutableStateOf(false) }
    // Null and empty emails are dropped. For example, three participants with emails "a@x", null and
    // "b@x" give ["a@x", "b@x"], and the "email all" button is enabled.
    val participantsMailsList = remember(participants) {
        participants.mapNotNull { it.email?.ifEmpty { null } }
    }
    BottomSheetContent(
        title = stringResource(R.string.tour_participant_mange_toolbox_title),
        onDeselectClicked = onDeselectClicked,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.S),
        ) {
            // When the list is empty, a placeholder text is shown instead of rows; the add and
            // email buttons below are shown in both cases.
            if (participants.isNotEmpty()) {
                participants.forEach { participant ->
                    ParticipantListEntry(participant,
                        { participantToEdit = it },
                        { onDeleteParticipant(it) })
                }
            } else {
                Column(
                    modifier = Modifier.padding(Spacing.M),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(stringResource(R.string.no_participants))
                }
            }
            Divider(
                modifier = Modifier.padding(Spacing.M, Spacing.S),
            )
            Column(
                modifier = Modifier.padding(horizontal = Spacing.M),
                verticalArrangement = Arrangement.spacedBy(Spacing.S),
                horizontalAlignment = Alignment.Start,
            ) {
                // Only opens the create dialog; the participant is created when that dialog's Save
                // calls onCreateParticipant.
                OutlinedButton(onClick = { showCreateParticipant = true }) {
                    Icon(
                        Icons.Filled.PersonAdd,
                        contentDescription = null,
                        modifier = Modifier.padding(end = Spacing.S),
                    )
                    Text(stringResource(R.string.tour_participant_mange_toolbox_add_button))
                }
                // Disabled when no participant has a non-empty email, so the send intent is never
                // started with an empty recipient list.
                OutlinedButton(
                    onClick = { writeNewMailInMailApp(participantsMailsList, context) },
                    enabled = participantsMailsList.isNotEmpty(),
                ) {
                    Icon(
                        Icons.Filled.Email,
                        contentDescription = null,
                        modifier = Modifier.padding(end = Spacing.S),
                    )
                    Text(stringResource(R.string.tour_participant_mange_toolbox_email_all_button))
                }
            }
        }
    }

    // The edit dialog is shown exactly while participantToEdit is non-null, and both Save and
    // Cancel close it by setting it back to null.
    participantToEdit?.let { participant ->
        val dialogInputData = ParticipantProperties.fromPersisted(participant)
        // On save, applyToParticipant receives the edited values and the original participant.
        // That same participant object is then passed to onUpdateParticipant.
        ParticipantDialog(
            dialogInputData,
            onSave = { updates ->
                updates.applyToParticipant(participant)
                onUpdateParticipant(participant)
                participantToEdit = null
            },
            onCancel = { participantToEdit = null }
        )
    }
    // Starts from ParticipantProperties.empty() and passes the saved fields on one by one, because
    // onCreateParticipant takes separate values instead of a Participant.
    if (showCreateParticipant) {
        ParticipantDialog(
            ParticipantProperties.empty(),
            onSave = {
                onCreateParticipant(
                    it.name,
                    it.email,
                    it.phoneNumber,
                    it.isLeader,
                    it.notes,
                )
                showCreateParticipant = false
            },
            onCancel = { showCreateParticipant = false }
        )
    }
}


/**
 * Draws one row: a leader or non-leader icon, the name, and an overflow menu. Tapping anywhere on
 * the row except the menu button opens the edit dialog, the same action as the menu's edit item.
 */
@Composable
fun ParticipantListEntry(
    participant: Participant,
    onEditClicked: (Participant) -> Unit,
    onDeleteClicked: (Participant) -> Unit,
) {
    // The transparent Surface gives the row a click target with a ripple without drawing its own
    // background.
    Surface(
        Modifier.clickable(
            indication = @Suppress("DEPRECATION_ERROR") rememberRipple(),
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onEditClicked(participant) },
        ),
        color = Color.Transparent,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.M, vertical = Spacing.XS),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.S),
            ) {
                ParticipantIcon(participant.isLeader, 32.dp)
                Text(participant.name)
            }
            ParticipantDropDown(participant, onEditClicked, onDeleteClicked)
        }
    }
}

@Composable
@Suppress("NAME_SHADOWING")
private fun ParticipantDropDown(
    participant: Participant,
    onEditClicked: (Participant) -> Unit,
    onDeleteClicked: (Participant) -> Unit,
) {
    val context = LocalContext.current
    // Empty strings count as missing here. A participant with email "" gets a disabled mail item,
    // just like one whose email is null.
    val email = participant.email?.ifEmpty { null }
    val phoneNumber = participant.phone?.ifEmpty { null }
    // Each row keeps its own menu-open flag; the menu items and the dismiss handler all write to
    // it.
    val expanded = remember { mutableStateOf(false) }
    // wrapContentSize(TopStart) sizes the Box to the button, so the DropdownMenu is anchored at
    // the overflow button.
    Box(
        modifier = Modifier
            .wrapContentSize(Alignment.TopStart)
    ) {
        IconButton(onClick = { expanded.value = true }) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = null,
            )
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Mails only this participant by reusing the group mail helper with a one-element
            // list.
            ParticipantMenuItem(
                expanded = expanded,
                disabled = (email == null),
                icon = Icons.Filled.Mail,
                label = stringResource(R.string.tour_participant_mange_toolbox_email_description),
                onClick = { email?.let { writeNewMailInMailApp(listOf(it), context) } }
            )
            // Opens the dialer for this participant. The item is disabled when no usable number
            // exists, and the let check guards the click as well.
            ParticipantMenuItem(
                expanded,
                disabled = (phoneNumber == null),
                icon = Icons.Filled.Call,
                label = stringResource(R.string.tour_participant_mange_toolbox_call_description),
                onClick = { phoneNumber?.let { openInPhoneApp(it, context) } }
            )

            ParticipantMenuItem(
                expanded = expanded,
                icon = Icons.Filled.Edit,
                label = stringResource(R.string.tour_participant_mange_toolbox_edit_description),
                onClick = { onEditClicked(participant) },
            )
            ParticipantMenuItem(
                expanded = expanded,
                icon = Icons.Filled.Delete,
                label = stringResource(R.string.tour_participant_mange_menu_delete),
                onClick = { onDeleteClicked(participant) },
            )
        }
    }
}

/**
 * Wraps a DropdownMenuItem so that choosing any item closes the menu first and then runs its
 * action. Setting disabled to true maps to enabled = false on the item.
 */
@Composable
private fun ParticipantMenuItem(
    expanded: MutableState<Boolean>,
    disabled: Boolean = false,
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        onClick = {
            expanded.value = false
            onClick()
        },
        enabled = !disabled,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.padding(end = Spacing.S)
        )
        Text(label)
    }
}

/**
 * Builds an ACTION_SEND intent whose EXTRA_EMAIL holds all recipients as a String array. With
 * ["a@x", "b@x"], the mail app opens one draft addressed to both. The "text/plain" type is needed
 * so that apps accepting a send intent can resolve it.
 */
internal fun writeNewMailInMailApp(emailsOfList: List<String>, context: Context) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_EMAIL, emailsOfList.toTypedArray())
    context.startActivity(intent)
}

/**
 * ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not place the
 * call. For example, "+15550100000" becomes "tel:+15550100000". The number is inserted into the
 * URI as is, without encoding.
 */
internal fun openInPhoneApp(phoneNumber: String, context: Context) {
    val intent = Intent(Intent.ACTION_VIEW)
    val uri = Uri.parse("tel:$phoneNumber")
    intent.data = uri
    context.startActivity(intent)
}

/**
 * Hosts the form in a platform Dialog. Back presses and taps outside the dialog are routed to
 * onCancel, so they behave like the Cancel button.
 */
@Composable
private fun ParticipantDialog(
    properties: ParticipantProperties,
    onSave: (ParticipantProperties) -> Unit,
    onCancel: () -> Unit,
) {
    Dialog(
        onDismissRequest = { onCancel() }
    ) {
        ParticipantDialogContent(properties, onSave, onCancel)
    }
}

/**
 * Holds the card styling apart from the Dialog window, so the previews can render it directly.
 */
@Composable
internal fun ParticipantDialogContent(
    properties: ParticipantProperties,
    onSave: (ParticipantProperties) -> Unit,
    onCancel: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier.fillMaxWidth().shadow(16.dp),
    ) {
        EditParticipantForm(properties, onSave, onCancel, Modifier.padding(Spacing.M))
    }
}

/**
 * Serves both creating and editing. It starts from properties and keeps each field in local state
 * until Save builds a fresh ParticipantProperties from the current values. Nothing is written back
 * on Cancel.
 */
@Composable
@Suppress("NAME_SHADOWING")
private fun EditParticipantForm(
    properties: ParticipantProperties,
    onSave: (ParticipantProperties) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All five fields are keyed on properties, so passing a different properties object discards
    // any unsaved input.
    var name by remember(properties) { mutableStateOf(properties.name) }
    var email by remember(properties) { mutableStateOf(properties.email) }
    var phoneNumber by remember(properties) { mutableStateOf(properties.phoneNumber) }
    var notes by remember(properties) { mutableStateOf(properties.notes) }
    var isLeader by remember(properties) { mutableStateOf(properties.isLeader) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This header text is shown for both the create and the edit dialog.
            Text(
                stringResource(R.string.tour_participant_mange_toolbox_edit_description),
                style = MaterialTheme.typography.h3,
            )
            // Reads the local isLeader, so the header icon switches as soon as the checkbox is
            // toggled, before Save.
            ParticipantIcon(isLeader, 48.dp)
        }
        Divider(
            modifier = Modifier.padding(vertical = 16.dp),
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.S)
        ) {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.tour_participant_mange_name)) },
                singleLine = true,
            )
            // A null email is shown as "". After the user types in the field, the value is a
            // string and is no longer null, even if the field is cleared again.
            OutlinedTextField(
                value = email ?: "",
                onValueChange = { email = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.tour_participant_mange_email)) },
                singleLine = true,
            )
            OutlinedTextField(
                value = phoneNumber ?: "",
                onValueChange = { phoneNumber = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.tour_participant_mange_phone)) },
                singleLine = true,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.S)
            ) {
                Checkbox(checked = isLeader, onCheckedChange = { isLeader = it })
                Text(stringResource(R.string.tour_participant_mange_leader))
            }
            OutlinedTextField(
                value = notes ?: "",
                onValueChange = { notes = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.tour_participant_mange_notes)) },
                singleLine = false,
            )
        }
        Divider(
            modifier = Modifier.padding(vertical = 16.dp),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(Spacing.S, Alignment.End),
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            OutlinedButton(onClick = { onCancel() }) {
                Text(stringResource(android.R.string.cancel))
            }
            // The values are passed on without any check. For example, an empty name or an email
            // cleared to "" is passed to onSave unchanged.
            Button(onClick = {
                onSave(ParticipantProperties(name, email, phoneNumber, isLeader, notes))
            }) {
                Text(stringResource(R.string.tour_participant_mange_save_button))
            }
        }
    }
}

/**
 * Previews the whole dialog filled in for a leader with an email and a phone number.
 */
@Preview
@Composable
private fun PreviewTourSelectedComponent() {
    EvlaLixTheme {
        ParticipantDialog(
            properties = ParticipantProperties(
                "Jane Sample",
                "jane.sample@mail.example",
                "+15550100000",
                true,
                "",
            ),
            {},
            {}
        )
    }
}

/**
 * Previews only the card at a narrow 240dp width, with a null email, to show how that field
 * renders when empty.
 */
@Preview(widthDp = 240)
@Composable
private fun PreviewParticipantDialogContent() {
    EvlaLixTheme {
        ParticipantDialogContent(
            properties = ParticipantProperties(
                "Jane",
                null,
                "+15550100000",
                true,
                ""
            ),
            {},
            {}
        )
    }
}

/**
 * Leaders get the primary theme color and a people icon; everyone else gets the secondary color
 * and a skiing icon. The glyph is always white.
 */
@Composable
internal fun ParticipantIcon(
    isLeader: Boolean,
    size: Dp,
) {
    val color = if (isLeader) {
        MaterialTheme.colors.primary
    } else MaterialTheme.colors.secondary
    Surface(
        modifier = Modifier.size(size),
        shape = CircleShape,
        color = color,
    ) {
        Icon(
            imageVector = if (isLeader) {
                Icons.Filled.EmojiPeople
            } else {
                Icons.Filled.DownhillSkiing
            },
            contentDescription = null,
            modifier = Modifier.padding(size / 6),
            tint = Color.White,
        )
    }
}

/**
 * Shows the leader variant at the 48dp size used in the dialog header.
 */
@Preview(widthDp = 300)
@Composable
private fun ParticipantIconPreviewLeader() {
    EvlaLixTheme {
        ParticipantIcon(true, 48.dp)
    }
}

/**
 * Shows the non-leader variant at the same 48dp size, for comparison with the leader preview.
 */
@Preview(widthDp = 300)
@Composable
private fun ParticipantIconPreviewLeaderNotLeader() {
    EvlaLixTheme {
        ParticipantIcon(false, 48.dp)
    }
}
