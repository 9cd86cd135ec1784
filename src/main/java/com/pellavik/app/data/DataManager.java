/*
 * Acts as the single entry point between the app's screens and its data: preferences, a
 * Realm-backed local store, an alarm service, analytics and crash reporting, and a Retrofit API
 * client. Most reads try the local store first; on a miss they run a network load that writes
 * results back, then read the store again. Reload methods always fetch, and on failure they fall
 * back to whatever is cached. Every request handler treats HTTP 401 the same way:
 * handleUnauthorized starts attemptReregistration, which creates a new user, stores its id and
 * token, rebuilds the client and then retries the original request. Failures are reported to
 * Crashlytics together with the current user state.
 */
package com.pellavik.app.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.pellavik.app.R;
import com.pellavik.app.data.gson.pojo.content.Block;
import com.pellavik.app.data.gson.pojo.content.ContentResponse;
import com.pellavik.app.data.gson.pojo.events.EventResponse;
import com.pellavik.app.data.gson.pojo.info.InfoResponse;
import com.pellavik.app.data.gson.pojo.links.InfoLinkItemResponse;
import com.pellavik.app.data.gson.pojo.links.InfoLinksResponse;
import com.pellavik.app.data.gson.pojo.main.MainResponse;
import com.pellavik.app.data.gson.pojo.message.MessageResponse;
import com.pellavik.app.data.gson.pojo.news.NewsResponse;
import com.pellavik.app.data.gson.pojo.standard.SuccessResponse;
import com.pellavik.app.data.gson.pojo.user.ChildResponse;
import com.pellavik.app.data.gson.pojo.user.UpdateUserRequest;
import com.pellavik.app.data.gson.pojo.user.User;
import com.pellavik.app.data.gson.pojo.user.UserResponse;
import com.pellavik.app.data.local.PreferencesService;
import com.pellavik.app.data.local.RealmService;
import com.pellavik.app.data.local.RemainderService;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.data.model.DemoModeImage;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.Info;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.data.model.Main;
import com.pellavik.app.data.model.News;
import com.pellavik.app.data.model.ViewedItem;
import com.pellavik.app.data.remote.PellavikService;
import com.pellavik.app.util.Utils;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

import okio.Buffer;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unused")
public class DataManager {
    private static final String TAG = "DataManager";
    /**
     * Created lazily by getInstance and kept in this static field for the life of the process.
     */
    private static DataManager instance;

    private final Context context;
    private final RealmService realmService;
    private final RemainderService remainderService;
    private final PreferencesService preferencesService;
    private final FirebaseAnalytics firebaseAnalytics;
    /**
     * Not final because setupAuthorizedService replaces it with a client that carries the bearer
     * token. Every request method reads this field when it runs, so requests issued after the swap
     * use the new client.
     */
    private PellavikService pellavikService;

