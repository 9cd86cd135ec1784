/*
 * Drives the feedback screen end to end. Each test fills the three fields through fill and taps
 * send. The test then compares what PellavikServer recorded, and field errors are read back
 * through error. The second test swaps in an authorization token the server does not know. It
 * expects the send to still succeed under a newly registered user, whose id and token the app then
 * holds. Server lists are read relative to their size or last element, so records from earlier
 * sends do not disturb the checks.
 */
package com.pellavik.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pellavik.app.data.model.Child;
import com.pellavik.app.ui.feedback.FeedbackActivity;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.PellavikServer;

public class FeedbackTest extends AppTestCase {

    @Test
    public void fieldsAreCheckedAndValidFeedbackIsSent() {
        registerUser(8000);
        FeedbackActivity feedback = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        // Counted before any send. The later sent + 1 check therefore also proves that the
        // rejected first attempt posted nothing.
        int sent = PellavikServer.getFeedback().size();

        fill(feedback, "anna@", "", "Danke");
        feedback.findViewById(R.id.button_send).performClick();
        assertEquals("Bitte geben Sie eine gültige E-Mail-Adresse ein.", error(feedback, R.id.cont_mail));
        assertEquals("Bitte geben Sie einen Betreff ein.", error(feedback, R.id.cont_subject));
        assertNull(error(feedback, R.id.cont_message));

        fill(feedback, "anna@example.org", "Frage", "Danke");
        feedback.findViewById(R.id.button_send).performClick();
        // The thanks text appearing is the sign that the send finished; the server's records are
        // read only after it.
        waitFor(() -> texts(feedback).contains("Vielen Dank für Ihr Feedback."));
        List<Map<String, String>> received = PellavikServer.getFeedback();
        assertEquals(sent + 1, received.size());
        // The newest record is the last one in the list.
        Map<String, String> newest = received.get(received.size() - 1);
        assertEquals("anna@example.org", newest.get("email"));
        assertEquals("Frage", newest.get("subject"));
        assertEquals("Danke", newest.get("message"));
        // The server records the user id as a string, so the stored int id is compared as text.
        assertEquals(String.valueOf(dataManager().getUserId()), newest.get("user_id"));
        // After a successful send, all three fields are emptied; the concatenation equals "" only
        // if each one does.
        assertEquals("", text(feedback, R.id.text_mail) + text(feedback, R.id.text_subject) + text(feedback, R.id.text_message));
    }

    @Test
    public void aRequestAnswered401RegistersAnewAndIsRepeated() {
        registerUser(8000);
        int oldUserId = dataManager().getUserId();
        dataManager().setAuthorizationToken("unknown");
        // Rebuilt after the token change so that requests use the unknown token.
        dataManager().setupAuthorizedService();
        FeedbackActivity feedback = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));

        fill(feedback, "anna@example.org", "Neu", "Wieder da");
        feedback.findViewById(R.id.button_send).performClick();
        waitFor(() -> texts(feedback).contains("Vielen Dank für Ihr Feedback."));
        List<PellavikServer.User> users = PellavikServer.getUsers();
        PellavikServer.User newUser = users.get(users.size() - 1);
        assertNotEquals(oldUserId, newUser.id);
        assertEquals(newUser.id, dataManager().getUserId());
        assertEquals(newUser.token, dataManager().getAuthorizationToken());
        assertEquals(1, newUser.children.size());
        assertTrue(newUser.prepared);
        List<Map<String, String>> received = PellavikServer.getFeedback();
        assertEquals(String.valueOf(newUser.id), received.get(received.size() - 1).get("user_id"));
        assertEquals("Neu", received.get(received.size() - 1).get("subject"));

        // A user without stored children is registered anew as well.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.delete(Child.class));
        dataManager().setAuthorizationToken("unknown");
        dataManager().setupAuthorizedService();
        fill(feedback, "anna@example.org", "Ohne Kinder", "Wieder da");
        feedback.findViewById(R.id.button_send).performClick();
        // The thanks text is still on screen from the first send, so the count of server records
        // is used as the signal instead.
        waitFor(() -> PellavikServer.getFeedback().size() == received.size() + 1);
        // Even with no children stored, the re-registered user must end up prepared.
        assertTrue(PellavikServer.getUsers().get(PellavikServer.getUsers().size() - 1).prepared);
    }

    /**
     * Sets all three fields every time, so each call states the whole form and nothing carries
     * over from an earlier fill.
     */
    private static void fill(FeedbackActivity feedback, String mail, String subject, String message) {
        ((TextView) feedback.findViewById(R.id.text_mail)).setText(mail);
        ((TextView) feedback.findViewById(R.id.text_subject)).setText(subject);
        ((TextView) feedback.findViewById(R.id.text_message)).setText(message);
    }

    private static String error(FeedbackActivity feedback, int layout) {
        CharSequence error = ((TextInputLayout) feedback.findViewById(layout)).getError();
        // Null when the layout shows no error, so assertNull can express "no error on this field".
        return error == null ? null : error.toString();
    }

    private static String text(FeedbackActivity feedback, int field) {
        return ((TextView) feedback.findViewById(field)).getText().toString();
    }
}
