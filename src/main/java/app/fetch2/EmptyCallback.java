/*
 * Implements Defaults without declaring any member of its own.
 */
package app.fetch2;

import app.network2.Defaults;

public final class EmptyCallback implements Defaults {}
