/*
 * Covers the main screen and the screens reached from it. These include the bottom tabs, the
 * update offer, the hidden debug dialog, the SOS tab with its info links, the More tab's screens
 * and sharing, the partner lists and the demo-mode image download. Most tests begin with
 * startMain. Taps go through tap, which clicks and then runs the main looper so posted work
 * completes. Started screens are read through next, which takes the next Intent Robolectric
 * recorded. offer and debugDialog find dialogs by fragment tag, and html reads what was last
 * loaded into a screen's WebView.
 */
package com.pellavik.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pellavik.app.data.gson.pojo.content.Block;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.ui.calendar.CalendarFragment;
import com.pellavik.app.ui.content.ContentFragment;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.feedback.FeedbackActivity;
import com.pellavik.app.ui.imprint.ImprintActivity;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.more.MoreFragment;
import com.pellavik.app.ui.more.PrepareDemoModeActivity;
import com.pellavik.app.ui.news.NewsFragment;
import com.pellavik.app.ui.partner.PartnerActivity;
import com.pellavik.app.ui.privacy.PrivacyActivity;
import com.pellavik.app.ui.settings.SettingsActivity;
import com.pellavik.app.ui.sos.SOSFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowWebView;

import server.PellavikServer;

public class MainScreenTest extends AppTestCase {

    /**
     * Tab titles in bottom-bar order; the last five texts of the main screen must equal this list.
     */
    private static final List<String> TAB_TITLES = Arrays.asList("Inhalte", "Neuigkeiten", "Veranstaltungen", "SOS", "Mehr");

