/*
 * Holds one shared EmptyCallback, created once when the interface initializes.
 */
package app.network2;

import app.fetch2.EmptyCallback;

public interface Defaults {
    EmptyCallback instance = new EmptyCallback();
}
