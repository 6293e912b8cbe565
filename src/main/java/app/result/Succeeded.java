/*
 * Load result carrying an int session id; two instances are equal and hash alike exactly when
 * their session ids match, e.g. new Succeeded(5) equals another Succeeded(5).
 */
package app.result;

public final class Succeeded implements LoadResult {
    public final int sessionId;

    public Succeeded(int sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Succeeded)) return false;
        Succeeded that = (Succeeded) other;
        return this.sessionId == that.sessionId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(sessionId);
    }

    @Override
    public String toString() {
        return "Succeeded(sessionId=" + sessionId + ")";
    }

}
