/*
 * Checks the news feed, which needs a login, and the photo gallery, each filled from the service
 * into a RecyclerView. Rows are bound through AppTest.row. A tap on a news row or a photo's name
 * starts a VIEW intent for that item's link.
 */
package com.ixvovel.sogs.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvovel.sogs.AppTest;
import com.ixvovel.sogs.R;

import org.junit.Test;

public class NewsAndPhotosTest extends AppTest {

    @Test
    public void theNewsListsNewestFirstAndATapOpensItsLink() throws Exception {
        logIn("asha", "asha123");
        RecyclerView news = (RecyclerView) start(NewsFeed.class).findViewById(R.id.news);
        await(() -> news.getAdapter() != null);
        // Three items, newest first: row 0 is the quiz results, row 2 the annual meet.
        assertEquals(3, news.getAdapter().getItemCount());
        View newest = row(news, 0);
        assertEquals("Results of the quiz", text(newest, R.id.news_name));
        assertEquals("News/quiz-results.html", text(newest, R.id.news_link));
        assertEquals("Annual meet announced", text(row(news, 2), R.id.news_name));

        newest.performClick();
        Intent browser = nextScreen();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The row's relative link is appended to a fixed news host to make the browser address.
        assertEquals("http://news.example/News/quiz-results.html", browser.getDataString());
    }

    @Test
    public void photosAreNumberedLoadedFromTheServiceAndATapOpensTheirLink() throws Exception {
        RecyclerView photos = (RecyclerView) start(PhotoGallery.class).findViewById(R.id.photo_recycler_view);
        await(() -> photos.getAdapter() != null);
        View first = row(photos, 0);
        // Names are prefixed with their position counted from 1.
        assertEquals("1. Annual meet 2025", text(first, R.id.imageName));
        assertEquals("2. Workshop on ultrasound", text(row(photos, 1), R.id.imageName));
        ImageView image = (ImageView) first.findViewById(R.id.photoImage);
        // The image loads on another thread, so this waits for the drawable; 64 is the width of
        // the picture the service sends.
        await(() -> image.getDrawable() != null);
        assertEquals(64, image.getDrawable().getIntrinsicWidth());

        first.findViewById(R.id.imageName).performClick();
        Intent open = nextScreen();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(System.getProperty("sogs.endpoint").replace("Sogs.asmx/", "images/1.png"), open.getDataString());
    }
}
