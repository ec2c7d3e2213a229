/*
 * Robolectric tests of the academics flow, using helpers inherited from AppTest to start screens,
 * wait on conditions, read list rows, toasts and started intents, and query the service's tables.
 * They cover listing events and the offline cache, a member's interest opening PaymentDetails, an
 * interest request that fails, guest registration submitted twice, and the registration form's
 * empty-field errors.
 */
package com.ixvovel.sogs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.DBHelper.DBHelper;
import com.ixvovel.sogs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AcademicsTest extends AppTest {

    /**
     * The adapter is set only after the fetch response, or at once when offline, so the helper
     * waits for it before returning the list.
     */
    private static RecyclerView events() throws InterruptedException {
        RecyclerView events = (RecyclerView) start(Academics.class).findViewById(R.id.academicList);
        await(() -> events.getAdapter() != null);
        return events;
    }

    @Test
    public void theEventsAreListedAndStayCachedForUseWithoutANetwork() throws Exception {
        // The first launch fills the cache. The second fetch must replace those rows, so the count
        // of 2 shows that no duplicates were added.
        events();
        RecyclerView events = events();
        assertEquals(2, events.getAdapter().getItemCount());
        assertEquals("Academic Name- High Risk Pregnancy", text(row(events, 0), R.id.eventName));
        assertEquals("Fees- 800", text(row(events, 1), R.id.eventFees));
        assertEquals(1, new DBHelper(RuntimeEnvironment.getApplication()).getAllAcademicList().get(1).getIsActive());

        // Offline, the screen reads the rows the earlier fetches cached and shows the connection
        // toast.
        goOffline();
        Academics offline = start(Academics.class);
        assertEquals("Please Check Internet Connection!", toast());
        RecyclerView cached = (RecyclerView) offline.findViewById(R.id.academicList);
        assertEquals("Speaker Name- Dr. Meena Joshi", text(row(cached, 1), R.id.spearkerName));
    }

    @Test
    public void interestedWhenLoggedInIsRecordedAndOpensPaymentDetails() throws Exception {
        logIn("asha", "asha123");
        // Consumes the MainActivity intent that the login started.
        nextScreen();
        // Row 1 is the second event. The recorded interest below expects member 1, academic 2 and
        // fee 800.
        row(events(), 1).findViewById(R.id.btnSubmit).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity payment = follow();
        assertEquals("  Payment Details", text(((PaymentDetails) payment).getSupportActionBar().getCustomView(), R.id.actionbar_textview));
        // The interest is written by the service asynchronously, so the test waits for exactly one
        // row.
        await(() -> serviceRows("select * from tbl_IntrestedAcademic").getCount() == 1);
        Cursor interest = serviceRows("select MemberID, AcademicID, Fee, IntrestedDate from tbl_IntrestedAcademic");
        interest.moveToFirst();
        // The four columns are joined so one assertion checks them all.
        assertEquals("1 2 800 14/02/2027", interest.getString(0) + " " + interest.getString(1) + " " + interest.getString(2) + " " + interest.getString(3));

        payment.onBackPressed();
        assertEquals(Academics.class.getName(), nextScreen().getComponent().getClassName());

        RecyclerView events = events();
        // After the interest is recorded, only that event's button is disabled and its view button
        // shown. Row 0 stays usable.
        assertTrue(row(events, 0).findViewById(R.id.btnSubmit).isEnabled());
        assertFalse(row(events, 1).findViewById(R.id.btnSubmit).isEnabled());
        assertEquals(View.VISIBLE, row(events, 1).findViewById(R.id.btnView).getVisibility());
    }

    @Test
    public void interestThatDoesNotReachTheServiceOpensNoPaymentDetails() throws Exception {
        logIn("asha", "asha123");
        nextScreen();
        RecyclerView events = events();
        // The service is stopped before the click so the request fails. Resetting the toasts makes
        // the await wait for the new one.
        stopService();
        ShadowToast.reset();
        row(events, 0).findViewById(R.id.btnSubmit).performClick();
        await(() -> toast() != null);
        assertEquals("Something went wrong, please try again", toast());
        // A failed request opens no screen and leaves the button enabled.
        assertNull(nextScreen());
        assertTrue(row(events, 0).findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void aGuestIsLedToRegistrationAndRegisteringTwiceGetsBothAnswers() throws Exception {
        // Without a login, the click asks a question first. Accepting it opens Registration with
        // the first event's id, fee and start extras.
        row(events(), 0).findViewById(R.id.btnSubmit).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent registration = nextScreen();
        assertEquals("1 500 10/01/2027", registration.getStringExtra("academicId") + " " + registration.getStringExtra("academicFees")
                + " " + registration.getStringExtra("academicStart"));
        // The same guest registers twice. Each attempt gets its own message, and both open
        // PaymentDetails.
        for (String answer : new String[] {"Thank You! Your Successfull Registered", "Thank You! Your Already Registered For This Event"}) {
            Registration guest = Robolectric.buildActivity(Registration.class, registration).setup().get();
            type(guest, R.id.edt_UserName, "Kavita More");
            type(guest, R.id.edt_mblnum, "9500000005");
            guest.findViewById(R.id.btn_reg).performClick();
            // Registration finishes itself after the response, so isFinishing marks when the
            // answer is available.
            await(guest::isFinishing);
            assertEquals(answer, toast());
            assertEquals(PaymentDetails.class.getName(), nextScreen().getComponent().getClassName());
        }
        // Two registrations leave a single guest row for academic 1.
        assertEquals(1, serviceRows("select * from tbl_IntrestedGuest where AcademicID = '1'").getCount());
    }

    @Test
    public void registrationShowsErrorsOnEmptyFieldsAndSignInOpensMemberShip() {
        Bundle event = new Bundle();
        event.putString("academicId", "1");
        Registration guest = Robolectric.buildActivity(Registration.class, new Intent().putExtras(event)).setup().get();
        guest.findViewById(R.id.btn_reg).performClick();
        assertEquals("Enter your number", error(guest, R.id.regnameInput));
        assertEquals("Enter your password", error(guest, R.id.mblInput));
        // With both fields empty no request queue is created, so validation stops before any
        // network call.
        assertTrue(guest.requestQueue == null);

        // The sign-in link opens MemberShip.
        guest.findViewById(R.id.signin).performClick();
        assertEquals(MemberShip.class.getName(), nextScreen().getComponent().getClassName());
    }
}
