/*
 * Abstract factory with one method building a qc.c from a list.
 */
package callbacks;

import java.util.List;

public abstract class Creator {
    public abstract qc.c create(List list);
}
