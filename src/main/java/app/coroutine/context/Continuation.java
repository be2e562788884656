package app.coroutine.context;

/**
 * Resumes a suspended computation. The result is passed as a boxed Object value.
 */
public interface Continuation<T> {
    /**
     * Returns the context of this continuation.
     */
    public CoroutineContext getContext();

    /**
     * Resumes the coroutine with the given result.
     */
    public void resumeWith(Object result);
}
