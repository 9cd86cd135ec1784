/*
 * Checks the news and events lists on a tall screen. Row titles, new labels and date separators
 * are read from the laid-out rows, and tapped rows must open DetailActivity with the right extras.
 * openList switches the bottom tab and waits until its RecyclerView has rows. storeEvents replaces
 * the stored events with ones starting at given times, so the separator rule can be tested near
 * the current moment.
 */
package com.pellavik.app;

import static com.pellavik.app.ContentTabTest.fragment;
import static com.pellavik.app.ContentTabTest.newLabels;
import static com.pellavik.app.ContentTabTest.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pellavik.app.data.gson.pojo.events.EventResponse;
import com.pellavik.app.data.model.Event;
import com.pellavik.app.ui.calendar.CalendarFragment;
import com.pellavik.app.ui.detail.DetailActivity;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.news.NewsFragment;
import com.pellavik.app.util.Events;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1200dp")
public class NewsEventsTest extends AppTestCase {

    @Test
    public void newsListNewestFirstATapOpensTheNewsWhichThenShowsAsViewed() {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        RecyclerView list = openList(main, R.id.action_news);
        assertEquals(Arrays.asList("Elternabend im Juni", "Neue Öffnungszeiten", "Impfwoche"), titles(list));
        assertEquals(Arrays.asList(true, true, true), newLabels(list));

        list.getChildAt(1).performClick();
        // Peeked, not taken, so followNext can still start this screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(0, next.getIntExtra(DetailActivity.MODE_KEY, -1));
        assertEquals(202, next.getIntExtra(DetailActivity.ITEM_ID_KEY, 0));
        Activity detail = followNext();
        waitFor(() -> texts(detail).contains("Neue Öffnungszeiten"));
        detail.finish();

        // Switching to events and back rebuilds the news list, so the labels are read fresh.
        openList(main, R.id.action_calendar);
        RecyclerView again = openList(main, R.id.action_news);
        assertEquals(Arrays.asList(true, false, true), newLabels(again));
    }

    @Test
    public void eventsListWithTheSeparatorBeforeTheNextEventATapOpensTheEvent() {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        RecyclerView list = openList(main, R.id.action_calendar);
        assertEquals(Arrays.asList("Babymassage", "Krabbelgruppe", "Vorlesestunde"), titles(list));
        assertEquals(Arrays.asList(false, true, false), separators(list));

        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(1, next.getIntExtra(DetailActivity.MODE_KEY, -1));
        assertEquals(302, next.getIntExtra(DetailActivity.ITEM_ID_KEY, 0));
        assertEquals(4085164800L, next.getLongExtra(DetailActivity.ITEM_RELEASE_DATE_KEY, 0));
        Activity detail = followNext();
        waitFor(() -> texts(detail).contains("Krabbelgruppe"));
    }

    @Test
    public void anEventStartingTodayCountsAsPastAndAnUpcomingFirstEventHasNoSeparator() {
        registerUser(8000);
        // Seconds since the epoch, the unit storeEvents writes into start_datetime.
        long now = System.currentTimeMillis() / 1000;
        storeEvents(now - 86400, now, now + 86400);
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = openList(main, R.id.action_calendar);
        assertEquals(Arrays.asList(false, false, true), separators(list));

        storeEvents(now + 86400, now + 2 * 86400);
        // Tells the list the data changed so it reloads the new two events.
        EventBus.getDefault().post(new Events.DataEvent());
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList(false, false), separators(list));
    }

    /** Taps the tab in the bottom navigation and waits for its list. */
    private static RecyclerView openList(MainActivity main, int tab) {
        // Only news and events are opened, so any tab other than news is treated as events.
        Class<? extends Fragment> type = tab == R.id.action_news ? NewsFragment.class : CalendarFragment.class;
        main.findViewById(tab).performClick();
        waitFor(() -> fragment(main, type) != null);
        RecyclerView list = fragment(main, type).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    private static void storeEvents(long... starts) {
        List<Event> events = new ArrayList<>();
        for (int i = 0; i < starts.length; i++) {
            // Each event gets id 900 + i and title "Event i", and its release date equals its
            // start, all built from the server's JSON shape.
            events.add(new Event(new Gson().fromJson("{\"id\": " + (900 + i) + ", \"title\": \"Event " + i
                    + "\", \"lead_text\": \"\", \"start_datetime\": " + starts[i] + ", \"release_date\": " + starts[i]
                    + ", \"assets\": []}", EventResponse.class)));
        }
        // Deletes and inserts in one transaction, so the list never sees old and new events mixed.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Event.class);
            realm.copyToRealm(events);
        });
    }

    private static List<Boolean> separators(RecyclerView list) {
        List<Boolean> separators = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // True where the row's date separator is visible, one entry per laid-out row.
            separators.add(list.getChildAt(i).findViewById(R.id.view_separator_date).getVisibility() == View.VISIBLE);
        }
        return separators;
    }
}
