package app.config.groups;

import app.install.DownloadAndInstallState;

public final class IsNotGroupConfiguration extends DownloadAndInstallState {
    public static final IsNotGroupConfiguration instance = new IsNotGroupConfiguration(12);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every instance equals every other, whatever value reached the superclass constructor, so
        // the constant hashCode honours the equals contract.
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

    public IsNotGroupConfiguration(int i) {
        super(i);
    }
}
