package app.di;

/**
 * The labels that the services read by index: 0 the base URI of the configuration and updates
 * server, 1 the configuration path, 2 the updates path, 3 and 4 the primary and secondary labels
 * of {@link LabelProvider}. The build hides their values, so each one is a setting here: the
 * system property {@code app.label.<index>}.
 */
public final class LabelSource {

    private LabelSource() {
    }

    /** Throws IllegalStateException when the setting is missing. */
    public static String get(int index) {
        String value = System.getProperty("app.label." + index);
        if (value == null) {
            throw new IllegalStateException("Setting app.label." + index + " is missing");
        }
        return value;
    }
}
