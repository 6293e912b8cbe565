/*
 * Suspend-style size lookup; DEFAULT_RESOLVER is one shared RealSizeResolver instance.
 */
package app.size;

import coroutines.Continuation;

public interface SizeResolver {

    Object size(Continuation continuation);

    RealSizeResolver DEFAULT_RESOLVER = new RealSizeResolver();
}
