/*
 * Robolectric tests for favourites. Each test opens the wishes screen and waits for its three
 * entries, then taps the favourite icons on its rows. It then opens the favourites screen by
 * replaying the intent the wishes screen started, and checks the favourites screen's list against
 * the stored entries. One test edits a favourite and shares it, then deletes it. The other shows
 * that the same text, stored twice under different ids, is kept once.
 */
package com.norvera;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.activity.ElderexActivity;
import com.norvera.favourite.FavoriteElderexActivity;
import com.norvera.favourite.FavoriteElderexDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.model.ShayariEntry;
import app.wish.WishesFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Favourites stored from the wishes list are shown on the favourites screen, deleted there, and kept once per message. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private ElderexActivity wishes;
    private WishesFragment page;

    @Before
    public void openWishes() throws Exception {
        // Clears the static instance so that nothing an earlier test stored through it is reused.
        FavoriteElderexDatabase.instance = null;
        wishes = WishesTest.open(R.id.start_stickerStudio);
        page = (WishesFragment) wishes.fragments.get(0);
        // Waits up to 10 s for the three wishes to load before any row is tapped.
        Screens.await(() -> page.wishes.size() == 3, 10000);
    }

    private FavoriteElderexActivity favourites() {
        wishes.findViewById(R.id.addshayari).performClick();
        // Robolectric records started activities rather than launching them, so the recorded
        // intent is used to build the favourites screen by hand.
        Intent intent = shadowOf(wishes).getNextStartedActivity();
        return Robolectric.buildActivity(FavoriteElderexActivity.class, intent).setup().get();
    }

    private static View row(FavoriteElderexActivity screen, int position, int id) {
        // Lets the list lay out first, because findViewHolderForAdapterPosition returns null for
        // rows that are not laid out yet.
        Screens.idle(Duration.ofMillis(200));
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void storedFavouriteIsShownAndDeleted() {
        String wish = ((ShayariEntry) page.wishes.get(1)).text;
        WishesTest.row(page, 1, R.id.ivFavourite).performClick();
        FavoriteElderexActivity screen = favourites();
        RecyclerView.Adapter<?> adapter = screen.recyclerView.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.empty_text).getVisibility());
        assertEquals(wish, ((TextView) row(screen, 0, R.id.tvElderexText)).getText().toString());

        // This row button opens a dialog whose text field starts with the stored wish.
        row(screen, 0, R.id.btnSelectColor).performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.editElderexText);
        assertEquals(wish, edit.getText().toString());
        edit.setText("Edited");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        // The share goes through a chooser, so the actual send intent sits inside EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Edited", send.getStringExtra(Intent.EXTRA_TEXT));

        // On the favourites screen, the favourite icon deletes the entry, and the empty text then
        // shows.
        row(screen, 0, R.id.ivFavourite).performClick();
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_text).getVisibility());
        assertFalse(page.adapter.favorites.isFavorite("auntyEN2"));
    }

    @Test
    public void sameMessageIsStoredOnce() {
        ShayariEntry again = new ShayariEntry();
        again.id = 9;
        again.text = ((ShayariEntry) page.wishes.get(0)).text;
        // Inserts a copy with id 9 and the same text as row 0, so rows 0 and 1 carry identical
        // text.
        page.wishes.add(1, again);
        page.adapter.notifyDataSetChanged();
        WishesTest.row(page, 0, R.id.ivFavourite).performClick();
        WishesTest.row(page, 1, R.id.ivFavourite).performClick();
        // Storing the same text again leaves only the later entry, auntyEN9, as a favourite. The
        // earlier auntyEN1 is no longer one.
        assertFalse(page.adapter.favorites.isFavorite("auntyEN1"));
        assertTrue(page.adapter.favorites.isFavorite("auntyEN9"));
        FavoriteElderexActivity screen = favourites();
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(again.text, ((TextView) row(screen, 0, R.id.tvElderexText)).getText().toString());
    }
}
