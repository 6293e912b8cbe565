package state

/**
 * What an app or a firmware is going through, as the screens show it: nothing (Idle), waiting
 * (Pending), installing (Processing), downloading with its progress (Downloading), or a message.
 * The kind tells the states apart.
 */
abstract class DownloadAndInstallState(val kind: Int)
