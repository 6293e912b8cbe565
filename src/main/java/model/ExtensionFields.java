/*
 * Static table of fourteen extension descriptors, each built once at class load through s_2.f or
 * s_2.e. The s_2.f calls pass a first argument, a default value, a message instance or null, an
 * integer, a u0_2 value type and the value class; the s_2.e calls leave out the default value.
 * Within each first argument the integers never repeat, e.g. ua.k.O takes 101, 102, 103 and 104.
 */
package model;

import ab.r_2;
import ab.s_2;
import ab.u0_2;

import ua.a0_2;
import ua.e0_2;
import ua.i0_2;
import ua.n_2;
import ua.s0_2;
import ua.x0_2;

public abstract class ExtensionFields {
    public static final r_2 frameExtension;
    public static final r_2 frameListExtension;
    public static final r_2 frameIndexExtension;
    public static final r_2 nestedExtension;
    public static final r_2 nestedIndexExtension;
    public static final r_2 optionExtension;
    public static final r_2 enabledExtension;
    public static final r_2 optionListExtension;
    public static final r_2 counterExtension;
    public static final r_2 nestedTypeExtension;
    public static final r_2 counterTwoExtension;
    public static final r_2 counterThreeExtension;
    public static final r_2 stateExtension;
    public static final r_2 stateListExtension;

    static {
        // Message-typed entries pass the same RecordFactory.DEFAULT_INSTANCE both as the default
        // value and as the message instance argument.
        frameExtension = s_2.f(n_2.n, RecordFactory.DEFAULT_INSTANCE, RecordFactory.DEFAULT_INSTANCE, 100, u0_2.MESSAGE, RecordFactory.class);
        frameListExtension = s_2.f(a0_2.z, RecordFactory.DEFAULT_INSTANCE, RecordFactory.DEFAULT_INSTANCE, 100, u0_2.MESSAGE, RecordFactory.class);
        frameIndexExtension = s_2.f(a0_2.z, 0, null, 101, u0_2.INT32, Integer.class);
        nestedExtension = s_2.f(i0_2.z, RecordRegistry.DEFAULT_INSTANCE, RecordRegistry.DEFAULT_INSTANCE, 100, u0_2.MESSAGE, RecordRegistry.class);
        nestedIndexExtension = s_2.f(i0_2.z, 0, null, 101, u0_2.INT32, Integer.class);
        optionExtension = s_2.e(s0_2.x, ua.h.k, 100, u0_2.MESSAGE, ua.h.class);
        // Scalar entries pass null in the message slot; this one defaults to Boolean.FALSE and the
        // INT32 ones to 0.
        enabledExtension = s_2.f(s0_2.x, Boolean.FALSE, null, 101, u0_2.BOOL, Boolean.class);
        optionListExtension = s_2.e(x0_2.q, ua.h.k, 100, u0_2.MESSAGE, ua.h.class);
        counterExtension = s_2.f(ua.k.O, 0, null, 101, u0_2.INT32, Integer.class);
        nestedTypeExtension = s_2.e(ua.k.O, i0_2.z, 102, u0_2.MESSAGE, i0_2.class);
        counterTwoExtension = s_2.f(ua.k.O, 0, null, 103, u0_2.INT32, Integer.class);
        counterThreeExtension = s_2.f(ua.k.O, 0, null, 104, u0_2.INT32, Integer.class);
        stateExtension = s_2.f(e0_2.o, 0, null, 101, u0_2.INT32, Integer.class);
        stateListExtension = s_2.e(e0_2.o, i0_2.z, 102, u0_2.MESSAGE, i0_2.class);
    }
}
