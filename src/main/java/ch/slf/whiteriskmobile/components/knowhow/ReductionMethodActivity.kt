/*
 * Shows a fixed know-how screen on the reduction method by rendering the tour GrmComponent with a
 * hard-coded sample crux instead of stored data. The whole UI is built in Compose inside the app
 * theme, so no XML layout is inflated. The title and up arrow are set on the action bar before the
 * content is composed. Nothing is loaded or saved here, and the trailing callback passed to the
 * component is empty.
 */
package ch.slf.whiteriskmobile.components.knowhow

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState
import ch.slf.whiteriskmobile.components.tour.ui.show.GrmComponent
import ch.slf.whiteriskmobile.ui.BaseActivity
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint

class ReductionMethodActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.knowledge_reduction_method))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // EvlaLixTheme must wrap the column so that MaterialTheme.typography below resolves to
        // the app's styles rather than the defaults.
        setContent {
            EvlaLixTheme {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The heading sits 8 dp above the sample component, and the column's 16 dp
                    // padding frames both.
                    Text(
                        text = stringResource(R.string.tour_grm_risk_assessment),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.h3
                    )
                    // sample crux to illustrate the risk assessment
                    GrmComponent(
                        Crux(
                            1L,
                            1L,
                            1L,
                            EntityState.SYNCED,
                            GeoJsonPoint(),
                            1562,
                            33,
                            42,
                            false,
                            "I am a default note",
                            1L
                        )
                    ) {}
                }
            }
        }
    }
}
