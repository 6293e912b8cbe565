package app.firmware.ui2

/** What the firmware screen shows: Loading, then NoData or Loaded. */
interface FirmwareState

data object Loading : FirmwareState
