package app.appupdates2

/**
 * The states of a firmware file download.
 */
object FileRepository {
    sealed class UpdateState {
        data object Active : UpdateState()

        data object Successful : UpdateState()

        data class Failure(val exception: Throwable?) : UpdateState()
    }
}
