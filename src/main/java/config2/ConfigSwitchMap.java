/*
 * Abstract class declaring no members; it cannot be instantiated directly.
 */
package config2;

public abstract class ConfigSwitchMap {
}
