/*
 * Holds static single instances of Instances and of AppCatalogUiState.
 */
package app.core;

public final class Instances {
    public static final Instances instance = new Instances();
    public static final AppCatalogUiState helper = new AppCatalogUiState();
}
