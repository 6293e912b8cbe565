/*
 * Implements a two-argument suspend lambda that takes a Boolean and a continuation and completes
 * with Unit without ever suspending. invoke builds a fresh instance through create and runs its
 * body at once, and that body only rethrows a failed incoming result before returning Unit.
 */
package app.appupdates2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public CheckLambda(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the Function2 shape, and the argument is not stored, so every copy made
        // here behaves the same.
        CheckLambda checkLambda = new CheckLambda(2, continuation);
        return checkLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        CheckLambda checkLambda = (CheckLambda) create(Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        checkLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }
}
