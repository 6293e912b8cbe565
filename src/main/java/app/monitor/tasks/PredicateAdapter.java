/*
 * Adapts a Function1Wrapper to java.util.function.Predicate by unboxing the Boolean it returns.
 * kind 0 casts the function to androidx.navigation.c and any other kind to CaseDispatcher. A kind
 * that does not match the wrapped object's class makes test throw ClassCastException, and a null
 * result throws NullPointerException when it is unboxed.
 */
package app.monitor.tasks;

import com.dalrera.androidtv.myapps.monitor.MonitorSelectedService;

import app.dispatch.CaseDispatcher;

import functions.Function1Wrapper;

import java.util.function.Predicate;

public final class PredicateAdapter implements Predicate {
    public final int kind;
    public final Function1Wrapper function;

    public PredicateAdapter(Function1Wrapper function1Wrapper, int i) {
        this.kind = i;
        this.function = function1Wrapper;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Function1Wrapper function1Wrapper = this.function;
        switch (i) {
            case 0:
                int init = MonitorSelectedService.classInit;
                return ((Boolean) ((androidx.navigation.c) function1Wrapper).invoke(obj)).booleanValue();
            default:
                int initDefault = MonitorSelectedService.classInit;
                return ((Boolean) ((CaseDispatcher) function1Wrapper).invoke(obj)).booleanValue();
        }
    }
}
