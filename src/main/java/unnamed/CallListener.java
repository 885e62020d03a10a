/*
 * Callback receiving a CallBean together with a Boolean contact flag.
 */
package unnamed;

import com.OblaRen.Bean.CallBean;

public interface CallListener {
    void onCallResult(CallBean bean, Boolean isContact);
}
