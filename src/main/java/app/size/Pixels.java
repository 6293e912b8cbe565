/*
 * Wraps one pixel count as a Dimension; equality and hash depend on px alone, so Pixels(4) equals
 * any other Pixels(4).
 */
package app.size;

/**
 * Represents a size in pixels.
 */
public final class Pixels implements Dimension {

    public final int px;

    public Pixels(int px) {
        this.px = px;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Pixels) && this.px == ((Pixels) obj).px;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.px);
    }

    @Override
    public String toString() {
        return "Pixels(px=" + this.px + ')';
    }
}
