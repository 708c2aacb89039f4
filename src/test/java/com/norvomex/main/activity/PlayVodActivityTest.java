/*
 * Robolectric tests open PlayVodActivity either through the engine's startPlay or through a tab's
 * intent that carries a group, set and resource id with type 1. They read what is playing from the
 * current media item of the PlayerView's player. Then they check the set's episode list and stored
 * program rows, the play history and the group tab that shows it, and the dialogs. A paid episode
 * gives a non-member a dialog that leads to login or pay, and a quiz dialog pauses the video at
 * its time. Loading, dialogs and playback run asynchronously, so the tests poll for them with
 * waitFor.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronex.xbldhw.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.RecordEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The video player as the engine and the tabs start it. */
public class PlayVodActivityTest extends AppTestCase {

    private static Player player(PlayVodActivity screen) {
        return ((PlayerView) screen.findViewById(R.id.player_view)).getPlayer();
    }

    static String playing(PlayVodActivity screen) {
        // Before a player or media item exists this gives "", so the polling checks need no null
        // handling.
        MediaItem item = player(screen) == null ? null : player(screen).getCurrentMediaItem();
        return item == null ? "" : item.playbackProperties.uri.toString();
    }

    /** The player as a tab starts it for an episode of a set. */
    private static PlayVodActivity openEpisode(int groupId, int setId, int resId) {
        // The engine is started first because the intent is built with Norvomex.instance as its
        // context.
        startNorvomex();
        Intent intent = new Intent(Norvomex.instance, PlayVodActivity.class)
                .putExtra("GROUP_ID", groupId).putExtra("SET_ID", setId).putExtra("id", resId).putExtra("type", 1);
        return Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
    }

    private static Dialog waitForDialog(int viewId) {
        // The dialog must be showing and must contain viewId, so that an earlier dialog of another
        // kind does not match.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void engineStartPlayPlaysTheSingleVideo() {
        Norvomex main = startNorvomex();
        engine().startPlay(30901);
        // The test builds the player screen itself from the intent the engine's activity started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), intent.getComponent().getClassName());
        PlayVodActivity screen = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        waitFor(() -> playing(screen).endsWith("/video/30901.mp4"));
        assertEquals("彩虹桥", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void setEpisodesComeFromTheAlbumAndTheChosenOnePlaysAndIsRecorded() {
        PlayVodActivity screen = openEpisode(3, 301, 30102);
        waitFor(() -> playing(screen).endsWith("/video/30102.mp4"));
        RecyclerView list = screen.findViewById(R.id.recyclerview_playvod);
        // Set 301 has three episodes: all three are listed and stored as program rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, DBHelper.getInstance().getSession().getProgramEntityDao().queryBuilder()
                .where(ProgramEntityDao.Properties.Set_id.eq(301)).count());
        List<RecordEntity> history = DBHelper.getInstance().getSession().getRecordEntityDao().loadAll();
        // Only the chosen episode is recorded, under its resource id 30102.
        assertEquals(1, history.size());
        assertEquals(30102L, (long) history.get(0).getRecordId());

        // the group screen's tab then shows it as last watched
        engine().startActivityGroup(3);
        MainErJiActivity group = Robolectric.buildActivity(MainErJiActivity.class, shadowOf(Norvomex.instance).getNextStartedActivity()).setup().get();
        assertEquals("第2集 大河", ((TextView) group.findViewById(R.id.tv_lp_one)).getText().toString());
    }

    @Test
    public void paidEpisodeStopsForANonMemberAndOffersLoginOrPay() {
        PlayVodActivity screen = openEpisode(3, 301, 30103);
        Dialog tip = waitForDialog(R.id.look_id);
        // For a non-member the player stays idle behind the dialog.
        assertEquals(Player.STATE_IDLE, player(screen).getPlaybackState());
        tip.findViewById(R.id.look_id).performClick();
        nextStarted(screen, LoginActivity.class);
        // a tap on the player itself opens it once, not once per touch event
        View view = screen.findViewById(R.id.player_view);
        // One tap is a down event and an up event 50 ms apart. It must start login once, so the
        // check after the second nextStarted finds no further intent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        nextStarted(screen, LoginActivity.class);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Uid 10001 counts as logged in but has no membership, so the same button leads to the pay
        // page.
        BaseApplication.INSTANCE.setUid(10001); // logged in, not a member
        PlayVodActivity again = openEpisode(3, 301, 30103);
        waitForDialog(R.id.look_id).findViewById(R.id.look_id).performClick();
        nextStarted(again, PreparePayActivity.class);
    }

    @Test
    public void quizOpensAtItsTime() {
        PlayVodActivity screen = openEpisode(3, 301, 30101);
        waitFor(() -> playing(screen).endsWith("/video/30101.mp4") && player(screen).getPlaybackState() == Player.STATE_READY);
        // Advances the clock in 500 ms steps, at most 20 times (10 s), until the position reaches
        // 6000 ms, where the quiz is due.
        for (int i = 0; i < 20 && player(screen).getCurrentPosition() < 6000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the placeholder video plays by the clock
        }
        Dialog quiz = waitForDialog(R.id.question_des);
        assertEquals("小恐龙要去哪里？", ((TextView) quiz.findViewById(R.id.question_des)).getText().toString());
        // Playback stays paused while the quiz is open.
        assertFalse(player(screen).getPlayWhenReady());
    }
}
