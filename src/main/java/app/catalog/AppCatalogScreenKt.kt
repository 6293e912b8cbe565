/*
 * Renders a TV catalog of firmware and app updates with Jetpack Compose. AppCatalogHost collects
 * the view model's uiState, asks it to load the catalog and passes the state to AppCatalogScreen.
 * AppCatalogScreen shows a spinner while loading and AppList once the state is Loaded. AppList
 * lays out firmware cards, then app cards, each drawn by AppCard, and clicks travel back up
 * through the onAppClick and onFirmwareClick callbacks. AppList also retries pushing D-pad focus
 * into the list, so the screen opens with a card selected.
 */
package app.catalog

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import app.designsystem.text.TextButton
import app.designsystem.text.TextParagraph
import app.designsystem.text.TextTitle
import app.firmware.ui.FirmwareUiModel
import app.model.Application as AppItem
import indicator.Idle as Installed
import app.theme.AppDimens
import app.theme.LocalViewModelFactory
import state.DownloadAndInstallState
import coil3.compose.AsyncImage
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.delay

/**
 * Draws one catalog row: icon, title, optional description, version and, while work is under way,
 * a spinner. Focus is shown only by a border, because the click indication is turned off.
 */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    appName: String,
    iconUri: Uri?,
    description: String?,
    version: String,
    appUpdateState: DownloadAndInstallState?,
    onClick: () -> Unit,
) {
    // Given to clickable so that it does not make its own source. With indication = null, nothing
    // is drawn on press.
    val interactionSource = remember { MutableInteractionSource() }
    // Set by onFocusChanged and read below to add the border. Held in remember so the value
    // survives recomposition of this card.
    val isFocused = remember { mutableStateOf(false) }
    val cornerRadius = AppDimens.cornerRadius

    // Order matters here. Clip comes before background so the surface fill takes the rounded
    // shape. Padding comes last so the border sits at the card edge, outside the content inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius))
            .background(MaterialTheme.colorScheme.surface)
            .onFocusChanged { isFocused.value = it.isFocused }
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = { onClick() }
            )
            .then(
                if (isFocused.value) {
                    // Added only while focused. It uses the same corner radius as the clip, so the
                    // outline follows the card's rounded edge.
                    Modifier.border(
                        width = AppDimens.borderWidth,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(cornerRadius)
                    )
                } else Modifier
            )
            .padding(horizontal = AppDimens.horizontalPadding, vertical = AppDimens.padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.horizontalPadding)
    ) {
        // As in the header, a loading or failed icon and a null iconUri show the placeholder.
        AsyncImage(
            model = iconUri,
            contentDescription = null,
            placeholder = painterResource(R.drawable.placeholder),
            error = painterResource(R.drawable.placeholder),
            fallback = painterResource(R.drawable.placeholder),
            modifier = Modifier
                .size(AppDimens.iconSize)
                .clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop
        )

        Column {
            TextTitle(text = appName)
            // A null description leaves this paragraph out, so the card shows only the name and
            // version.
            description?.let { TextParagraph(text = it) }
            TextParagraph(text = version)
        }

        // Any non-null state other than Installed shows the spinner. A null state or Installed
        // shows none.
        if (appUpdateState != null && appUpdateState !is Installed) {
            // The weighted spacer takes the leftover row width, which pushes the spinner to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            CircularProgressIndicator()
        }
    }
}

/**
 * Holds no state of its own: the title is always on top, and the body below it switches on
 * uiState.
 */
@Composable
fun AppCatalogScreen(
    uiState: AppCatalogUiState,
    onAppClick: (AppItem) -> Unit,
    onFirmwareClick: (FirmwareUiModel) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = AppDimens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextButton(
            modifier = Modifier.padding(vertical = AppDimens.titleTopPadding),
            text = stringResource(id = R.string.catalog_title)
        )
        // Only the Loading and Loaded cases draw a body. The title above is shown in both.
        when (uiState) {
            is AppCatalogUiStateLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }

            is Loaded -> {
                AppList(appCatalogUiState = uiState, onAppClick = onAppClick, onFirmwareClick = onFirmwareClick)
            }
        }
    }
}

