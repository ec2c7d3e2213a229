/*
 * Drives the member list and office-bearer screens through one search helper and checks what each
 * list shows. The helper first runs the adapter filter's background step by hand and checks that
 * it alone leaves the shown rows alone. It then types the query and waits for the narrowed list.
 * Each test checks the initial rows, narrows by two kinds of text and clears the search to get the
 * full list back. It then cuts the network and expects a freshly started screen to list the same
 * number of rows.
 */
package com.ixvovel.sogs.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Filterable;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.R;

import java.lang.reflect.Method;

import org.junit.Test;

public class DirectoryTest extends AppTest {

    /**
     * Types the search and waits for the list to show that many rows, the first of them showing that text. On a
     * device the filtering runs on a thread of its own: the rows on screen must stay as they are until its results
     * are published on the main thread.
     */
    private static void search(Activity screen, RecyclerView list, String query, int rows, int id, String first) throws Exception {
        // Row count before filtering, so the assertion after the reflective call can show the
        // filtering step did not touch the adapter.
        int shown = list.getAdapter().getItemCount();
        // performFiltering is protected on Filter, so it is looked up there and made accessible;
        // invoke still dispatches to the adapter's own override.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Runs the filtering step on this thread as the filter's worker thread would; its results
        // are not published, so the row count must stay the same.
        filtering.invoke(((Filterable) list.getAdapter()).getFilter(), query);
        assertEquals(shown, list.getAdapter().getItemCount());
        type(screen, R.id.search, query);
        // Waits on both count and first-row text, because results are published through the main
        // looper only after the worker thread finishes.
        await(() -> list.getAdapter().getItemCount() == rows && text(row(list, 0), id).equals(first));
    }

    @Test
    public void membersAreListedNarrowedByNameOrMobileNumberAndCached() throws Exception {
        MemberList screen = start(MemberList.class);
        RecyclerView members = (RecyclerView) screen.findViewById(R.id.memberList);
        await(() -> members.getAdapter() != null);
        // Two members come from the service; the second row's town is Pune.
        assertEquals(2, members.getAdapter().getItemCount());
        assertEquals("Pune", text(row(members, 1), R.id.textViewTown));
        // 'ravi' matches by name, '9800' by mobile number (Asha's is 9800000001), and the empty
        // query brings back both rows with Asha first.
        search(screen, members, "ravi", 1, R.id.textViewName, "Ravi Kulkarni");
        search(screen, members, "9800", 1, R.id.textViewName, "Asha Deshmukh");
        search(screen, members, "", 2, R.id.textViewName, "Asha Deshmukh");

        // With every network marked disconnected, the new screen can't reach the service, yet must
        // still show the two rows.
        goOffline();
        MemberList offline = start(MemberList.class);
        assertEquals(2, ((RecyclerView) offline.findViewById(R.id.memberList)).getAdapter().getItemCount());
    }

    @Test
    public void officeBearersAreListedNewestFirstNarrowedByYearOrPresidentAndCached() throws Exception {
        OfficeBearers screen = start(OfficeBearers.class);
        RecyclerView bodies = (RecyclerView) screen.findViewById(R.id.officeBearerList);
        await(() -> bodies.getAdapter() != null);
        // Three bodies, newest year first, so row 2 is the oldest and has Meena Joshi as
        // president.
        assertEquals(3, bodies.getAdapter().getItemCount());
        assertEquals("2024-2025", text(row(bodies, 0), R.id.bodyOfyear));
        assertEquals("President- Meena Joshi", text(row(bodies, 2), R.id.president));
        // '2023-' matches only 2023-2024, since 2022-2023 has no dash after its 2023. 'Meena'
        // finds the 2022-2023 body by its president, and the empty query restores all three rows.
        search(screen, bodies, "2023-", 1, R.id.bodyOfyear, "2023-2024");
        search(screen, bodies, "Meena", 1, R.id.bodyOfyear, "2022-2023");
        search(screen, bodies, "", 3, R.id.bodyOfyear, "2024-2025");

        goOffline();
        OfficeBearers offline = start(OfficeBearers.class);
        assertEquals(3, ((RecyclerView) offline.findViewById(R.id.officeBearerList)).getAdapter().getItemCount());
    }
}
