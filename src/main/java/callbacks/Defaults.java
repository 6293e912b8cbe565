/*
 * Holds one shared OpenBrowserAction built from c0_2.e five times and false.
 */
package callbacks;

import x8.c0_2;

public abstract class Defaults {
    public static final OpenBrowserAction DEFAULT_OPTIONS;

    static {
        c0_2 map = c0_2.e;
        DEFAULT_OPTIONS = new OpenBrowserAction(map, map, map, map, map, false);
    }

}
