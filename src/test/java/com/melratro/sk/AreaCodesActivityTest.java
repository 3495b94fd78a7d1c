/*
 * Robolectric tests that drive AreaCodesActivity against a local HTTP server, started before each
 * test and stopped after it. open saves a country and builds the screen, awaitReply waits until
 * the reply has been handled, and rows reads the list back as text. The tests cover the default
 * and saved country, picking a country, filtering by typed text, and the toast for an empty
 * result, for no server and for a reply that is not JSON.
 */
package com.melratro.sk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gomashup.AreaCodesServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaCodesActivityTest {

    /**
     * Rows expected for the default country: the country row comes first, with a plus before its
     * code, then one row per area.
     */
    private static final List<String> US = Arrays.asList("United States +1", "New York 212",
            "Los Angeles 213", "Chicago 312", "Houston 713", "Miami 305");

    private static final String NOT_FOUND = "Codes not Found. Please Try Again!!!";

    private HttpServer server;

    @Before
    public void startAreaCodesService() throws Exception {
        server = AreaCodesServer.start();
    }

    @After
    public void stopAreaCodesService() {
        // A delay of 0 closes the server at once, which frees port 80 for the next test's server.
        server.stop(0);
    }

    /** Opens the screen with this country saved, or none, and waits until the reply is handled. */
    private static AreaCodesActivity open(String name, String code) throws Exception {
        if (name != null) {
            // commit writes synchronously, so the values are saved before the activity reads them
            // during setup.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", 0).edit()
                    .putString("countryName", name).putString("countryCodeString", code).commit();
        }
        return awaitReply(Robolectric.setupActivity(AreaCodesActivity.class));
    }

    private static AreaCodesActivity awaitReply(AreaCodesActivity activity) throws Exception {
        // Polls at most 400 times, about 10 seconds in all. Each sleep gives the request time to
        // finish off the main thread, and idle then runs what it posted back to the main looper.
        for (int i = 0; i < 400 && activity.progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        return activity;
    }

    /** Each row as the list shows it: its name, a space and its code. */
    private static List<String> rows(AreaCodesActivity activity) {
        ListAdapter adapter = activity.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row each time, so no row is reused.
            View row = adapter.getView(i, null, activity.listView);
            rows.add(((TextView) row.findViewById(R.id.nameTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.coolEditText)).getText());
        }
        return rows;
    }

    @Test
    public void opensWithTheSavedCountryOrUnitedStates() throws Exception {
        AreaCodesActivity activity = open(null, null);
        assertEquals("US", activity.ccp.getSelectedCountryNameCode());
        assertEquals(US, rows(activity));

        // The second open reads the saved United Kingdom, so the rows come from that country and
        // not the default.
        activity = open("United Kingdom", "GB");
        assertEquals("GB", activity.ccp.getSelectedCountryNameCode());
        assertEquals(Arrays.asList("United Kingdom +44", "London 20", "Birmingham 121",
                "Manchester 161", "Glasgow 141", "Edinburgh 131"), rows(activity));
    }

    @Test
    public void pickingACountryLoadsItsCodes() throws Exception {
        AreaCodesActivity activity = open(null, null);
        activity.ccp.setCountryForNameCode("FR");
        // This is checked before awaitReply, because choosing a country shows the progress bar
        // while the request is still pending.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(Arrays.asList("France +33", "Paris 1", "Lille 3", "Lyon 4", "Marseille 4",
                "Bordeaux 5"), rows(awaitReply(activity)));
    }

    @Test
    public void typingNarrowsTheListIgnoringCaseAndClearingRestoresIt() throws Exception {
        AreaCodesActivity activity = open(null, null);
        activity.editText.setText("NEW");
        assertEquals(Arrays.asList("New York 212"), rows(activity));
        // Case is ignored, so n keeps every row whose name contains it and drops only Chicago and
        // Miami.
        activity.editText.setText("n");
        assertEquals(Arrays.asList("United States +1", "New York 212", "Los Angeles 213",
                "Houston 713"), rows(activity));
        activity.editText.setText("");
        assertEquals(US, rows(activity));
    }

    @Test
    public void aCountryWithNoCodesNoAnswerOrAReplyThatIsNotJsonSaysSoAndClearingTheFilterThenShowsNoCodes() throws Exception {
        open("Japan", "JP");
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());

        // With no server listening, the request gets no answer.
        server.stop(0);
        // Clears the earlier toast, so the next assertion can pass only on a toast from this open.
        ShadowToast.reset();
        AreaCodesActivity activity = open(null, null);
        assertEquals(NOT_FOUND, ShadowToast.getTextOfLatestToast());
        activity.editText.setText("N");
        activity.editText.setText("");
        // Clearing the filter restores the loaded rows, and after a failed load there are none.
        assertEquals(0, activity.listView.getAdapter().getCount());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        // A handler on / catches every path. A length of 0 sends the body chunked, and the plain
        // text that follows is not JSON.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("Service unavailable".getBytes());
            exchange.close();
        });
        server.start();
        open(null, null);
        assertTrue(ShadowToast.showedToast("Catch"));
    }
}
