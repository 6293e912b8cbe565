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
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.MaterialTheme
import app.designsystem.progress.CircularProgressIndicator
import app.designsystem.text.TextButton
import app.designsystem.text.TextParagraph
import app.designsystem.text.TextTitle
import app.firmware.FirmwareState
import app.install.Installed
import app.theme.AppDimens
import app.theme.LocalViewModelFactory
import app.update.DownloadAndInstallState
import coil3.compose.AsyncImage
import com.dalrera.androidtv.myapps.R
import kotlinx.coroutines.delay

@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    appName: String,
    iconUri: Uri,
    description: String?,
    version: String,
    appUpdateState: DownloadAndInstallState?,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // This tracks focus only to toggle the border and is reset on every focus change.
    val isFocused = remember { mutableStateOf(false) }
    val cornerRadius = AppDimens.cornerRadius

    // Clip comes before background so the fill gets rounded corners. The border comes before
    // padding so it is drawn on the outer edge. onFocusChanged sits before clickable so it sees
    // the focus of the clickable node.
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
        AsyncImage(
            model = iconUri,
            contentDescription = null,
            modifier = Modifier
                .size(AppDimens.iconSize)
                .clip(RoundedCornerShape(cornerRadius)),
            contentScale = ContentScale.Crop
        )

        Column {
            TextTitle(text = appName)
            // A null description leaves out the line, so the card gets shorter.
            description?.let { TextParagraph(text = it) }
            TextParagraph(text = version)
        }

        // The spinner shows for every non-null state except Installed. The weighted Spacer pushes
        // it to the row's far end.
        if (appUpdateState != null && appUpdateState !is Installed) {
            Spacer(modifier = Modifier.weight(1f))
            CircularProgressIndicator()
        }
    }
}

@Composable
fun AppCatalogScreen(
    uiState: AppCatalogUiState,
    onAppClick: (packageName: String) -> Unit,
    onFirmwareClick: (firmwareName: String) -> Unit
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
        // Loading fills the rest of the column with a centred spinner, and Loaded shows the list.
        when (uiState) {
            is AppCatalogUiStateLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }

            is AppCatalogUiStateLoaded -> {
                AppList(appCatalogUiState = uiState, onAppClick = onAppClick, onFirmwareClick = onFirmwareClick)
            }
        }
    }
}

@Composable
fun AppCatalogScreen(
    viewModel: AppCatalogViewModel = viewModel(factory = LocalViewModelFactory.current),
    onAppClick: (String) -> Unit,
    onFirmwareClick: (String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so the catalog loads each time this screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadCatalog()
    }

    AppCatalogScreen(
        uiState = uiState,
        onAppClick = { onAppClick(it) },
        onFirmwareClick = { onFirmwareClick(it) }
    )
}

@Composable
fun AppList(
    modifier: Modifier = Modifier,
    appCatalogUiState: AppCatalogUiStateLoaded,
    onAppClick: (packageName: String) -> Unit,
    onFirmwareClick: (firmwareName: String) -> Unit
) {
    val firstItemFocusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    val isFocused = remember { mutableStateOf(false) }

    // Retry until the list can take the initial focus
    LaunchedEffect(Unit) {
        // requestFocus throws while the requester is not yet attached to a laid-out node, so
        // failures are retried every 100 ms. The loop ends on the first success or once the list
        // reports focus. If it never attaches, the loop runs until the effect leaves composition.
        while (!isFocused.value) {
            try {
                firstItemFocusRequester.requestFocus()
                break
            } catch (_: Exception) {
                delay(100)
            }
        }
    }

    // The same requester is given to the list and to the first firmware card. focusRestorer sends
    // returning focus back to it when no earlier child can be restored.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .onFocusChanged { isFocused.value = it.isFocused }
            .focusRequester(firstItemFocusRequester)
            .focusRestorer(firstItemFocusRequester),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(AppDimens.padding),
    ) {
        // Firmwares come before apps in one LazyColumn, so firmware displayName keys and app
        // packageName keys must be unique across both lists. LazyColumn throws on a duplicate key.
        itemsIndexed(
            items = appCatalogUiState.firmwares,
            key = { index, f -> f.displayName }) { index, firmware ->
            FirmwareApk(
                modifier = if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier,
                iconUri = firmware.icon,
                appName = firmware.firmwareName,
                description = firmware.firmwareName,
                version = firmware.versionNumber.toString(),
                firmwareState = appCatalogUiState.firmwareState[firmware] ?: FirmwareState.Idle(
                    firmware
                )
            ) { onFirmwareClick(firmware.firmwareName) }
        }

        itemsIndexed(
            items = appCatalogUiState.apps,
            key = { index, f -> f.packageName }) { index, application ->
            AppCard(
                appName = application.displayName,
                iconUri = application.icon,
                description = application.description,
                version = application.versionNumber.toString(),
                appUpdateState = appCatalogUiState.appDownloadAndInstallStateFlow[application]
                    ?: DownloadAndInstallState.Idle(
                        application
                    ),
                onClick = { onAppClick(application.packageName) })
        }
    }
}
