/*
 * Robolectric tests of where the app goes from launch. Without a registered user the wizard opens.
 * After registerUser, StartActivity hands off to MainActivity and the DataManager store is filled,
 * while deep links, a tapped OneSignal push and the update check each lead to their own screen or
 * dialog. Most tests register first, then launch an intent and poll with waitFor until the
 * expected activity, text or dialog appears. The private helpers at the end turn DataManager's
 * callback calls into plain values: answers collects whatever a call reports, await waits for the
 * first answer, and titles maps items to strings in list order.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.local.PreferencesService;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.Info;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.data.model.News;
import com.pellavik.app.ui.detail.DetailActivity;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.ui.wizard.WizardActivity;
import com.pellavik.app.util.Events;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.PellavikServer;

public class StartRoutingTest extends AppTestCase {

    /**
     * Counts each Events.DataEvent received while this test object is registered on the default
     * EventBus; only the launch test registers, and it expects exactly one.
     */
    private int dataEvents;

    @Subscribe
    public void onDataEvent(Events.DataEvent event) {
        dataEvents++;
    }

    @Test
    public void launchWithoutTokenOpensTheWizard() {
        assertEquals(WizardActivity.class, launchApp().getClass());
    }

    @Test
    public void launchWithTokenOpensMainAtOnceAndFillsTheStore() {
        registerUser(8000);
        // Registered before the launch so that an event posted during start-up is counted, and
        // unregistered once StartActivity is finishing, so the asserted count of 1 covers the
        // start-up only.
        EventBus.getDefault().register(this);
        Activity start = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName()));
        // Idling the main looper lets StartActivity's posted work run and queue the next activity;
        // MainActivity is expected after this single idle, with no wait for the loads.
        shadowOf(Looper.getMainLooper()).idle();
        Activity main = followNext();

        assertEquals(MainActivity.class, main.getClass());
        waitFor(start::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals(1, dataEvents);
        // The main screen's text "Notfall" is awaited before the store is read below.
        waitFor(() -> texts(main).contains("Notfall"));
        // The titles are compared as ordered lists, so the order the store keeps is checked as
        // well as the content.
        assertEquals(Arrays.asList("Elternabend im Juni", "Neue Öffnungszeiten", "Impfwoche"),
                titles(StartRoutingTest.<List<News>>await(dataManager()::getNewsData), News::getTitle));
        assertEquals(3, StartRoutingTest.<List<Event>>await(dataManager()::getEventData).size());
        // getMessageData takes a flag before its callback, so a lambda adapts it to the
        // one-argument Consumer that await expects.
        assertEquals(3, StartRoutingTest.<List<ContentBlock>>await(cb -> dataManager().getMessageData(false, cb)).size());
        assertEquals(Arrays.asList("Fachstelle Kind und Familie", "Hebammenverband"),
                titles(dataManager().getPartnerByCategory("content"), Info::getTitle));
        assertEquals(Arrays.asList("Familienberatung Stadt Zürich"), titles(dataManager().getInfoLinks(1), InfoLink::getTitle));
        assertEquals(Arrays.asList("Kinder- und Jugendhilfe ZH"), titles(dataManager().getInfoLinks(2), InfoLink::getTitle));
    }

    @Test
    public void waitLoadShowsProgressUntilAllLoadsReport() {
        registerUser(8000);
        StartActivity start = launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra(StartActivity.EXTRA_WAIT_LOAD, true));

        assertEquals(View.VISIBLE, start.findViewById(R.id.progressBar).getVisibility());
        // peekNextStartedActivity leaves the intent queued, so followNext can still open it at the
        // end.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // answers does not run the looper, so a non-empty list here means the call answered at
        // once from data already loaded.
        assertFalse(answers(dataManager()::getNewsData).isEmpty());
        assertFalse(answers(dataManager()::getEventData).isEmpty());
        assertFalse(dataManager().getContentCategories().isEmpty());
        assertFalse(dataManager().getPartnerByCategory("realisation").isEmpty());
        assertFalse(dataManager().getInfoLinks(0).isEmpty());
        assertTrue(start.isFinishing());
        assertEquals(MainActivity.class, followNext().getClass());
    }

    @Test
    public void deepLinkOpensTheEventByIdDateAndKey() {
        registerUser(8000);
        // The path carries the event's id, date and key as separate segments, in that order.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.pellavik.com/event/302/4085164800/event302"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The link is resolved through the package manager, so launching the matched class also
        // checks that the manifest's filter accepts this link.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        launch(link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name));

        // reach passes through every activity started on the way until a DetailActivity is
        // current.
        DetailActivity detail = reach(DetailActivity.class);
        waitFor(() -> texts(detail).contains("Krabbelgruppe"));
    }

    @Test
    public void tappedPushOpensTheContent() throws Exception {
        registerUser(8000);
        // The opened handler sits in a static field of OneSignal (get(null)), read by reflection
        // so the test can call it as a tap would, with JSON naming type content and id 101.
        Field field = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        field.setAccessible(true);
        ((OneSignal.OSNotificationOpenedHandler) field.get(null)).notificationOpened(new OSNotificationOpenedResult(
                new OSNotification(new JSONObject().put("type", "content").put("id", 101))));

        DetailContentActivity detail = reach(DetailContentActivity.class);
        WebView webView = detail.findViewById(R.id.web_view);
        // The content arrives through loadDataWithBaseURL; waiting until the shadow records a call
        // avoids reading the HTML before it is loaded.
        waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Kinderarzt finden"));
    }

    @Test
    public void externalUserIdIsRegisteredOnceAUserExists() {
        // A separate PreferencesService on the application context reads back the flag.
        PreferencesService preferences = new PreferencesService(RuntimeEnvironment.getApplication());
        launchApp();
        assertFalse(preferences.getDidRegisterExternalUserId());

        registerUser(8000);
        launchApp();
        assertTrue(preferences.getDidRegisterExternalUserId());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.org/pellavik/pellavik-3.2.0.apk"));
        // A fake browser activity is registered for the APK link so that this intent resolves to a
        // handler.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(browser, info);

        launchApp();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent from the queue; only the data URI is
        // compared.
        assertEquals(browser.getData(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // The finally block restores 3.2.0 for later tests even if an assertion fails in between.
        PellavikServer.setAndroidAppVersion("3.1.16");
        try {
            registerUser(8000);
            // Reset so that the dialog from the first launch cannot answer the null check below.
            ShadowDialog.reset();
            Activity main = launchApp();
            assertEquals(MainActivity.class, main.getClass());
            settle();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            PellavikServer.setAndroidAppVersion("3.2.0");
        }
    }

    @Test
    public void deepLinkPathsGiveTypeIdDateAndKey() {
        registerUser(8000);
        // A full path gives all three parts with no date, so the date stays at the helper's
        // Long.MIN_VALUE default; a missing key or a non-numeric id leaves every extra unset.
        assertEquals("news 201 " + Long.MIN_VALUE + " news201", mainExtras("/news/201/news201"));
        assertEquals("null -1 " + Long.MIN_VALUE + " null", mainExtras("/news/201"));
        assertEquals("null -1 " + Long.MIN_VALUE + " null", mainExtras("/news/x/news201"));
    }

    @Test
    public void mainScreenOpensADetailOnlyForAKnownTypeWithAnId() {
        registerUser(8000);
        // news with id 201 starts DetailActivity with MODE_KEY 0, while the type poll or the id -1
        // starts nothing.
        assertEquals("DetailActivity 0", detailStartedFor("news", 201));
        assertNull(detailStartedFor("poll", 201));
        assertNull(detailStartedFor("news", -1));
    }

    /** The detail screen and mode MainActivity starts for these content extras, or null. */
    private String detailStartedFor(String type, int id) {
        // Drains intents queued by earlier launches so that the one read afterwards comes from
        // this MainActivity launch alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_CONTENT_TYPE, type).putExtra(MainActivity.EXTRA_CONTENT_ID, id));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // replaceAll keeps only the simple class name, so
        // com.pellavik.app.ui.detail.DetailActivity becomes DetailActivity; -1 shows a missing
        // MODE_KEY.
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                + next.getIntExtra(DetailActivity.MODE_KEY, -1);
    }

    /** The content extras StartActivity gives MainActivity for a deep link with this path. */
    private String mainExtras(String path) {
        // setClass targets StartActivity directly rather than resolving the link through the
        // manifest.
        StartActivity start = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.pellavik.com" + path))
                .setClass(RuntimeEnvironment.getApplication(), StartActivity.class));
        waitFor(start::isFinishing);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Absent extras read as null for the strings, -1 for the id and Long.MIN_VALUE for the
        // date, so a rejected path gives "null -1 -9223372036854775808 null".
        return main.getStringExtra(MainActivity.EXTRA_CONTENT_TYPE) + " "
                + main.getIntExtra(MainActivity.EXTRA_CONTENT_ID, -1) + " "
                + main.getLongExtra(MainActivity.EXTRA_CONTENT_RELEASE_DATE, Long.MIN_VALUE) + " "
                + main.getStringExtra(MainActivity.EXTRA_CONTENT_KEY);
    }

    private <T extends Activity> T reach(Class<T> type) {
        waitFor(() -> {
            followNext();
            return type.isInstance(current());
        });
        return type.cast(current());
    }

    /** What the call answers at once, or later while the main looper runs. */
    private static <T> List<T> answers(Consumer<DataManager.DataCallback<T>> call) {
        // The list is returned at once and fills only when onSuccess runs; onFailure is ignored
        // and leaves it empty.
        List<T> result = new ArrayList<>();
        call.accept(new DataManager.DataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.add(data);
            }

            @Override
            public void onFailure() {
            }
        });
        return result;
    }

    private static <T> T await(Consumer<DataManager.DataCallback<T>> call) {
        List<T> result = answers(call);
        // A call that only fails never adds an entry, so this condition never becomes true for it.
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    private static <T> List<String> titles(List<T> items, Function<T, String> title) {
        List<String> titles = new ArrayList<>();
        for (T item : items) {
            // Titles keep the order of the items.
            titles.add(title.apply(item));
        }
        return titles;
    }
}
