/*
 * Names numeric update error codes; each constant carries a distinct code, set at declaration and
 * read through getCode.
 */
package app.update2;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum UpdateErrorCode {
    /**
     * Codes have gaps and one is negative, so they differ from ordinal(); convert with getCode,
     * not by position.
     */
    InvalidFirmwareInformation(-2),
    GenericError(1),
    FilesystemCopierError(4),
    PostInstallRunnerError(5),
    PayloadMismatchedTypeError(6),
    InstallDeviceOpenError(7),
    KernelDeviceOpenError(8),
    DownloadTransferError(9),
    PayloadHashMismatchError(10),
    PayloadSizeMismatchError(11),
    DownloadABPayloadVerificationError(12),
    NewRootfsVerificationError(15),
    DownloadStateInitializationError(20),
    DownloadMetadataSignatureMismatch(26),
    UserCanceled(48),
    PayloadTimestampError(51),
    UpdatedButNotActive(52),
    NotEnoughSpace(60),
    DeviceCorrupted(61),

    DowngradeVersionError(100),
    NotEnoughSpaceError(101),
    DeviceCorruptedError(102),

    DownloadError(200),
    DownloadCheckSumError(201),
    DownloadCancelledByUser(202),
    DownloadPayloadVerificationError(203),
    InstallationError(300),
    InstallationCancelledByUser(301);

    private final int code;

    /**
     * Lists all constants in declaration order as an EnumEntries built from values().
     */
    private static final EnumEntries<UpdateErrorCode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    UpdateErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
