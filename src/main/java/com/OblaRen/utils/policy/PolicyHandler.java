package com.OblaRen.utils.policy;

import android.content.Context;

import app.theme.ServerPolicyPrefs;

/**
 * Keeps the policy version a push message announces (app.theme.ServerPolicyPrefs).
 */
public class PolicyHandler {
    public static void handlePolicyVersion(Context context, String version) { ServerPolicyPrefs.setServerPolicyVersion(context, version); }
}
