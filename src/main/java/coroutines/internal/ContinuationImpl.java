/*
 * Adds a coroutine context and a lazily computed intercepted continuation to the base
 * continuation. intercepted() asks the context's ContinuationInterceptor once and caches its
 * answer. releaseIntercepted(), which BaseContinuation.resumeWith runs after each step, hands any
 * distinct intercepted continuation back to that interceptor and replaces the cache with
 * CompletedContinuation.INSTANCE.
 */
package coroutines.internal;

import app.coroutine.Continuation;
import app.coroutine.ContinuationInterceptor;
import app.coroutine.CoroutineContext;
import runtime.Intrinsics;

/**
 * Continuation that carries a coroutine context and caches its intercepted form.
 */
public abstract class ContinuationImpl extends BaseContinuation {

    private final CoroutineContext _context;
    /**
     * Null means not computed yet; being transient, a deserialized instance starts at null and
     * recomputes on the next intercepted() call.
     */
    private transient Continuation intercepted;

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this._context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    protected void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        // Only a wrapper from the interceptor is released; when intercepted() fell back to this,
        // or was never called, nothing is handed back.
        if (intercepted != null && intercepted != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(intercepted);
        }

        // The marker is non-null, so a later intercepted() returns it instead of asking the
        // interceptor again.
        this.intercepted = CompletedContinuation.INSTANCE;
    }

    public final Continuation intercepted() {
        Continuation intercepted = this.intercepted;
        if (intercepted == null) {
            ContinuationInterceptor contInterceptor = (ContinuationInterceptor)this.getContext().get(ContinuationInterceptor.Key);
            // Fall back to this continuation when there is no interceptor or it yields nothing
            if (contInterceptor == null || (intercepted = contInterceptor.interceptContinuation(this)) == null) {
                intercepted = this;
            }

            this.intercepted = intercepted;
        }

        return intercepted;
    }

    public ContinuationImpl(Continuation completion) {
        // With a null completion the context is null as well.
        this(completion, (CoroutineContext)(completion != null ? completion.getContext() : null));
    }

    public ContinuationImpl(Continuation completion, CoroutineContext context) {
        super(completion);
        this._context = context;
    }
}
