/*
 * Continuation base whose context is always the empty context; its constructor rejects any
 * completion that runs in a different context.
 */
package coroutines.internal;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyContext;

/**
 * Continuation base that only accepts completions running in the empty coroutine context.
 */
public abstract class RestrictedContinuationImpl extends BaseContinuation {
    public RestrictedContinuationImpl(Continuation completion) {
        super(completion);
        if (completion != null) {
            // Compared by identity with the single EmptyContext instance; a null completion skips
            // the check and is accepted.
            if (!(completion.getContext() == EmptyContext.Instance)) {
                String message = "Coroutines with restricted suspension must have EmptyCoroutineContext".toString();
                throw new IllegalArgumentException(message);
            }
        }

    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.Instance;
    }
}
