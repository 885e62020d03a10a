/*
 * Couples a custom-event adapter with the mediation callback it reports to; both are final fields
 * set once in the constructor, and the class defines no methods of its own.
 */
package unnamed;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

public final class AdapterListenerPair implements AdEventListener {

    public final CustomEventAdapter adapter;

    public final MediationCallback listener;


    public AdapterListenerPair(CustomEventAdapter adapter,
                               MediationCallback listener) {
        this.adapter = adapter;
        this.listener = listener;
    }
}
