/*
 * Checks data-layer rules without opening any screen. The authorization token survives a newly
 * built DataManager, and content blocks load in index order for one language. Version names
 * compare by number, and the content language follows a fixed order of preference. The block test
 * goes through the asynchronous loader and a callback. The other tests call the methods directly.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellavik.app.data.DataHelper;
import com.pellavik.app.data.DataManager;
import com.pellavik.app.data.model.Content;
import com.pellavik.app.data.model.ContentBlock;
import com.pellavik.app.util.Utils;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataRulesTest extends AppTestCase {

    @Test
    public void theTokenIsReadUnderTheKeyItIsStoredUnder() throws Exception {
        assertEquals("", dataManager().getAuthorizationToken());
        assertFalse(dataManager().authorizationTokenAvailable());

        dataManager().setAuthorizationToken("abc123");
        // Clearing the singleton field makes the next dataManager() call build a new manager, so
        // the token has to come back from storage rather than from the old instance's memory.
        setStatic(DataManager.class, "instance", null);
        assertEquals("abc123", dataManager().getAuthorizationToken());
        assertTrue(dataManager().authorizationTokenAvailable());
    }

    @Test
    public void blocksComeKeyedByLanguageInOrderOrAsAnEmptyArray() {
        registerUser(8000);
        // Id 101 with key gen101 is asked for in German for both languages, and the blocks come
        // back sorted by their index 0 to 4.
        List<ContentBlock> blocks = contentBlocks(101, "gen101");
        List<String> shape = new ArrayList<>();
        for (ContentBlock block : blocks) {
            shape.add(block.getIndex() + " " + block.getLanguage() + " " + block.getType());
        }
        assertEquals(Arrays.asList("0 de meta", "1 de text", "2 de image", "3 de more", "4 de link"), shape);
        assertEquals("Kinderarzt finden", blocks.get(0).getTitle());

        // A content whose blocks are missing still reaches onSuccess with an empty list, because
        // contentBlocks only returns after a success.
        assertTrue(contentBlocks(108, "en108").isEmpty());
        assertEquals("Krippenplätze", contentBlocks(109, "ge109").get(0).getTitle());
    }

    @Test
    public void versionNamesCompareByNumbersAndAMissingVersionIsOlder() {
        assertEquals(-1, Utils.compareVersionNames("3.1.16", "3.2.0"));
        // "3.10.0" is newer than "3.9.9" only because segments compare as numbers (10 > 9), and
        // "3.2" equals "3.2.0", so a missing trailing zero makes no difference.
        assertEquals(1, Utils.compareVersionNames("3.10.0", "3.9.9"));
        assertEquals(0, Utils.compareVersionNames("3.2", "3.2.0"));
        assertEquals(-1, Utils.compareVersionNames(null, "3.2.0"));
    }

    @Test
    public void contentLanguageIsAppThenBaseThenGermanThenTheFirstListed() {
        dataManager().setLanguage("ti");
        dataManager().setBaseLanguage("fr");
        DataHelper dataHelper = DataHelper.getInstance(RuntimeEnvironment.getApplication());

        // The app language ti is listed, so it wins; without it the base language fr wins, then
        // German, and with none of the three the first listed, en.
        assertEquals("ti", dataHelper.getPreferredLanguageForContent(content("de", "fr", "ti")));
        assertEquals("fr", dataHelper.getPreferredLanguageForContent(content("de", "en", "fr")));
        assertEquals("de", dataHelper.getPreferredLanguageForContent(content("en", "de")));
        assertEquals("en", dataHelper.getPreferredLanguageForContent(content("en", "it")));
    }

    private static List<ContentBlock> contentBlocks(int id, String key) {
        // A holder the anonymous callback can fill, since a captured local must be effectively
        // final; onFailure adds nothing, so only a success ends the wait below.
        final List<List<ContentBlock>> result = new ArrayList<>();
        dataManager().loadContentDataByIdWithKey(id, "de", "de", key, new DataManager.DataCallback<List<ContentBlock>>() {
            @Override
            public void onSuccess(List<ContentBlock> data) {
                result.add(data);
            }

            @Override
            public void onFailure() {
            }
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    private static Content content(String... languages) {
        Content content = new Content();
        // A fresh RealmList gives the unmanaged Content a list that the languages can be added to.
        content.setLanguages(new RealmList<>());
        content.getLanguages().addAll(Arrays.asList(languages));
        return content;
    }
}
