/*
 * Click handler for one favourites list row, set up with the row position and an action type. Type
 * 0 deletes the row's entry from the favourites database by key and reloads the activity's list.
 * Type 1 speaks the entry's text, and any other value opens an edit dialog filled with that text.
 * The adapter's data, inflater, listener and context fields are cast to the types each action
 * needs: a List of FavoriteElderexModel, a TextToSpeech, a BackgroundProvider whose activity is a
 * FavoriteElderexActivity, and an Activity.
 */
package app.elderex.favourite;

import providers.BackgroundProvider;

import app.media.ui.CategoryAdapter;
import app.ui.DialogDismissClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.view.Window;

import com.norvera.R;
import com.norvera.favourite.FavoriteElderexActivity;
import com.norvera.favourite.FavoriteElderexDatabase;

import java.util.List;

public final class FavoriteElderexClickListener implements View.OnClickListener {
    public final int actionType;
    public final CategoryAdapter adapter;
    public final int position;

    public FavoriteElderexClickListener(CategoryAdapter adapter, int position, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        // The position is fixed when the listener is built, so the row must be rebound whenever
        // the list changes, or a click reads another entry or goes out of range.
        this.position = position;
    }

    public final void onClick(View view) {
        int currentPosition = this.position;
        CategoryAdapter adapter = this.adapter;
        switch (this.actionType) {
            case 0:
                // Remove the entry from the favourites table and reload the list
                String key = ((FavoriteElderexModel) ((List) adapter.data).get(currentPosition)).key;
                BackgroundProvider provider = (BackgroundProvider) adapter.listener;
                int flag = FavoriteElderexActivity.VISIBLE_FLAG;
                FavoriteElderexActivity activity = (FavoriteElderexActivity) provider.activity;
                Context applicationContext = activity.getApplicationContext();
                FavoriteElderexDatabase.getInstance(applicationContext).favoriteDao().deleteById(key);
                // Reloading after the delete brings the adapter's data back in line with the
                // table, so the positions held by other rows' listeners match the remaining
                // entries again.
                activity.loadFavorites();
                return;
            case 1:
                ((TextToSpeech) adapter.inflater).speak(((FavoriteElderexModel) ((List) adapter.data).get(currentPosition)).text, 0, null, null);
                return;
            default:
                String text = ((FavoriteElderexModel) ((List) adapter.data).get(currentPosition)).text;
                Dialog dialog = new Dialog((Activity) adapter.context, R.style.ChooserSheetDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_edit_elderex);
                // ColorDrawable(0) is fully transparent, so only the content layout draws the
                // dialog's visible background.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                EditText editText = (EditText) dialog.findViewById(R.id.editElderexText);
                editText.setText(text);
                // The share and speak buttons both read this same EditText, so each acts on
                // whatever the user has typed at the moment of the click.
                dialog.findViewById(R.id.btnShare).setOnClickListener(new EditDialogButtonListener(adapter, editText, 0));
                dialog.findViewById(R.id.btnSpeak).setOnClickListener(new EditDialogButtonListener(adapter, editText, 1));
                dialog.findViewById(R.id.btnClose).setOnClickListener(new DialogDismissClickListener(dialog, 4));
                dialog.show();
                return;
        }
    }
}
