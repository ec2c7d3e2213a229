/*
 * Fills the membership form and submits it under each payment mode. apply types the same eleven
 * values and then picks a mode through choose. choose selects the matching spinner entry and idles
 * the main looper, so the selection takes effect on the bank and transaction fields. NEFT submits
 * and then lets the new member log in. Online shows a dialog whose positive button starts a UPI
 * payment, and that payment's result decides whether home opens. Field errors, a missing mode and
 * a stopped service each keep the form open.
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
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MemberShipTest extends AppTest {

    private static void choose(MemberShip form, String mode) {
        Spinner modes = (Spinner) form.findViewById(R.id.paymentSpinner);
        // Entries are matched with equals; if none matches, the current selection stays.
        for (int i = 0; i < modes.getCount(); i++) {
            if (modes.getItemAtPosition(i).equals(mode)) modes.setSelection(i);
        }
        // Idling the main looper lets the spinner's posted selection callback run before the
        // caller checks field visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * fields and values are parallel: values[i] is typed into fields[i].
     */
    private static MemberShip apply(String mode) {
        MemberShip form = start(MemberShip.class);
        int[] fields = {R.id.edtMemName, R.id.edtMemAddr, R.id.edtMemTown, R.id.edtMemPincode, R.id.edtMemOfficeTelNo, R.id.edtMemMobileNo,
                R.id.edtMemEmailId, R.id.edtMemQual, R.id.edtMemMMC, R.id.edtMemUserName, R.id.edtPass};
        String[] values = {"Neha Sawant", "3 Lake Road", "Satara", "415001", "02162-230003", "9600000003",
                "neha@mail.test", "DGO", "MMC-1003", "neha", "neha123"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        choose(form, mode);
        return form;
    }

    @Test
    public void anApplicationIsStoredAndTheNewMemberCanLogIn() throws Exception {
        MemberShip form = apply("NEFT");
        // NEFT shows the bank and transaction fields, so they are filled after apply has chosen
        // the mode.
        type(form, R.id.edtBankOnline, "State Bank");
        type(form, R.id.edtTransaction, "TX-9");
        form.findViewById(R.id.submit).performClick();
        await(form::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // Logging in with the new credentials shows the application was stored; the name and
        // mobile number saved at login come back from the service.
        logIn("neha", "neha123");
        assertEquals("Neha Sawant", LoginTest.preferences().getString("username", null));
        assertEquals("9600000003", LoginTest.preferences().getString("MobileNo", null));
    }

    @Test
    public void anOnlineApplicationPaysByUpiAndOnlyASuccessfulPaymentOpensHome() throws Exception {
        MemberShip form = apply("Online");
        form.findViewById(R.id.submit).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult payment = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, payment.intent.getAction());
        // The payment link carries the amount 1000 in INR, payee name SOGS and note "Member Ship".
        assertEquals("upi://pay?pa=5550100000@upi&pn=SOGS&tn=Member Ship&am=1000&cu=INR", payment.intent.getData().toString());

        // The result is parsed from the "response" extra: Status=FAILURE keeps the form open,
        // while the later Status=SUCCESS opens home and finishes the form.
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=7&Status=FAILURE"));
        assertEquals("Payment Failed", toast());
        assertFalse(form.isFinishing());
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=8&Status=SUCCESS"));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void withoutAUpiAppTheMemberIsToldSo() throws Exception {
        // With activity checks on, starting an intent that no installed app resolves fails, so the
        // UPI launch has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MemberShip form = apply("Online");
        form.findViewById(R.id.submit).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No UPI app found to pay with", toast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anApplicationWithoutAPaymentModeOrWithoutTheServiceIsNotTaken() throws Exception {
        // The placeholder entry counts as no mode and is refused at once with a toast.
        MemberShip form = apply("Select Payment mode");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Select a payment mode", toast());

        // With the service process ended, an Online submission's request fails instead of reaching
        // the payment dialog.
        stopService();
        choose(form, "Online");
        form.findViewById(R.id.submit).performClick();
        // The failure arrives from another thread, so this waits until the latest toast is no
        // longer the earlier one.
        await(() -> !"Select a payment mode".equals(toast()));
        assertEquals("Something went wrong, please try again", toast());
        assertFalse(form.isFinishing());
        // Two rows are the seeded members only, so the failed application added nothing.
        assertEquals(2, serviceRows("select * from tbl_MembershipForm").getCount());
    }

    @Test
    public void theBankAndTransactionFieldsShowForRtgsDdAndNeftOnly() {
        MemberShip form = start(MemberShip.class);
        // Online sits between the bank modes so each switch both hides and shows the fields again.
        for (String mode : new String[] {"RTGS", "Online", "DD", "Online", "NEFT"}) {
            choose(form, mode);
            int shown = mode.equals("Online") ? View.GONE : View.VISIBLE;
            // The mode is the assertion message, naming which switch failed.
            assertEquals(mode, shown, form.findViewById(R.id.edtBankOnline).getVisibility());
            assertEquals(mode, shown, form.findViewById(R.id.edtTransaction).getVisibility());
        }
    }

    @Test
    public void anEmptyApplicationShowsAnErrorOnEachRequiredField() throws Exception {
        MemberShip form = start(MemberShip.class);
        // DD makes the bank and transaction fields visible and required, giving 13 checked inputs.
        choose(form, "DD");
        form.findViewById(R.id.submit).performClick();
        // inputs and errors are parallel: errors[i] is the message expected on inputs[i].
        int[] inputs = {R.id.nameInput, R.id.addrInput, R.id.cityInput, R.id.pincodeInput, R.id.officeTelInput, R.id.mobileInput,
                R.id.emailInput, R.id.qualInput, R.id.mmcInput, R.id.usernameInput, R.id.passInput, R.id.bankInput, R.id.trasctionInput};
        String[] errors = {"Enter your name", "Enter your address", "Enter your city", "Enter your pincode", "Enter your office no",
                "Enter your mobile no", "Enter your email Id", "Enter your qualification", "Enter your MMC Reg No.",
                "Enter your user name", "Enter your password", "Enter your bank name", "Enter your transaction Id"};
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(errors[i], error(form, inputs[i]));
        }
        // No toast means validation stopped the click before the payment-mode or service steps.
        assertNull(toast());
    }
}
