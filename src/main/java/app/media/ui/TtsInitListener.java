package app.media.ui;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.recycler.RecyclerBaseAdapter;

/**
 * Sets US English on an engine once it has initialised. Kind 0 targets ElderexListAdapter.tts, and
 * any other kind targets the engine in CategoryAdapter's inflater field.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final int kind;
    public final RecyclerBaseAdapter owner;

    public TtsInitListener(RecyclerBaseAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onInit(int status) {
        switch (this.kind) {
            case 0:
                // -1 is TextToSpeech.ERROR, and every other status is treated as success.
                if (status != -1) {
                    ((ElderexListAdapter) this.owner).tts.setLanguage(Locale.US);
                }
                return;
            default:
                if (status != -1) {
                    ((TextToSpeech) ((CategoryAdapter) this.owner).inflater).setLanguage(Locale.US);
                }
                return;
        }
    }
}
