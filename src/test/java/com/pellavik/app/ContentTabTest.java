/*
 * Robolectric tests of the main screen's content tabs: messages, library categories and search,
 * and favorites. Each test registers a user with zip 8000 on the server the base class starts,
 * then drives the app by clicks, typed text, posted DataEvents and direct DataManager calls.
 * Because requests answer on the main looper, every check waits with waitFor until the views or
 * callbacks show the expected state. Reflection reaches private fields: it points DataManager at a
 * dead port, calls the SwipeRefreshLayout listener and ages a stored Content. Fragments are found
 * by type through nested child fragment managers, and list rows are read by their title and
 * new-label views.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Category;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.data.remote.PellavikService;
import com.pellavik.app.ui.content.ContentFragment;
import com.pellavik.app.ui.content.favorites.FavoritesFragment;
import com.pellavik.app.ui.content.librarycontainer.categories.CategoriesFragment;
import com.pellavik.app.ui.content.librarycontainer.library.LibraryFragment;
import com.pellavik.app.ui.content.messages.MessagesFragment;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.util.Events;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tall screen, so that every row of the lists is laid out. */
@Config(qualifiers = "h1200dp")
public class ContentTabTest extends AppTestCase {

    @Test
    public void messagesRetryThenListNewestFirstAndATapOpensTheContentWhichThenShowsAsViewed() throws Exception {
        registerUser(8000);
        // The user is registered while online, so only the requests of the screen launched next
        // fail.
        goOffline();
        // Launched directly rather than through launchApp, so the start screen's own flow is
        // skipped.
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View view = fragment(main, MessagesFragment.class).getView();
        View retry = view.findViewById(R.id.cont_refresh);
        waitFor(retry::isShown);
        assertEquals(Arrays.asList("Die Daten konnten nicht geladen werden."), texts(retry));

        // The retry can only reach the server if this call replaces the service that goOffline put
        // in place.
        dataManager().setupAuthorizedService();
        retry.performClick();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() == 3);
        assertEquals(Arrays.asList("Notfall", "Erste Schritte", "Die ersten Tage"), titles(list));
        // All three start as new, since none has been opened yet.
        assertEquals(Arrays.asList(true, true, true), newLabels(list));

        list.getChildAt(0).performClick();
        // Peeked, not taken, so the intent stays queued for followNext to start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(DetailContentActivity.class.getName(), next.getComponent().getClassName());
        // The default 0 makes a missing extra fail the comparison.
        assertEquals(356, next.getIntExtra(DetailContentActivity.ITEM_ID_KEY, 0));
        followNext();

