/*
 * Adds nothing to SizeResolver, so each concrete subclass must implement size.
 */
package app.size;

public abstract class BaseSizeResolver implements SizeResolver {
}
