/*
 * Shows a dialog that offers two ways to share a tour: as a text message containing a web link, or
 * as an exported GPX file. The link button appears only when getShareUrl can build a URL, which
 * needs both the tour's server id and its access token. The GPX button is always shown. Both
 * buttons pass an ACTION_SEND intent to the system chooser, and both the done button and
 * dismissing the dialog call onClose.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.content.Intent
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour
import ch.slf.whiteriskmobile.compose.components.DefaultDialog
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.core.statistics.StatisticsManager
import ch.slf.whiteriskmobile.core.util.GPXExporter
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.Locale

@Composable
fun ShareTourDialog(tour: Tour, onClose: () -> Unit) {

    DefaultDialog(
        {
            Text(stringResource(R.string.tour_common_share))
        },
        stringResource(R.string.wr_done),
        onConfirm = onClose,
        onCancel = onClose,
    ) {
        val context = LocalContext.current
        val name = tour.name
        // getShareUrl reads LocalContext, so it has to run here during composition and cannot be
        // called inside the click handler.
        val shareUrl = getShareUrl(tour)
        if (shareUrl != null) {
            // All strings are resolved during composition because stringResource cannot be called
            // from the onClick lambdas. The lambdas capture the finished values.
            val subject = stringResource(R.string.tour_common_share_subject, name)
            val message = stringResource(id = R.string.tour_common_share_message, name, shareUrl)
            val chooserTitle = stringResource(R.string.tour_common_share)
            OutlinedButton(onClick = {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, message)
                    type = "text/plain"
                }
                val shareIntent = Intent.createChooser(sendIntent, chooserTitle)
                context.startActivity(shareIntent)
                FirebaseAnalytics.getInstance(context)
                    .logEvent(StatisticsManager.EVENT_share_tour, null)
            }) {
                Text(stringResource(R.string.tour_common_share_url))
            }
        }
        // The GPX is written into the app cache directory under the tour's name, so tours with the
        // same name use the same path. The file is shared through a FileProvider content URI, and
        // the read-permission flag lets the receiving app open it.
        OutlinedButton(onClick = {
            val outputFile = File(context.cacheDir, "$name.gpx".replace(File.separatorChar, '_'))
            GPXExporter.writeTourToGPXFile(context, tour, outputFile)
            val uri = FileProvider.getUriForFile(
                context, "ch.slf.whiteriskmobile.fileprovider", outputFile
            )
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "application/gpx+xml"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(intent, "Share"))
        }) {
            Text(stringResource(R.string.tour_common_share_as_gpx_file))
        }
    }
}

/**
 * Returns null when the tour has no server id or no access token, and the dialog then hides the
 * link button.
 */
@Composable
private fun getShareUrl(tour: Tour): String? {
    val context = LocalContext.current
    return if (tour.apiId != null && tour.accessToken != null) {
        // For example, with id 42, token abc and language de, this produces the base address
        // followed by /de/tour/t/42?t=abc. Locale.UK keeps the digits from %d in ASCII whatever
        // the device locale is.
        String.format(
            Locale.UK,
            "%s/%s/tour/t/%d?t=%s",
            "https://tours.example",
            PreferencesUtil.getLocaleLanguageCode(context),
            tour.apiId,
            tour.accessToken
        )
    } else {
        null
    }
}
