package app.catalog

/** What the catalog screen shows: loading, then the loaded lists (Loaded). */
sealed class AppCatalogUiState

data object AppCatalogUiStateLoading : AppCatalogUiState()
