/*
 * Key that can stand for a subtype of a base key: it keeps the top-most base key and a cast
 * function so a lookup can match and narrow an element.
 */
package app.coroutine.context;

import functions.Function1;

import internal.Intrinsics;

public abstract class AbstractContextKey implements CoroutineContext.Key {
    private final Function1 safeCast;
    private final CoroutineContext.Key topKey;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = safeCast;
        // A base that is itself an AbstractContextKey gives its own topKey. For example, B built
        // on plain key K gets K, and C built on B also gets K.
        this.topKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topKey : baseKey;
    }

    public final boolean matchesKey(CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Only this key or the shared top key matches; an intermediate key such as B, when checked
        // against C, does not.
        return key == this || this.topKey == key;
    }

    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        // Whatever safeCast returns, null included, is cast to Element and returned.
        return (CoroutineContext.Element) safeCast.invoke(element);
    }
}
