/*
 * Holds the catalog screen's composable lambdas as shared singletons. Each is created once when
 * the class initializes, from its content object with a fixed key and the tracked flag false.
 * Every caller therefore reuses the same lambda instance instead of allocating one per
 * composition.
 */
package app.catalog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    public static final ComposableLambda appCatalogLambda;
    public static final ComposableLambda appCatalogItemLambda;
    public static final ComposableLambda catalogEmptyLambda;
    public static final ComposableLambda catalogErrorLambda;
    public static final ComposableLambda catalogFooterLambda;
    public static final ComposableLambda catalogHeaderLambda;
    public static final ComposableLambda catalogLoadingLambda;
    public static final ComposableLambda catalogPreviewLambda;

    static {
        appCatalogLambda = ComposableLambdaKt.composableLambdaInstance(-1998180852, false, CatalogContentLambdas.APP_CATALOG);
        appCatalogItemLambda = ComposableLambdaKt.composableLambdaInstance(503988185, false, AppCatalogItemLambda.INSTANCE);
        catalogHeaderLambda = ComposableLambdaKt.composableLambdaInstance(-1718123019, false, CatalogContentLambdas.CATALOG_HEADER);
        catalogFooterLambda = ComposableLambdaKt.composableLambdaInstance(1306519439, false, CatalogFooterContent.INSTANCE);
        catalogEmptyLambda = ComposableLambdaKt.composableLambdaInstance(-7472172, false, CatalogContentLambdas.CATALOG_EMPTY);
        catalogErrorLambda = ComposableLambdaKt.composableLambdaInstance(-1277797010, false, CatalogErrorContent.INSTANCE);
        catalogLoadingLambda = ComposableLambdaKt.composableLambdaInstance(1703178675, false, CatalogLoadingContent.INSTANCE);
        // The preview entry wraps AppCatalogPreviewContent.INSTANCE under the same key that class
        // reports in its trace event, so the two keys must change together.
        catalogPreviewLambda = ComposableLambdaKt.composableLambdaInstance(-1465433214, false, AppCatalogPreviewContent.INSTANCE);
    }
}
