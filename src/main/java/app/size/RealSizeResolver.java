/*
 * Stateless resolver: every instance equals every other, and its hash and text come from
 * Size.ORIGINAL.
 */
package app.size;

import coroutines.Continuation;

/**
 * A {@link SizeResolver} that always resolves to {@link Size#ORIGINAL}.
 */
public final class RealSizeResolver implements SizeResolver {

    @Override
    public Object size(Continuation continuation) {
        return Size.ORIGINAL;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RealSizeResolver)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Size.ORIGINAL.hashCode();
    }

    @Override
    public String toString() {
        return "RealSizeResolver(size=" + Size.ORIGINAL + ")";
    }
}
