package app.di;

/**
 * Reads label indexes 3 and 4; ServiceFactory uses indexes 0 to 2 for its web-service configs.
 */
public final class LabelProvider {

    public final String getPrimaryLabel() {
        // Ensures ServiceConstants is initialized before reading a label.
        int initToken = ServiceConstants.INIT_TOKEN;
        return LabelSource.get(3);
    }

    public final String getSecondaryLabel() {
        // Ensures ServiceConstants is initialized before reading a label.
        int initToken = ServiceConstants.INIT_TOKEN;
        return LabelSource.get(4);
    }
}
