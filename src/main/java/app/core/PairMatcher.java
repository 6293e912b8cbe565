/*
 * Contract for deciding whether two Pair values match each other.
 */
package app.core;

import tree.Pair;

public interface PairMatcher {
    boolean matches(Pair first, Pair second);
}
