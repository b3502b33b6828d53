/*
 * Tests the wishes screens opened from two home buttons. One ElderexActivity holds 18 category
 * pages with a title strip, and each page fetches its wishes from the local server. Each row can
 * speak, edit and speak, copy, share and toggle a favourite. The favourite state is kept in
 * FavoriteElderexDatabase, whose static instance is cleared before every test. Three tests check
 * that no network, a 200 response with an HTML page instead of the list, and a stopped server all
 * show the error layout and hide the progress view.
 */
package com.norvera;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvera.activity.ElderexActivity;
import com.norvera.activity.StartActivity;
import com.norvera.favourite.FavoriteElderexDatabase;
import com.norvera.magicindicator.MagicIndicator;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.wish.HindiWishesFragment;
import app.wish.WishesFragment;
import navigator.PagerTitleNavigator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home wishes buttons open the 18 category pages; a page lists the server's wishes with its row actions. */
@RunWith(RobolectricTestRunner.class)
public class WishesTest {
    @Before
    public void freshFavourites() {
        // Dropping the static database instance makes each test open a fresh one, so a favourite
        // from another test does not carry over.
        FavoriteElderexDatabase.instance = null;
    }

    /** Clicks the home button and opens the screen it starts. */
    static ElderexActivity open(int button) throws Exception {
        StartActivity home = Screens.home();
        home.findViewById(button).performClick();
        // The home button only records the started intent. ElderexActivity is built from that
        // intent so it sees the same extras.
        return Robolectric.buildActivity(ElderexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static View row(WishesFragment page, int position, int id) {
        Screens.idle(Duration.ofMillis(200));
        // A 200 ms idle lets the page's list lay out. Otherwise the holder for the position can be
        // null.
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void wishesPageListsServerWishesWithRowActions() throws Exception {
        ElderexActivity wishes = open(R.id.start_stickerStudio);
        // The adapter and the title strip must both have 18 entries. Clicking the third title
        // moves the pager to page 2, whose wishes load off the main thread.
        assertEquals(18, wishes.viewPager.getAdapter().getCount());
        PagerTitleNavigator strip = (PagerTitleNavigator) ((MagicIndicator) wishes.findViewById(R.id.ti)).getNavigator();
        assertEquals(18, strip.items.size());
        assertEquals("Brother", ((TextView) strip.items.get(2)).getText().toString());
        strip.items.get(2).performClick();
        assertEquals(2, wishes.viewPager.getCurrentItem());
        WishesFragment page = (WishesFragment) wishes.fragments.get(2);
        // The server answers this category with three wishes. The test waits up to 10 seconds for
        // them.
        Screens.await(() -> page.wishes.size() == 3, 10000);
        String first = "Happy wedding anniversary, Brother! May your love grow stronger every year.";
        assertEquals(first, ((TextView) row(page, 0, R.id.tvElderexText)).getText().toString());

        // Speaking goes through the adapter's TextToSpeech, which the shadow records as the last
        // spoken text.
        row(page, 0, R.id.llSpeak).performClick();
        assertEquals(first, shadowOf(page.adapter.tts).getLastSpokenText());
        row(page, 0, R.id.btnSelectColor).performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.editElderexText);
        assertEquals(first, edit.getText().toString());
        edit.setText("Edited wish");
        // The edit dialog speaks its own edited text. The row is unchanged, so copy and share
        // still use the original wish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSpeak).performClick();
        assertEquals("Edited wish", shadowOf(page.adapter.tts).getLastSpokenText());
        row(page, 0, R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) wishes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(page, 0, R.id.llShare).performClick();
        // Share starts a chooser. The ACTION_SEND intent with the text is wrapped inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(wishes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(first, send.getStringExtra(Intent.EXTRA_TEXT));

        row(page, 0, R.id.ivFavourite).performClick();
        // The first Brother row is stored under the key "brotherEN1". A second tap on the row's
        // icon removes it again, and while selected the icon is created from ic_fav_selected.
        assertTrue(page.adapter.favorites.isFavorite("brotherEN1"));
        assertEquals(R.drawable.ic_fav_selected, shadowOf(((android.widget.ImageView) row(page, 0, R.id.ivFavourite)).getDrawable()).getCreatedFromResId());
        row(page, 0, R.id.ivFavourite).performClick();
        assertFalse(page.adapter.favorites.isFavorite("brotherEN1"));
    }

    @Test
    public void noNetworkShowsTheErrorLayout() throws Exception {
        StartActivity home = Screens.home();
        // Clearing the active network before the click makes the page see no connection, so it
        // shows the error layout without asking the server.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.start_stickerStudio).performClick();
        ElderexActivity wishes = Robolectric.buildActivity(ElderexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.idle(Duration.ofMillis(200));
        View page = ((WishesFragment) wishes.fragments.get(0)).rootView;
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutError).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progre).getVisibility());
    }

    @Test
    public void aBodyThatIsNotTheWishesListShowsTheErrorLayout() throws Exception {
        StartActivity home = Screens.home();
        Screens.stopServer();
        // A network that answers every address with its own sign-in page.
        HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        portal.createContext("/", exchange -> {
            byte[] page = "<html>Sign in to use this network</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        portal.start();
        try {
            // Both home buttons are covered. Their first pages are of different fragment types, so
            // the view is taken through Fragment.getView.
            for (int button : new int[]{R.id.start_stickerStudio, R.id.start_textcreator}) {
                home.findViewById(button).performClick();
                ElderexActivity wishes = Robolectric.buildActivity(ElderexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
                View page = ((Fragment) wishes.fragments.get(0)).getView();
                Screens.await(() -> page.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE, 10000);
                assertEquals(View.GONE, page.findViewById(R.id.progre).getVisibility());
            }
        } finally {
            // Stopping the portal with no delay frees its port even when an assertion fails.
            portal.stop(0);
        }
    }

    @Test
    public void serverDownShowsTheErrorLayout() throws Exception {
        StartActivity home = Screens.home();
        Screens.stopServer();
        home.findViewById(R.id.start_textcreator).performClick();
        ElderexActivity wishes = Robolectric.buildActivity(ElderexActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With the server down, the Hindi page must show the error layout, hide progress and keep
        // an empty wishes list.
        View page = ((HindiWishesFragment) wishes.fragments.get(0)).rootView;
        Screens.await(() -> page.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, page.findViewById(R.id.progre).getVisibility());
        assertTrue(((HindiWishesFragment) wishes.fragments.get(0)).wishes.isEmpty());
    }
}
