package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for OneSignal's OSDeviceState: a device that is not subscribed to pushes.
 */
public class OSDeviceState {

    public JSONObject toJSONObject() {
        try {
            return new JSONObject().put("isSubscribed", false).put("isPushDisabled", false);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
