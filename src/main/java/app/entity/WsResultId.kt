package app.entity

/**
 * The services back-end calls whose last result is kept; stored by [id] in the WsResult table.
 */
enum class WsResultId(val id: Int) {
    INIT_APP(0),
    UPDATE_APP(1),
    GET_APP(2),
    REALTIME_REPORT_USAGE(3),
    APP_LAUNCH(4),
    FETCH_CONF(5),
    CUSTOMER_INFO(6),
    PUSH_INFO(7);

    fun code(): Int = id
}
