/*
 * Callback that is handed a g1_2 object through onDetected.
 */
package ads.nativead;

import u3.g1_2;

public interface DetectionCallback {
    void onDetected(g1_2 detectionObject);

}
