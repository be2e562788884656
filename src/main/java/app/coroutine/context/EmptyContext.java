/*
 * Context with no elements, shared as one instance: get finds nothing, minusKey changes nothing,
 * fold returns the initial value without calling the operation, and plus yields the other context.
 */
package app.coroutine.context;

import java.io.Serializable;

import functions.Function2;

import internal.Intrinsics;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext instance = new EmptyContext();
    private EmptyContext() {}

    // Deserializing hands back the shared instance, so it stays the only one.
    private Object readResolve() {
        return instance;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    public Element get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // Every use shares the one instance, so a constant hash serves.
        return 0;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The empty side adds nothing, so the argument comes back as it is; instance.plus(ctx) is
        // ctx itself.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
