/*
 * Exercises the settings screen against PellavikServer. It covers the language and base language,
 * children's birthdays, zips with their info links, the notification-settings row and the reminder
 * lead time. Editors open over the settings in a fragment container. overlay and rows first run
 * the main looper for 500 ms, so fades finish before views are read. serverUser finds the server's
 * record of the stored user, so each change can be checked on both the app and the server side.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.data.model.InfoLink;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.settings.SettingsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import server.PellavikServer;

public class SettingsTest extends AppTestCase {

    @Test
    public void changingTheLanguagesTellsTheServerClearsTheStoreAndRestarts() {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_more);
        // Runs the tab switch so the More screen's settings button exists.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.button_settings).performClick();
        Activity settings = followNext();
        assertFalse(dataManager().getContentCategories().isEmpty());

        chooseLanguage(settings, R.id.button_language, R.id.spinner_language, 1);
        waitFor(() -> "en".equals(dataManager().getLanguage()));
        assertEquals("en", serverUser().language);
        assertEquals("de", dataManager().getBaseLanguage());
        assertTrue(dataManager().getContentCategories().isEmpty());
        Activity restarted = settle();
        assertEquals(MainActivity.class, restarted.getClass());
        assertTrue(texts(restarted).containsAll(Arrays.asList("Content", "News", "Events", "More")));

        settings = launch(new Intent(restarted, SettingsActivity.class));
        // The base language row is visible once the language differs from it.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.button_base_language).getVisibility());
        chooseLanguage(settings, R.id.button_base_language, R.id.spinner_base_language, 1);
        waitFor(() -> "fr".equals(dataManager().getBaseLanguage()));
        assertEquals("fr", serverUser().baseLanguage);
        assertEquals("en", serverUser().language);
        assertEquals(MainActivity.class, settle().getClass());
    }

    @Test
    public void childrenAreAddedEditedAndDeleted() {
        SettingsActivity settings = openSettings();
        int year = Calendar.getInstance().get(Calendar.YEAR);

        settings.findViewById(R.id.button_add_child).performClick();
        View age = overlay(settings);
        age.findViewById(R.id.button_done).performClick();
        assertEquals(View.VISIBLE, age.findViewById(R.id.text_error).getVisibility());
        selectBirthday(age, 15, 3, year - 2);
        age.findViewById(R.id.button_done).performClick();
        waitFor(() -> dataManager().getChildren().size() == 2);
        assertEquals(seconds(15, 3, year - 2), (long) serverUser().children.get(dataManager().getChildren().get(1).getId()));
        assertEquals(2, rows(settings, R.id.cont_birthday_list).size());

        rows(settings, R.id.cont_birthday_list).get(1).performClick();
        age = overlay(settings);
        assertEquals(View.VISIBLE, deleteButton(age).getVisibility());
        selectBirthday(age, 15, 3, year - 3);
        age.findViewById(R.id.button_done).performClick();
        waitFor(() -> dataManager().getChildren().get(1).getBirthday() == seconds(15, 3, year - 3) * 1000);
        assertEquals(2, serverUser().children.size());
        assertEquals(seconds(15, 3, year - 3), (long) serverUser().children.get(dataManager().getChildren().get(1).getId()));

        rows(settings, R.id.cont_birthday_list).get(1).performClick();
        deleteButton(overlay(settings)).performClick();
        waitFor(() -> dataManager().getChildren().size() == 1);
        assertEquals(1, serverUser().children.size());
        assertEquals(serverUser().children.keySet(), Collections.singleton(dataManager().getChildren().get(0).getId()));
        List<View> childRows = rows(settings, R.id.cont_birthday_list);
        assertEquals(1, childRows.size());
        childRows.get(0).performClick();
        // With one child left, its editor offers no delete button.
        assertEquals(View.GONE, deleteButton(overlay(settings)).getVisibility());
    }

    @Test
    public void zipsAreAddedWithTheirInfoLinksAndDeleted() {
        SettingsActivity settings = openSettings();
        assertEquals(View.INVISIBLE, rows(settings, R.id.cont_plz_list).get(0).findViewById(R.id.button_delete).getVisibility());

        settings.findViewById(R.id.button_add_plz).performClick();
        View city = overlay(settings);
        ((TextView) city.findViewById(R.id.text_zip)).setText("300");
        city.findViewById(R.id.button_done).performClick();
        assertEquals(View.VISIBLE, city.findViewById(R.id.text_error_zip).getVisibility());
        ((TextView) city.findViewById(R.id.text_zip)).setText("3000");
        city.findViewById(R.id.button_done).performClick();
        waitFor(() -> titles(dataManager().getInfoLinks(1)).contains("Elternberatung Stadt Bern"));
        assertEquals(Arrays.asList(8000, 3000), serverUser().plzs);
        assertEquals("[8000, 3000]", Arrays.toString(dataManager().getZips()));
        List<View> zipRows = rows(settings, R.id.cont_plz_list);
        assertEquals(2, zipRows.size());

        zipRows.get(1).findViewById(R.id.button_delete).performClick();
        waitFor(() -> dataManager().getZips().length == 1);
        assertEquals(Arrays.asList(8000), serverUser().plzs);
        assertEquals(8000, dataManager().getZips()[0]);
    }

    @Test
    public void pushRowOpensTheNotificationSettingsOfTheApp() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.button_push_message).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next.getAction());
        assertEquals(settings.getPackageName(), next.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void reminderLeadTimeIsStoredAndStoredAlarmsAreSetAgain() {
        registerUser(8000);
        final List<Event> events = new ArrayList<>();
        dataManager().getEventData(new DataManager.DataCallback<List<Event>>() {
            @Override
            public void onSuccess(List<Event> data) {
                events.addAll(data);
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> !events.isEmpty());
        Event event = events.get(events.size() - 1);
        dataManager().setAlarmForEvent(event);
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
        // 86400000 ms is one day before the event start.
        assertEquals(event.getStartDate().getTimeInMillis() - 86400000L, scheduled.triggerAtTime);
        // Gone from the system, as after a reboot; the store still holds it.
        alarmManager.cancel(scheduled.operation);

        // Built through a controller so the screen can be recreated later.
        ActivityController<SettingsActivity> opened = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = opened.get();
        settings.findViewById(R.id.button_remainder).performClick();
        View remainder = overlay(settings);
        ((NumberPicker) remainder.findViewById(R.id.view_day_picker)).setValue(4);
        remainder.findViewById(R.id.button_done).performClick();
        assertEquals(4, dataManager().getRemainderDays());
        assertEquals("4 Tage", ((TextView) settings.findViewById(R.id.text_remainder)).getText().toString());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(scheduled.triggerAtTime, alarms.getScheduledAlarms().get(0).triggerAtTime);
        // Turned while the editor fades out, the screen is made anew.
        opened.recreate();
        // The recreated screen must survive the fade-out finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SettingsActivity openSettings() {
        registerUser(8000);
        return launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    private static PellavikServer.User serverUser() {
        // Matches by the id the app stores; throws AssertionError when the server has no such
        // user.
        for (PellavikServer.User user : PellavikServer.getUsers()) {
            if (user.id == dataManager().getUserId()) {
                return user;
            }
        }
        throw new AssertionError("user not on the server");
    }

    private void chooseLanguage(Activity settings, int button, int spinner, int position) {
        settings.findViewById(button).performClick();
        View language = overlay(settings);
        ((Spinner) language.findViewById(spinner)).setSelection(position);
        language.findViewById(R.id.button_done).performClick();
    }

    /** The view of the editor shown over the settings, once its fade-in has run. */
    private static View overlay(Activity settings) {
        // 500 ms lets the fade-in run before the editor's view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View view = ((FragmentActivity) settings).getSupportFragmentManager().findFragmentById(R.id.cont_fragment).getView();
        assertNotNull(view);
        return view;
    }

    private static List<View> rows(Activity settings, int list) {
        // Idles first so the rows reflect the last change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup group = settings.findViewById(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            rows.add(group.getChildAt(i));
        }
        return rows;
    }

    /** The editor's own delete button (each birthday selector has one under the same id). */
    private static View deleteButton(View age) {
        ViewGroup root = (ViewGroup) age;
        // Only direct children are searched, so a nested button with the same id is skipped.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.button_delete) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no delete button");
    }

    private static void selectBirthday(View age, int day, int month, int year) {
        ((Spinner) age.findViewById(R.id.spinner_day)).setSelection(day);
        ((Spinner) age.findViewById(R.id.spinner_month)).setSelection(month);
        ((Spinner) age.findViewById(R.id.spinner_year)).setSelection(1 + Calendar.getInstance().get(Calendar.YEAR) - year);
    }

    private static long seconds(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the time fields, so the result is local midnight of that day. Months
        // start at zero, so March (3) is set as 2.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 1000;
    }

    private static List<String> titles(List<InfoLink> links) {
        // Titles of the given info links, in list order.
        List<String> titles = new ArrayList<>();
        for (InfoLink link : links) {
            titles.add(link.getTitle());
        }
        return titles;
    }
}
