/*
 * Three shared AppCallback constants, each built with 14: one for GET, one whose method string
 * comes from AppCatalogViewModel.METHOD, and one with a null method.
 */
package app.network2;

import app.callbacks.AppCallback;

public abstract class HttpMethods {
    public static final AppCallback GET = new AppCallback("GET", 14);
    public static final AppCallback PUT = new AppCallback(AppCatalogViewModel.METHOD, 14);
    public static final AppCallback NONE = new AppCallback(null, 14);
}
