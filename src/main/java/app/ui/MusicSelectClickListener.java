/*
 * Handles the music selection screen's buttons, chosen by mode: 0 closes with a result, 1 and 2
 * step to the next or previous track in the shared MyApplication.audioList, and any other mode
 * sends the selected file to the trim screen. The step modes move the static
 * MyApplication.audioPosition and then refresh MediaLoaderFragment.sharedAdapter so the list shows
 * the new position. Playback starts only when the activity's playMode is 0.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvera.activity.MusicSelectActivity;
import com.norvera.activity.MusicTrimActivity;
import com.norvera.utils.MyApplication;

import app.audio.AudioController;
import app.wish.MediaLoaderFragment;
import app.wish.AudioFile;

public final class MusicSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final MusicSelectActivity activity;

    public MusicSelectClickListener(MusicSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MusicSelectActivity musicSelectActivity;
        switch (this.mode) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("result", false);
                // -1 is Activity.RESULT_OK, so the caller gets an OK result that carries
                // result=false in the intent.
                this.activity.setResult(-1, intent);
                this.activity.finish();
                return;
            case 1:
                // At the last index nextPath stays empty and nothing moves. Trace: size 5,
                // position 2, entry 3 empty, entry 4 set, so nextPath becomes entry 4's path and
                // position goes 2 to 3 below, then 3 to 4 after the check.
                if (MyApplication.audioPosition == MyApplication.audioList.size() - 1) {
                    musicSelectActivity = this.activity;
                    musicSelectActivity.nextPath = "";
                } else {
                    musicSelectActivity = this.activity;
                    musicSelectActivity.nextPath = ((AudioFile) MyApplication.audioList.get(MyApplication.audioPosition + 1)).path;
                    // An empty entry makes this read position + 2 when it exists, and skip to it.
                    if (this.activity.nextPath.equalsIgnoreCase("") && MyApplication.audioPosition + 2 < MyApplication.audioList.size()) {
                        musicSelectActivity = this.activity;
                        musicSelectActivity.nextPath = ((AudioFile) MyApplication.audioList.get(MyApplication.audioPosition + 2)).path;
                        MyApplication.audioPosition++;
                    }


                }
                // Position moves once more here, so after a skip it ends on the entry whose path
                // is being played.
                if (!this.activity.nextPath.equalsIgnoreCase("")) {
                    MyApplication.audioPosition++;
                    if (this.activity.playMode == 0) {
                        this.activity.playAudio(this.activity.nextPath);
                    } else if (this.activity.playMode == 1) {
                        // In playMode 1 no audio call is made; only the position and the list
                        // refresh change.
                        this.activity.getClass();
                    }
                    MediaLoaderFragment.sharedAdapter.notifyDataSetChanged();
                }
                return;
            case 2:
                // At position 0 previousPath stays empty. An empty entry at position - 1 reads and
                // skips to position - 2 when it exists.
                if (MyApplication.audioPosition == 0) {
                    musicSelectActivity = this.activity;
                    musicSelectActivity.previousPath = "";
                } else {
                    musicSelectActivity = this.activity;
                    musicSelectActivity.previousPath = ((AudioFile) MyApplication.audioList.get(MyApplication.audioPosition - 1)).path;
                    // Trace: position 3 with entry 2 empty, so previousPath becomes entry 1's path
                    // and position goes 3 to 2 here, then 2 to 1 below.
                    if (this.activity.previousPath.equalsIgnoreCase("") && MyApplication.audioPosition >= 2) {
                        musicSelectActivity = this.activity;
                        musicSelectActivity.previousPath = ((AudioFile) MyApplication.audioList.get(MyApplication.audioPosition - 2)).path;
                        MyApplication.audioPosition--;
                    }
                }
                if (!this.activity.previousPath.equalsIgnoreCase("")) {
                    MyApplication.audioPosition--;
                    if (this.activity.playMode == 0) {
                        this.activity.playAudio(this.activity.previousPath);
                    } else if (this.activity.playMode == 1) {
                        this.activity.getClass();
                    }
                    MediaLoaderFragment.sharedAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // A null selectedPath means no file was picked, so only the toast is shown and the
                // trim screen stays closed.
                if (this.activity.selectedPath == null) {
                    Toast.makeText(this.activity.context, "Please Select Audio File", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Playback is stopped before the trim screen is opened.
                AudioController.getInstance().stop();
                Intent trimIntent = new Intent(new Intent(this.activity, MusicTrimActivity.class));
                trimIntent.putExtra("pos", this.activity.selectedPath);
                String selectedPath = this.activity.selectedPath;
                // name is the text after the last slash, so /music/song.mp3 gives song.mp3. A path
                // with no slash is passed whole, since lastIndexOf returns -1.
                trimIntent.putExtra("name", selectedPath.substring(selectedPath.lastIndexOf("/") + 1));
                // Request code 4444 identifies this trim result when it comes back to the
                // activity.
                this.activity.startActivityForResult(trimIntent, 4444);
        }
    }
}