    /**
     * Builds the instance on the first call only. Later calls return that same instance and ignore
     * the context they pass.
     */
    public static DataManager getInstance(@NonNull final Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so the static instance
            // keeps no reference to an activity or other short-lived context.
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds the local services and an unauthenticated API client. The preview-mode flag is read
     * only here and in setupAuthorizedService, so a later change to it takes effect only when the
     * client is rebuilt.
     */
    private DataManager(@NonNull final Context context) {
        this.context = context;
        realmService = new RealmService();
        preferencesService = new PreferencesService(context);
        remainderService = new RemainderService(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        pellavikService =
                PellavikService.Creator.createService(context.getString(R.string.endpoint_url), preferencesService.getPreviewMode());
    }

    /**
     * Rebuilds the client with an Authorization header made of "Bearer " and the stored token. The
     * token is read from preferences at this moment and never again, so call this only after
     * setAuthorizationToken has stored the new one.
     */
    public void setupAuthorizedService() {
        pellavikService =
                PellavikService.Creator.createAuthorizedService(context.getString(R.string.endpoint_url),
                        "Bearer " + getAuthorizationToken(), preferencesService.getPreviewMode());
    }

    /**
     * Returns false when no network is active or the active one is not connected; it is static, so
     * it can be used without the instance.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void setNewestAppVersion(String version) {
        preferencesService.setNewestAppVersion(version);
    }

    public String getNewestAppVersionFromPreferences() {
        return preferencesService.getNewestAppVersion();
    }

    /**
     * Updates the analytics user property and the stored preference to the same value.
     * attemptReregistration sends the stored value back through this method to refresh the
     * property.
     */
    public void setLanguage(String language) {
        firebaseAnalytics.setUserProperty("language", language);
        preferencesService.setLanguage(language);
    }

    /**
     * Mirrors setLanguage for the base language, under its own analytics user property.
     */
    public void setBaseLanguage(String language) {
        firebaseAnalytics.setUserProperty("base_language", language);
        preferencesService.setBaseLanguage(language);
    }

    public String getLanguage() {
        return preferencesService.getLanguage();
    }

    public String getBaseLanguage() {
        return preferencesService.getBaseLanguage();
    }

    public void setZip(int zip) {
        preferencesService.setZip(zip);
    }

    public int[] getZips() {
        return preferencesService.getZips();
    }

    /**
     * Stores the new day count first and only then asks remainderService to recompute alarm times,
     * so the recomputation runs with the new value already stored.
     */
    public void setRemainderDays(int days) {
        preferencesService.setRemainderDays(days);
        remainderService.updateAlarmTimes();
    }

    public int getRemainderDays() {
        return preferencesService.getRemainderDays();
    }

    /**
     * Registers a new user with the device name, OS release, app version, both languages and the
     * stored zips string. T is an unchecked cast of UserResponse, so callers must pass a
     * DataCallback<UserResponse>. The returned id and token are not stored here;
     * attemptReregistration stores them in its own success handler.
     */
    @SuppressWarnings("unchecked")
    public <T> void createUser(final boolean reregistration, final @Nullable DataCallback<T> callback) {
        final String deviceIdentifier = Build.DEVICE;
        final String operatingSystem = Build.VERSION.RELEASE;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package lookup threw, the request sends "-" as the version.
        final String version = packageInfo != null ? packageInfo.versionName : "-";
        final String language = preferencesService.getLanguage();
        final String baseLanguage = preferencesService.getBaseLanguage();
        final String zips = preferencesService.getZipsString();
        final Call<UserResponse> request =
                pellavikService.createUser(deviceIdentifier, operatingSystem, version, language, baseLanguage, zips);
        request.enqueue(new Callback<UserResponse>() {
            @Override
            public void onResponse(@NonNull final Call<UserResponse> call, @NonNull final Response<UserResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Create user request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    // With reregistration true the && short-circuits, so handleUnauthorized is not
                    // even called and a 401 during reregistration fails at once instead of
                    // starting a nested round. With false, a 401 starts reregistration, and its
                    // callback either retries createUser or reports failure.
                    final boolean reregistering = !reregistration &&
                            (handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    createUser(false, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }));
                    // Failure is reported here only when no reregistration was started. Otherwise
                    // the AsyncCallback above owns the outcome, so the caller hears the result
                    // once.
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                // Logs the zips string that was sent with the request, not a value taken from the
                // response.
                logZipCodeOnFirebaseAnalytics(zips);
                if (response.body() != null && response.body().getUser() != null) {
                    User user = response.body().getUser();
                    // Cantons returned by the server replace the stored ones. getContentBlocks,
                    // getContentCategories and searchContentLocally filter local content by them.
                    preferencesService.setCantons(user.getCantons());
                }
                if (callback != null) {
                    // This cast is unchecked: the body is a UserResponse whatever T the caller
                    // declared.
                    callback.onSuccess((T) response.body());
                }
            }

            @Override
            public void onFailure(@NonNull final Call<UserResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Create user request was not successful");
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Returns true only for HTTP 401. In that case it logs the URL and request to Crashlytics,
     * records a RuntimeException and starts attemptReregistration, which finishes by calling
     * callback. Any other code returns false and leaves callback untouched, so the caller must
     * report the failure itself.
     */
    private boolean handleUnauthorized(Call call, Response response, AsyncCallback callback) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.log("E/DataManager: Response received with response code 401 for request URL " + call.request().url());
            firebaseCrashlytics.log(call.request().toString());
            firebaseCrashlytics.recordException(new RuntimeException("Response received with response code 401"));
            attemptReregistration(callback);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T> void prepareUser(final boolean reregistration, final @Nullable DataCallback<T> callback) {
        final Call<ResponseBody> req = pellavikService.prepareUser();
        req.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull final Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    try {
                        Log.i(TAG, "Prepare user request: " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    Log.e(TAG, "Prepare request was not successful");
                    final boolean reregistering = !reregistration &&
                            (handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    prepareUser(false, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }));
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess((T) response.body());
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                Log.e(TAG, "Prepare user request was not successful");
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Runs the recovery chain in a fixed order. createUser runs first, then the new id and token
     * are stored and setupAuthorizedService rebuilds the client. All stored children are re-added,
     * prepareUser runs, stored contents are cleared and read markers resent, and finally
     * callback.onSuccess lets the caller retry. Every request after setupAuthorizedService uses
     * the new client. A failure in createUser or prepareUser ends in callback.onFailure. Child
     * failures do not stop the chain, because SimpleAsyncCallback has only onDone.
     */
    private void attemptReregistration(AsyncCallback callback) {
        // Writing the stored languages back through the setters refreshes both analytics user
        // properties before the new user is created.
        setLanguage(getLanguage());
        setBaseLanguage(getBaseLanguage());
        // Passing true keeps a 401 inside this chain from starting another reregistration.
        createUser(true, new DataCallback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse data) {
                setUserId(data.getUser().getId());
                setAuthorizationToken(data.getToken());
                setupAuthorizedService();
                // The true flag also makes each child re-add skip nested reregistration. onDone
                // fires only after every child request has answered.
                addChildren(true, new SimpleAsyncCallback() {
                    @Override
                    public void onDone() {
                        prepareUser(true, new DataCallback<ResponseBody>() {
                            @Override
                            public void onSuccess(ResponseBody data) {
                                // Clears the stored contents once the new user is prepared;
                                // resendRead then reports every stored viewed item again through
                                // the rebuilt client.
                                removeContents();
                                resendRead();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        });
                    }
                });
                // Runs right after addChildren has been started, without waiting for the children
                // or prepareUser, and tags the push device with the new user id.
                OneSignal.sendTag("user_id", String.valueOf(data.getUser().getId()));
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Sends one read request per stored viewed item. These are fire-and-forget: results reach only
     * the log and Crashlytics.
     */
    public void resendRead() {
        for (ViewedItem item : realmService.getViewedItems()) {
            int type = item.getType();
            String typeString;
            // Any other type code is sent as "invalid".
            if (type == ViewedItem.TYPE_CONTENT) {
                typeString = "content";
            } else if (type == ViewedItem.TYPE_EVENTS) {
                typeString = "event";
            } else if (type == ViewedItem.TYPE_NEWS) {
                typeString = "news";
            } else {
                typeString = "invalid";
            }
            if (item.getReleaseTimestamp() != null) {
                // Multiplying by 1000L makes the millisecond value a long. Example: a timestamp of
                // 86400 becomes 86400000 ms, which formats as 1970-01-02 when the device's default
                // time zone is UTC.
                DateTime dateTime = new DateTime(item.getReleaseTimestamp() * 1000L);
                submitRead(typeString, item.getId(), dateTime.toString("yyyy-MM-dd"));
            } else {
                submitRead(typeString, item.getId());
            }
        }
    }

    /**
     * Single-method listener that searchContentLocally uses to hand over its results.
     */
    public interface SimpleCallback<T> {
        void onChange(T changedObject);
    }

    /**
     * Unboxes each element in iteration order, so a null element throws NullPointerException.
     * Example: [8000, 3000] gives {8000, 3000}, and an empty list gives an empty array.
     */
    public int[] toIntArray(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }
        return ret;
    }

    /**
     * Keeps every stored zip that is not equal to deletePlz, so all duplicates of it go too.
     * Example: {8000, 3000, 8000} minus 8000 sends "3000". Preferences change only after the
     * server accepts the update.
     */
    public void deleteZip(int deletePlz, AsyncCallback callback) {
        int[] plzs = preferencesService.getZips();
        int[] newPlzs = new int[plzs.length - 1];
        List<Integer> validPLZs = new ArrayList<>();
        for (int i = 0; i < plzs.length; i++) {
            int plz = plzs[i];
            if (plz != deletePlz) {
                validPLZs.add(plz);
            }
        }
        updateUserApiCall(toIntArray(validPLZs), getLanguage(), getBaseLanguage(), callback);
    }

    /**
     * Appends plz after the stored zips without checking for duplicates. Example: {8000} plus 3000
     * sends "8000,3000". Local state changes only in updateUserApiCall, after a successful
     * response.
     */
    public void updateUser(int plz, AsyncCallback callback) {
        int[] oldPlzs = preferencesService.getZips();
        int[] newPlzs = new int[oldPlzs.length + 1];
        for (int i = 0; i < oldPlzs.length; i++) {
            newPlzs[i] = oldPlzs[i];
        }
        newPlzs[oldPlzs.length] = plz;

        updateUserApiCall(newPlzs, getLanguage(), getBaseLanguage(), callback);
    }

    /**
     * This method and the two below keep the stored values for whatever they don't change and all
     * go through updateUserApiCall. None of them stores a language locally; setLanguage and
     * setBaseLanguage do that.
     */
    public void updateUserLanguages(String language, String baseLanguage, AsyncCallback callback) {
        updateUserApiCall(getZips(), language, baseLanguage, callback);
    }

    public void updateUserLanguage(String language, AsyncCallback callback) {
        updateUserApiCall(getZips(), language, getBaseLanguage(), callback);
    }

    public void updateUserBaseLanguage(String baseLanguage, AsyncCallback callback) {
        updateUserApiCall(getZips(), getLanguage(), baseLanguage, callback);
    }

    /**
     * Joins the values with the delimiter between them and none at the end; null or empty input
     * gives "". Example: {8000, 3000} with "," gives "8000,3000".
     */
    private static String joinPLZ(final int[] plzs, final String delimiter)
    {
        if (plzs == null || plzs.length == 0)
            return "";

        // 256 is only the builder's starting capacity; it grows for longer output.
        final StringBuilder s = new StringBuilder(256);
        s.append(plzs[0]);
        for (int i = 1; i < plzs.length; ++i)
            s.append(delimiter).append(plzs[i]);

        return s.toString();
    }

    /**
     * Sends the zips as one comma-joined string, plus both languages, for the stored user id. The
     * retry after reregistration reuses exactly these arguments.
     */
    private void updateUserApiCall(int[] plzs, String language, String baseLanguage, AsyncCallback callback) {
        String joinedPlzs = joinPLZ(plzs, ",");
        UpdateUserRequest updateUserRequest = new UpdateUserRequest(joinedPlzs, language, baseLanguage);
        Call<User> request = pellavikService.updateUser(getUserId(), updateUserRequest);
        request.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull final Call<User> call, @NonNull Response<User> response) {
                // Copies the request body into an okio Buffer only so it can be logged as UTF-8;
                // an IOException skips just the log.
                Buffer buffer = new Buffer();
                try {
                    call.request().body().writeTo(buffer);
                    Log.i(TAG, "Update User Request Body " + buffer.readUtf8());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Unlike the methods that take a reregistration flag, any 401 here starts
                // reregistration. The check runs before the isSuccessful test, and a 401 returns
                // early, so that test sees only other failures.
                final boolean reregistering =
                        handleUnauthorized(call, response, new AsyncCallback() {
                            @Override
                            public void onSuccess() {
                                updateUserApiCall(plzs, language, baseLanguage, callback);
                            }

                            @Override
                            public void onFailure() {
                                Log.e(TAG, "Update user request was not successful");
                                logServerErrorOnFirebaseCrashlytics(call, response);
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        });
                if (reregistering) {
                    return;
                }
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Update user request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null) {
                        callback.onFailure();
                    }
                    return;
                }
                // Stores the server's zips and cantons first. The setZips call after the log then
                // writes the sent array over the zips, so stored zips end up as sent while cantons
                // come from the server.
                if (response.body() != null) {
                    User user = response.body();
                    int userRemotePlzs[] = user.getPlzs();
                    preferencesService.setZips(userRemotePlzs);
                    preferencesService.setCantons(user.getCantons());
                }
                Log.i(TAG, "Update user  successful");
                preferencesService.setZips(plzs);
                // Analytics receives the joined string, e.g. "8000,3000", both as the event
                // parameter and as the user property.
                logZipCodeOnFirebaseAnalytics(joinedPlzs);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<User> call, @NonNull final Throwable t) {
                Log.e(TAG, "Update user request failed");
                t.printStackTrace();
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Converts the number to text, e.g. 8000 becomes "8000", and passes it to the string overload.
     */
    private void logZipCodeOnFirebaseAnalytics(int zip) {
        logZipCodeOnFirebaseAnalytics(String.valueOf(zip));
    }

    /**
     * Logs a "user_update" event with a "zip" parameter and sets the "plz" user property to the
     * same text.
     */
    private void logZipCodeOnFirebaseAnalytics(String zip) {
        Bundle bundle = new Bundle();
        bundle.putString("zip", zip);
        firebaseAnalytics.logEvent("user_update", bundle);
        firebaseAnalytics.setUserProperty("plz", zip);
    }

    /**
     * Variant for transport failures: there is no description, and the Throwable is recorded as it
     * is.
     */
    private void logServerErrorOnFirebaseCrashlytics(@NonNull final Call<?> call, final Throwable t) {
        logServerErrorOnFirebaseCrashlytics(call.request().url().toString(), null, t);
    }

    /**
     * Variant for HTTP errors. It builds a description such as "code: 500, message: Internal
     * Server Error, errorBody: ..." and records no Throwable of its own. A failure to read the
     * error body only drops that part of the text.
     */
    private void logServerErrorOnFirebaseCrashlytics(@NonNull final Call<?> call, final Response<?> response) {
        String message = "code: " + Integer.toString(response.code()) + ", message: " + response.message();
        try {
            final ResponseBody errorResponseBody = response.errorBody();
            if (errorResponseBody != null) {
                message += ", errorBody: " + errorResponseBody.string();
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        logServerErrorOnFirebaseCrashlytics(call.request().url().toString(), message, null);
    }

    /**
     * Takes a snapshot of the current token, user id, zips, children and languages, so each report
     * shows the state at the moment of the error.
     */
    private void logServerErrorOnFirebaseCrashlytics(@NonNull final String url, @Nullable final String description, @Nullable final Throwable t) {
        logServerErrorOnFirebaseCrashlytics(url, getAuthorizationToken(), getUserId(), getZips(), getChildren(), getLanguage(), getBaseLanguage(),
                description, t);
    }

    /**
     * Sets all custom keys before recording the exception so they belong to this report, then asks
     * Crashlytics to send queued reports.
     */
    private void logServerErrorOnFirebaseCrashlytics(@NonNull final String url, @NonNull final String accessToken, final int userId,
                                                     @NonNull final int[] zips, @NonNull final List<Child> children,
                                                     @NonNull final String language, @NonNull final String baseLanguage,
                                                     @Nullable final String description, @Nullable final Throwable t) {

        final String zipsString = Arrays.toString(zips);
        final List<String> childDescriptions = new ArrayList<>();
        for (final Child child : children) {
            // Each child becomes text such as "{id: 5, birthday: <date>}", and the entries are
            // then joined with commas.
            childDescriptions.add("{id: " + Integer.toString(child.getId()) + ", birthday: " + child.getBirthdayDateTime().toString() + "}");
        }
        final String joinedChildrenDescriptions = TextUtils.join(",", childDescriptions);

        final OSDeviceState osDeviceState = OneSignal.getDeviceState();
        // The OneSignal device state is serialized as JSON, or as the text "null" when no state is
        // available.
        final String osDeviceStateJson = osDeviceState != null ? osDeviceState.toJSONObject().toString() : "null";

        final FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        if (description != null) {
            firebaseCrashlytics.log(description);
        }
        // Only whether a token exists is reported, never the token itself
        final String accessTokenState = accessToken != null && !accessToken.isEmpty() ? "present" : "missing";
        firebaseCrashlytics.setCustomKeys(new CustomKeysAndValues.Builder()
                .putString("url", url)
                .putString("accessToken", accessTokenState)
                .putInt("userId", userId)
                .putString("zipCodes", zipsString)
                .putString("children", joinedChildrenDescriptions)
                .putString("language", language)
                .putString("baseLanguage", baseLanguage)
                .putString("OneSignal deviceState", osDeviceStateJson)
                .build());

        // Without a Throwable a fixed IOException is recorded, so HTTP errors also produce an
        // exception entry in the report.
        if (t == null) {
            firebaseCrashlytics.recordException(new IOException("Unexpected response from the server."));
        } else {
            firebaseCrashlytics.recordException(t);
        }
        firebaseCrashlytics.sendUnsentReports();
    }

    public void setUserId(int id) {
        preferencesService.setUserId(id);
    }

    public int getUserId() {
        return preferencesService.getUserId();
    }

    public void setAuthorizationToken(final String token) {
        preferencesService.setAuthorizationToken(token);
    }

    public boolean authorizationTokenAvailable() {
        return !getAuthorizationToken().equals("");
    }

    /**
     * Registers the user id as the OneSignal external id; a stored flag stops later calls once
     * that has succeeded. A user id of 0 is treated as no user yet and skipped.
     */
    public void checkRegisterExternalId() {
        if (!preferencesService.getDidRegisterExternalUserId()) {
            int userId = getUserId();
            if (userId != 0) {
                OneSignal.setExternalUserId(String.valueOf(userId), new OneSignal.OSExternalUserIdUpdateCompletionHandler() {
                    @Override
                    public void onSuccess(JSONObject results) {
                        try {
                            // The flag is set only when the result has a "push" object whose
                            // success is true. Otherwise it stays unset and the next call tries
                            // again.
                            if (results.has("push") && results.getJSONObject("push").getBoolean("success")) {
                                preferencesService.setDidRegisterExternalUserId(true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(OneSignal.ExternalIdError error) {
                        // Failure is only logged; the flag stays unset, so the next call retries.
                        Log.w(TAG, "errorType: " + error.getType().toString() + ", errorMessage: " + error.getMessage());
                    }
                });
            }
        }
    }

    public String getAuthorizationToken() {
        return preferencesService.getToken();
    }

    public List<Child> getChildren() {
        return realmService.getChildren();
    }

    public Child getChildById(int id) {
        return realmService.getChildById(id);
    }

    /**
     * Converts each Date to epoch milliseconds, builds children from the birthday alone and hands
     * the list to realmService.setChildren. addChildren later sends these stored children to the
     * server.
     */
    public void createChildrenFromBirthdays(List<Date> dates) {
        List<Child> children = new ArrayList<>();
        for (Date date : dates) {
            children.add(new Child(date.getTime()));
        }
        realmService.setChildren(children);
    }

    @SuppressWarnings("unchecked")
    public void addChildren(final boolean reregistration, final SimpleAsyncCallback callback) {
        final int[] remaining = new int[1];
        final List<Child> children = realmService.getChildren();
        remaining[0] = children.size();
        // Without stored children no add request answers, so the callback fires at once.
        if (children.isEmpty()) {
            callback.onDone();
            return;
        }
        AsyncCallback asyncCallback = new AsyncCallback() {
            @Override
            public void onSuccess() {
                synchronized (remaining) {
                    remaining[0]--;
                    if (remaining[0] == 0) {
                        callback.onDone();
                    }
                }
            }

            @Override
            public void onFailure() {
                synchronized (remaining) {
                    remaining[0]--;
                    if (remaining[0] == 0) {
                        callback.onDone();
                    }
                }
            }
        };
        // Each stored child is deleted locally right after its request is queued. addChild stores
        // a new record with the server id only when the server accepts it, so a failed request
        // leaves that child absent locally.
        for (Child child : children) {
            addChild(reregistration, child.getBirthday(), asyncCallback);
            realmService.deleteChild(child);
        }
    }

    @SuppressWarnings("unchecked")
    public void addChild(final boolean reregistration, final long birthday, final AsyncCallback callback) {
        Call<ChildResponse> request = pellavikService.addChild("-", 0, birthday / 1000);
        request.enqueue(new Callback<ChildResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ChildResponse> call, @NonNull Response<ChildResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Add child request was not successful");
                    // Same guard as in createUser: with reregistration true, 401 handling is
                    // skipped entirely.
                    final boolean reregistering = !reregistration &&
                            (handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    addChild(false, birthday, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }));
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                Log.i(TAG, "Add child successful");
                realmService.addChild(new Child(response.body().getId(), birthday));
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ChildResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Add child request failed");
                t.printStackTrace();
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void updateChild(final int id, final long birthday, final AsyncCallback callback) {
        Call<ChildResponse> request = pellavikService.addChild("-", 0, birthday / 1000);
        request.enqueue(new Callback<ChildResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ChildResponse> call, @NonNull Response<ChildResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Add child request was not successful");
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    updateChild(id, birthday, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                Log.i(TAG, "Add child successful");
                realmService.updateChild(id, response.body().getId(), birthday);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ChildResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Add child request failed");
                t.printStackTrace();
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void deleteChild(final int id, final boolean localDelete, final AsyncCallback callback) {
        Call<ResponseBody> request = pellavikService.deleteChild(id);
        request.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull final Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Delete child request was not successful");
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    deleteChild(id, localDelete, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                Log.i(TAG, "Delete child successful");
                if (localDelete) {
                    realmService.deleteChildById(id);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ResponseBody> call, @NonNull final Throwable t) {
                Log.e(TAG, "Delete child request failed");
                t.printStackTrace();
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public void removeContents() {
        realmService.removeContents();
    }

    /**
     * Fetches one content item by id with a key and builds its blocks for a single language. The
     * blocks go to the callback and are not written to the local store.
     */
    public void loadContentDataByIdWithKey(final int contentId, final String language, final String baseLanguage, final String key,
                                           final @Nullable DataCallback<List<ContentBlock>> callback) {
        Call<ContentResponse> request = pellavikService.getContentByIdWithKey(contentId, key);
        request.enqueue(new Callback<ContentResponse>() {
            @Override
            public void onResponse(@NonNull final Call<ContentResponse> call, @NonNull final Response<ContentResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get content request was not successful");
                    final boolean reregistering = handleUnauthorized(call, response, new AsyncCallback() {
                        @Override
                        public void onSuccess() {
                            loadContentDataByIdWithKey(contentId, language, baseLanguage, key, callback);
                        }

                        @Override
                        public void onFailure() {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    });
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final RealmList<ContentBlock> blocks = new RealmList<>();
                final ContentResponse contentResponse = response.body();
                final Content content = new Content(contentResponse);

                Map<String, List<Block>> contentBlocks = contentResponse.getBlockHolder().getBlocks();
                // Fallback order is the requested language, then baseLanguage, then "de"; each
                // step runs only when the previous lookup gave null or an empty list. Example:
                // "fr" missing and base "it" empty means the "de" blocks are used and tagged "de".
                // With baseLanguage null, only the requested language is tried.
                String usedLanguage = language;
                List<Block> blockList = contentBlocks.get(usedLanguage);
                if (baseLanguage != null) {
                    if (blockList == null || blockList.isEmpty()) {
                        usedLanguage = baseLanguage;
                        blockList = contentBlocks.get(usedLanguage);
                    }
                    if (blockList == null || blockList.isEmpty()) {
                        usedLanguage = "de";
                        blockList = contentBlocks.get(usedLanguage);
                    }
                }
                // When no language matched, the callback still gets onSuccess, with an empty list.
                if (blockList != null) {
                    for (int i = 0; i < blockList.size(); ++i) {
                        Block block = blockList.get(i);
                        // The index i records each block's position within its language list.
                        final ContentBlock contentBlock = new ContentBlock(content, usedLanguage, i, block);
                        blocks.add(contentBlock);
                    }
                }

                if (callback != null) {
                    callback.onSuccess(blocks);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ContentResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get content request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadContentData(final boolean reregistration, final @Nullable AsyncCallback callback) {
        final Integer lastUpdate = realmService.getMaxUpdatedAt();
        Call<List<ContentResponse>> request = pellavikService.getContent(lastUpdate.toString());
        request.enqueue(new Callback<List<ContentResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<ContentResponse>> call, @NonNull final Response<List<ContentResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get content request was not successful");
                    final boolean reregistering = !reregistration &&
                            (handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadContentData(false, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            }));
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                // RealmList created with new is unmanaged, so it serves as a plain collection
                // until realmService writes its objects.
                final List<Content> contents = new RealmList<>();
                final List<ContentBlock> contentBlocks = new RealmList<>();
                for (ContentResponse contentResponse : response.body()) {
                    final Content content = new Content(contentResponse);

                    final Map<String, List<Block>> blocksByLanguage = contentResponse.getBlockHolder().getBlocks();
                    for (Map.Entry<String, List<Block>> entry : blocksByLanguage.entrySet()) {
                        final String language = entry.getKey();

                        final List<Block> blocks = entry.getValue();
                        for (int i = 0; i < blocks.size(); i++) {
                            final Block block = blocks.get(i);

                            final ContentBlock contentBlock = new ContentBlock(content, language, i, block);
                            contentBlocks.add(contentBlock);
                        }
                    }

                    contents.add(content);
                }
                // The answer holds only the contents changed after last_update, so only their stored
                // blocks are cleared before the blocks from this response are written.
                realmService.clearContentBlocks(contents);
                realmService.setContentBlocks(contentBlocks);

                // Chains the message load with the same callback, so callers hear success only
                // after messages are linked to contents as well.
                loadMessageData(callback);
            }

            @Override
            public void onFailure(@NonNull final Call<List<ContentResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get content request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadMessageData(final @Nullable AsyncCallback callback) {
        Call<List<MessageResponse>> request = pellavikService.getMessages();
        request.enqueue(new Callback<List<MessageResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<MessageResponse>> call,
                                   @NonNull final Response<List<MessageResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get messages request was not successful");
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadMessageData(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                if (response.body() != null) {
                    for (MessageResponse messageResponse : response.body()) {
                        if (messageResponse.getContentId() != null) {
                            Integer messageId = messageResponse.getId();
                            Integer contentId = messageResponse.getContentId();
                            // A missing release date becomes 0; any other value goes through
                            // intValue before it is widened to long.
                            long releaseDate =
                                    messageResponse.getReleaseDate() != null ? messageResponse.getReleaseDate().intValue() : 0L;
                            realmService.setMessageToContent(contentId, messageId, releaseDate);
                        }
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<MessageResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get messages request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Always fetches first. On failure it falls back to the local store: a non-empty list is
     * delivered as success, and only an empty one as failure. The base language is always allowed
     * here.
     */
    private void reloadContentData(final boolean reregistration, final Category category, final boolean onlyMessages, final boolean favoritesMode,
                                   final @Nullable DataCallback<List<ContentBlock>> callback) {
        loadContentData(reregistration, new AsyncCallback() {
            @Override
            public void onSuccess() {
                final List<ContentBlock> contentBlocks = getContentBlocks(category, onlyMessages, favoritesMode, true);
                if (callback != null) {
                    callback.onSuccess(contentBlocks);
                }
            }

            @Override
            public void onFailure() {
                if (callback == null) {
                    return;
                }
                final List<ContentBlock> contentBlocks = getContentBlocks(category, onlyMessages, favoritesMode, true);
                if (contentBlocks.size() > 0) {
                    callback.onSuccess(contentBlocks);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Cache-first read. In favorites mode, or when the local result is non-empty, it returns at
     * once; otherwise it runs a delta load and queries the store again. Favorites therefore never
     * trigger a load, even when the list is empty.
     */
    private void getContentData(final boolean reregistration, final Category category, final boolean onlyMessages, final boolean favoritesMode,
                                final boolean allowBaseLanguage, final @Nullable DataCallback<List<ContentBlock>> callback) {
        final List<ContentBlock> contentBlocks = getContentBlocks(category, onlyMessages, favoritesMode, allowBaseLanguage);
        if (favoritesMode || contentBlocks.size() != 0) {
            if (callback != null) {
                callback.onSuccess(contentBlocks);
            }
        } else {
            loadContentData(reregistration, new AsyncCallback() {
                @Override
                public void onSuccess() {
                    // favoritesMode is false in every case that reaches this branch, so passing
                    // false matches it.
                    List<ContentBlock> contentBlocks = getContentBlocks(category, onlyMessages, false, allowBaseLanguage);
                    if (callback != null) {
                        callback.onSuccess(contentBlocks);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Picks the content set in this order of precedence: messages only, else the given category,
     * else all contents, each filtered by the stored cantons. Blocks are then resolved for the
     * current language, with the base language as fallback only when allowBaseLanguage is true.
     */
    private List<ContentBlock> getContentBlocks(final Category category, final boolean onlyMessages, final boolean favoritesMode, final boolean
            allowBaseLanguage) {
        String baseLanguage = allowBaseLanguage ? preferencesService.getBaseLanguage() : null;

        final String[] cantons = preferencesService.getCantons();

        List<Content> content;
        if (onlyMessages) {
            content = realmService.getMessageContentData(cantons);
        } else {
            if (category != null) {
                content = realmService.getContentDataByCategory(cantons, category);
            } else {
                content = realmService.getAllContentData(cantons);
            }
        }

        List<ContentBlock> contentBlocks;
        if (favoritesMode) {
            contentBlocks = realmService.getFavoritesContentMetaData(content, preferencesService.getLanguage(),
                    baseLanguage);
        } else {
            contentBlocks = realmService.getAllContentMetaData(content, preferencesService.getLanguage(), baseLanguage);
        }
        if (onlyMessages) {
            // Sorts newest release date first by comparing o2 with o1. Example: release dates 9
            // and 5 put 9 first.
            Collections.sort(contentBlocks, new Comparator<ContentBlock>() {
                @Override
                public int compare(final ContentBlock o1, final ContentBlock o2) {
                    return o2.getContent().getMessage().getReleaseDate().compareTo(o1.getContent().getMessage().getReleaseDate());
                }
            });
        }
        return contentBlocks;
    }

    /**
     * Messages only, cache first, base language allowed.
     */
    public void getMessageData(final boolean reregistration, final @Nullable DataCallback<List<ContentBlock>> callback) {
        getContentData(reregistration, null, true, false, true, callback);
    }

    /**
     * Messages only, always fetched first, with the cache as fallback.
     */
    public void reloadMessageData(final boolean reregistration, final @Nullable DataCallback<List<ContentBlock>> callback) {
        reloadContentData(reregistration, null, true, false, callback);
    }

    /**
     * Content for one category, or all content when category is null, cache first.
     */
    public void getContentData(final boolean reregistration, final Category category, final @Nullable DataCallback<List<ContentBlock>> callback) {
        getContentData(reregistration, category, false, false, true, callback);
    }

    public void reloadContentData(final boolean reregistration, final Category category, final @Nullable DataCallback<List<ContentBlock>> callback) {
        reloadContentData(reregistration, category, false, false, callback);
    }

    /**
     * Favorites are served from the store only; getContentData never loads for them.
     */
    public void getFavoritesData(final boolean reregistration, final @Nullable DataCallback<List<ContentBlock>> callback) {
        getContentData(reregistration, null, false, true, true, callback);
    }

    public void reloadFavoritesData(final boolean reregistration, final @Nullable DataCallback<List<ContentBlock>> callback) {
        reloadContentData(reregistration, null, false, true, callback);
    }

    /**
     * Looks the item up locally first; on a miss the keyed request runs. Its blocks reach the
     * callback but are not stored, so the next call for the same item fetches again. A null list
     * from the load is reported as failure.
     */
    public void getContentItemByIdWithKey(int contentId, String language, Boolean allowBaseLanguage, String key, @Nullable final DataCallback<List<ContentBlock>> callback) {
        String baseLanguage = allowBaseLanguage ? getBaseLanguage() : null;
        List<ContentBlock> contentBlocks = realmService.getContentDataById(contentId, language, baseLanguage);

        if (contentBlocks == null || contentBlocks.isEmpty()) {
            loadContentDataByIdWithKey(contentId, language, baseLanguage, key, new DataCallback<List<ContentBlock>>() {
                @Override
                public void onSuccess(List<ContentBlock> data) {
                    if (callback != null) {
                        if (data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess(contentBlocks);
        }
    }

    /**
     * Looks the item up locally first. On a miss it runs a full delta load and looks again, and
     * reports failure when the item still doesn't exist.
     */
    public void getContentItemById(final boolean reregistration, final int contentId, final @Nullable DataCallback<Content> callback) {
        Content content = realmService.getContentItemById(contentId);

        if (content == null) {
            loadContentData(reregistration, new AsyncCallback() {
                @Override
                public void onSuccess() {
                    Content content = realmService.getContentItemById(contentId);
                    if (callback != null) {
                        if (content != null) {
                            callback.onSuccess(content);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else if (callback != null) {
            callback.onSuccess(content);
        }
    }

    /**
     * Returns the stored blocks when there are some and a callback was given. When the store has
     * none, or there is no callback, it fetches blocks for this language. The null-callback case
     * therefore refreshes the store even when blocks already exist.
     */
    public void getContentDetailData(final int contentId, final String language, final Boolean allowBaseLanguage, final @Nullable DataCallback<List<ContentBlock>> callback) {
        String baseLanguage = allowBaseLanguage ? getBaseLanguage() : null;
        List<ContentBlock> contentBlocks = realmService.getContentDataById(contentId, language, baseLanguage);

        if (contentBlocks.isEmpty() || callback == null) {
            Call<List<Block>> request = pellavikService.getContentBlocksByLanguage(contentId, language);
            request.enqueue(new Callback<List<Block>>() {
                @Override
                public void onResponse(@NonNull final Call<List<Block>> call, @NonNull Response<List<Block>> response) {
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "get content blocks by language request was not successful");
                        logServerErrorOnFirebaseCrashlytics(call, response);
                        final boolean reregistering = handleUnauthorized(call, response, new AsyncCallback() {
                            @Override
                            public void onSuccess() {
                                // The retry re-enters the whole method, so it checks the local
                                // store again before fetching.
                                getContentDetailData(contentId, language, allowBaseLanguage, callback);
                            }

                            @Override
                            public void onFailure() {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        });
                        if (callback != null && !reregistering) {
                            callback.onFailure();
                        }
                        return;
                    }

                    final List<ContentBlock> blocks = new RealmList<>();

                    final List<Block> newBlocks = response.body();
                    // Fetched blocks are attached to the Content of a block already stored for
                    // this id. With no stored block they have nothing to attach to, and the call
                    // fails.
                    final List<ContentBlock> existingContentBlocks = realmService.getContentDataByIdWithoutLanguage(contentId);
                    if (existingContentBlocks.size() > 0) {
                        final ContentBlock representingExistingContentBlock = existingContentBlocks.get(0);
                        for (int i = 0; i < newBlocks.size(); i++) {
                            final Block block = newBlocks.get(i);

                            final ContentBlock contentBlock = new ContentBlock(representingExistingContentBlock.getContent(), language, i, block);
                            blocks.add(contentBlock);
                        }
                    } else {
                        Log.e(TAG, "no message currently stored");
                        logServerErrorOnFirebaseCrashlytics(call, response);
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }


                    // Fetched blocks are written to the store through replaceContentBlocks before
                    // the callback sees them.
                    realmService.replaceContentBlocks(blocks);

                    if (callback != null) {
                        callback.onSuccess(blocks);
                    }
                }

                @Override
                public void onFailure(@NonNull final Call<List<Block>> call, @NonNull final Throwable t) {
                    Log.e(TAG, "get content blocks by language request failed");
                    FirebaseCrashlytics.getInstance().recordException(t);
                    logServerErrorOnFirebaseCrashlytics(call, t);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            callback.onSuccess(contentBlocks);
        }
    }

    /**
     * Builds distinct categories from the stored contents visible for the stored cantons. General
     * content maps to Category(-1), all other content to its target year. Order follows first
     * appearance, and contains relies on Category's equals to drop duplicates.
     */
    public List<Category> getContentCategories() {
        final String[] cantons = preferencesService.getCantons();

        List<Category> categories = new ArrayList<>();
        List<Content> content = realmService.getAllContentData(cantons);
        for (Content contentItem : content) {
            Category category;
            if (contentItem.isTargetGeneral()) {
                category = new Category(-1);
            } else {
                category = new Category(contentItem.getTargetYear());
            }
            if (!categories.contains(category)) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * Runs the search through a Realm change listener, which delivers the results asynchronously.
     * Hits are reduced to unique content ids, and each id is resolved to one meta-data block in
     * the current language with base-language fallback. The HashSet's iteration order decides the
     * order of the results.
     */
    public void searchContentLocally(final String searchString, final SimpleCallback<List<ContentBlock>> callback) {
        final String[] cantons = preferencesService.getCantons();
        final RealmChangeListener<RealmResults<ContentBlock>> changeListener = new RealmChangeListener<RealmResults<ContentBlock>>() {
            @Override
            public void onChange(RealmResults<ContentBlock> contentBlocks) {
                List<ContentBlock> finalContent = new ArrayList<>();
                Set<Integer> contentIds = new HashSet<>();
                for (ContentBlock contentBlock : contentBlocks) {
                    contentIds.add(contentBlock.getContent().getId());
                }
                for (Integer contentId : contentIds) {
                    final ContentBlock contentBlock = realmService.getContentMetaDataById(contentId, getLanguage(), getBaseLanguage());
                    finalContent.add(contentBlock);
                }
                callback.onChange(finalContent);
                // Removing the listeners after the first delivery makes the callback fire once per
                // search.
                contentBlocks.removeAllChangeListeners();
            }
        };
        realmService.searchContent(searchString, cantons, changeListener);
    }

    @SuppressWarnings("unchecked")
    public void searchContent(final String searchString, final DataCallback<List<ContentBlock>> callback) {
        Call<List<ContentResponse>> req = pellavikService.searchContent(searchString);
        req.enqueue(new Callback<List<ContentResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<ContentResponse>> call, @NonNull Response<List<ContentResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Search content request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    searchContent(searchString, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final String language = preferencesService.getLanguage();
                final List<ContentBlock> searchResult = new ArrayList<>();
                for (final ContentResponse searchItem : response.body()) {
                    final ContentBlock contentBlock = realmService.getContentMetaDataById(searchItem.getId(), language, getBaseLanguage());
                    searchResult.add(contentBlock);
                }
                if (callback != null) {
                    callback.onSuccess(searchResult);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<ContentResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Search content request failed");
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });

    }

    public void submitRead(String typeString, int id) {
        Call<SuccessResponse> request = pellavikService.readMessage(typeString, id);
        submitRead(request);
    }

    /**
     * timeString is sent as given; resendRead passes dates formatted as yyyy-MM-dd.
     */
    public void submitRead(String typeString, int id, String timeString) {
        Call<SuccessResponse> request = pellavikService.readMessage(typeString, id, timeString);
        submitRead(request);
    }

    /**
     * Fire-and-forget: nothing reaches the caller. A 401 starts reregistration with empty
     * handlers, so this request is not retried; reregistration itself ends with resendRead, which
     * sends every stored viewed item again.
     */
    private void submitRead(@NonNull Call<SuccessResponse> request) {
        request.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(@NonNull final Call<SuccessResponse> call,
                                   @NonNull final Response<SuccessResponse> response) {
                handleUnauthorized(call, response, new AsyncCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
                // Retrofit gives a null body for unsuccessful responses, so every HTTP error takes
                // the else branch and is logged as a server error.
                if (response.body() != null) {
                    Log.i(TAG, "Content read submission status: " + response.body().getStatus());
                } else {
                    Log.i(TAG, "Content read submission status");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<SuccessResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Content read submission failed");
                logServerErrorOnFirebaseCrashlytics(call, t);
            }
        });
    }

    public void setItemAsViewed(final Content content) {
        realmService.setContentItemAsViewed(content);
    }

    public boolean isItemViewed(final Content content) {
        return realmService.itemIsViewed(ViewedItem.TYPE_CONTENT, content.getId());
    }

    public boolean isFavorite(final int id) {
        return realmService.isFavorite(id);
    }

    /**
     * isFavorite is the desired new state: true adds the id to favorites, false removes it.
     */
    public void toggleFavorite(final int id, final boolean isFavorite) {
        if (isFavorite) {
            realmService.addItemToFavorites(id);
        } else {
            realmService.removeFavoriteItem(id);
        }
    }

    /**
     * A releaseDate of Long.MIN_VALUE means the event is requested by id alone. The fetched event
     * goes to the callback without being stored.
     */
    public void loadEventDataByIdAndReleaseDateWithKey(final int eventId, final long releaseDate, final String key,
                                                       final @Nullable DataCallback<Event> callback) {
        Call<EventResponse> request;
        if (releaseDate != Long.MIN_VALUE) {
            request = pellavikService.getEventByIdAndReleaseDateWithKey(eventId, releaseDate, key);
        } else {
            request = pellavikService.getEventByIdWithKey(eventId, key);
        }

        request.enqueue(new Callback<EventResponse>() {
            @Override
            public void onResponse(@NonNull final Call<EventResponse> call, @NonNull final Response<EventResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get event request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadEventDataByIdAndReleaseDateWithKey(eventId, releaseDate, key, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final EventResponse eventResponse = response.body();
                final Event event = new Event(eventResponse);
                if (callback != null) {
                    callback.onSuccess(event);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<EventResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get events request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadEventData(final @Nullable AsyncCallback callback) {
        Call<List<EventResponse>> request = pellavikService.getEvents();
        request.enqueue(new Callback<List<EventResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<EventResponse>> call,
                                   @NonNull final Response<List<EventResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get event request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadEventData(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final List<EventResponse> eventResponses = response.body();
                final List<Event> events = new RealmList<>();
                for (EventResponse eventResponse : eventResponses) {
                    events.add(new Event(eventResponse));
                }
                realmService.setEvents(events);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<EventResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get events request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Always fetches first; on failure it delivers the cached events when there are any, and
     * reports failure only when the cache is empty.
     */
    public void reloadEventData(final @Nullable DataCallback<List<Event>> callback) {
        loadEventData(new AsyncCallback() {
            @Override
            public void onSuccess() {
                final List<Event> events = realmService.getEvents();
                if (callback != null) {
                    callback.onSuccess(events);
                }
            }

            @Override
            public void onFailure() {
                if (callback == null) {
                    return;
                }
                final List<Event> events = realmService.getEvents();
                if (events.size() > 0) {
                    callback.onSuccess(events);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Cache first: it loads only when no event is stored at all, then reads the store again.
     */
    public void getEventData(final @Nullable DataCallback<List<Event>> callback) {
        final List<Event> events = realmService.getEvents();
        if (events.size() != 0) {
            if (callback != null) {
                callback.onSuccess(events);
            }
        } else {
            loadEventData(new AsyncCallback() {
                @Override
                public void onSuccess() {
                    final List<Event> events = realmService.getEvents();
                    if (callback != null) {
                        callback.onSuccess(events);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * A null key falls back to the unkeyed lookup, which loads the full event list on a miss. With
     * a key, a miss fetches just this event and does not store it.
     */
    public void getEventByIdAndReleaseDateWithKey(int eventId, long releaseDate, String key, final @Nullable DataCallback<Event> callback) {
        if (key == null) {
            getEventByIdAndReleaseDate(eventId, releaseDate, callback);
            return;
        }

        Event event;
        // Long.MIN_VALUE selects the lookup by id alone, as in
        // loadEventDataByIdAndReleaseDateWithKey.
        if (releaseDate == Long.MIN_VALUE) {
            event = realmService.getEventItemById(eventId);
        } else {
            event = realmService.getEventItemByIdAndReleaseDate(eventId, releaseDate);
        }

        if (event != null) {
            if (callback != null) {
                callback.onSuccess(event);
            }
        } else {
            loadEventDataByIdAndReleaseDateWithKey(eventId, releaseDate, key, new DataCallback<Event>() {
                @Override
                public void onSuccess(Event data) {
                    if (callback != null) {
                        if (data != null) {
                            callback.onSuccess(data);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * Local first. On a miss it loads all events and repeats the same lookup, failing if the event
     * is still absent.
     */
    public void getEventByIdAndReleaseDate(final int eventId, final long releaseDate, final @Nullable DataCallback<Event> callback) {
        Event event;
        if (releaseDate == Long.MIN_VALUE) {
            event = realmService.getEventItemById(eventId);
        } else {
            event = realmService.getEventItemByIdAndReleaseDate(eventId, releaseDate);
        }

        if (event != null) {
            if (callback != null) {
                callback.onSuccess(event);
            }
        } else {
            loadEventData(new AsyncCallback() {
                @Override
                public void onSuccess() {
                    Event event;
                    if (releaseDate == Long.MIN_VALUE) {
                        event = realmService.getEventItemById(eventId);
                    } else {
                        event = realmService.getEventItemByIdAndReleaseDate(eventId, releaseDate);
                    }
                    if (callback != null) {
                        if (event != null) {
                            callback.onSuccess(event);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public void setItemAsViewed(final Event event) {
        realmService.setEventItemAsViewed(event);
    }

    /**
     * Unlike content and news, an event's viewed state is checked with both its id and its release
     * timestamp.
     */
    public boolean isItemViewed(final Event event) {
        return realmService.itemIsViewed(ViewedItem.TYPE_EVENTS, event.getId(), event.getReleaseDateTimestamp());
    }

    public boolean isAlarmSet(final Event event) {
        return remainderService.isAlarmSet(event);
    }

    /**
     * Alarm bookkeeping is delegated to remainderService, which setRemainderDays also updates.
     */
    public void setAlarmForEvent(final Event event) {
        remainderService.addAlarm(event);
    }

    public void removeAlarmForEvent(final Event event) {
        remainderService.removeAlarm(event);
    }

    @SuppressWarnings("unchecked")
    public void loadNewsDataByIdWithKey(final int newsId, final String key, final DataCallback<News> callback) {
        Call<NewsResponse> req = pellavikService.getNewsByIdWithKey(newsId, key);
        req.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(@NonNull final Call<NewsResponse> call, @NonNull final Response<NewsResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get news request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadNewsDataByIdWithKey(newsId, key, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final NewsResponse newsResponse = response.body();
                final News news = new News(newsResponse);
                if (callback != null) {
                    callback.onSuccess(news);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<NewsResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get news request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadNewsData(final @Nullable AsyncCallback callback) {
        Call<List<NewsResponse>> req = pellavikService.getNews();
        req.enqueue(new Callback<List<NewsResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<NewsResponse>> call,
                                   @NonNull final Response<List<NewsResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get news request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadNewsData(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final List<NewsResponse> newsArticles = response.body();
                final List<News> news = new RealmList<>();
                for (NewsResponse newsArticle : newsArticles) {
                    news.add(new News(newsArticle));
                }
                realmService.setNews(news);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<NewsResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get news request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Always fetches first; on failure it delivers the cached news when there is any, and reports
     * failure only when the cache is empty.
     */
    public void reloadNewsData(final @Nullable DataCallback<List<News>> callback) {
        loadNewsData(new AsyncCallback() {
            @Override
            public void onSuccess() {
                final List<News> news = realmService.getNews();
                if (callback != null) {
                    callback.onSuccess(news);
                }
            }

            @Override
            public void onFailure() {
                if (callback == null) {
                    return;
                }
                final List<News> news = realmService.getNews();
                if (news.size() > 0) {
                    callback.onSuccess(news);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Cache first: it loads only when no news is stored, then reads the store again.
     */
    public void getNewsData(final @Nullable DataCallback<List<News>> callback) {
        final List<News> news = realmService.getNews();
        if (news.size() != 0) {
            if (callback != null) {
                callback.onSuccess(news);
            }
        } else {
            loadNewsData(new AsyncCallback() {
                @Override
                public void onSuccess() {
                    final List<News> news = realmService.getNews();
                    if (callback != null) {
                        callback.onSuccess(news);
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    /**
     * A null key falls back to getNewsItemById. With a key, a miss fetches just this item without
     * storing it.
     */
    public void getNewsItemByIdWithKey(int newsId, String key, final @Nullable DataCallback<News> callback) {
        if (key == null) {
            getNewsItemById(newsId, callback);
            return;
        }

        News news = realmService.getNewsItemById(newsId);

        if (news != null) {
            if (callback != null) {
                callback.onSuccess(news);
            }
        } else {
            loadNewsDataByIdWithKey(newsId, key, new DataCallback<News>() {
                @Override
                public void onSuccess(News news) {
                    if (callback != null) {
                        if (news != null) {
                            callback.onSuccess(news);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }

    }

    /**
     * Local first. On a miss it loads all news and looks again, failing if the item is still
     * absent.
     */
    public void getNewsItemById(final int newsId, final @Nullable DataCallback<News> callback) {
        final News news = realmService.getNewsItemById(newsId);

        if (news != null) {
            if (callback != null) {
                callback.onSuccess(news);
            }
        } else {
            loadNewsData(new AsyncCallback() {
                @Override
                public void onSuccess() {
                    final News news = realmService.getNewsItemById(newsId);
                    if (callback != null) {
                        if (news != null) {
                            callback.onSuccess(news);
                        } else {
                            callback.onFailure();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public void setItemAsViewed(final News news) {
        realmService.setNewsItemAsViewed(news);
    }

    public boolean isItemViewed(final News news) {
        return realmService.itemIsViewed(ViewedItem.TYPE_NEWS, news.getId());
    }

    @SuppressWarnings("unchecked")
    public void loadInfoData(final @Nullable AsyncCallback callback) {
        Call<List<InfoResponse>> req = pellavikService.getInfo();
        req.enqueue(new Callback<List<InfoResponse>>() {
            @Override
            public void onResponse(@NonNull final Call<List<InfoResponse>> call, @NonNull final Response<List<InfoResponse>> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get info request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadInfoData(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final List<InfoResponse> infoItemResponses = response.body();
                final List<Info> infoItems = new RealmList<>();
                for (InfoResponse infoItemResponse : infoItemResponses) {
                    infoItems.add(new Info(infoItemResponse));
                }
                realmService.setInfo(infoItems);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<List<InfoResponse>> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get info request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void loadInfoLinks(final @Nullable AsyncCallback callback) {
        Call<InfoLinksResponse> req = pellavikService.getInfoLinks();
        req.enqueue(new Callback<InfoLinksResponse>() {
            @Override
            public void onResponse(@NonNull final Call<InfoLinksResponse> call, @NonNull final Response<InfoLinksResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get info request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    loadInfoLinks(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final List<InfoLink> items = new RealmList<>();
                for (final InfoLinkItemResponse item : response.body().getLocal()) {
                    items.add(new InfoLink(InfoLink.LINK_TYPE_LOCAL, item));
                }
                for (final InfoLinkItemResponse item : response.body().getCantonal()) {
                    items.add(new InfoLink(InfoLink.LINK_TYPE_CANTONAL, item));
                }
                for (final InfoLinkItemResponse item : response.body().getNational()) {
                    items.add(new InfoLink(InfoLink.LINK_TYPE_NATIONAL, item));
                }
                realmService.setInfoLinks(items);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<InfoLinksResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get info links request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public List<Info> getPartnerByCategory(final String category) {
        return realmService.getPartnerByCategory(category);
    }

    public List<InfoLink> getInfoLinks(final int type) {
        return realmService.getInfoLinks(type);
    }

    @SuppressWarnings("unchecked")
    public void sendFeedback(@NonNull final String email, @NonNull final String message,
                             @NonNull final String subject, final @Nullable AsyncCallback callback) {
        final String platform = "android";
        final String operatingSystem = Build.VERSION.RELEASE;
        String version;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        version = packageInfo != null ? packageInfo.versionName : "not found";
        Call<SuccessResponse> request =
                pellavikService.sendFeedback(platform, operatingSystem, version, email, message, subject);
        request.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(@NonNull final Call<SuccessResponse> call,
                                   @NonNull final Response<SuccessResponse> response) {
                // A 2xx answer with any other status also takes this failure path;
                // handleUnauthorized returns false for it, so failure is reported directly.
                if (!response.isSuccessful() || !response.body().getStatus().equals("success")) {
                    Log.e(TAG, "Send feedback was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    sendFeedback(email, message, subject, callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<SuccessResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Send feedback failed");
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void getMainData(final @Nullable DataCallback<Main> callback) {
        Call<MainResponse> req = pellavikService.getMain();
        req.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(@NonNull final Call<MainResponse> call, @NonNull final Response<MainResponse> response) {
                if (!response.isSuccessful()) {
                    Log.e(TAG, "Get main request was not successful");
                    logServerErrorOnFirebaseCrashlytics(call, response);
                    final boolean reregistering =
                            handleUnauthorized(call, response, new AsyncCallback() {
                                @Override
                                public void onSuccess() {
                                    getMainData(callback);
                                }

                                @Override
                                public void onFailure() {
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                }
                            });
                    if (callback != null && !reregistering) {
                        callback.onFailure();
                    }
                    return;
                }
                final MainResponse mainResponse = response.body();
                final Main main = new Main(mainResponse);
                if (callback != null) {
                    callback.onSuccess(main);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<MainResponse> call, @NonNull final Throwable t) {
                Log.e(TAG, "Get main request failed");
                FirebaseCrashlytics.getInstance().recordException(t);
                logServerErrorOnFirebaseCrashlytics(call, t);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Callback for requests that return data: onSuccess carries the result, and onFailure carries
     * no reason.
     */
    public interface DataCallback<T> {
        void onSuccess(T data);

        void onFailure();
    }

    /**
     * Callback that reports only the outcome; handlers also use it to resume a request after
     * reregistration.
     */
    public interface AsyncCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * One completion signal for both outcomes. addChildren uses it, so reregistration goes on even
     * when some children failed.
     */
    public interface SimpleAsyncCallback {
        void onDone();
    }

    /**
     * Collects image URLs from every stored block of image type by prefixing the storage URL, and
     * pairs each URL with a file name from Utils. The order follows the stored blocks.
     */
    public ArrayList<DemoModeImage> getPellavikImages() {
        List<ContentBlock> contentBlocks = realmService.getContentBlocks();
        List<String> strList = new ArrayList<>();
        ArrayList<DemoModeImage> images = new ArrayList<>();

        for (ContentBlock contentBlock : contentBlocks) {
            if (ContentBlock.BLOCK_TYPE_IMAGE.equals(contentBlock.getType())) {
                String baseUrl = context.getString(R.string.storage_url);
                String imageLink = baseUrl + contentBlock.getUrl();
                // If the URL doesn't already exist, add it and also add an image file object
                if (!strList.contains(imageLink)) {
                    strList.add(imageLink);
                    String filename = Utils.getImageFileNameFromUri(context, Uri.parse(imageLink));
                    images.add(new DemoModeImage(imageLink, filename));
                }
            }
        }

        return images;
    }

    public void setDemoMode(boolean isDemoModeOn) {
        preferencesService.setDemoMode(isDemoModeOn);
    }

    public boolean getDemoMode() {
        return preferencesService.getDemoMode();
    }
}
