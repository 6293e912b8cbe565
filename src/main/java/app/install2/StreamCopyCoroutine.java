/*
 * A two-argument coroutine body that launches a PackageApkWriter and returns without waiting for
 * it. create copies the installer, session id, stream and length into a fresh instance for each
 * run. invoke builds that instance and runs its invokeSuspend directly. invokeSuspend rethrows a
 * failed earlier result, then launches the writer in a new scope built on IoDispatcher.instance
 * and returns Unit at once.
 */
package app.install2;

import app.coroutine.Continuation;
import app.coroutine.impl.SuspendLambda;
import app.coroutine.intrinsics.CoroutineSingletons;
import app.coroutine.scope.CoroutineScope;

import app.compose.ComposableSlot2;

import app.coroutines.CoroutineLauncher;
import app.coroutines.DispatcherHolder;

import app.dispatch.CoroutineDispatcherType;
import app.dispatch.IoDispatcher;

import app.download.DownloadAndInstallState;

import app.flow.FlowCollector;

import app.types.Unit;

import java.io.InputStream;

public final class StreamCopyCoroutine extends SuspendLambda implements ComposableSlot2 {
    public final int sessionId;
    public final InputStream apkStream;
    public final long apkLength;
    public final AppInstaller installer;

    public StreamCopyCoroutine(AppInstaller installer, int sessionId, InputStream apkStream, long apkLength, Continuation completion) {
        // The arity 2 matches the two arguments that invoke receives.
        super(2, completion);
        this.installer = installer;
        this.sessionId = sessionId;
        this.apkStream = apkStream;
        this.apkLength = apkLength;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StreamCopyCoroutine(
                this.installer,
                this.sessionId,
                this.apkStream,
                this.apkLength,
                completion
        );
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a FlowCollector or this cast throws; create ignores it, and only the
        // continuation reaches the new instance.
        StreamCopyCoroutine coroutine = (StreamCopyCoroutine) create((FlowCollector) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        // The return of invokeSuspend is discarded, so invoke always reports Unit, even when the
        // body suspends.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadAndInstallState.throwOnFailure(result);

        CoroutineDispatcherType dispatcherType = DispatcherHolder.dispatcher;
        CoroutineScope scope = CoroutineLauncher.createScope(IoDispatcher.instance);
        // The mask 3 marks the two null arguments for default values. The writer runs in its own
        // scope, not tied to this coroutine, so returning Unit below does not wait for the stream
        // to be written.
        CoroutineLauncher.launch$default(
                scope,
                null,
                null,
                new PackageApkWriter(this.installer, this.sessionId, this.apkStream, this.apkLength, null),
                3
        );

        return Unit.INSTANCE;
    }
}
