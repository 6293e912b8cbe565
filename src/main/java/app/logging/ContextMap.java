/*
 * Contract for looking up context strings by key or fetching the whole map.
 */
package app.logging;

import java.util.Map;

public interface ContextMap {
    String get(String key);

    Map getCopyOfContextMap();
}
