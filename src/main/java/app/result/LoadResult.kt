package app.result

/**
 * A step of an install session: progressing, succeeded or failed.
 */
interface LoadResult
