/*
 * Checks login against the local service and what depends on it. A seeded member's credentials
 * lead to the home screen with the login state kept in the app's shared preferences, and the
 * profile screen then shows that member's details. A wrong password shows the service's message
 * and leaves the state unset. Empty fields are rejected before any request queue exists, and the
 * news feed and profile screens turn a logged-out user to the login screen.
 */
package com.ixvovel.sogs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    /**
     * Mode 0 is private mode; other tests in this package read and change login state through this
     * same file.
     */
    static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myloginapp", 0);
    }

    @Test
    public void theSeededMemberLogsInAndProfileShowsTheStoredDetails() throws Exception {
        logIn("asha", "asha123");
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(preferences().getBoolean("IsLoggedIn", false));
        // The seeded member's id is kept as the string "1"; ProfileTest overwrites it to reach a
        // missing row.
        assertEquals("1", preferences().getString("userid", null));

        Profile profile = start(Profile.class);
        // fields and shown are parallel arrays: shown[i] is the text expected in fields[i], so
        // both must keep the same order and length.
        int[] fields = {R.id.edtUserName, R.id.edtMobileNo, R.id.edtAge, R.id.edtGender, R.id.edtDOB, R.id.edtDOA, R.id.edtAddr,
                R.id.edtTown, R.id.edtPincode, R.id.edtOfficeTelNo, R.id.edtEmailId, R.id.edtQual, R.id.edtMMCREG};
        String[] shown = {"Asha Deshmukh", "9800000001", "45", "Female", "12/03/1980", "01/06/2010", "12 Station Road",
                "Solapur", "413001", "0217-2600001", "asha@mail.test", "MD", "MMC-1001"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], text(profile, fields[i]));
        }
        assertEquals(View.VISIBLE, profile.findViewById(R.id.linear_account).getVisibility());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessageAndStaysLoggedOut() throws Exception {
        logIn("asha", "wrong");
        assertEquals("Invalid user name or password", toast());
        assertFalse(preferences().getBoolean("IsLoggedIn", false));
        // No screen was started, so there is no intent to take.
        assertNull(nextScreen());
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndPostNothing() {
        Login login = start(Login.class);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Enter your user name", error(login, R.id.usernameInput));
        assertEquals("Enter your password", error(login, R.id.passInput));
        // A null queue shows validation stopped the click before any request was prepared.
        assertNull(login.requestQueue);
    }

    @Test
    public void newsFeedAndProfileSendALoggedOutUserToLogin() {
        // No logIn call precedes this loop, so each screen starts with no login recorded.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(NewsFeed.class, Profile.class)) {
            Activity shown = start(screen);
            assertEquals("To access this page please login", toast());
            assertEquals(Login.class.getName(), nextScreen().getComponent().getClassName());
            assertTrue(shown.isFinishing());
        }
    }
}
