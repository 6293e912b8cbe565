/*
 * Defines a stateless GroupConfiguration variant reached through one shared static instance. Any
 * two instances compare equal, return the same constant hash and print as the class name, so the
 * type alone identifies the value.
 */
package app.config.groups;

public final class GroupConfigurationToEnable extends GroupConfiguration {
    public static final GroupConfigurationToEnable instance = new GroupConfigurationToEnable();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupConfigurationToEnable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 385863740;
    }

    @Override
    public final String toString() {
        return "GroupConfigurationToEnable";
    }

    public GroupConfigurationToEnable() {
    }
}
