package core.flow;

import core.util.UnitValue;

import v6.c_2;

public interface Collector {
   void emit(Object value);

   /**
    * Variant of emit that also takes a continuation completing with UnitValue.
    */
   Object emitWithContinuation(Object value, c_2<? super UnitValue> continuation);
}
