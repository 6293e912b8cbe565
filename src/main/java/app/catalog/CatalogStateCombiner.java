/*
 * Combines the catalog's app states with the list of installed items into one Loaded value holding
 * four lists. Updates and installs are the ToUpdate and ToInstall states, mapped to AppItems with
 * a null status. The installed list groups UpToDate and ToUpdate states by bundle id and keeps one
 * state per group, mapped with AppStatus.Installed. The second input reaches Loaded unchanged.
 */
package app.catalog;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.install.InstalledAppInfo;

import app.mapper.AppItemMapper;

import app.model.AppState;
import app.model.AppStatus;
import app.model.ToInstall;
import app.model.ToUpdate;
import app.model.UpToDate;

import kotlin.ResultKt;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class CatalogStateCombiner extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Both fields are set by invoke on a fresh instance before invokeSuspend reads them; the
     * elements of catalogItems are treated as AppState, while installedItems is never inspected.
     */
    public List catalogItems;
    public List installedItems;

    @Override // functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List catalogItems = (List) obj;
        List installedItems = (List) obj2;
        Continuation continuation = (Continuation) obj3;
        // Each call builds a new combiner with arity 3, so separate combinations never share the
        // two list fields.
        CatalogStateCombiner combiner = new CatalogStateCombiner(3, continuation);
        combiner.catalogItems = catalogItems;
        combiner.installedItems = installedItems;
        return combiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override // continuation.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable states = this.catalogItems;
        List installed = this.installedItems;
        // Each output is a Compose snapshot list, filled by one addAll from a plain list presized
        // to the filtered count.
        SnapshotStateList updates = SnapshotStateKt.mutableStateListOf();
        ArrayList updateStates = new ArrayList<>();
        for (Object element : states) {
            if (element instanceof ToUpdate) {
                updateStates.add(element);
            }
        }
        ArrayList updateItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(updateStates, 10));
        for (ToUpdate updateState : (ArrayList<ToUpdate>) updateStates) {
            updateItems.add(AppItemMapper.toAppItem(updateState, null));
        }
        updates.addAll(updateItems);
        SnapshotStateList toInstall = SnapshotStateKt.mutableStateListOf();
        ArrayList toInstallStates = new ArrayList<>();
        for (Object element : states) {
            if (element instanceof ToInstall) {
                toInstallStates.add(element);
            }
        }
        ArrayList toInstallItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(toInstallStates, 10));
        for (ToInstall toInstallState : (ArrayList<ToInstall>) toInstallStates) {
            toInstallItems.add(AppItemMapper.toAppItem(toInstallState, null));
        }
        toInstall.addAll(toInstallItems);
        SnapshotStateList installedApps = SnapshotStateKt.mutableStateListOf();
        ArrayList installedStates = new ArrayList<>();
        for (Object element : states) {
            AppState appState = (AppState) element;
            // Only UpToDate and ToUpdate states count as installed, so a ToUpdate state can appear
            // both in updates and in the installed list. Any element that is not an AppState
            // throws ClassCastException at the cast.
            if (!(appState instanceof UpToDate) && !(appState instanceof ToUpdate)) {
                continue;
            }
            installedStates.add(element);
        }
        // LinkedHashMap keeps groups in the order each bundle id first appears, so the installed
        // list follows catalog order. A group is created only when a state is added to it, so no
        // group is empty.
        LinkedHashMap groups = new LinkedHashMap<>();
        for (Object element : installedStates) {
            String packageName = ((AppState) element).getUpdate().getBundleId();
            Object group = groups.get(packageName);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(packageName, group);
            }
            ((List) group).add(element);
        }
        ArrayList selectedStates = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            String key = (String) entry.getKey();
            List group = (List) entry.getValue();
            // Prefer an up-to-date state whose update matches the installed version.
            Iterator iterator = group.iterator();
            Object match;
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
                AppState candidate = (AppState) match;
                if (candidate instanceof UpToDate) {
                    UpToDate upToDateState = (UpToDate) candidate;
                    // Example: a group holding ToUpdate(update 12, installed 10) and
                    // UpToDate(update 10, installed 10) stops here on the second entry and selects
                    // it.
                    if (upToDateState.getUpdate().getVersionCode() == upToDateState.getInstalledAppInfo().getVersionCode()) {
                        break;
                    }
                }
            }
            AppState selected = (AppState) match;
            if (selected == null) {
                // Otherwise take the highest version below the installed one, else the group's fallback entry.
                Iterator sorted = CollectionsKt.sortedWith(group, new AppVersionComparator()).iterator();
                Object candidateObject;
                AppState candidate;
                Long installedVersion;
                // The loop skips candidates without installed info and those whose update code is
                // at or above the installed code. Example: ToUpdate(12, installed 10) and
                // UpToDate(9, installed 10) sort as 12 then 9; 12 is skipped and 9 is chosen.
                do {
                    if (!sorted.hasNext()) {
                        candidateObject = null;
                        break;
                    }
                    candidateObject = sorted.next();
                    candidate = (AppState) candidateObject;
                    InstalledAppInfo installedAppInfo = candidate.getInstalledAppInfo();
                    if (installedAppInfo != null) {
                        installedVersion = Long.valueOf(installedAppInfo.getVersionCode());
                    } else {
                        installedVersion = null;
                    }
                } while (installedVersion == null || candidate.getUpdate().getVersionCode() >= installedVersion);
                selected = (AppState) candidateObject;
                if (selected == null) {
                    // With only ToUpdate(12, installed 10) nothing qualifies, so the group's first
                    // state is used; since groups are never empty, this fallback always yields a
                    // state.
                    selected = (AppState) CollectionsKt.firstOrNull(group);
                }
            }
            if (selected != null) {
                selectedStates.add(selected);
            }
        }
        ArrayList installedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedStates, 10));
        for (AppState appState : (ArrayList<AppState>) selectedStates) {
            // Every selected state, UpToDate or ToUpdate, is mapped with AppStatus.Installed,
            // unlike the update and install lists, which pass null.
            installedItems.add(AppItemMapper.toAppItem(appState, AppStatus.Installed));
        }
        installedApps.addAll(installedItems);
        // Loaded takes the untouched installed items first, then updates, installs and the
        // selected installed apps.
        return new Loaded(installed, updates, toInstall, installedApps);
    }

    public CatalogStateCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
