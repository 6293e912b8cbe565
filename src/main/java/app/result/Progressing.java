/*
 * Load result carrying an int progress value; equality, hash and string form all depend on that
 * single number, so two instances with equal progress are interchangeable as keys.
 */
package app.result;

public final class Progressing implements LoadResult {
    public final int progress;

    public Progressing(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Progressing)) return false;
        Progressing that = (Progressing) other;
        return this.progress == that.progress;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(progress);
    }

    @Override
    public String toString() {
        return "Progressing(progress=" + progress + ")";
    }
}
