/*
 * Builds the map bottom sheet where the user picks a base map and shows, hides or fades overlay
 * layers. The stateful LayerSelection derives the offline and online layer lists from the
 * utility's layer visibility. It turns every user action into a new MapUtility handed to
 * updateUtility, and it owns a legend dialog and a plan-required dialog. The stateless
 * LayerSelection only lays out the sheet, while LayerButtonSection and ScrollableButtonRow render
 * each section as a horizontally scrolling row of buttons. Links requested from inside the legend
 * are opened through an ACTION_VIEW intent.
 */
package ch.slf.whiteriskmobile.components.map.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidViewBinding
import ch.slf.whiteriskmobile.R
import ch.slf.whiteriskmobile.components.map.service.EvlaLixMap
import ch.slf.whiteriskmobile.components.map.ui.map.CustomLayerButton
import ch.slf.whiteriskmobile.components.map.ui.map.LegendToolViewModel
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerCategory
import ch.slf.whiteriskmobile.components.tour.persistence.preferences.LayerConfig
import ch.slf.whiteriskmobile.components.tour.ui.show.SelectedTourViewModel
import ch.slf.whiteriskmobile.compose.components.BottomSheetContent
import ch.slf.whiteriskmobile.compose.components.DefaultDialog
import ch.slf.whiteriskmobile.compose.theme.Spacing
import ch.slf.whiteriskmobile.compose.theme.EvlaLixTheme
import ch.slf.whiteriskmobile.core.config.PreferencesUtil
import ch.slf.whiteriskmobile.databinding.LegendToolBinding

/**
 * Stateful entry point that keeps dialog state locally and reports every map or layer change
 * through updateUtility instead of mutating anything itself.
 */
