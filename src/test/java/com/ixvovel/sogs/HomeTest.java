/*
 * Taps each home button in turn and checks the screen it starts, collecting the action bar title
 * and button labels into one printed line.
 */
package com.ixvovel.sogs;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.ixvovel.sogs.Activity.Academics;
import com.ixvovel.sogs.Activity.MemberList;
import com.ixvovel.sogs.Activity.MemberShip;
import com.ixvovel.sogs.Activity.NewsFeed;
import com.ixvovel.sogs.Activity.OfficeBearers;
import com.ixvovel.sogs.Activity.PhotoGallery;
import com.ixvovel.sogs.Activity.Profile;

import org.junit.Test;

public class HomeTest extends AppTest {

    /** The README's start command runs this: it prints what the home screen shows. */
    @Test
    public void homeShowsItsButtonsAndEachOpensItsScreen() {
        MainActivity home = start(MainActivity.class);
        // buttons and screens are parallel: screens[i] is the screen buttons[i] must open.
        int[] buttons = {R.id.membership, R.id.members, R.id.officeBearers, R.id.academics, R.id.newsFeed, R.id.photoGallery, R.id.profile};
        Class<?>[] screens = {MemberShip.class, MemberList.class, OfficeBearers.class, Academics.class, NewsFeed.class, PhotoGallery.class, Profile.class};
        StringBuilder shown = new StringBuilder("Home screen:" + text(home.getSupportActionBar().getCustomView(), R.id.actionbar_textview));
        for (int i = 0; i < buttons.length; i++) {
            Button button = (Button) home.findViewById(buttons[i]);
            shown.append(" [").append(button.getText()).append(']');
            button.performClick();
            // nextScreen takes each click's intent off the queue, so the next click's intent is
            // the one read.
            assertEquals(screens[i].getName(), nextScreen().getComponent().getClassName());
        }
        // Prints e.g. "Home screen:<title> [<first label>] ..." with one bracket per button.
        System.out.println(shown);
    }
}
