/*
 * Starts a coroutine from a block: the block and completion are wrapped into a continuation by
 * createCoroutineUnintercepted, passed through intercepted, and then resumed once with a
 * successful Unit result. The receiver form does the same but also hands a parameter to the block.
 */
package app.coroutine.context;

import core.Result;
import core.Unit;

import functions.Function1;
import functions.Function2;

import internal.Intrinsics;

import intrinsics.IntrinsicsKt;

public abstract class CoroutineStartKt {
    public static final void startCoroutine(Function1 block, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
        Result.Companion companion = Result.Companion;
        // Resuming with Unit is the step that sets the block running; creating the continuation
        // alone does not run it.
        continuation.resumeWith(Result.constructorImpl(Unit.INSTANCE));
    }

    public static final void startCoroutineWithReceiver(Function2 block, Object parameter, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // The parameter is not checked, so it may be null.
        Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, parameter, completion));
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.constructorImpl(Unit.INSTANCE));
    }
}
