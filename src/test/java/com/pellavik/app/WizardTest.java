/*
 * Robolectric tests of the five-step setup wizard (start, language, age, city, done). They cover
 * moving through the steps with their icons and titles, choosing a language and restarting,
 * checking birthdays and the zip, and the final registration against PellavikServer. The current
 * step is the fragment in R.id.content, and the helpers find views inside it, click them and idle
 * the main looper so each click takes effect before the next assertion. wizardAt launches the app
 * and calls forward with valid entries until the wanted step is reached. Stored results are read
 * back through dataManager() and the server's user list.
 */
package com.pellavik.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pellavik.app.data.model.Child;
import com.pellavik.app.ui.age.AgeFragment;
import com.pellavik.app.ui.city.CityFragment;
import com.pellavik.app.ui.language.LanguageFragment;
import com.pellavik.app.ui.main.MainActivity;
import com.pellavik.app.ui.start.StartActivity;
import com.pellavik.app.ui.wizard.WizardActivity;
import com.pellavik.app.ui.wizard.done.DoneFragment;
import com.pellavik.app.ui.wizard.start.StartFragment;
import com.pellavik.app.util.Localized;
import com.pellavik.app.widgets.BirthdaySelector;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.PellavikServer;

public class WizardTest extends AppTestCase {

    /**
     * STEPS, TITLES and ICON_CONTAINERS run in parallel: index i gives the fragment, title and
     * icon container of step i, and wizardAt and assertStep rely on this.
     */
    private static final List<Class<?>> STEPS = Arrays.asList(StartFragment.class, LanguageFragment.class,
            AgeFragment.class, CityFragment.class, DoneFragment.class);
    private static final int[] TITLES = {R.string.wizard_default_title, R.string.general_language,
            R.string.wizard_age_title, R.string.wizard_city_title, R.string.wizard_done_title};
    private static final int[] ICON_CONTAINERS = {R.id.cont_icon_start, R.id.cont_icon_language,
            R.id.cont_icon_age, R.id.cont_icon_city, R.id.cont_icon_done};

    @Test
    public void iconsAndTitlesFollowTheStepsAndPreviousGoesBack() {
        Activity wizard = wizardAt(0);
        assertStep(wizard, 0);
        for (int step = 1; step <= 3; step++) {
            forward(wizard);
            assertStep(wizard, step);
        }
        // Going back to step 0 checks that the icons of the steps left behind lose their
        // background again.
        for (int step = 2; step >= 0; step--) {
            tap(wizard, R.id.button_previous);
            assertStep(wizard, step);
        }
        // Step 4 is reached by looping until DoneFragment rather than by a fixed count.
        while (!(step(wizard) instanceof DoneFragment)) {
            forward(wizard);
        }
        assertStep(wizard, 4);
    }

    @Test
    public void rightToLeftLanguageMirrorsTheArrows() {
        Activity wizard = wizardAt(1);
        select(wizard, R.id.spinner_language, position(R.array.language_codes, "ar"));
        // Choosing a language restarts the app, so settle supplies the new wizard, which starts at
        // step 0; forward then brings it to step 1.
        wizard = settle();
        forward(wizard);

        // With a right-to-left language, button_previous moves on from step 1 to step 2 and
        // button_next goes back to step 1.
        tap(wizard, R.id.button_previous);
        assertStep(wizard, 2);
        tap(wizard, R.id.button_next);
        assertStep(wizard, 1);
    }

    @Test
    public void languageChoiceIsStoredAndRestartsTheApp() {
        Activity wizard = wizardAt(1);
        // The base-language row stays hidden until a language that is not a base language has been
        // chosen.
        assertFalse(find(wizard, R.id.layout_base_language).isShown());

        select(wizard, R.id.spinner_language, position(R.array.language_codes, "en"));
        // English is not taken as a base language, so the base stays de, the wizard finishes and
        // StartActivity is queued.
        assertEquals("en", dataManager().getLanguage());
        assertEquals("de", dataManager().getBaseLanguage());
        assertTrue(wizard.isFinishing());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());

