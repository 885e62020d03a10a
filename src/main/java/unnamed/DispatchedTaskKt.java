/*
 * Resumes a suspended coroutine task in one of three ways: by handing it to its dispatcher, by
 * running it on the thread's unconfined event loop, or by resuming it in place. dispatchResume
 * chooses the route from the mode and the delegate's type. resumeWithContext turns the stored
 * state into a Result and, when resuming undispatched, installs the continuation's thread context
 * and restores it afterwards.
 */
package unnamed;

import kotlin.Result;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class DispatchedTaskKt {

    public static final <T> void dispatchResume(ContinuationState<? super T> task, int mode) {
        Continuation<? super T> delegate = task.getDelegate();
        boolean undispatched = false;
        // Mode 4 forces in-place resumption and skips the dispatcher branch.
        if (mode == 4) {
            undispatched = true;
        }

        // Dispatch happens only when both modes fall on the same side of isResumableMode: mode 1
        // with resumeMode 2 dispatches, while mode 0 with resumeMode 1 resumes in place.
        if (!undispatched && (delegate instanceof DispatchedContinuation) && isResumableMode(mode) == isResumableMode(task.resumeMode)) {
            CoroutineDispatcher dispatcher = ((DispatchedContinuation) delegate).dispatcher;
            kotlin.coroutines.d context = delegate.getContext();
            if (dispatcher.Q0(context)) {
                dispatcher.O0(context, task);
                return;
            } else {
                resumeUnconfined(task);
                return;
            }
        }
        resumeWithContext(task, delegate, undispatched);
    }

    public static final boolean isResumableMode(int mode) {
        return mode == 1 || mode == 2;
    }

    public static final boolean isAtomicMode(int mode) {
        return mode == 2;
    }

    public static final <T> void resumeWithContext(ContinuationState<? super T> task, Continuation<? super T> continuationRef, boolean undispatched) {
        Object obj;
        Object state = task.takeState();
        Throwable e = task.getExceptionalResult(state);
        if (e != null) {
            Result.a companion = Result.n;
            obj = kotlin.b.a(e);
        } else {
            Result.a companion = Result.n;
            obj = task.getSuccessfulResult(state);
        }
        Object result = Result.a(obj);
        // Without the undispatched flag the result goes straight to the given continuation; with
        // it, continuationRef must be a DispatchedContinuation because it is cast below.
        if (!undispatched) {
            continuationRef.resumeWith(result);
            return;
        }
        DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuationRef;
        Continuation continuation = dispatchedContinuation.continuation;
        Object countOrElement = dispatchedContinuation.countOrElement;
        kotlin.coroutines.d context = continuation.getContext();
        Object oldState = ThreadContextKt.c(context, countOrElement);
        UndispatchedContext undispatchedContext = oldState != ThreadContextKt.a ? CoroutineContextKt.f(continuation, context, oldState) : null;
        try {
            dispatchedContinuation.continuation.resumeWith(result);
            UnitValue unit = UnitValue.INSTANCE;
        } catch (Throwable t) {
            // On a throw, the previous thread context is restored before rethrowing unless
            // undispatchedContext says not to clear it.
            if (undispatchedContext == null || undispatchedContext.clearThreadContext()) {
                ThreadContextKt.a(context, oldState);
            }
            throw t;
        }
        if (undispatchedContext != null && !undispatchedContext.clearThreadContext()) {
            return;
        }
        ThreadContextKt.a(context, oldState);
    }

    public static final void resumeUnconfined(ContinuationState<?> task) {
        EventLoop eventLoop = EventLoopHolder.INSTANCE.getEventLoop();
        // When an unconfined loop is already running on this thread, the task is queued on it
        // rather than resumed in a nested call.
        if (eventLoop.isUnconfinedLoopActive()) {
            eventLoop.dispatchUnconfined(task);
            return;
        }
        // The use count stays raised while this thread drains the loop and is lowered on every
        // exit, including when handleFatalException itself throws.
        eventLoop.incrementUseCount(true);
        try {
            resumeWithContext(task, task.getDelegate(), true);
            // Runs queued unconfined tasks until processUnconfinedEvent returns false.
            do {
            } while (eventLoop.processUnconfinedEvent());
        } catch (Throwable e) {
            try {
                task.handleFatalException(e, null);
            } catch (Throwable th) {
                eventLoop.decrementUseCount(true);
                throw th;
            }
        }
        eventLoop.decrementUseCount(true);
    }
}
