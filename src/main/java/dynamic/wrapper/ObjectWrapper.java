package dynamic.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
    public static abstract class ObjectWrapperStub extends app.binder.ServiceStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            // The descriptor must equal the string queried in asInterface and the one used by the
            // remote side. Otherwise the local match fails and transactions are rejected.
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns the local implementation when the binder lives in this process,
         * otherwise a proxy for the remote binder.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (localInterface instanceof ObjectWrapper) {
                return (ObjectWrapper) localInterface;
            }
            return new ObjectWrapperProxy(binder);
        }
    }
}
