/*
 * Builds a table from Variance ordinals to switch case numbers: INVARIANT=1, IN_VARIANCE=2,
 * OUT_VARIANCE=3. The values go into a local array, which is stored in the static field only once
 * it is filled. A constant missing at run time raises NoSuchFieldError, which is caught, leaving
 * its slot at 0.
 */
package app.variance;

import app.typesystem.Variance;

public abstract class VarianceSwitchMap {
    // Maps each Variance ordinal to its switch case index.
    public static final int[] $SwitchMap$app$typesystem$Variance;

    static {
        int[] ordinals = new int[Variance.values().length];
        try {
            ordinals[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$typesystem$Variance = ordinals;
    }
}
