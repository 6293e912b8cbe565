/*
 * Keeps a token string, one untyped local, the resume result and the label for a suspended
 * PushTokenRegistrar.onTokenChanged call. Resuming calls the static onTokenChanged with the held
 * registrar, three nulls and this object.
 */
package app.sync;

import c9.c;

// Suspend state of PushTokenRegistrar.onTokenChanged.
public final class OnTokenChangedContinuation extends c {
    public Object firstLocal;
    public String token;
    public Object result;
    public int label;
    public final PushTokenRegistrar registrar;

    public OnTokenChangedContinuation(PushTokenRegistrar pushTokenRegistrar, c completion) {
        super(completion);
        this.registrar = pushTokenRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added; e.g. a label of 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return PushTokenRegistrar.onTokenChanged(this.registrar, null, null, null, this);
    }
}
