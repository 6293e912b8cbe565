/*
 * Shows the firmware update flow. FirmwareRoute reads the view model's state flow and shows one of
 * three things: a loading indicator, the no-data screen or the loaded screen. When the no-data
 * branch or the loaded branch is first composed, it starts a one-off task built from the view
 * model; the loaded task also gets the state and the context. FirmwareScreen keeps only focus
 * state of its own. It draws the header, the description, an optional error line and one button
 * per action, and passes each clicked action back through its callback to the view model's
 * executeAction, along with the context and navigateBack.
 */
package app.firmware.ui2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.MaterialTheme
import com.dalrera.androidtv.myapps.R
import header.Header
import app.update2.Action as Action2
import app.designsystem.text.TextParagraph
import app.designsystem.text.TextTitle
import composable.button.TextActionButton
import composable.button.LoadingButton
import app.theme.AppTheme
import androidx.compose.material3.CircularProgressIndicator as LoadingIndicator
import app.theme.LocalViewModelFactory

/**
 * By default the view model comes from the factory in LocalViewModelFactory, so callers usually
 * pass only navigateBack.
 */
@Composable
internal fun FirmwareRoute(
    viewModel: FirmwareUpdateViewModel = viewModel(factory = LocalViewModelFactory.current),
    navigateBack: () -> Unit
) {
    val context: Context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new emission recomposes this and picks the branch again.
    when (val state = viewModel.firmwareState.collectAsStateWithLifecycle().value) {
        Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { LoadingIndicator() }
        }

        is NoData -> {
            // Keyed on Unit, this runs once when the NoData branch enters composition and is
            // cancelled when the state moves to another branch; the effect's coroutine scope is
            // passed to the task as its argument.
            LaunchedEffect(Unit) { (NoFirmwareDataTask(viewModel, null) as suspend (Any?) -> Any?)(this) }
            FirmwareNoDataScreen(navigateBack)
        }

        is Loaded -> {
            // Also keyed on Unit, so a later Loaded value keeps this branch in composition without
            // restarting the task, which keeps the state it was first built with.
            LaunchedEffect(Unit) { (FirmwareInfoTask(viewModel, state, context, null) as suspend (Any?) -> Any?)(this) }
            FirmwareScreen(state) { action ->
                viewModel.executeAction(action, context, navigateBack)
            }
        }
    }
}

@Composable
fun FirmwareNoDataScreen(navigateBack: () -> Unit) {
    val backFocusRequester = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back button is the only control bound to backFocusRequester, and the action built
        // from it runs once when this screen enters composition.
        LaunchedEffect(Unit) { RequestFocusAction(backFocusRequester)() }
        TextTitle(text = stringResource(R.string.no_firmware_update))
        TextActionButton(
            text = stringResource(R.string.action_back),
            modifier = Modifier.focusRequester(backFocusRequester),
            onClick = navigateBack
        )
    }
}

@Composable
fun FirmwareScreen(uiState: Loaded, executeAction: (Action2) -> Unit) {
    val focusRequester = remember { FocusRequester() }
    // Set by the row's onFocusChanged and read by RequestFocusWhenUnset in the effect at the
    // bottom.
    val isFocused = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                horizontal = AppTheme.dimens.screenPaddingHorizontal,
                vertical = AppTheme.dimens.screenPaddingVertical
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(uiState.header)
        // A null description falls back to the default description string.
        TextParagraph(text = uiState.description ?: stringResource(R.string.firmware_default_description))
        // The weighted spacer takes all leftover height, which pushes the error line and the
        // buttons to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        // errorMessage is a string resource id, and the red error line appears only when it is
        // non-null.
        uiState.errorMessage?.let {
            TextParagraph(
                modifier = Modifier.padding(vertical = AppTheme.dimens.paddingSmall),
                text = stringResource(it),
                color = MaterialTheme.colorScheme.error
            )
        }
        // This row carries both the focus listener and the requester that the final effect uses.
        Row(
            modifier = Modifier
                .onFocusChanged { isFocused.value = it.isFocused }
                .focusRequester(focusRequester),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing),
            verticalAlignment = Alignment.Top
        ) {
            // Buttons appear in list order: name is a string resource id, isLoading shows the
            // spinner, isEnable controls whether the button is enabled, and a click passes that
            // same action object to executeAction.
            uiState.actionList.forEach {
                LoadingButton(
                    text = stringResource(it.name),
                    showSpinner = it.isLoading,
                    enabled = it.isEnable,
                    onClick = { executeAction(it) }
                )
            }
        }
        // Moves focus to the action row whenever a new state is shown
        LaunchedEffect(uiState) { RequestFocusWhenUnset(focusRequester, isFocused)() }
    }
}