/**
 * The default view model comes from the factory in LocalViewModelFactory. A caller may pass
 * another instance instead.
 */
@Composable
fun AppCatalogHost(
    viewModel: AppsUpdatesViewModel = viewModel(factory = LocalViewModelFactory.current),
    onItemClick: (AppItem) -> Unit,
    onFirmwareClick: (FirmwareUiModel) -> Unit,
) {
    // Collects only while the lifecycle is at least STARTED, and each new value recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so loadCatalog runs once each time the host enters composition, not on every
    // recomposition. Leaving and coming back calls it again.
    LaunchedEffect(Unit) {
        viewModel.loadCatalog()
    }

    AppCatalogScreen(
        uiState = uiState,
        onAppClick = onItemClick,
        onFirmwareClick = onFirmwareClick
    )
}

/**
 * App item keys join bundleId and state. For example, bundle "a.b" in state S gives "a.b:S", so a
 * state change produces a new key. LazyColumn then treats the app as a different item and drops
 * the card's remembered state, such as isFocused.
 */
@Composable
fun AppList(
    modifier: Modifier = Modifier,
    appCatalogUiState: Loaded,
    onAppClick: (AppItem) -> Unit,
    onFirmwareClick: (FirmwareUiModel) -> Unit
) {
    // Attached to the list and to the first firmware card. Both the retry loop and focusRestorer
    // use it.
    val firstItemFocusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    // Updated by the list's onFocusChanged. The retry loop stops once this value turns true.
    val isFocused = remember { mutableStateOf(false) }

    // Retry until the list can take the initial focus
    LaunchedEffect(Unit) {
        // requestFocus throws while the requester is not yet attached to a laid-out node, and
        // gives false while no card can take the focus yet, so failures are retried every 100 ms.
        // The loop ends on the first success or once the list reports focus. If it never
        // attaches, the loop runs until the effect leaves composition.
        while (!isFocused.value) {
            try {
                // A true result means focus moved, so the loop ends at once without waiting out
                // the delay.
                if (firstItemFocusRequester.requestFocus()) break
            } catch (_: Exception) {
            }
            // The delay suspends rather than blocks the main thread, and it is cancelled together
            // with the effect.
            delay(100)
        }
    }

    // When focus re-enters the list, focusRestorer sends it to the child that last held it. If no
    // child is saved, it falls back to firstItemFocusRequester.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .onFocusChanged { isFocused.value = it.isFocused }
            .focusRequester(firstItemFocusRequester)
            .focusRestorer(firstItemFocusRequester),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
    ) {
        // Firmwares come before apps in one LazyColumn, so firmware bundle ids and app bundle
        // ids must be unique across the lists. LazyColumn throws on a duplicate key. The first
        // firmware card takes the first focus.
        itemsIndexed(
            items = appCatalogUiState.firmwareUpdates,
            key = { index, f -> f.bundleId }) { index, firmware ->
            AppCard(
                modifier = if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier,
                iconUri = firmware.imageUrl?.let { Uri.parse(it) },
                appName = firmware.name,
                description = firmware.description,
                version = firmware.version,
                appUpdateState = firmware.downloadAndInstallState
            ) { onFirmwareClick(firmware) }
        }

        // Apps to update, to install, then up to date; each card shows its own progress.
        itemsIndexed(
            items = appCatalogUiState.appsToUpdate + appCatalogUiState.appsToInstall + appCatalogUiState.appsUpToDate,
            key = { index, f -> f.bundleId + ":" + f.state }) { index, application ->
            AppCard(
                appName = application.name,
                iconUri = application.iconUri,
                description = application.shortDescription,
                version = application.version,
                appUpdateState = application.downloadAndInstallState,
                onClick = { onAppClick(application) })
        }
    }
}
