/*
 * A fetch contract that takes two strings and a Kotlin continuation and returns its result as an
 * Object.
 */
package app.fetch;

public interface AsyncFetcher {
    Object fetch(String first, String second, kotlin.coroutines.Continuation continuation);
}
