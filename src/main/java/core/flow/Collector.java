/*
 * Receives values either directly or through a variant taking a coroutine continuation.
 */
package core.flow;

import core.util.UnitValue;

import kotlin.coroutines.Continuation;

public interface Collector {
   void emit(Object value);

   Object emitWithContinuation(Object value, Continuation<? super UnitValue> continuation);
}
