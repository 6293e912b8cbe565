/*
 * Leaves storage of the count to subclasses; increment reads it with getCount and writes it back
 * plus one with setCount.
 */
package app.serialization2;

public abstract class AbstractCounter {
    public static void increment(AbstractCounter counter) {
        counter.setCount(counter.getCount() + 1);
    }

    public abstract Object getValue();

    public abstract void setCount(int count);

    public abstract int getCount();
}
