/*
 * Draws the app-info screen in two layers: a stateless overload lays out the header, release
 * description, optional error text and a row of action buttons, and a stateful overload collects
 * the view model's UI state to choose between a spinner, that layout or navigating up. Button taps
 * go to viewModel.onAction together with the loaded state, the context and the release-note
 * callback. The refresh flag reaches onRefresh on the first composition and on every change.
 */
package app.ui.viewmodel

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.MaterialTheme
import header.Header
import app.theme.AppTheme
import app.theme.LocalViewModelFactory
import app.designsystem.text.TextParagraph
import composable.button.TextActionButton
import androidx.compose.material3.CircularProgressIndicator as ProgressIndicator

@Composable
fun AppInfoScreen(
    state: AppInfoLoadedState,
    onAction: (ApplicationActionUiModel) -> Unit
) {
    // Remembered so the same requester survives recomposition; it is bound to the action row
    // below.
    val requester = remember { androidx.compose.ui.focus.FocusRequester() }
    // True while the action row or any of its buttons has focus, so the effect below does not pull
    // focus again.
    var isFocused by remember { mutableStateOf(false) }

    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(AppTheme.dimens.screenPaddingHorizontal, AppTheme.dimens.screenPaddingVertical),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            info = state.header,
        )

        TextParagraph(
            text = state.releaseDescription,
        )

        // The weighted spacer takes all leftover height, pushing the error line and the buttons to
        // the bottom of the column.
        Spacer(Modifier.weight(1f))

        // A null id shows no error line.
        state.errorMessage?.let {
            TextParagraph(
                modifier = Modifier.padding(vertical = AppTheme.dimens.spacingSmall),
                text = stringResource(it),
                color = MaterialTheme.colorScheme.error,
            )
        }

        Row(
            modifier = Modifier
                .onFocusChanged { isFocused = it.hasFocus }
                .focusRequester(requester),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.actionSpacing),
            verticalAlignment = Alignment.Top
        ) {
            // One button per action, in list order; each action's name is a string resource id.
            state.actionList.forEach {
                TextActionButton(
                    text = stringResource(it.name),
                ) {
                    onAction(it)
                }
            }
        }

        // Keyed on the data class state, so it runs again only when a state that is not equal to
        // the previous one arrives.
        LaunchedEffect(state) {
            // Moves focus to the action row unless it already holds it.
            if (!isFocused) requester.requestFocus()
        }
    }
}

@Composable
fun AppInfoScreen(
    viewModel: AppInfoViewModel = viewModel(factory = LocalViewModelFactory.current),
    refresh: Boolean,
    onReleaseNoteClick: (String, Long, String) -> Unit,
    onNavigateUp: () -> Unit,
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so the screen shows the latest state
    // once it becomes visible again.
    when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
        is LoadingState -> {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ProgressIndicator()
            }
        }
        is AppInfoLoadedState -> {
            AppInfoScreen(
                state = state,
                onAction = { action ->
                    viewModel.onAction(action, state, context, onReleaseNoteClick)
                }
            )

            // Runs once per entry into the loaded branch; going back to loading and then to loaded
            // again starts it anew.
            LaunchedEffect(Unit) {
                viewModel.acquireDownloadWorkObserver()
            }
        }

        is NavigateUpState -> LaunchedEffect(Unit) { onNavigateUp() }
    }

    // Passes the flag's value itself, so both true and false reach onRefresh.
    LaunchedEffect(refresh) {
        viewModel.onRefresh(refresh, context)
    }
}
