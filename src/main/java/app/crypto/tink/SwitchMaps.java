/*
 * Holds two ordinal-to-case lookup tables, one for OutputPrefixType and one for OutputPrefixProto,
 * both mapping TINK=1, LEGACY=2, RAW=3, CRUNCHY=4. The static initializer fills the first table,
 * then allocates and fills the second. A constant missing at run time raises NoSuchFieldError,
 * which is caught, so its slot stays 0 and matches no case.
 */
package app.crypto.tink;

import app.crypto.proto.OutputPrefixProto;

public abstract class SwitchMaps {
    // Map enum ordinals to switch case indices.
    public static final int[] $SwitchMap$app$crypto$tink$OutputPrefixType = new int[OutputPrefixType.values().length];
    /**
     * This field is final without an initializer, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$app$crypto$proto$OutputPrefixProto;

    static {
        try {
            $SwitchMap$app$crypto$tink$OutputPrefixType[OutputPrefixType.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$tink$OutputPrefixType[OutputPrefixType.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$tink$OutputPrefixType[OutputPrefixType.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$tink$OutputPrefixType[OutputPrefixType.CRUNCHY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This OutputPrefixProto table numbers its cases differently from OutputPrefixSwitchMap,
        // where LEGACY is 1 and TINK is 3, so each switch must read the table built for it.
        $SwitchMap$app$crypto$proto$OutputPrefixProto = new int[OutputPrefixProto.values().length];
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.TINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.LEGACY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.RAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$crypto$proto$OutputPrefixProto[OutputPrefixProto.CRUNCHY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
