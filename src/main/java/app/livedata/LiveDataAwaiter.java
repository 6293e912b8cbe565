/*
 * Turns the LiveData into a Flow, transforms that Flow with a WorkFinishedCheck built from 3 and
 * null, and suspends in FlowOperators.await on the given continuation.
 */
package app.livedata;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;

import app.coroutines.Continuation;

import app.flow.FlowOperators;

public abstract class LiveDataAwaiter {
    public static final Object await(LiveData data, Continuation continuation) {
        return FlowOperators.await(FlowOperators.transform(FlowLiveDataConversions.asFlow(data), new WorkFinishedCheck(3, null)), continuation);
    }
}
