/*
 * Provides a shared default AppCatalogUiState taken from Instances.helper.
 */
package app.core;

public interface Defaults {
    AppCatalogUiState defaults = createDefaults();

    static AppCatalogUiState createDefaults() {
        return Instances.helper;
    }
}
