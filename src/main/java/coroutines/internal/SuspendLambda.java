/*
 * A ContinuationImpl that also acts as a function through FunctionBase, reporting an arity fixed
 * at construction, and whose string form depends on whether it has a completion.
 */
package coroutines.internal;

import app.coroutine.Continuation;
import runtime.FunctionBase;
import runtime.Intrinsics;
import runtime.Reflection;

/**
 * Continuation that also acts as a function of a fixed arity.
 */
public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase {
    private final int arity;
    public SuspendLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String description;
        // Without a completion it is rendered as a lambda through Reflection; with one it uses the
        // inherited "Continuation at" form, giving a stack-trace element or the class name.
        if (this.getCompletion() == null) {
            description = Reflection.renderLambdaToString((FunctionBase)this);
            Intrinsics.checkNotNullExpressionValue(description, "renderLambdaToString(this)");
        } else {
            description = super.toString();
        }

        return description;
    }
}
