/*
 * Decodes Binder callbacks for the OTA interface and applies them to each listener in the shared
 * OtaState, cast to FirmwareDownloadTask. Transaction 1 carries a state code and a progress
 * fraction: when the state changes it logs an analytics event and stores the code on the task, and
 * for four states it writes a progress status to the DAO. Transaction 2 carries a final result
 * code: success marks the firmware Applied, completes the work and launches FirmwareUpdateStarter;
 * user cancellation resets the status to Available; any other code is stored as a failed download
 * and fails the work.
 */
package app.ota.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker;
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status;
import com.dalrera.androidtv.myapps.R;

import app.analytics.AnalyticsTracker;
import app.callbacks.CallbackEntry;
import app.firmware.db.FirmwareUpdateDao;
import app.firmware4.FirmwareDownloadTask;
import app.firmware4.FirmwareUpdateStarter;
import app.ota.status.UpdateResult;
import app.ota.status.UpdateState;
import app.update2.UpdateErrorCode;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Receives OTA callbacks over Binder and passes each one to every FirmwareDownloadTask in
 * the state's listeners. For each task it updates analytics, the stored firmware status and the pending
 * work result.
 */
public final class OtaCallbackStub extends Binder implements IInterface {
  /**
   * The listener list is read afresh on every transaction, so the tasks notified are whatever the
   * state holds at that moment.
   */
  public final OtaState state;

  public OtaCallbackStub(OtaState state) {
      this.state = state;
      // Registers this object as the local implementation for the descriptor, so
      // queryLocalInterface with the same string returns this stub instead of a proxy.
      this.attachInterface(this, "com.sfr.androidtv.connect.services.update.IOtaCallback");
  }

