/*
 * Lays out the detail view of a danger section as a column of blocks separated by padded dividers.
 * Every type gets the heading and the overview. Only the plain danger type adds the overall risk.
 * Fall hazards end with the steep warning text, while the other types show release potential
 * followed by consequences.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerSectionTypeEnum

internal class DangerSectionDetailContent(private val dangerSection: DangerSection) {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.overview),
            style = MaterialTheme.typography.h3
        )

        DangerSectionOverview(section = dangerSection)

        Divider(
            modifier = Modifier
                .padding(vertical = 16.dp, horizontal = 0.dp)
        )

        // Overall risk and its trailing divider appear only for the plain danger-section type.
        if (dangerSection.dangerSectionType == DangerSectionTypeEnum.DANGER_SECTION) {
            OverallRisk(section = dangerSection)

            Divider(
                modifier = Modifier
                    .padding(vertical = 16.dp, horizontal = 0.dp)
            )

        }

        // Fall hazards replace the release potential and consequences blocks with one warning
        // text. Danger and remote-release sections take the else branch.
        if (dangerSection.dangerSectionType == DangerSectionTypeEnum.FALL_HAZARD) {
            Text(
                text = stringResource(R.string.steep_warning)
            )
        } else {
            ReleasePotential(section = dangerSection)

            Divider(
                modifier = Modifier
                    .padding(vertical = 16.dp, horizontal = 0.dp)
            )

            Consequences(section = dangerSection)
        }
    }
}
