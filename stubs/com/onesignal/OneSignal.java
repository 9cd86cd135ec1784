package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK (4.x API): nothing is sent and no push ever arrives.
 * setNotificationOpenedHandler keeps the handler in the private static field
 * "notificationOpenedHandler"; a test reads it by reflection and calls notificationOpened with an
 * OSNotificationOpenedResult to simulate a tap on a push.
 */
public class OneSignal {

    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSExternalUserIdUpdateCompletionHandler {
        void onSuccess(JSONObject results);

        void onFailure(ExternalIdError error);
    }

    public enum ExternalIdErrorType {
        REQUIRES_EXTERNAL_ID_AUTH, INVALID_OPERATION, NETWORK
    }

    public static class ExternalIdError {
        private final ExternalIdErrorType type;
        private final String message;

        ExternalIdError(ExternalIdErrorType type, String message) {
            this.type = type;
            this.message = message;
        }

        public ExternalIdErrorType getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }

    public static void initWithContext(Context context) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState();
    }

    /**
     * Answers the handler at once, as a successful push registration.
     */
    public static void setExternalUserId(String externalId, OSExternalUserIdUpdateCompletionHandler completionCallback) {
        try {
            completionCallback.onSuccess(new JSONObject().put("push", new JSONObject().put("success", true)));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void sendTag(String key, String value) {
    }
}