  @Override
  public final IBinder asBinder() {
      // The stub is its own Binder, so it can be handed directly wherever an IBinder is expected.
      return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1 through 16777215 is the user transaction range (FIRST_CALL_TRANSACTION to
      // LAST_CALL_TRANSACTION); enforceInterface throws SecurityException when the parcel's
      // interface token does not match, so a caller must write this descriptor before its
      // arguments.
      if (code >= 1 && code <= 16777215) {
          data.enforceInterface("com.sfr.androidtv.connect.services.update.IOtaCallback");
      }

      // Binder interface transaction: reply with the descriptor
      if (code == 1598968902) {
          // INTERFACE_TRANSACTION lies outside the user range, so it is answered without the token
          // check above.
          reply.writeString("com.sfr.androidtv.connect.services.update.IOtaCallback");
          return true;
      } else {
        OtaState state = this.state;
        // Only codes 1 and 2 are handled here; any other code, once past the token check, is left
        // to Binder's default handling.
        if (code != 1) {
          if (code != 2) {
            return super.onTransact(code, data, reply, flags);
          } else {
            // Transaction 2: final result code of the update
            int resultCode = data.readInt();
            // Every listener receives the same result and the loop does not stop early; each entry
            // must be a FirmwareDownloadTask, or the cast throws ClassCastException.
            Iterator<CallbackEntry> entries = state.getListeners().iterator();
            while(entries.hasNext()) {
                CallbackEntry entry = entries.next();
                FirmwareDownloadTask task = (FirmwareDownloadTask)entry;
                // Called only for its side effect: it throws NullPointerException if the entry is
                // null.
                task.getClass();
                // SUCCESS is tested first, then USER_CANCELLED, and only after both the
                // UpdateErrorCode chain, so a code matching an earlier test never reaches a later
                // one.
                int successCode = UpdateResult.SUCCESS.getCode();
                // The completer resolves the ListenableWorker.Result future tied to this task, and
                // each branch below sets it exactly once.
                CallbackToFutureAdapter.Completer completer = task.completer;
                String targetPath = task.targetPath;
                String url = task.url;
                FirmwareUpdateWorker worker = task.worker;
                int parametersVersion;
                // Success order: log "ok", store Applied, log "reboot", complete the work, then
                // start the follow-up coroutine.
                if (resultCode == successCode) {
                  parametersVersion = FirmwareUpdateWorker.PARAMETERS_VERSION;

                  AnalyticsTracker analytics = worker.getAnalytics();
                  // The label joins the two custom strings with " - ", so "a" and "b" give "a -
                  // b"; every firmware_update event in this class uses that label.
                  String label = worker.customString10 + " - " + worker.customString11;
                  HashMap customStrings = worker.buildCustomStrings();
                  AnalyticsTracker tracker = (AnalyticsTracker)analytics;
                  tracker.trackEvent("firmware_update", "ok", label, customStrings);

                  ((FirmwareUpdateDao) worker.repository.getValue()).updateStatus(url, targetPath, Status.Applied.INSTANCE);
                  analytics = worker.getAnalytics();
                  label = worker.customString10 + " - " + worker.customString11;
                  customStrings = worker.buildCustomStrings();
                  tracker = (AnalyticsTracker)analytics;
                  tracker.trackEvent("firmware_update", "reboot", label, customStrings);
                  
                  // The result is set before the starter is launched, so the work result never
                  // waits on FirmwareUpdateStarter.
                  completer.set(ListenableWorker.Result.success());
                  CoroutineDispatcher appScope = (CoroutineDispatcher)worker.scopeProvider.getValue();
                  // A new CoroutineScope is built on the dispatcher from scopeProvider; launch
                  // with DEFAULT start schedules the starter and returns at once, and the lambda
                  // passes the continuation through to start.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(appScope), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                          (scope, continuation) -> new FirmwareUpdateStarter(worker).start(continuation));
                } else if (resultCode == UpdateResult.USER_CANCELLED.getCode()) {
                  parametersVersion = FirmwareUpdateWorker.PARAMETERS_VERSION;
                  AnalyticsTracker analytics = worker.getAnalytics();
                  String label = worker.customString10 + " - " + worker.customString11;
                  HashMap customStrings = worker.buildCustomStrings();
                  AnalyticsTracker tracker = (AnalyticsTracker)analytics;
                  tracker.trackEvent("firmware_update", "cancelled", label, customStrings);

                  ((FirmwareUpdateDao) worker.repository.getValue()).updateStatus(url, targetPath, Status.Available.INSTANCE);
                  completer.set(ListenableWorker.Result.success());
                } else {
                  parametersVersion = FirmwareUpdateWorker.PARAMETERS_VERSION;

                  AnalyticsTracker analytics = worker.getAnalytics();
                  int messageRes;
                  // Any remaining code is treated as an error and mapped to a string resource; the
                  // first matching UpdateErrorCode wins, and a code that matches none falls back
                  // to generic_error, the same text as GenericError.
                  if (resultCode == UpdateErrorCode.InvalidFirmwareInformation.getCode()) {
                      messageRes = R.string.invalid_firmware_information_error;
                  } else if (resultCode == UpdateErrorCode.GenericError.getCode()){
                      messageRes = R.string.generic_error;
                  } else if (resultCode == UpdateErrorCode.FilesystemCopierError.getCode()) {
                    messageRes = R.string.filesystem_copier_error;
                  } else if (resultCode == UpdateErrorCode.PostInstallRunnerError.getCode()) {
                    messageRes = R.string.post_install_runner_error;
                  } else if (resultCode == UpdateErrorCode.PayloadMismatchedTypeError.getCode()) {
                    messageRes = R.string.payload_mismatched_type_error;
                  } else if (resultCode == UpdateErrorCode.InstallDeviceOpenError.getCode()) {
                      messageRes = R.string.install_device_open_error;
                  } else if (resultCode == UpdateErrorCode.KernelDeviceOpenError.getCode()) {
                      messageRes = R.string.kernel_device_open_error;
                  } else if (resultCode == UpdateErrorCode.DownloadTransferError.getCode()) {
                      messageRes = R.string.download_transfer_error;
                  } else if (resultCode == UpdateErrorCode.PayloadHashMismatchError.getCode()) {
                      messageRes = R.string.payload_hash_mismatch_error;
                  } else if (resultCode == UpdateErrorCode.PayloadSizeMismatchError.getCode()) {
                      messageRes = R.string.payload_size_mismatch_error;
                  } else if (resultCode == UpdateErrorCode.DownloadABPayloadVerificationError.getCode()) {
                      messageRes = R.string.download_ab_payload_verification_error;
                  } else if (resultCode == UpdateErrorCode.NewRootfsVerificationError.getCode()) {
                      messageRes = R.string.new_rootfs_verification_error;
                  } else if (resultCode == UpdateErrorCode.DownloadStateInitializationError.getCode()) {
                      messageRes = R.string.download_state_initialization_error;
                  } else if (resultCode == UpdateErrorCode.DownloadMetadataSignatureMismatch.getCode()) {
                      messageRes = R.string.download_metadata_signature_mismatch;
                  } else if (resultCode == UpdateErrorCode.UserCanceled.getCode()) {
                      messageRes = R.string.user_canceled;
                  } else if (resultCode == UpdateErrorCode.PayloadTimestampError.getCode()) {
                      messageRes = R.string.payload_timestamp_error;
                  } else if (resultCode == UpdateErrorCode.UpdatedButNotActive.getCode()) {
                      messageRes = R.string.updated_but_not_active;
                  } else if (resultCode == UpdateErrorCode.NotEnoughSpace.getCode()) {
                      messageRes = R.string.not_enough_space;
                  } else if (resultCode == UpdateErrorCode.DeviceCorrupted.getCode()) {
                      messageRes = R.string.device_corrupted;
                  } else if (resultCode == UpdateErrorCode.DowngradeVersionError.getCode()) {
                      messageRes = R.string.downgrade_version_error;
                  } else if (resultCode == UpdateErrorCode.NotEnoughSpaceError.getCode()) {
                      messageRes = R.string.not_enough_space_error;
                  } else if (resultCode == UpdateErrorCode.DeviceCorruptedError.getCode()) {
                      messageRes = R.string.device_corrupted_error;
                  } else if (resultCode == UpdateErrorCode.DownloadError.getCode()) {
                      messageRes = R.string.download_error;
                  } else if (resultCode == UpdateErrorCode.DownloadCheckSumError.getCode()) {
                      messageRes = R.string.download_check_sum_error;
                  } else if (resultCode == UpdateErrorCode.DownloadCancelledByUser.getCode()) {
                      messageRes = R.string.download_cancelled_by_user;
                  } else if (resultCode == UpdateErrorCode.DownloadPayloadVerificationError.getCode()) {
                      messageRes = R.string.download_payload_verification_error;
                  } else if (resultCode == UpdateErrorCode.InstallationError.getCode()) {
                      messageRes = R.string.installation_error;
                  } else if (resultCode == UpdateErrorCode.InstallationCancelledByUser.getCode()) {
                      messageRes = R.string.installation_cancelled_by_user;
                  } else {
                      messageRes = R.string.generic_error;
                  }

                  // The message is resolved through the application context, so the logged text is
                  // the resource's string, not its id; no Throwable is attached.
                  analytics.trackError("firmware_update", worker.getApplicationContext().getString(messageRes), (Throwable)null, worker.buildCustomStrings());
                  ((FirmwareUpdateDao) worker.repository.getValue()).updateStatus(url, targetPath, new Status.Download.Failed(resultCode));
                  // This error branch is the only path that completes the work with failure.
                  completer.set(ListenableWorker.Result.failure());
                }
            }
          }
        } else {
            // Transaction 1: state change with progress fraction
            int stateCode = data.readInt();
            // The progress value is a fraction; the branches below scale it by 100 and round it,
            // so 0.456 becomes 46 and 1.0 becomes 100.
            float progress = data.readFloat();
            Iterator<CallbackEntry> entries = state.getListeners().iterator();
            while(entries.hasNext()) {
                CallbackEntry entry = entries.next();
                FirmwareDownloadTask task = (FirmwareDownloadTask)entry;
                // task.state holds the last state code seen, so the analytics event fires only
                // when the state changes, not on every progress tick within one state.
                int lastState = task.state;
                FirmwareUpdateWorker worker = task.worker;
                if (stateCode != lastState) {
                  int parametersVersion = FirmwareUpdateWorker.PARAMETERS_VERSION;

                  // Throws NullPointerException if the worker is null, as with the task in
                  // transaction 2.
                  worker.getClass();
                  // Only five state codes have an event name; any other code leaves it null, so no
                  // event is sent, though task.state is still updated.
                  String eventName = null;
                  if (stateCode == UpdateState.IDLE.getCode()) {
                      eventName = "pending";
                  } else if (stateCode == UpdateState.DOWNLOADING.getCode()) {
                      eventName = "downloading";
                  } else if (stateCode == UpdateState.VERIFYING.getCode()) {
                      eventName = "verifying";
                  } else if (stateCode == UpdateState.FINALIZING.getCode()) {
                      eventName = "finalizing";
                  } else if (stateCode == UpdateState.UPDATE_NEED_REBOOT.getCode()) {
                      eventName = "reboot_required";
                  }

                  if (eventName != null) {
                    AnalyticsTracker analytics = worker.getAnalytics();
                    String label = worker.customString10 + " - " + worker.customString11;
                    HashMap customStrings = worker.buildCustomStrings();
                    AnalyticsTracker tracker = (AnalyticsTracker)analytics;
                    tracker.trackEvent("firmware_update", eventName, label, customStrings);
                  }

                  // Stored after the event is logged, so a later callback with the same code skips
                  // the event.
                  task.state = stateCode;
                }

                // The status is written on every callback, whether or not the state changed, so
                // progress within one state still reaches the DAO; UPDATE_NEED_REBOOT and unknown
                // codes write nothing here.
                String url;
                FirmwareUpdateDao repository;
                if (stateCode ==  UpdateState.IDLE.getCode()) {
                  repository = (FirmwareUpdateDao) worker.repository.getValue();
                  url = task.url;
                  String targetPath = task.targetPath;
                  // Pending carries no percentage, so the progress value is ignored for IDLE.
                  Status.Download.Pending pending = Status.Download.Pending.INSTANCE;
                  repository.updateStatus(url, targetPath, pending);
                } else if (stateCode == UpdateState.DOWNLOADING.getCode()) {
                  repository = (FirmwareUpdateDao) worker.repository.getValue();
                  url = task.url;
                  String targetPath = task.targetPath;
                  // Progress, Verifying and Finalizing each store the scaled percentage computed
                  // the same way, for example 0.25 gives 25.
                  Status.Download.Progress downloadProgress = new Status.Download.Progress(MathKt.roundToInt((float)100 * progress));
                  repository.updateStatus(url, targetPath, downloadProgress);
                } else if (stateCode == UpdateState.VERIFYING.getCode()) {
                  repository = (FirmwareUpdateDao) worker.repository.getValue();
                  url = task.url;
                  String targetPath = task.targetPath;
                  Status.Download.Verifying verifying = new Status.Download.Verifying(MathKt.roundToInt((float)100 * progress));
                  repository.updateStatus(url, targetPath, verifying);
                } else if (stateCode == UpdateState.FINALIZING.getCode()) {
                  repository = (FirmwareUpdateDao) worker.repository.getValue();
                  url = task.url;
                  String targetPath = task.targetPath;
                  Status.Download.Finalizing finalizing = new Status.Download.Finalizing(MathKt.roundToInt((float)100 * progress));
                  repository.updateStatus(url, targetPath, finalizing);
                }
            }
        }
        // Both handled codes return true even when the listener list is empty, marking the
        // transaction consumed; the reply parcel is left empty.
        return true;
      }
  }
}
