/*
 * Callback handed a g1_2 object plus a request id string.
 */
package ads.nativead;

import u3.g1_2;

public interface InfoCallback {

    void onInfoReceived(g1_2 detectionObject, String requestId);
}
