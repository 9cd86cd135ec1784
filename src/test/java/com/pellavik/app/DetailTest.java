/*
 * Drives DetailActivity for news and events. The intent picks the mode (0 news, 1 event) and the
 * id, and for events also the release date. Most tests first call fillStore, which registers a
 * user and loads news and events from the test server into Realm. They then open an item and wait
 * with loaded() until its rows are built. Rows are read as alternating key and value texts. Side
 * effects are checked in the server's read receipts, the alarm and notification managers, the
 * options menu and the shown language dialog. The translation service is swapped through a static
 * field.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.cloud.NoCredentials;
import com.google.cloud.translate.TranslateOptions;
import com.google.gson.Gson;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.gson.pojo.events.EventResponse;
import com.pellavik.app.data.gson.pojo.news.NewsResponse;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.News;
import com.pellavik.app.ui.detail.DetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

import server.PellavikServer;

public class DetailTest extends AppTestCase {

    @Test
    public void eventDetailShowsItsRows() {
        fillStore();
        DetailActivity detail = openEvent(302, 4085164800L);

        assertEquals("Krabbelgruppe", header(detail));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // One image gives a single pager page, and the count label stays hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, detail.findViewById(R.id.text_count).getVisibility());
        // Rows alternate key and value; start and end on the same day share one Zeit row, and its
        // times are formatted by time() in the local zone.
        assertEquals(listOf("Datum", "15.06.2099", "Zeit", time(4085197200L) + " - " + time(4085208000L) + " Uhr",
                "Veranstalter", "Elternverein", "Ort", "Gemeindesaal", "Kostenpflichtig", "Ja",
                "Link", "https://www.example.org/krabbelgruppe", "PDF", "PDF anzeigen"), rows(detail));
        assertTrue(html(detail).contains("<p>Für Kinder bis zwei Jahre.</p>"));

        row(detail, "Link").performClick();
        // The Link and PDF rows each start a view intent; the PDF one points at its file in the
        // test server's storage.
        assertEquals("https://www.example.org/krabbelgruppe", nextStarted().getDataString());
        row(detail, "PDF").performClick();
        assertEquals("http://127.0.0.1:18080/storage/events/302-flyer.pdf", nextStarted().getDataString());
    }

    @Test
    public void openingAStoredItemMarksItViewedAndSendsTheReceipt() {
        registerUser(8000);
        int before = PellavikServer.getReadReceipts().size();
        // Opened by key before fillStore runs, so news 203 is not yet stored; this opening adds no
        // receipt and leaves 203 unviewed, as the checks below expect.
        DetailActivity byKey = launch(newsIntent(203).putExtra("DetailActivity.KeyKey", "news203"));
        waitFor(() -> "Impfwoche".equals(header(byKey)));

        fillStore();
        News news = stored(News.class, 201);
        Event event = stored(Event.class, 302);
        assertFalse(dataManager().isItemViewed(news));
        loaded(launch(newsIntent(201)));
        openEvent(302, 4085164800L);

        assertTrue(dataManager().isItemViewed(news));
        assertTrue(dataManager().isItemViewed(event));
        assertFalse(dataManager().isItemViewed(stored(News.class, 203)));
        // An event receipt ends in its release day as yyyy-MM-dd; a news receipt ends in the id
        // only.
        List<String> expected = listOf("news/201", "event/302/" + day(4085164800L));
        // Waits for two new receipts, then compares the whole tail, so an extra or reordered
        // receipt fails.
        waitFor(() -> PellavikServer.getReadReceipts().size() >= before + 2);
        assertEquals(expected, PellavikServer.getReadReceipts().subList(before, PellavikServer.getReadReceipts().size()));
    }

    @Test
    public void reminderIsSetBeforeTheStartPostsItsNotificationAndIsRemoved() throws Exception {
        fillStore();
        // Two reminder days put the alarm two calendar days before the event's start.
        dataManager().setRemainderDays(2);
        DetailActivity detail = openEvent(302, 4085164800L);
        MenuItem reminder = shadowOf(detail).getOptionsMenu().findItem(R.id.action_reminder);
        assertTrue(reminder.isVisible());

        detail.onOptionsItemSelected(reminder);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        Calendar expected = Calendar.getInstance();
        // The start second 4085197200 times 1000; Calendar.add then steps back two calendar days,
        // which must equal the scheduled trigger.
        expected.setTimeInMillis(4085197200000L);
        expected.add(Calendar.DATE, -2);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        assertTrue(dataManager().isAlarmSet(stored(Event.class, 302)));
        assertEquals(R.drawable.ic_remainder_active, shadowOf(reminder.getIcon()).getCreatedFromResId());

        // Fires the alarm's pending intent as the system would, which posts one notification
        // titled Eventerinnerung with the event title as its text.
        alarm.operation.send();
        ShadowNotificationManager notificationManager = shadowOf((NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notificationManager.size() > 0);
        List<Notification> notifications = notificationManager.getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Eventerinnerung", notifications.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Krabbelgruppe", notifications.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Choosing the item again cancels the alarm, clears the stored flag and switches the icon
        // back.
        detail.onOptionsItemSelected(reminder);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(dataManager().isAlarmSet(stored(Event.class, 302)));
        assertEquals(R.drawable.ic_remainder_inactive, shadowOf(reminder.getIcon()).getCreatedFromResId());
    }

    @Test
    public void translateSendsTitleAndHtmlAndKeepsTheOriginalWithoutNetwork() {
        fillStore();
        DetailActivity detail = loaded(launch(newsIntent(201)));
        MenuItem language = shadowOf(detail).getOptionsMenu().findItem(R.id.action_language);
        assertEquals("DE", language.getTitle().toString());

        chooseLanguage(detail, language, "English");
        // Title and HTML are translated separately; each result starts with [en] and still holds
        // the German text, so the wait needs both to carry the tag.
        waitFor(() -> header(detail).startsWith("[en]") && html(detail) != null && html(detail).startsWith("[en]"));
        assertEquals("[en] Elternabend im Juni", header(detail));
        assertTrue(html(detail).contains("<p>Wir laden alle Eltern zum Austausch ein.</p>"));
        assertEquals("EN", language.getTitle().toString());

        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the French choice fails with the offline snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        chooseLanguage(detail, language, "Français");
        // Checked as soon as it shows: a longer wait can outlast the snackbar.
        waitFor(() -> texts(detail).contains("Keine Internetverbindung."));
        // The text appears exactly once, so the failure is reported in one snackbar only.
        assertEquals(1, Collections.frequency(texts(detail), "Keine Internetverbindung."));
        // Afterwards the untranslated HTML is loaded again, the header loses its tag and the menu
        // shows DE.
        waitFor(() -> html(detail) != null && !html(detail).startsWith("[en]"));
        assertEquals("Elternabend im Juni", header(detail));
        assertTrue(html(detail).startsWith("<!DOCTYPE html>"));
        assertEquals("DE", language.getTitle().toString());
    }

    @Test
    public void translationFailureOfTheServiceKeepsTheOriginal() throws Exception {
        fillStore();
        DetailActivity detail = openEvent(302, 4085164800L);
        MenuItem language = shadowOf(detail).getOptionsMenu().findItem(R.id.action_language);
        // A service aimed at a missing path on the test server makes the translation request fail
        // while a network is present. The finally block clears the field even if an assertion
        // throws, so later tests do not get this service.
        setStatic(PellavikApplication.class, "translateService", TranslateOptions.newBuilder()
                .setHost("http://127.0.0.1:18080/missing").setCredentials(NoCredentials.getInstance()).build().getService());
        try {
            chooseLanguage(detail, language, "Italiano");
            // Checked as soon as it shows: a longer wait can outlast the snackbar.
            waitFor(() -> texts(detail).contains("Keine Internetverbindung."));
            assertEquals(1, Collections.frequency(texts(detail), "Keine Internetverbindung."));
            waitFor(() -> html(detail) != null);
        } finally {
            setStatic(PellavikApplication.class, "translateService", null);
        }
        // After the failure, header and HTML stay the German originals and the menu stays on DE.
        assertEquals("Krabbelgruppe", header(detail));
        assertTrue(html(detail).startsWith("<!DOCTYPE html>"));
        assertEquals("DE", language.getTitle().toString());
    }

    @Test
    public void arabicIsRightAlignedAndPreselectedNextTime() {
        fillStore();
        DetailActivity detail = openEvent(302, 4085164800L);
        MenuItem language = shadowOf(detail).getOptionsMenu().findItem(R.id.action_language);

        chooseLanguage(detail, language, "العربية");
        waitFor(() -> header(detail).startsWith("[ar]"));
        assertEquals("AR", language.getTitle().toString());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) detail.findViewById(R.id.text_header).getLayoutParams();
        // For Arabic the header is aligned to the parent's right edge and the left rule is
        // cleared.
        assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
        assertEquals(0, params.getRule(RelativeLayout.ALIGN_PARENT_LEFT));

        detail.onOptionsItemSelected(language);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Reopened, the dialog has the Arabic row checked and the others unchecked.
        assertTrue(((CompoundButton) languageRow("العربية").findViewById(R.id.md_control)).isChecked());
        assertFalse(((CompoundButton) languageRow("Italiano").findViewById(R.id.md_control)).isChecked());
    }

    @Test
    public void eventRowsFollowItsTimesAndHideEmptyOnes() {
        fillStore();
        // Event 391 is stored straight from JSON; its empty place and publisher leave out the Ort
        // and Veranstalter rows.
        store(new Event(new Gson().fromJson("{id: 391, title: 'Jahreskurs', release_date: 4085164800,"
                + " start_datetime: 4085197200, end_datetime: 4116740400, place: '', publisher_title: '', assets: []}",
                EventResponse.class)));

        DetailActivity noEnd = openEvent(303, 4091904000L);
        // Event 303 has no end, so a single Beginn row replaces Zeit, and without images the pager
        // and count are hidden.
        assertEquals(listOf("Datum", "01.09.2099", "Beginn", time(4091954400L) + " Uhr",
                "Ort", "Bibliothek", "Kostenpflichtig", "Nein"), rows(noEnd));
        assertEquals(View.GONE, noEnd.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, noEnd.findViewById(R.id.text_count).getVisibility());

        DetailActivity overAYear = openEvent(391, 4085164800L);
        // The end falls on a later day, so a separate Ende row shows it as dd.MM.yy plus time,
        // here 15.06.00.
        assertEquals(listOf("Datum", "15.06.2099", "Beginn", time(4085197200L) + " Uhr",
                "Ende", "15.06.00 " + time(4116740400L) + " Uhr", "Kostenpflichtig", "Nein"), rows(overAYear));
    }

    @Test
    public void newsWithThreeImagesLoopsItsCarouselAndHidesMissingRows() {
        registerUser(8000);
        // Four assets, one of them a PDF: three images and a PDF row. link_url 'undefined' adds no
        // Link row, and news shows no reminder item.
        store(new News(new Gson().fromJson("{id: 291, title: 'Spielplatzfest', release_date: 1704873600,"
                + " description: '<p>Fest</p>', link_url: 'undefined', assets: [{type: 'image', url: 'news/201-elternabend.png'},"
                + " {type: 'pdf', url: 'news/201-programm.pdf'}, {type: 'image', url: 'news/202-beratung.png'},"
                + " {type: 'image', url: 'events/301-massage.png'}]}", NewsResponse.class)));

        DetailActivity detail = loaded(launch(newsIntent(291)));
        assertEquals(listOf("Veröffentlicht", "10. Januar 2024", "PDF", "PDF anzeigen"), rows(detail));
        assertFalse(shadowOf(detail).getOptionsMenu().findItem(R.id.action_reminder).isVisible());
        ViewPager pager = detail.findViewById(R.id.view_pager);
        TextView count = detail.findViewById(R.id.text_count);
        // Three images make five pages; pages 0 and 4 repeat the last and first image so the
        // carousel can wrap, and it starts on page 1 at 1/3.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("1/3", count.getText().toString());

        List<String> autoplay = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each 5-second idle runs one autoplay step: pages 2 and 3, then back to 1 rather than
            // on to 4.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            autoplay.add(count.getText() + "@" + pager.getCurrentItem());
        }
        assertEquals(listOf("2/3@2", "3/3@3", "1/3@1"), autoplay);
        // Landing on an edge copy shows the image it repeats: page 0 counts as 3/3 and page 4 as
        // 1/3.
        pager.setCurrentItem(0, false);
        assertEquals("3/3", count.getText().toString());
        pager.setCurrentItem(4, false);
        assertEquals("1/3", count.getText().toString());
    }

    @Test
    public void missingEventShowsTheErrorAndLeavesItsMenuInactive() {
        fillStore();
        DetailActivity detail = launch(eventIntent(399, 4085164800L));
        // Event 399 is not among the loaded events, so the event error text shows.
        waitFor(() -> detail.findViewById(R.id.text_error).getVisibility() == View.VISIBLE);
        assertEquals("Diese Veranstaltung konnte nicht geladen werden.", ((TextView) detail.findViewById(R.id.text_error)).getText().toString());

        MenuItem language = shadowOf(detail).getOptionsMenu().findItem(R.id.action_language);
        assertFalse(language.isEnabled());
        // Both menu actions are ignored: no dialog opens and no alarm is scheduled.
        detail.onOptionsItemSelected(language);
        detail.onOptionsItemSelected(shadowOf(detail).getOptionsMenu().findItem(R.id.action_reminder));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    // helpers

    private void fillStore() {
        registerUser(8000);
        // A one-element array lets the anonymous callback count. onFailure does not count, so both
        // loads must succeed for the wait to end.
        int[] done = new int[1];
        DataManager.AsyncCallback callback = new DataManager.AsyncCallback() {
            @Override
            public void onSuccess() {
                done[0]++;
            }

            @Override
            public void onFailure() {
            }
        };
        dataManager().loadNewsData(callback);
        dataManager().loadEventData(callback);
        waitFor(() -> done[0] == 2);
    }

    private DetailActivity openEvent(int id, long releaseDate) {
        return loaded(launch(eventIntent(id, releaseDate)));
    }

    private static Intent eventIntent(int id, long releaseDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        // Event mode needs the release date as well as the id.
        intent.putExtra("DetailActivity.ModeKey", 1);
        intent.putExtra("DetailActivity.ItemIdKey", id);
        intent.putExtra("DetailActivity.ItemReleaseDateKey", releaseDate);
        return intent;
    }

    private static Intent newsIntent(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("DetailActivity.ModeKey", 0);
        intent.putExtra("DetailActivity.ItemIdKey", id);
        return intent;
    }

    private DetailActivity loaded(DetailActivity detail) {
        // Ready means the load indicator is gone and at least one row has been added.
        waitFor(() -> detail.findViewById(R.id.load_indicator).getVisibility() == View.GONE
                && ((ViewGroup) detail.findViewById(R.id.cont_detail)).getChildCount() > 0);
        return detail;
    }

    private static String header(DetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.text_header)).getText().toString();
    }

    /** Keys and values of the text rows, in order. */
    private static List<String> rows(DetailActivity detail) {
        List<String> texts = new ArrayList<>();
        collectTexts(detail.findViewById(R.id.cont_detail), texts);
        return texts;
    }

    private static View row(DetailActivity detail, String key) {
        ViewGroup rows = detail.findViewById(R.id.cont_detail);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView keyView = rows.getChildAt(i).findViewById(R.id.text_key);
            // Rows without a key view are skipped.
            if (keyView != null && keyView.getText().toString().equals(key)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** The HTML the description row's WebView loaded, or null before it is added. */
    private static String html(DetailActivity detail) {
        ViewGroup rows = detail.findViewById(R.id.cont_detail);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first row holding a WebView is taken as the description row.
            WebView webView = rows.getChildAt(i).findViewById(R.id.webview);
            if (webView != null) {
                ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
                return data == null ? null : data.data;
            }
        }
        return null;
    }

    private static <T extends RealmObject> T stored(Class<T> type, int id) {
        // Returns null when the id is not stored; nothing is asserted here.
        return Realm.getDefaultInstance().where(type).equalTo("id", id).findFirst();
    }

    private static void store(RealmObject item) {
        // copyToRealm runs inside a transaction, as Realm requires for writes; the given object
        // itself stays unmanaged.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(item));
    }

    private static void chooseLanguage(DetailActivity detail, MenuItem language, String name) {
        detail.onOptionsItemSelected(language);
        // Waits until the dialog is showing before looking up its rows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        languageRow(name).performClick();
    }

    /** The row of the shown language dialog that names the language. */
    private static View languageRow(String name) {
        // Searches only the rows the list has already created as children.
        RecyclerView list = DialogListExtKt.getRecyclerView((MaterialDialog) ShadowDialog.getLatestDialog());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no language " + name);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String day(long seconds) {
        // Seconds become milliseconds and are formatted in the JVM's default zone, so the
        // expectations follow the zone the test runs in.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN).format(new Date(seconds * 1000L));
    }

    private static String time(long seconds) {
        // The same conversion: 4085197200 becomes 4085197200000 ms before it is formatted as
        // HH:mm.
        return new SimpleDateFormat("HH:mm", Locale.GERMAN).format(new Date(seconds * 1000L));
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... items) {
        // Returns a fixed-size list; equals still compares it element by element with the lists
        // under test.
        return Arrays.asList(items);
    }
}