        wizard = settle();
        assertStep(wizard, 0);
        // After the restart the wizard shows its texts in English.
        assertEquals("Welcome", title(wizard));
        forward(wizard);
        assertTrue(find(wizard, R.id.layout_base_language).isShown());
        select(wizard, R.id.spinner_base_language, position(R.array.base_language_codes, "fr"));
        assertEquals("en", dataManager().getLanguage());
        assertEquals("fr", dataManager().getBaseLanguage());
        // Choosing a base language queues no activity, and the wizard stays on the language step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertStep(wizard, 1);
    }

    @Test
    public void anAppLanguageThatIsABaseLanguageIsAlsoTheBaseLanguage() {
        Activity wizard = wizardAt(1);
        // Italian is both the app language and the base language.
        select(wizard, R.id.spinner_language, position(R.array.language_codes, "it"));
        assertEquals("it", dataManager().getLanguage());
        assertEquals("it", dataManager().getBaseLanguage());
    }

    @Test
    public void birthdaysAreCheckedAndStored() {
        Activity wizard = wizardAt(2);
        tap(wizard, R.id.button_add_child);
        // With two selectors both show delete; after one is removed the last one hides it, so at
        // least one selector always stays.
        assertEquals(2, selectors(wizard).getChildCount());
        assertTrue(selector(wizard, 0).findViewById(R.id.cont_delete).isShown());
        selector(wizard, 1).findViewById(R.id.cont_delete).performClick();
        assertEquals(1, selectors(wizard).getChildCount());
        assertFalse(selector(wizard, 0).findViewById(R.id.cont_delete).isShown());

        // Month 0 keeps the month hint, so the date is incomplete, Next shows the error and
        // nothing is stored.
        pick(selector(wizard, 0), 15, 0, 2020);
        tap(wizard, R.id.button_next);
        assertTrue(find(wizard, R.id.text_error).isShown());
        assertStep(wizard, 2);
        assertTrue(dataManager().getChildren().isEmpty());

        // Month 2 is February, which date() turns into calendar month 1.
        pick(selector(wizard, 0), 15, 2, 2020);
        tap(wizard, R.id.button_next);
        assertStep(wizard, 3);
        assertEquals(Arrays.asList(date(2020, 2, 15)), birthdays());
    }

    @Test
    public void eachMissingPartIsMarkedAndImpossibleOrFutureDatesStoreNothing() {
        Activity wizard = wizardAt(2);
        tap(wizard, R.id.button_add_child);
        BirthdaySelector first = selector(wizard, 0);
        BirthdaySelector second = selector(wizard, 1);

        // The first selector lacks a day and the second a year, so only those underlines turn to
        // the error colour.
        pick(first, 0, 2, 2020);
        pick(second, 15, 2, 0);
        tap(wizard, R.id.button_next);
        assertMarks(first, true, false, false);
        assertMarks(second, false, false, true);

        // 29 February 2023 does not exist and marks all three parts, while 2024 is a leap year and
        // passes; nothing is stored because one child is still invalid.
        pick(first, 29, 2, 2023);
        pick(second, 29, 2, 2024);
        tap(wizard, R.id.button_next);
        assertMarks(first, true, true, true);
        assertMarks(second, false, false, false);
        assertTrue(find(wizard, R.id.text_error).isShown());
        assertTrue(dataManager().getChildren().isEmpty());

        // Month plus one, because pick takes months 1-12 while Calendar months start at 0.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(first, tomorrow.get(Calendar.DAY_OF_MONTH), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.YEAR));
        tap(wizard, R.id.button_next);
        assertTrue(find(wizard, R.id.text_error).isShown());
        assertStep(wizard, 2);
        assertTrue(dataManager().getChildren().isEmpty());

        pick(first, 28, 2, 2023);
        tap(wizard, R.id.button_next);
        assertStep(wizard, 3);
        // Once both dates are valid, both children are stored in selector order.
        assertEquals(Arrays.asList(date(2023, 2, 28), date(2024, 2, 29)), birthdays());
    }

    @Test
    public void birthdaysStayWhenTheUserGoesBackAndReturns() {
        Activity wizard = wizardAt(2);
        tap(wizard, R.id.button_add_child);
        pick(selector(wizard, 0), 15, 2, 2020);
        pick(selector(wizard, 1), 3, 11, 2022);

        // Going back and forward again rebuilds the age step, and both selectors keep their picked
        // values.
        tap(wizard, R.id.button_previous);
        tap(wizard, R.id.button_next);
        assertEquals(2, selectors(wizard).getChildCount());
        tap(wizard, R.id.button_next);
        assertStep(wizard, 3);
        assertEquals(Arrays.asList(date(2020, 2, 15), date(2022, 11, 3)), birthdays());
    }

    @Test
    public void zipMustHaveFourDigits() {
        Activity wizard = wizardAt(3);
        // The empty string and the three-digit 999 both show the zip error, stay on step 3 and
        // store no zip; the message names the failing input.
        for (String wrong : new String[]{"", "999"}) {
            ((EditText) find(wizard, R.id.text_zip)).setText(wrong);
            tap(wizard, R.id.button_next);
            assertTrue(wrong, find(wizard, R.id.text_error_zip).isShown());
            assertStep(wizard, 3);
        }
        assertEquals(0, dataManager().getZips().length);

        ((EditText) find(wizard, R.id.text_zip)).setText("1000");
        tap(wizard, R.id.button_next);
        // 1000 is accepted and stored as an int.
        assertArrayEquals(new int[]{1000}, dataManager().getZips());
        assertStep(wizard, 4);
    }

    @Test
    public void doneRegistersTheUserAndOpensTheMainScreen() throws Exception {
        Activity wizard = wizardAt(4);
        int usersBefore = PellavikServer.getUsers().size();
        // With the server stopped, Done must show the submit error, stay on the wizard, create no
        // user and store no token.
        stopServer();
        try {
            tap(wizard, R.id.button_done);
            waitFor(() -> texts(wizard).contains(Localized.getString(R.string.default_submit_error)));
        } finally {
            PellavikServer.start();
        }
        assertSame(wizard, current());
        assertEquals(usersBefore, PellavikServer.getUsers().size());
        assertFalse(dataManager().authorizationTokenAvailable());

        // Two clicks in a row must still create exactly one user on the server.
        find(wizard, R.id.button_done).performClick();
        find(wizard, R.id.button_done).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, settle().getClass());

        List<PellavikServer.User> users = PellavikServer.getUsers();
        assertEquals(usersBefore + 1, users.size());
        PellavikServer.User user = users.get(users.size() - 1);
        assertEquals(user.token, dataManager().getAuthorizationToken());
        assertEquals(user.id, dataManager().getUserId());
        // The user holds what forward entered: language de by default, zip 8000 and one child born
        // 15 February 2020.
        assertEquals("de", user.language);
        assertEquals("de", user.baseLanguage);
        assertEquals(Arrays.asList(8000), user.plzs);
        // The server holds each birthday in seconds, so the millisecond date is divided by 1000;
        // its keys must equal the child ids the app stored, in the same order.
        assertEquals(Arrays.asList(date(2020, 2, 15) / 1000), new ArrayList<>(user.children.values()));
        assertEquals(new ArrayList<>(user.children.keySet()), childIds());
        assertTrue(user.prepared);
    }

    /* Helpers */

    /** Opens the app and goes through the wizard with valid entries up to the given step (0-4). */
    private Activity wizardAt(int step) {
        Activity wizard = launchApp();
        // The current fragment's index in STEPS serves as the step number.
        while (STEPS.indexOf(step(wizard).getClass()) < step) {
            forward(wizard);
        }
        return wizard;
    }

    private static void forward(Activity wizard) {
        Fragment step = step(wizard);
        // The start step has its own button; the age and city steps get a valid entry before Next,
        // and the language step is passed as it is, which keeps de.
        if (step instanceof StartFragment) {
            tap(wizard, R.id.button_start);
            return;
        }
        if (step instanceof AgeFragment) {
            pick(selector(wizard, 0), 15, 2, 2020);
        } else if (step instanceof CityFragment) {
            ((EditText) find(wizard, R.id.text_zip)).setText("8000");
        }
        tap(wizard, R.id.button_next);
    }

    private static Fragment step(Activity wizard) {
        return ((WizardActivity) wizard).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static View find(Activity wizard, int id) {
        // requireView throws if the current fragment has no view yet.
        return step(wizard).requireView().findViewById(id);
    }

    private static void tap(Activity wizard, int id) {
        find(wizard, id).performClick();
        // Idling after the click lets fragment transactions and listeners run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Activity wizard) {
        return ((TextView) wizard.findViewById(R.id.text_title)).getText().toString();
    }

    private static void assertStep(Activity wizard, int step) {
        assertEquals(STEPS.get(step), step(wizard).getClass());
        assertEquals(Localized.getString(TITLES[step]), title(wizard));
        // Icon i must have a background exactly when i <= step, so both reached and pending icons
        // are checked.
        for (int i = 0; i < ICON_CONTAINERS.length; i++) {
            // A done icon has the round background; a pending one has none.
            assertEquals("icon " + i + " on step " + step, i <= step,
                    wizard.findViewById(ICON_CONTAINERS[i]).getBackground() != null);
        }
    }

    private static void select(Activity wizard, int spinnerId, int position) {
        ((Spinner) find(wizard, spinnerId)).setSelection(position);
        // Idling lets the selection's effects, such as the stored language or a restart, take
        // place before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int position(int codesId, String code) {
        // Gives the index of the code in the array that backs the spinner, or -1 if it is absent.
        return Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(codesId)).indexOf(code);
    }

    private static ViewGroup selectors(Activity wizard) {
        return (ViewGroup) find(wizard, R.id.cont_birthday_selectors);
    }

    private static BirthdaySelector selector(Activity wizard, int index) {
        return (BirthdaySelector) selectors(wizard).getChildAt(index);
    }

    /** Chooses day, month (1-12) and year in the selector's spinners; 0 leaves the hint. */
    private static void pick(BirthdaySelector selector, int day, int month, int year) {
        // Day and month map straight to positions because the hint sits at 0. Years count back
        // from the current year, so the current year is position 1 and the year two before it is
        // position 3.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ((Spinner) selector.findViewById(R.id.spinner_day)).setSelection(day);
        ((Spinner) selector.findViewById(R.id.spinner_month)).setSelection(month);
        ((Spinner) selector.findViewById(R.id.spinner_year)).setSelection(year == 0 ? 0 : thisYear - year + 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertMarks(BirthdaySelector selector, boolean day, boolean month, boolean year) {
        assertEquals(Arrays.asList(day, month, year), Arrays.asList(marked(selector, R.id.view_day_underline),
                marked(selector, R.id.view_month_underline), marked(selector, R.id.view_year_underline)));
    }

    private static boolean marked(BirthdaySelector selector, int underlineId) {
        // An underline counts as marked when its plain colour background equals colorError.
        return ((ColorDrawable) selector.findViewById(underlineId).getBackground()).getColor()
                == ContextCompat.getColor(selector.getContext(), R.color.colorError);
    }

    private static long date(int year, int month, int day) {
        // GregorianCalendar months start at 0; the time is midnight in the default time zone.
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    private static List<Long> birthdays() {
        List<Long> birthdays = new ArrayList<>();
        for (Child child : dataManager().getChildren()) {
            birthdays.add(child.getBirthday());
        }
        return birthdays;
    }

    private static List<Integer> childIds() {
        List<Integer> ids = new ArrayList<>();
        for (Child child : dataManager().getChildren()) {
            ids.add(child.getId());
        }
        return ids;
    }

    /** The server becomes unreachable, as when the phone is offline; PellavikServer.start() brings it back. */
    private static void stopServer() throws Exception {
        // stop(0) closes the server at once without waiting for exchanges in progress, so requests
        // from then on fail.
        Field field = PellavikServer.class.getDeclaredField("server");
        field.setAccessible(true);
        ((HttpServer) field.get(null)).stop(0);
        field.set(null, null);
    }
}
