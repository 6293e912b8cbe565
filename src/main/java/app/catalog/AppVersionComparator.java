package app.catalog;

import app.model.AppState;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders app states by descending update version code.
public final class AppVersionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped, so a higher version code sorts first. Equal codes compare as
        // 0.
        return ComparisonsKt.compareValues(((AppState) obj2).getUpdate().getVersionCode(), ((AppState) obj).getUpdate().getVersionCode());
    }
}
