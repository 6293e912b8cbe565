package app.entity

/**
 * The polls that init-app answered: the NPS survey and the redirection to the store.
 */
data class RecordState(
    val nps: Int,
    val redirectToStore: Int,
)
