/*
 * Defines a stateless GroupConfiguration variant reached through one shared static instance. Any
 * two instances compare equal, return the same constant hash and print as the class name, so the
 * type identifies the value.
 */
package app.config.groups;

public final class IsNotGroupConfiguration extends GroupConfiguration {
    public static final IsNotGroupConfiguration instance = new IsNotGroupConfiguration();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IsNotGroupConfiguration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1595913031;
    }

    @Override
    public final String toString() {
        return "IsNotGroupConfiguration";
    }

    public IsNotGroupConfiguration() {
    }
}
