/*
 * Stateless class exposing one shared static instance, with no members.
 */
package app.core;

public final class Sentinel {
    public static final Sentinel instance = new Sentinel();
}
