/*
 * Watches WorkInfo updates for a background job and turns a failure into an error state on the
 * view model's stateFlow. Only FAILED updates change anything, while a null update and every other
 * state leave the flow untouched. The failure's output data holds an index into the ErrorCode
 * entries, which ErrorCodeSwitchMap turns into a case number and then into one error singleton.
 */
package app.ui.viewmodel;

import androidx.work.WorkInfo;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import errors.ErrorCode;

public final class WorkInfoCollector implements FlowCollector {
    public final AppInfoViewModel viewModel;

    public WorkInfoCollector(AppInfoViewModel appInfoViewModel) {
        this.viewModel = appInfoViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        WorkInfo workInfo = (WorkInfo) obj;
        if (workInfo != null) {
            WorkInfo.State state = workInfo.getState();
            switch (state) {
                case FAILED:
                    // A missing key gives -1, and the value is used as a position in
                    // ErrorCode.getEntries(), so -1 or any index past the end yields null.
                    int i = workInfo.getOutputData().getInt("errorCodeKey", -1);
                    MutableStateFlow mutableStateFlow = this.viewModel.stateFlow;
                    // This is a read, compute and compare-and-set loop: if another writer changes
                    // the flow between getValue and compareAndSet, the loop reads again and
                    // retries, so the write only lands against the value just read.
                    while (true) {
                        Object value = mutableStateFlow.getValue();
                        ErrorCode errorCode = (ErrorCode) CollectionsKt.getOrNull(ErrorCode.getEntries(), i);
                        // An unknown error code clears the state
                        Object mutableState;
                        // For example, if the entry at index i is DOWNLOAD_STORAGE_ERROR, its
                        // table value is 6 and the state becomes DownloadStorageError.INSTANCE.
                        switch (errorCode == null ? -1 : ErrorCodeSwitchMap.$SwitchMap$install$ErrorCode[errorCode.ordinal()]) {
                            case -1:
                                mutableState = null;
                                break;
                            case 1:
                                mutableState = AlreadyUpToDateError.INSTANCE;
                                break;
                            case 2:
                                mutableState = AppUpdateNotFoundError.INSTANCE;
                                break;
                            case 3:
                                mutableState = DownloadNotFoundError.INSTANCE;
                                break;
                            case 4:
                                mutableState = InsufficientStorageError.INSTANCE;
                                break;
                            case 5:
                                mutableState = DownloadNetworkError.INSTANCE;
                                break;
                            case 6:
                                mutableState = DownloadStorageError.INSTANCE;
                                break;
                            case 7:
                                mutableState = SignatureError.INSTANCE;
                                break;
                            case 8:
                                mutableState = StorageFullError.INSTANCE;
                                break;
                            case 9:
                                mutableState = GenericError.INSTANCE;
                                break;
                            default:
                                // This branch is reached when an ErrorCode constant has slot 0 in
                                // the table, meaning one that ErrorCodeSwitchMap does not list.
                                throw new NoWhenBranchMatchedException();
                        }
                        if (mutableStateFlow.compareAndSet(value, mutableState)) {
                            break;
                        }
                    }
                    break;
                case ENQUEUED:
                case RUNNING:
                case SUCCEEDED:
                case CANCELLED:
                default:
                    break;
            }
        }
        // The method returns Unit without suspending, so the collector never pauses the flow.
        return Unit.INSTANCE;
    }
}
