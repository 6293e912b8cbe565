/*
 * Exposes the shared Instances object alongside the defaults inherited from Defaults.
 */
package app.core;

public interface Constants extends Defaults {
    Instances defaultInstance = Instances.instance;
}
