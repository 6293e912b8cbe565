/*
 * Stateless Context implementation exposed through one shared static instance.
 */
package app.logging;

public final class EmptyContext implements Context {
    public static final EmptyContext instance = new EmptyContext();
}
