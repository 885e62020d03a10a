/* Proxy for a remote ObjectWrapper, as ObjectWrapper.ObjectWrapperStub.asInterface hands out. */
package dynamic.wrapper;

import android.os.IBinder;

import app.binder.ServiceProxy;

public class ObjectWrapperProxy extends ServiceProxy implements ObjectWrapper {
    ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
