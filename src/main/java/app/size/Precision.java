/*
 * Two-valued flag, EXACT or INEXACT, with no fields or methods.
 */
package app.size;

public enum Precision {
    EXACT,
    INEXACT
}
