/*
 * Abstract hooks: resolve a route against handlers, and receive update callbacks.
 */
package callbacks;

import java.util.List;

public abstract class Dispatcher {
    public abstract qc.c resolve(s9.d_2 route, List handlers);

    public abstract void onUpdate(UpdateCallback update);
}
