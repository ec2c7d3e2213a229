/*
 * Exercises editing the logged-in member's profile. editProfile starts the screen, checks a field
 * is disabled, taps the edit button and checks the fields are enabled and the update button is
 * shown. Each test then changes or clears fields and taps update. A successful update is checked
 * in both the app's preferences and the service's table through serviceRows. A userid with no row
 * yields the service's message, and bad or empty input sets field errors and keeps the screen
 * open.
 */
package com.ixvovel.sogs.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.MainActivity;
import com.ixvovel.sogs.R;

import org.junit.Test;

public class ProfileTest extends AppTest {

    private Profile editProfile() {
        Profile profile = start(Profile.class);
        // Town stands for all the fields: editing is off until the edit button is tapped.
        assertFalse(profile.findViewById(R.id.edtTown).isEnabled());
        profile.findViewById(R.id.editFab).performClick();
        assertTrue(profile.findViewById(R.id.edtTown).isEnabled());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.update).getVisibility());
        return profile;
    }

    @Test
    public void anEditedProfileIsUpdatedAtTheServiceAndStored() throws Exception {
        logIn("asha", "asha123");
        // Takes the home intent started by the login, so the next nextScreen sees the one started
        // by the update.
        nextScreen();
        Profile profile = editProfile();
        type(profile, R.id.edtUserName, "Asha Deshmukh-Rao");
        type(profile, R.id.edtTown, "Sangli");
        // The apostrophe checks that quoted text reaches the service and is stored unchanged.
        type(profile, R.id.edtAddr, "7 O'Hare Lane");
        profile.findViewById(R.id.update).performClick();
        await(profile::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("Sangli", LoginTest.preferences().getString("Town", null));
        // ID 1 is the seeded member logged in above; columns come back as Town, corrAddress,
        // FullName.
        Cursor member = serviceRows("select Town, corrAddress, FullName from tbl_MembershipForm where ID = 1");
        member.moveToFirst();
        assertEquals("Sangli", member.getString(0));
        assertEquals("7 O'Hare Lane", member.getString(1));
        assertEquals("Asha Deshmukh-Rao", member.getString(2));
        assertEquals("Asha Deshmukh-Rao", LoginTest.preferences().getString("username", null));
    }

    @Test
    public void anUpdateThatChangesNoRowShowsTheServiceMessage() throws Exception {
        logIn("asha", "asha123");
        // Pointing userid at 99, which has no row, makes the update change nothing; commit writes
        // at once, before the profile reads it.
        LoginTest.preferences().edit().putString("userid", "99").commit();
        Profile profile = editProfile();
        profile.findViewById(R.id.update).performClick();
        await(() -> toast() != null);
        assertEquals("No profile was updated", toast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void anAgeThatIsNotANumberIsAskedForAgain() throws Exception {
        logIn("asha", "asha123");
        Profile profile = editProfile();
        // A non-numeric age counts as missing and gets the same message as an empty one.
        type(profile, R.id.edtAge, "forty");
        profile.findViewById(R.id.update).performClick();
        assertEquals("Enter your Age", error(profile, R.id.ageInput));
        assertFalse(profile.isFinishing());
    }

    @Test
    public void emptyFieldsShowTheirErrors() throws Exception {
        logIn("asha", "asha123");
        Profile profile = editProfile();
        int[] fields = {R.id.edtUserName, R.id.edtDOB, R.id.edtDOA, R.id.edtAddr, R.id.edtTown, R.id.edtGender, R.id.edtQual,
                R.id.edtAge, R.id.edtPincode, R.id.edtMobileNo, R.id.edtOfficeTelNo, R.id.edtEmailId, R.id.edtMMCREG};
        // inputs and errors are parallel: errors[i] is the message expected on inputs[i]; fields
        // are only cleared.
        int[] inputs = {R.id.userInput, R.id.dobInput, R.id.doaInput, R.id.addrInput, R.id.cityInput, R.id.genderInput, R.id.qualInput,
                R.id.ageInput, R.id.pincodeInput, R.id.mobileInput, R.id.officeInput, R.id.mailInput, R.id.mmcInput};
        String[] errors = {"Enter your Name", "Enter your Date of Birth", "Enter your Doa", "Enter your address", "Enter your city",
                "Enter your gender", "Enter your qualification", "Enter your Age", "Enter your pincode", "Enter your mobile no",
                "Enter your office tel", "Enter your mail id", "Enter your MMC Reg No"};
        for (int field : fields) {
            type(profile, field, "");
        }
        profile.findViewById(R.id.update).performClick();
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(errors[i], error(profile, inputs[i]));
        }
        assertFalse(profile.isFinishing());
    }
}