        EventBus.getDefault().post(new Events.DataEvent());
        // After the DataEvent only the opened first row loses its new label; the other two keep
        // theirs.
        waitFor(() -> newLabels(list).equals(Arrays.asList(false, true, true)));
    }

    @Test
    public void libraryShowsTheCategoriesOfTheUsersCantonsListsOneAndBackReturns() {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        selectContentTab(main, 1);
        View categories = fragment(main, CategoriesFragment.class).getView();
        ViewGroup elements = categories.findViewById(R.id.cont_category_elements);
        // These are the categories for zip 8000; the two-canton test below adds "2 Jahre" for a
        // second zip.
        assertEquals(Arrays.asList("Allgemein", "Geburt", "1 Jahr", "3 Jahre"), texts(elements));

        // Child 1 is "Geburt".
        elements.getChildAt(1).performClick();
        // The fragment swap runs on the looper, so it has to be waited for.
        waitFor(() -> fragment(main, LibraryFragment.class) != null);
        RecyclerView list = fragment(main, LibraryFragment.class).getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() > 0);
        assertEquals(Arrays.asList("Die ersten Tage", "Beikost ab vier Monaten"), titles(list));

        // Back pops the library list and shows the categories again.
        main.onBackPressed();
        waitFor(() -> fragment(main, CategoriesFragment.class) != null);
        assertNull(fragment(main, LibraryFragment.class));
        assertTrue(fragment(main, CategoriesFragment.class).getView().findViewById(R.id.cont_category_elements).isShown());
    }

    @Test
    public void librarySearchFindsByEachKeystrokeShowsNoResultsAndAnEmptyBoxShowsTheCategories() {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        selectContentTab(main, 1);
        View categories = fragment(main, CategoriesFragment.class).getView();
        EditText search = categories.findViewById(R.id.text_search);
        RecyclerView results = categories.findViewById(R.id.recycler_view);

        // "Brei".split("") gives "B", "r", "e", "i", so each append changes the box once and the
        // search runs on a growing query.
        for (String key : "Brei".split("")) {
            search.append(key);
        }
        // The one hit's title does not contain "Brei", so the match comes from another part of the
        // content.
        waitFor(() -> results.isShown() && results.getChildCount() == 1);
        assertEquals(Arrays.asList("Beikost ab vier Monaten"), titles(results));
        assertEquals(View.GONE, categories.findViewById(R.id.cont_categories).getVisibility());

        // setText swaps the whole query in one change.
        search.setText("Lächeln");
        TextView noResults = categories.findViewById(R.id.text_no_results);
        waitFor(noResults::isShown);
        assertEquals("Keine Ergebnisse gefunden.", noResults.getText().toString());

        // No wait follows, so an empty box must bring the categories back at once.
        search.setText("");
        assertTrue(categories.findViewById(R.id.cont_categories).isShown());
        assertEquals(View.GONE, categories.findViewById(R.id.cont_search_result).getVisibility());
    }

    @Test
    public void favoritesShowTheEmptyTextThenTheFavoriteContent() throws Exception {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        selectContentTab(main, 2);
        waitFor(() -> fragment(main, FavoritesFragment.class) != null);
        View view = fragment(main, FavoritesFragment.class).getView();
        View empty = view.findViewById(R.id.cont_no_favorites);
        waitFor(empty::isShown);
        assertEquals(Arrays.asList("Sie haben noch keine Favoriten."), texts(empty));

        // Content 106 is marked as a favorite, then the DataEvent makes the open tab read the
        // favorites again.
        dataManager().toggleFavorite(106, true);
        EventBus.getDefault().post(new Events.DataEvent());
        RecyclerView list = view.findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() == 1);
        assertEquals(Arrays.asList("Spielgruppe"), titles(list));
        assertTrue(list.getChildAt(0).findViewById(R.id.image_favorites).isShown());
        // The favorites page is 2; moving to page 0 takes it out of the pager before the pull.
        assertEquals(Arrays.asList("Spielgruppe"), pullAgain(main, 2, 0, FavoritesFragment.class, 1));
    }

    @Test
    public void aUserOfTwoCantonsGetsTheCategoriesOfEither() {
        registerUser(8000);
        // One flag per step; onFailure leaves its flag false, so waitFor times out instead of
        // passing.
        boolean[] done = new boolean[2];
        // The second zip, 3000, merges its categories into the list, each name appearing once and
        // in age order.
        dataManager().updateUser(3000, callback(done, 0));
        waitFor(() -> done[0]);
        dataManager().loadContentData(false, callback(done, 1));
        waitFor(() -> done[1]);

        List<String> names = new ArrayList<>();
        for (Category category : dataManager().getContentCategories()) {
            // getDisplayValue needs a context to produce the shown name.
            names.add(category.getDisplayValue(RuntimeEnvironment.getApplication()));
        }
        assertEquals(Arrays.asList("Allgemein", "Geburt", "1 Jahr", "2 Jahre", "3 Jahre"), names);
    }

    @Test
    public void searchMatchesATitleInAnyCaseOrADescriptionWithOneRowPerContent() {
        registerUser(8000);
        boolean[] done = new boolean[1];
        dataManager().loadContentData(false, callback(done, 0));
        waitFor(() -> done[0]);

        // "NOTFALL" finds the title "Notfall", so case is ignored.
        assertEquals(Arrays.asList("Notfall"), search("NOTFALL"));
        // "laufen" is not in the title "Erste Schritte", so this hit comes from the description.
        assertEquals(Arrays.asList("Erste Schritte"), search("laufen"));
    }

    @Test
    public void aPullToRefreshWithNothingNewOrOneChangedContentOrWithoutNetworkKeepsTheStoredMessages() throws Exception {
        registerUser(8000);
        MainActivity main = (MainActivity) launchApp();
        View view = fragment(main, MessagesFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() == 3);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh_layout);
        pullToRefresh(refresh);
        // A refresh with nothing new must end with the same three rows.
        waitFor(() -> !refresh.isRefreshing() && list.getChildCount() == 3);
        assertEquals(Arrays.asList("Notfall", "Erste Schritte", "Die ersten Tage"), titles(list));

        // The stored copy of content 107 is older than the server's, so the server sends 107 again.
        Field updatedAt = Content.class.getDeclaredField("updatedAt");
        updatedAt.setAccessible(true);
        updatedAt.set(Realm.getDefaultInstance().where(Content.class).equalTo("id", 107).findFirst(), 0);
        pullToRefresh(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("Notfall", "Erste Schritte", "Die ersten Tage"), titles(list));
        // The stored date now holds the server's value, showing that content 107 was sent and
        // written again.
        assertEquals(1700007100, Realm.getDefaultInstance().where(Content.class).equalTo("id", 107).findFirst().getUpdatedAt());

        goOffline();
        pullToRefresh(refresh);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(Arrays.asList("Notfall", "Erste Schritte", "Die ersten Tage"), titles(list));
        // Stored rows stay on screen, and a failed refresh does not bring up the retry view.
        assertFalse(view.findViewById(R.id.cont_refresh).isShown());
        // Page 2 is two pages away from messages on page 0, so the messages page is dropped and
        // rebuilt, still offline, from stored data.
        assertEquals(Arrays.asList("Notfall", "Erste Schritte", "Die ersten Tage"), pullAgain(main, 0, 2, MessagesFragment.class, 3));
    }

    private static List<String> search(String text) {
        List<String> titles = new ArrayList<>();
        boolean[] done = new boolean[1];
        // The callback collects the titles in result order; waitFor runs the looper until it has
        // been called.
        dataManager().searchContentLocally(text, list -> {
            for (ContentBlock block : list) {
                titles.add(block.getTitle());
            }
            done[0] = true;
        });
        waitFor(() -> done[0]);
        return titles;
    }

    private static DataManager.AsyncCallback callback(boolean[] done, int index) {
        return new DataManager.AsyncCallback() {
            @Override
            public void onSuccess() {
                done[index] = true;
            }

            @Override
            public void onFailure() {
            }
        };
    }

    /**
     * Starts the refresh as a pull does. The pull's end, which calls the listener, comes from the
     * drawn animation, and Robolectric draws nothing.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first so the test can wait for isRefreshing to turn false when the fragment's load
        // ends.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Points the app's requests at a port where nothing listens, as if the network were gone. */
    private static void goOffline() throws Exception {
        Field service = DataManager.class.getDeclaredField("pellavikService");
        service.setAccessible(true);
        service.set(dataManager(), PellavikService.Creator.createService("http://127.0.0.1:1/", false));
    }

    /**
     * Swipes to another page, so that the pager drops the page of the type, then back to that page,
     * and pulls its new list of the given rows to refresh: the titles that the list then shows. A
     * tap on a tab scrolls smoothly, and the scroll ends only when the pager is drawn.
     */
    private static List<String> pullAgain(MainActivity main, int page, int other, Class<? extends Fragment> type, int rows)
            throws Exception {
        ViewPager pager = fragment(main, ContentFragment.class).getView().findViewById(R.id.view_pager);
        // Without smooth scrolling the page changes at once, with no drawing needed.
        pager.setCurrentItem(other, false);
        // Proves the page was dropped, so the list read afterwards belongs to a newly built
        // fragment.
        assertNull(fragment(main, type));
        pager.setCurrentItem(page, false);
        // The rebuilt fragment creates its view on the looper.
        waitFor(() -> fragment(main, type).getView() != null);
        View view = fragment(main, type).getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        waitFor(() -> list.isShown() && list.getChildCount() == rows);
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh_layout);
        pullToRefresh(refresh);
        waitFor(() -> !refresh.isRefreshing());
        return titles(list);
    }

    private static void selectContentTab(MainActivity main, int index) {
        TabLayout tabs = fragment(main, ContentFragment.class).getView().findViewById(R.id.tab_Layout);
        // The click goes to the tab's own view, as a tap on the tab would.
        tabs.getTabAt(index).view.performClick();
    }

    /**
     * Depth-first through child managers; the first match in the managers' order wins, and null
     * means no such fragment exists.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Only added fragments are searched further, since a fragment that is not attached has
            // no child manager to read.
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Hidden views and their children are skipped, as in the base class.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /**
     * Only rows laid out as children are read, in child order, which the tall screen makes the
     * whole list.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }

    static List<Boolean> newLabels(RecyclerView list) {
        List<Boolean> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // True only for VISIBLE; INVISIBLE and GONE both count as not new.
            labels.add(list.getChildAt(i).findViewById(R.id.cont_label_new).getVisibility() == View.VISIBLE);
        }
        return labels;
    }
}