@ExperimentalAnimationApi
@Composable
fun LayerSelection(
    isLicenseExpired: Boolean,
    utility: SelectedTourViewModel.LayerSelection,
    updateUtility: (SelectedTourViewModel.MapUtility) -> Unit
) {
    // Set only when a licensed base map is tapped while the license is expired, and cleared only
    // by the dialog's close callback.
    var showPlanRequiredDialog: Boolean by remember { mutableStateOf(false) }
    val selectedMap = utility.layerVisibility.selectedMap
    // Category whose legend dialog is open, where null means no dialog; a category without a
    // legendResourceId shows nothing even when set here.
    var infoDialogDisplayedFor: LayerCategory? by remember { mutableStateOf(null) }
    // The callbacks are remembered, so they must always act on the latest utility
    val currentUtility by rememberUpdatedState(utility)
    // Each list keeps the configs whose category appears in the selected map's offline or online
    // overlays, then appends MY_TOURS or PUBLIC_TRANSPORT configs whatever the map. For example, a
    // map with no offline overlays still gets an offline section holding just the MY_TOURS config,
    // if one exists.
    LayerSelection(
        baseMaps = EvlaLixMap.values().toList(),
        isLicenseExpired = isLicenseExpired,
        activeBaseMap = selectedMap,
        offlineLayers = utility.layerVisibility.layerConfigs.filter { selectedMap.offlineOverlays.containsKey(it.category) } +
                utility.layerVisibility.layerConfigs.filter { it.category == LayerCategory.MY_TOURS },
        onlineLayers = utility.layerVisibility.layerConfigs.filter { selectedMap.onlineOverlays.containsKey(it.category) } +
                utility.layerVisibility.layerConfigs.filter { it.category == LayerCategory.PUBLIC_TRANSPORT },
        onBaseMapClick = { map ->
            if (isLicenseExpired && map.requiresLicense) {
                // The chosen map is not applied in this branch, so the active base map stays as it
                // was and the dialog is shown instead.
                showPlanRequiredDialog = true
            } else {
                updateUtility(currentUtility.selectMap(map))
            }
        },
        onLayerVisibilityChange = { category, visibility ->
            updateUtility(currentUtility.changeLayerVisibility(category, visibility))
        },
        onLayerOpacityChange = { category, opacity ->
            updateUtility(currentUtility.changeLayerOpacity(category, opacity))
        },
        onLayerInformationClick = { category ->
            infoDialogDisplayedFor = category
        },
        onDeselectClick = { updateUtility(currentUtility.close()) }
    )
    // Remembered so the same instance survives recomposition, which keeps the DisposableEffect
    // keyed on it from resubscribing.
    val legendViewModel: LegendToolViewModel = remember { LegendToolViewModel() }
    // The dialog appears only when a category is selected and that category has a legend resource.
    infoDialogDisplayedFor?.let { category ->
        category.legendResourceId?.let { legendResource ->
            DefaultDialog(
                onCancel = { infoDialogDisplayedFor = null }
            ) {
                // Inflates the legend layout as a classic view and binds the legend resource and
                // the shared view model into it, so URL requests from the legend reach the
                // subscription below.
                AndroidViewBinding({ inflater, parent, attachToParent ->
                    LegendToolBinding.inflate(inflater, parent, attachToParent).apply {
                        legendResourceId = legendResource
                        viewModel = legendViewModel
                    }
                })
            }
        }
    }
    val context = LocalContext.current
    // The subscription lives while this composable stays in composition with the same view model
    // and is disposed on leaving it, so no activity is started afterwards.
    DisposableEffect(legendViewModel) {
        val disposable =
            legendViewModel.requestedUrl.subscribe { url ->
                val uri = Uri.parse(url)
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        onDispose {
            disposable.dispose()
        }
    }
    if (showPlanRequiredDialog) {
        PlanRequiredDialog(
            onClose = { showPlanRequiredDialog = false }
        )
    }
}

/**
 * Dialog telling the user that the map needs an active account with a plan, with a button that
 * opens the plan page in the language read from preferences.
 */
@Composable
private fun PlanRequiredDialog(
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val localeLanguageCode = PreferencesUtil.getLocaleLanguageCode(context)
    // Built once on first composition with no key, so the intent keeps the language code read at
    // that moment even if the preference later changes.
    val intent = remember {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://evlalix.example/$localeLanguageCode/account/plan"))
    }
    // Confirm only closes the dialog, and the link button opens the intent but leaves the dialog
    // showing.
    DefaultDialog(
        {
            Text(
                text = "Diese Landkarte erfordert einen aktiven White Risk Account mit Abonnement. " +
                    "Unter folgendem Link können Sie sich registrieren " +
                    "oder ein Abonnement starten"
            )
        },
        confirmButtonText = "Ok",
        onConfirm = { onClose() }
    ) {
        OutlinedButton(
            onClick = { context.startActivity(intent) }
        ) {
            Text(text = "evlalix.example")
        }
    }
}

/**
 * Stateless layout that receives ready-made lists and forwards every interaction to its callbacks,
 * so it can be previewed without view models.
 */
@ExperimentalAnimationApi
@Composable
fun LayerSelection(
    baseMaps: List<EvlaLixMap>,
    isLicenseExpired: Boolean,
    activeBaseMap: EvlaLixMap,
    offlineLayers: List<LayerConfig>,
    onlineLayers: List<LayerConfig>,
    onBaseMapClick: (EvlaLixMap) -> Unit,
    onLayerVisibilityChange: (LayerCategory, Boolean) -> Unit,
    onLayerOpacityChange: (LayerCategory, Float) -> Unit,
    onLayerInformationClick: (LayerCategory) -> Unit,
    onDeselectClick: () -> Unit
) {
    BottomSheetContent(
        title = stringResource(R.string.map_map_title),
        onDeselectClicked = onDeselectClick
    ) {
        // Base map choices come first, in their own scrolling row; BaseMapButtonRow adds its
        // buttons into the RowScope given here.
        ScrollableButtonRow {
            BaseMapButtonRow(
                baseMaps = baseMaps,
                activeBaseMap = activeBaseMap,
                isLicenseExpired = isLicenseExpired,
                onBaseMapClick = onBaseMapClick
            )
        }
        // Offline and online sections share the same callbacks and each hides itself when its list
        // is empty.
        LayerButtonSection(
            title = stringResource(id = R.string.offline_layers),
            layers = offlineLayers,
            onLayerVisibilityChange = onLayerVisibilityChange,
            onLayerOpacityChange = onLayerOpacityChange,
            onLayerInformationClick = onLayerInformationClick
        )
        LayerButtonSection(
            title = stringResource(id = R.string.online_layers),
            layers = onlineLayers,
            onLayerVisibilityChange = onLayerVisibilityChange,
            onLayerOpacityChange = onLayerOpacityChange,
            onLayerInformationClick = onLayerInformationClick
        )
    }
}

/**
 * Section heading plus a scrolling row of layer buttons, animated in and out as its list becomes
 * non-empty or empty.
 */
@ExperimentalAnimationApi
@Composable
private fun LayerButtonSection(
    title: String,
    layers: List<LayerConfig>,
    onLayerVisibilityChange: (LayerCategory, Boolean) -> Unit,
    onLayerOpacityChange: (LayerCategory, Float) -> Unit,
    onLayerInformationClick: (LayerCategory) -> Unit
) {
    // Expanding from and shrinking towards the top makes the section grow downward and collapse
    // upward when layers appear or disappear.
    AnimatedVisibility(
        visible = layers.isNotEmpty(),
        enter = expandVertically(expandFrom = Alignment.Top),
        exit = shrinkVertically(shrinkTowards = Alignment.Top)
    ) {
        Column {
            Text(
                text = title,
                style = MaterialTheme.typography.h3,
                modifier = Modifier.padding(top = Spacing.M, bottom = Spacing.S)
            )
            ScrollableButtonRow {
                // Each button's lambdas capture that layer's category, so the callbacks receive a
                // category rather than the LayerConfig itself.
                layers.forEach { layer ->
                    CustomLayerButton(
                        layerConfig = layer,
                        onLayerSelectionChange = { active ->
                            onLayerVisibilityChange(layer.category, active)
                        },
                        onOpacityChange = { opacity ->
                            onLayerOpacityChange(layer.category, opacity)
                        },
                        onLayerInformationClicked = { onLayerInformationClick(layer.category) }
                    )
                }
            }
        }
    }
}

@Composable
private fun ScrollableButtonRow(
    content: @Composable RowScope.() -> Unit
) {
    // Items sit Spacing.M apart, and the remembered scroll state keeps the scroll position across
    // recompositions.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Spacing.M),
        modifier = Modifier.horizontalScroll(rememberScrollState())
    ) {
        content()
    }
}

@ExperimentalAnimationApi
@Preview
@Composable
private fun LayerSelectionPreview() {
    // Previews every online and offline category as hidden at full opacity, with the license
    // marked expired.
    EvlaLixTheme {
        LayerSelection(
            baseMaps = EvlaLixMap.values().toList(),
            isLicenseExpired = true,
            onlineLayers = LayerCategory.values().filter { it.isOnline }.map {
                LayerConfig(
                    category = it,
                    isVisible = false,
                    opacity = 1f
                )
            },
            offlineLayers = LayerCategory.values().filter { it.isOffline }.map {
                LayerConfig(
                    category = it,
                    isVisible = false,
                    opacity = 1f
                )
            },
            activeBaseMap = EvlaLixMap.SWITZERLAND,
            onBaseMapClick = {},
            onLayerVisibilityChange = { _, _ -> },
            onLayerOpacityChange = { _, _ -> },
            onLayerInformationClick = {},
            onDeselectClick = {}
        )
    }
}
