/*
 * Given to the share screen's player. onEvent returns at once for every event type, so no player
 * action runs app code.
 */
package app.player;

import cn.jzvd.JZUserAction;

/**
 * The share screen's player events; none of them needs handling.
 */
public final class UserActionListener implements JZUserAction {
    public final int mode;

    public UserActionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onEvent(int type, Object url, int screen, Object... objects) {
    }
}
