/*
 * Two-valued choice between FILL and FIT, carrying no data.
 */
package app.size;

public enum ScaleType {
    FILL,
    FIT;
}
