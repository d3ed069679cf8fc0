/*
 * Holds the composable lambdas for the selected-tour screen, each kept as one shared instance in
 * an internal mutable property so that callers can reuse the same object instead of building a new
 * lambda on every recomposition. Most entries wrap a body held in a separate singleton by calling
 * composableLambdaInstance with a fixed integer key and tracking set to false, then cast the
 * result to the slot type. A few entries are written inline. RowScope entries fill row-scoped
 * content slots, and the receiverless entries fill plain slots. The last entry renders
 * TourSelectedComponent with preview data.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show

import android.location.Location
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.compose.theme.Spacing

@Suppress("ktlint:standard:property-naming")
object `ComposableSingletons$TourSelectedComponentKt` {
    /**
     * The body comes from the `$1` singleton and not from inline code. The cast gives the value
     * the RowScope receiver type that row slots expect.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    internal var lambda_1: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -985537254,
        false,
        `ComposableSingletons$TourSelectedComponentKt$1`.INSTANCE,
    ) as @Composable RowScope.() -> Unit

    /**
     * The end padding of Spacing.XS separates the icon from the label text. The icon's description
     * is null because the text beside it already names the action.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_alternative_route),
            contentDescription = null,
            modifier = Modifier.padding(end = Spacing.XS),
        )

        Text(text = stringResource(R.string.tour_show_menu_route_create_alternative))
    }

    /**
     * This has the same icon-then-label layout as lambda_2, with a different drawable and string.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_crux),
            contentDescription = null,
            modifier = Modifier.padding(end = Spacing.XS),
        )

        Text(text = stringResource(R.string.tour_show_menu_checkpoint_create))
    }

    /**
     * The share icon stands alone, so it has no padding.
     */
    internal var lambda_4: @Composable RowScope.() -> Unit = {
        Icon(imageVector = Icons.Filled.Share, contentDescription = null)
    }

    internal var lambda_5: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -985535088,
        false,
        `ComposableSingletons$TourSelectedComponentKt$10`.INSTANCE,
    ) as @Composable RowScope.() -> Unit

    internal var lambda_6: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -985541793,
        false,
        `ComposableSingletons$TourSelectedComponentKt$11`.INSTANCE,
    ) as @Composable RowScope.() -> Unit

    /**
     * This entry has no receiver, unlike the row-scoped entries above it, so it fits slots that
     * are called outside a RowScope.
     */
    internal var lambda_7: @Composable () -> Unit = composableLambdaInstance(
        -985540845,
        false,
        `ComposableSingletons$TourSelectedComponentKt$12`.INSTANCE,
    ) as @Composable () -> Unit

    internal var lambda_8: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -985540236,
        false,
        `ComposableSingletons$TourSelectedComponentKt$13`.INSTANCE,
    ) as @Composable RowScope.() -> Unit

    internal var lambda_9: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -985539638,
        false,
        `ComposableSingletons$TourSelectedComponentKt$14`.INSTANCE,
    ) as @Composable RowScope.() -> Unit

    /**
     * Property numbers do not match the suffixes of the body classes, so lambda_10 uses `$2` and
     * lambda_5 uses `$10`. Find each body by the class it references.
     */
    internal var lambda_10: @Composable () -> Unit = composableLambdaInstance(
        -985539901,
        false,
        `ComposableSingletons$TourSelectedComponentKt$2`.INSTANCE,
    ) as @Composable () -> Unit

    internal var lambda_11: @Composable () -> Unit = composableLambdaInstance(
        -985539483,
        false,
        `ComposableSingletons$TourSelectedComponentKt$3`.INSTANCE,
    ) as @Composable () -> Unit

    internal var lambda_12: @Composable () -> Unit = composableLambdaInstance(
        -985546282,
        false,
        `ComposableSingletons$TourSelectedComponentKt$4`.INSTANCE,
    ) as @Composable () -> Unit

    internal var lambda_13: @Composable () -> Unit = composableLambdaInstance(
        -985545868,
        false,
        `ComposableSingletons$TourSelectedComponentKt$5`.INSTANCE,
    ) as @Composable () -> Unit

    // Preview of the selected tour with no-op callbacks
    internal var lambda_14: @Composable () -> Unit = {
        TourSelectedComponent(
            previewTour,
            emptyList(),
            Location(""),
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
            {
            },
        )
    }
}