    @Test
    public void bottomNavigationShowsEachTabUnderItsTitle() {
        MainActivity main = startMain();
        // Taps start with news, so tab i shows title (i + 1) % 5. For example, i = 0 (news)
        // expects "Neuigkeiten", and i = 4 (content) wraps to index 0, "Inhalte".
        int[] tabs = {R.id.action_news, R.id.action_calendar, R.id.action_sos, R.id.action_more, R.id.action_content};
        List<Class<?>> fragments = Arrays.asList(NewsFragment.class, CalendarFragment.class, SOSFragment.class,
                MoreFragment.class, ContentFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            tap(main, tabs[i]);
            assertEquals(TAB_TITLES.get((i + 1) % 5), header(main));
            assertEquals(fragments.get(i), main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
        }
        List<String> texts = texts(main);
        assertEquals(TAB_TITLES, texts.subList(texts.size() - 5, texts.size()));
    }

    @Test
    public void newerServerVersionIsOfferedOnce() {
        MainActivity main = startMain();
        offer(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.pellavik.app", next().getDataString());
        assertEquals("3.2.0", dataManager().getNewestAppVersionFromPreferences());

        assertNull(offer((MainActivity) launchApp()));
    }

    @Test
    public void offerComparesVersionsNumberByNumber() {
        registerUser(8000);
        try {
            PellavikServer.setAndroidAppVersion("3.1.9");
            assertNull(offer((MainActivity) launchApp()));

            dataManager().setNewestAppVersion("3.2.0");
            PellavikServer.setAndroidAppVersion("3.10.0");
            assertNotNull(offer((MainActivity) launchApp()));
        } finally {
            // Restored so later tests see the default server version again.
            PellavikServer.setAndroidAppVersion("3.2.0");
        }
    }

    @Test
    public void debugDialogSwitchesDemoModeAndClearsTokenAndContent() {
        MainActivity main = startMain();
        assertFalse(dataManager().getContentCategories().isEmpty());
        dataManager().setDemoMode(true);
        tap(main, R.id.action_more);

        AlertDialog debug = debugDialog(main);
        List<PellavikServer.User> users = PellavikServer.getUsers();
        // The title names the most recently registered user, which is the one startMain created.
        assertEquals("Debug-Einstellungen (User-Id: " + users.get(users.size() - 1).id + ")", shadowOf(debug).getTitle());
        shadowOf(debug).clickOnItem(0);
        shadowOf(debug).clickOnItem(1);
        debug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dataManager().getDemoMode());
        assertFalse(dataManager().authorizationTokenAvailable());
        // next() returns null when no activity was started.
        assertNull(next());

        // Leaves More and returns to it before opening the dialog a second time.
        tap(main, R.id.action_content);
        tap(main, R.id.action_more);
        debug = debugDialog(main);
        shadowOf(debug).clickOnItem(0);
        shadowOf(debug).clickOnItem(2);
        debug.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dataManager().getContentCategories().isEmpty());
        assertFalse(dataManager().getDemoMode());
        assertEquals(PrepareDemoModeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void sosOpensEmergencyContentAndInfoLinks() {
        MainActivity main = startMain();
        tap(main, R.id.action_sos);

        tap(main, R.id.button_sos);
        Activity emergency = followNext();
        assertEquals(DetailContentActivity.class, emergency.getClass());
        waitFor(() -> html(emergency).contains("Rufen Sie bei Lebensgefahr sofort die Nummer <b>144</b> an."));

        assertEquals(Arrays.asList("Familienberatung Stadt Zürich", "Lokale Anlaufstellen"), links(main, R.id.button_local_links));
        assertEquals(Arrays.asList("Kinder- und Jugendhilfe ZH", "Kantonale Anlaufstellen"), links(main, R.id.button_cantonal_links));
        assertEquals(Arrays.asList("Elternnotruf", "Giftnotruf", "Nationale Anlaufstellen"), links(main, R.id.button_national_links));

        ((RecyclerView) current().findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // The tapped row belongs to the national list opened last; its second row must open its
        // link with ACTION_VIEW.
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.org/giftnotruf", link.getDataString());
    }

    @Test
    public void moreOpensItsScreensAndSharesTheApp() {
        MainActivity main = startMain();
        tap(main, R.id.action_more);

        int[] buttons = {R.id.button_settings, R.id.button_feedback, R.id.button_privacy, R.id.button_imprint};
        List<Class<?>> screens = Arrays.asList(SettingsActivity.class, FeedbackActivity.class, PrivacyActivity.class,
                ImprintActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            assertEquals(screens.get(i), followNext().getClass());
        }

        tap(main, R.id.button_share);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Kennen Sie schon die App Pellavik? ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imprintOpensMailWebAndPhoneAndPrivacyShowsThePolicy() {
        MainActivity main = startMain();
        tap(main, R.id.action_more);
        tap(main, R.id.button_imprint);
        Activity imprint = followNext();

        tap(imprint, R.id.text_publisher_mail);
        // The mail Intent arrives wrapped, so it is read from the started Intent's EXTRA_INTENT.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"info@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(imprint, R.id.text_developer_web);
        assertEquals("https://www.example.com", next().getDataString());
        tap(imprint, R.id.text_developer_phone);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0041000000000", dial.getDataString());

        // Main still shows the More tab, so its privacy button is tapped there.
        tap(main, R.id.button_privacy);
        String policy = html(followNext());
        assertTrue(policy.startsWith("<!DOCTYPE html>"));
        assertTrue(policy.contains("<h1>Datenschutz</h1><p>Die App speichert Ihre Sprache"));
        assertTrue(policy.endsWith("</body></html>"));
    }

    @Test
    public void partnerListShowsTheInfosOfItsCategory() {
        startMain();
        Activity realisation = launch(PartnerActivity.getIntent(RuntimeEnvironment.getApplication(), "realisation"));
        assertEquals(Arrays.asList("Gemeinde Musterdorf", "Stiftung Elternbildung"), partners(realisation));

        Activity withoutCategory = launch(PartnerActivity.getIntent(RuntimeEnvironment.getApplication(), null));
        assertEquals(Arrays.asList("Fachstelle Kind und Familie", "Hebammenverband"), partners(withoutCategory));
    }

    @Test
    public void demoModeDownloadsEveryContentImageAndTheDetailShowsThem() {
        startMain();
        Activity prepare = launch(new Intent(RuntimeEnvironment.getApplication(), PrepareDemoModeActivity.class));
        tap(prepare, R.id.button_toggle_download);
        tap(prepare, R.id.button_toggle_download);
        assertEquals("Download abgebrochen", text(prepare, R.id.text_view_status_message));
        assertFalse(dataManager().getDemoMode());

        tap(prepare, R.id.button_toggle_download);
        waitFor(() -> prepare.findViewById(R.id.button_use_demo_mode).isShown());
        assertTrue(dataManager().getDemoMode());
        assertEquals("Download abgeschlossen", text(prepare, R.id.text_view_status_message));
        assertEquals("4 von 4 Bildern verarbeitet", text(prepare, R.id.text_view_progress_message));
        assertEquals("Fehlgeschlagen: 0", text(prepare, R.id.text_view_failed_message));
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        for (String image : new String[] {"101-praxis.png", "102-neugeboren.png", "104-brei.png", "105-schritte.png"}) {
            assertTrue(image, new File(files, "_002fstorage_002fcontent_002f" + image).length() > 0);
        }

        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class)
                .putExtra(DetailContentActivity.ITEM_ID_KEY, 101));
        waitFor(() -> html(detail).contains("<img src='" + new File(files, "_002fstorage_002fcontent_002f101-praxis.png") + "'"));
    }

    @Test
    public void demoDownloadCountsExistingAndFailedImagesAndStillSwitchesDemoModeOn() throws Exception {
        startMain();
        // An empty file for image 104 already exists, so that image counts as present and is not
        // downloaded.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "_002fstorage_002fcontent_002f104-brei.png").createNewFile());
        Block missing = new Gson().fromJson("{'type': 'image', 'url': 'content/missing.png'}", Block.class);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(new ContentBlock(null, "de", 0, missing)));
        // An answer that is no image, as Android's decoder tells.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Block sound = new Gson().fromJson("{'type': 'image', 'url': 'content/102-schlaflied.wav'}", Block.class);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(new ContentBlock(null, "de", 0, sound)));

        Activity prepare = launch(new Intent(RuntimeEnvironment.getApplication(), PrepareDemoModeActivity.class));
        tap(prepare, R.id.button_toggle_download);
        waitFor(() -> prepare.findViewById(R.id.button_use_demo_mode).isShown());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "_002fstorage_002fcontent_002f102-schlaflied.wav").exists());
        // Six blocks are processed: the four content images plus the missing one and the sound.
        // 101, 102 and 105 are downloaded (3), 104 already exists (1), and the missing file and
        // the non-image fail (2).
        assertEquals(Arrays.asList("6 von 6 Bildern verarbeitet", "Heruntergeladen: 3", "Bereits vorhanden: 1", "Fehlgeschlagen: 2"),
                Arrays.asList(text(prepare, R.id.text_view_progress_message), text(prepare, R.id.text_view_successfully_message),
                        text(prepare, R.id.text_view_already_exists_message), text(prepare, R.id.text_view_failed_message)));
        assertTrue(dataManager().getDemoMode());
    }

    /**
     * Registers a user with registerUser(8000) and returns the launched main screen.
     */
    private MainActivity startMain() {
        registerUser(8000);
        return (MainActivity) launchApp();
    }

    private static void idle() {
        // Runs every task queued on the main looper so clicks' posted work finishes before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Intent next() {
        // Removes the Intent it returns, so each call yields the following one, or null when none
        // is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String header(MainActivity main) {
        // The header exists in two views; the title is read from whichever is shown.
        int shown = main.findViewById(R.id.text_header).isShown() ? R.id.text_header : R.id.text_header_elevated;
        return text(main, shown);
    }

    private static String html(Activity activity) {
        ShadowWebView.LoadDataWithBaseURL load = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
        // Returns "" while nothing is loaded, so contains checks inside waitFor simply fail until
        // the page arrives.
        return load == null ? "" : load.data;
    }

    /** The update offer of NewerVersionAvailableDialogFragment, or null when none is shown. */
    private static AlertDialog offer(MainActivity main) {
        // Lets the dialog fragment be committed before it is looked up.
        idle();
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NewerAppVersion");
        return offer == null ? null : (AlertDialog) offer.getDialog();
    }

    private static AlertDialog debugDialog(MainActivity main) {
        // Five taps on the version number open the debug dialog.
        for (int i = 0; i < 5; i++) {
            tap(main, R.id.text_version_number);
        }
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pellavik-Debug")).getDialog();
    }

    /** Opens an info-link list from the SOS tab: its link titles and title. */
    private List<String> links(MainActivity main, int button) {
        tap(main, button);
        return texts(followNext());
    }

    private static List<String> partners(Activity partners) {
        // Collects the title of each row of the partner container, in display order.
        List<String> titles = new ArrayList<>();
        ViewGroup list = partners.findViewById(R.id.cont_partner);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }
}
