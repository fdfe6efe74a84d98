package coroutines.internal;

import app.coroutine.Continuation;
import intrinsics.CoroutineIntrinsics;
import result.FailureFactory;
import result.Outcome;
import runtime.Intrinsics;

import java.io.Serializable;

/**
 * Base continuation that resumes its chain of completions in a loop,
 * wrapping each step's result or failure before passing it on.
 *
 * @param completion The completion continuation, which is resumed when this continuation completes.
 */
public abstract class BaseContinuation implements Continuation, CoroutineStackFrame, Serializable {
    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    @Override
    public CoroutineStackFrame getCallerFrame() {
        // The caller frame is the completion only when it is itself a stack frame; otherwise null
        // ends the frame walk.
        Continuation completion = this.completion;
        CoroutineStackFrame frame;
        if (completion instanceof CoroutineStackFrame) {
            frame = (CoroutineStackFrame) completion;
        } else {
            frame = null;
        }

        return frame;
    }

    /**
     * Subclasses that support creation must override this; the base version always throws after
     * the null check.
     */
    public Continuation create(Object value, Continuation completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    private final Continuation completion;

    public final Continuation getCompletion() {
        return this.completion;
    }

    /**
     * Runs one step of the coroutine.
     *
     * @return the step's result, or the suspension marker to indicate suspension.
     */
    protected abstract Object invokeSuspend(Object result);

    /**
     * Invoked after each step in {@link #resumeWith}. Does nothing by default.
     */
    protected void releaseIntercepted() {
    }

    /**
     * This loop, rather than recursion, finishes each completed step's completion, so the Java
     * stack stays flat however long the chain of BaseContinuation completions is.
     */
    @Override
    public final void resumeWith(Object result) {
        Continuation current = this;
        do {
            DebugProbesKt.probeCoroutineResumed(current);
            BaseContinuation continuation = (BaseContinuation) current;
            // The completion is read before the step runs, and a null completion throws, so every
            // continuation resumed this way needs one.
            current = continuation.completion;
            Intrinsics.checkNotNull(current);

            try {
                Object param = continuation.invokeSuspend(result);
                // On suspension this returns at once; whoever resumes later calls resumeWith
                // again.
                if (param == CoroutineIntrinsics.getCoroutineSuspended()) {
                    return;
                }

                result = Outcome.success(param);
            } catch (Throwable e) {
                Outcome.OutcomeCompanion companion = Outcome.Companion;

                result = Outcome.success(FailureFactory.createFailure(e));
            }

            // This is reached only after a step finished, never after suspension.
            continuation.releaseIntercepted();
        } while (current instanceof BaseContinuation);

        // The first completion that is not a BaseContinuation receives the final result directly.
        current.resumeWith(result);
    }

    public StackTraceElement getStackTraceElement() {
        return DebugMetadataKt.getStackTraceElement(this);
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("Continuation at ");
        Object element = this.getStackTraceElement();
        // Without a stack element, the class name is shown instead.
        if (element == null) {
            element = this.getClass().getName();
        }

        return builder.append(element).toString();
    }
}
