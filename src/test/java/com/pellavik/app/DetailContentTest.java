/*
 * Drives DetailContentActivity under Robolectric against the local test server, whose storage base
 * is STORAGE, and reads back the HTML the screen hands its WebView. Most tests register a user,
 * open content by id with open() or by a deep link, and wait for a new page with page(). They then
 * inspect the page, the header, the menu or the intents the screen starts. Language switches go
 * through the options menu item, its dialog and a tap on a row. Links are handed straight to the
 * WebView client as if tapped. Stored content is read from the default Realm to check its viewed
 * state and to add a language.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.ui.deeplink.DeeplinkActivity;
import com.pellavik.app.ui.detailcontent.DetailContentActivity;
import com.pellavik.app.ui.detailimage.DetailImageActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import server.PellavikServer;

public class DetailContentTest extends AppTestCase {

    private static final String STORAGE = "http://127.0.0.1:18080/storage/";

    @Test
    public void contentShowsAsHtmlBuiltFromItsBlocks() {
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(101);
        // Passing null as the earlier load means any first load counts.
        String html = page(detail, null);
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("<h1>Kinderarzt finden</h1><p>Melden Sie Ihr Kind früh bei einer Praxis an.</p>"
                + "<a href='img://" + STORAGE + "content/101-praxis.png'><img src=" + STORAGE + "content/101-praxis.png"));
        assertTrue(html.contains("<button id='3'>Kosten</button><div class='more' id='div_3'>"
                + "Die Grundversicherung übernimmt die Vorsorgeuntersuchungen.</div>"));
        assertTrue(html.contains("<a class='link-button' href='content://102'>Die ersten Tage</a>"));
        assertTrue(html.contains("<div class='quellen'><h2>Quellen</h2><a href='http://www.example.org/kinderarzt'>www.example.org</a><br />"
                + "<a href='https://www.example.org/praxen'>www.example.org</a><br /></div>"));
        // Content 101 has no period header. Content 103 gets "6. Woche", turns its video block
        // into a Vimeo iframe and shows no sources box.
        assertEquals("", header(detail));
        assertTrue(detail.findViewById(R.id.web_view).isShown());

        DetailContentActivity week = open(103);
        html = page(week, null);
        assertTrue(html.contains("<br /><h1>Lächeln</h1><iframe src=\"https://player.vimeo.com/video/103103?autoplay=1&amp;loop=1\""));
        assertFalse(html.contains("<div class='quellen'>"));
        assertEquals("6. Woche", header(week));
        assertTrue(texts(week).contains("6. Woche"));
    }

    @Test
    public void openingContentMarksItViewedAndSendsTheReadReceipt() {
        registerUser(8000);
        launchApp();
        // The stored row is read before opening, so the change comes from the screen; receipts
        // holds the count before, so the wait needs one new receipt.
        assertFalse(dataManager().isItemViewed(stored(104)));
        int receipts = PellavikServer.getReadReceipts().size();

        page(open(104), null);
        assertTrue(dataManager().isItemViewed(stored(104)));
        waitFor(() -> PellavikServer.getReadReceipts().size() > receipts);
        // A content receipt is its type and id as a path.
        assertEquals("content/104", last(PellavikServer.getReadReceipts()));
    }

    @Test
    public void favoriteTurnsOnAndOff() {
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(105);
        page(detail, null);
        ImageView favorite = detail.findViewById(R.id.image_favorites);
        // The drawable resource id shows the state: outline when not a favorite, filled after a
        // click, outline again after a second one.
        assertEquals(R.drawable.ic_favorites, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        assertTrue(dataManager().isFavorite(105));
        assertEquals(R.drawable.ic_favorites_filled, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        favorite.performClick();
        assertFalse(dataManager().isFavorite(105));
        assertEquals(R.drawable.ic_favorites, shadowOf(favorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchingLanguageLoadsItsBlocksAndAFailureKeepsThePreviousOne() {
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(101);
        page(detail, null);
        // Kept so that page(detail, german) waits for the English load instead of returning the
        // German one again.
        ShadowWebView.LoadDataWithBaseURL german = load(detail);
        assertEquals("DE", languageItem(detail).getTitle().toString());

        chooseLanguage(detail, "English");
        assertTrue(page(detail, german).contains("<h1>Finding a paediatrician</h1>"));
        assertEquals("EN", languageItem(detail).getTitle().toString());

        // 106 now lists English, which the server has no blocks for.
        Realm.getDefaultInstance().executeTransaction(realm -> stored(106).getLanguages().add("en"));
        DetailContentActivity other = open(106);
        page(other, null);
        ShadowWebView.LoadDataWithBaseURL before = load(other);
        chooseLanguage(other, "English");
        // Checked as soon as it shows: a longer wait can outlast the snackbar.
        waitFor(() -> texts(other).contains("Keine Internetverbindung."));
        assertTrue(texts(other).contains("Keine Internetverbindung."));
        // page() only returns on a load other than before, so this passes only if the German page
        // is loaded into the WebView again after the failed switch, with the menu still on DE.
        assertTrue(page(other, before).contains("<h1>Spielgruppe</h1>"));
        assertEquals("DE", languageItem(other).getTitle().toString());
    }

    @Test
    public void audioBlockPlaysAndPausesTheStream() {
        String url = STORAGE + "content/102-schlaflied.wav";
        // Declares a 60000 ms stream with no preparation delay, so preparation ends as soon as the
        // looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each player the screen creates, so the test can reach the one behind the audio
        // button.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(102);
        page(detail, null);
        ImageView audio = detail.findViewById(R.id.image_audio);

        audio.performClick();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
        // Right after the click the player is still preparing and the load indicator shows; once
        // it plays, the button is shown again with the pause icon.
        assertTrue(detail.findViewById(R.id.load_indicator_audio).isShown());
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(players.get(0)).getState());
        waitFor(() -> players.get(0).isPlaying());
        assertTrue(audio.isShown());
        assertEquals(R.drawable.ic_pause, shadowOf(audio.getDrawable()).getCreatedFromResId());

        // A second click pauses the player and puts the audio icon back.
        audio.performClick();
        assertFalse(players.get(0).isPlaying());
        assertTrue(audio.isShown());
        assertEquals(R.drawable.ic_audio, shadowOf(audio.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linksOpenContentImageOrCustomTab() {
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(104);
        page(detail, null);

        clickLink(detail, "content://102");
        Activity linked = followNext();
        assertEquals(102, linked.getIntent().getIntExtra(DetailContentActivity.ITEM_ID_KEY, 0));
        assertTrue(page(linked, null).contains("<h1>Die ersten Tage</h1>"));

        clickLink(detail, "img://" + STORAGE + "content/104-brei.png");
        Intent imageIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailImageActivity.class.getName(), imageIntent.getComponent().getClassName());
        ActivityController<DetailImageActivity> image = Robolectric.buildActivity(DetailImageActivity.class, imageIntent).setup();
        ImageView photo = image.get().findViewById(R.id.photo_view);
        waitFor(() -> photo.getDrawable() != null);
        assertEquals(320, photo.getDrawable().getIntrinsicWidth());
        // Closed, the screen lets go of the bitmap that Glide takes back.
        image.pause().stop().destroy();
        assertNull(photo.getDrawable());

        clickLink(detail, "https://www.example.org/rezepte");
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://www.example.org/rezepte", tab.getDataString());
        // Other web links become a view intent carrying a custom tab session extra.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void deepLinkOpensContentByIdAndKeyAndLoadsItsOtherLanguageByKey() {
        registerUser(8000);
        // The path carries id 105 and key year105; the key is handed on under KEY_KEY and is later
        // used to fetch the English blocks.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.pellavik.com/content/105/year105"))
                .setClassName(RuntimeEnvironment.getApplication(), DeeplinkActivity.class.getName()));
        Activity detail = settle();
        assertEquals(DetailContentActivity.class, detail.getClass());
        assertEquals("year105", detail.getIntent().getStringExtra(DetailContentActivity.KEY_KEY));
        assertTrue(page(detail, null).contains("<h1>Erste Schritte</h1><p>Barfuss laufen stärkt die Füsse.</p>"));
        ShadowWebView.LoadDataWithBaseURL german = load(detail);
        assertEquals("1. Jahr", header(detail));

        chooseLanguage(detail, "English");
        assertTrue(page(detail, german).contains("<h1>First steps</h1><p>Walking barefoot strengthens the feet.</p>"));
        assertEquals("EN", languageItem(detail).getTitle().toString());
    }

    // rules

    @Test
    public void monthHeaderAndYouTubePlayer() {
        registerUser(8000);
        launchApp();
        DetailContentActivity month = open(104);
        page(month, null);
        // Content 104 gets a month header.
        assertEquals("4. Monat", header(month));

        String html = page(open(102), null);
        // A YouTube block at index 3 becomes a div player_3 and a YT.Player script bound to it
        // with the block's video id.
        assertTrue(html.contains("<br /><h1>Baden</h1><div id='player_3'></div>"));
        assertTrue(html.contains("new YT.Player('player_3', {        videoId: 'pellavik102',"));
    }

    @Test
    public void contentLoadedOnOpeningNamesItsPreferredLanguageInTheMenu() {
        // The app language en is set before the user registers, yet 106 lists only German, so the
        // menu shows DE and the dialog offers that one language, checked.
        dataManager().setLanguage("en");
        registerUser(8000);
        DetailContentActivity detail = open(106);
        assertTrue(page(detail, null).contains("<h1>Spielgruppe</h1>"));
        assertEquals("DE", languageItem(detail).getTitle().toString());
        MaterialDialog dialog = languageDialog(detail);
        assertEquals(1, DialogListExtKt.getRecyclerView(dialog).getAdapter().getItemCount());
        assertTrue(DialogSingleChoiceExtKt.isItemChecked(dialog, 0));
    }

    @Test
    public void unknownContentShowsTheNoDataText() {
        registerUser(8000);
        launchApp();
        DetailContentActivity detail = open(999);
        // Nothing loads for id 999, so the no-data text replaces the WebView.
        waitFor(() -> detail.findViewById(R.id.text_error).isShown());
        assertTrue(texts(detail).contains("Die Daten konnten nicht geladen werden."));
        assertFalse(detail.findViewById(R.id.web_view).isShown());
    }

    // helpers

    /** Starts the content detail as MessagesFragment, LibraryFragment and SOSFragment do. */
    private DetailContentActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailContentActivity.class);
        intent.putExtra("DetailContentActivity.ItemIdKey", id);
        return launch(intent);
    }

    private static ShadowWebView.LoadDataWithBaseURL load(Activity detail) {
        // Null until the WebView has been given any HTML.
        return shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL();
    }

    /** Waits for a page other than before, lets the WebView finish it, and gives its HTML. */
    private static String page(Activity detail, ShadowWebView.LoadDataWithBaseURL before) {
        // Loads are compared by identity, so a reload of the same HTML still counts as a new page.
        waitFor(() -> load(detail) != null && load(detail) != before);
        WebView webView = detail.findViewById(R.id.web_view);
        // Hands the client the page finish with the asset base URL, so any work the activity does
        // on finish runs before the HTML is read.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        return load(detail).data;
    }

    private static String header(Activity detail) {
        return ((TextView) detail.findViewById(R.id.text_header)).getText().toString();
    }

    private static MenuItem languageItem(Activity detail) {
        return shadowOf(detail).getOptionsMenu().findItem(R.id.action_language);
    }

    private static MaterialDialog languageDialog(Activity detail) {
        // Remembered so that the wait below needs a newly shown dialog, not one left from an
        // earlier opening.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.onOptionsItemSelected(languageItem(detail));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void chooseLanguage(Activity detail, String name) {
        RecyclerView list = DialogListExtKt.getRecyclerView(languageDialog(detail));
        // The RecyclerView gets no layout pass here, so it is measured and laid out to create the
        // child rows searched below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(name)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test when no created row shows the name.
        throw new AssertionError("no language " + name);
    }

    /** A tap on a link in the page, as the WebView hands it to the activity's client. */
    private static void clickLink(Activity detail, String url) {
        WebView webView = detail.findViewById(R.id.web_view);
        // The request is a main-frame GET with a user gesture and no redirect, as a tap would
        // send, with null headers.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
    }

    private static Content stored(int id) {
        Content content = Realm.getDefaultInstance().where(Content.class).equalTo("id", id).findFirst();
        // A missing id fails here instead of as a NullPointerException in the caller.
        assertNotNull(content);
        return content;
    }

    private static String last(List<String> list) {
        // Throws on an empty list; the callers wait for a new receipt first.
        return list.get(list.size() - 1);
    }
}
