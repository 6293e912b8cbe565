/*
 * Builds a lookup table from OutputPrefixProto ordinals to the case numbers used by a switch over
 * that enum: LEGACY=1, CRUNCHY=2, TINK=3, RAW=4. Each assignment catches NoSuchFieldError, so a
 * constant missing at run time leaves its slot at 0, which matches no case.
 */
package app.crypto.tink;

import app.crypto.proto.OutputPrefixProto;

public abstract class OutputPrefixSwitchMap {
    // Maps each OutputPrefixProto ordinal to its switch case index.
    public static final int[] $SwitchMap$app$crypto$proto$OutputPrefixProto = new int[OutputPrefixProto.values().length];

    static {
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.LEGACY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.CRUNCHY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.TINK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.RAW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
