/*
 * Covers MangGuoPlayVodActivity, YouKuPlayVodActivity, HistoryRecordActivity and
 * ToupingSelectTVDialog under Robolectric. The player tests read the URI of the current MediaItem
 * from the PlayerView inside a screen. Rows are put into the greenDAO RecordEntityDao and
 * ProgramEntityDao tables through DBHelper's session before the screens read them. A paid episode
 * is checked from several sides: the player keeps its previous item, a tip view shows and
 * LoginActivity or PreparePayActivity is started, and no watch record is written for the locked
 * episode.
 */
package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronex.xbldhw.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.Norvomex;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.dialog.ToupingSelectTVDialog;
import com.norvomex.main.model.entity.ProgramEntity;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.network.ApiRequests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** The MGTV and Youku players, the watch history screen and casting to a TV. */
public class OtherPlayersTest extends AppTestCase {

    private static String playing(MangGuoPlayVodActivity screen) {
        // The player view is the first child of fl_mg_player. The full URI string is returned, so
        // callers compare its end with endsWith.
        Player player = ((PlayerView) ((FrameLayout) screen.findViewById(R.id.fl_mg_player)).getChildAt(0)).getPlayer();
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null ? "" : item.playbackProperties.uri.toString();
    }

    private static RecordEntity record(long id, int playtype, int setId, int groupId, double watchTime) {
        // playtype decides which player the history screen opens, and watchTime sets the list
        // order.
        return new RecordEntity(id, true, watchTime, "", "节目" + id, playtype, setId, groupId, "");
    }

    @Test
    public void startPlayOpensTheMgtvPlayerWhosePlayerCorePlaysTheEpisodeAndGatesThePaidOne() {
        Norvomex main = startNorvomex();
        engine().startPlay(3, 301, 30102, 1);
        MangGuoPlayVodActivity screen = Robolectric.buildActivity(MangGuoPlayVodActivity.class, nextStarted(main, MangGuoPlayVodActivity.class)).setup().get();
        waitFor(() -> playing(screen).endsWith("/video/30102.mp4"));
        assertEquals("第2集 大河", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerview_playvod);
        assertEquals(3, list.getAdapter().getItemCount());
        RecordEntity watched = DBHelper.getInstance().getSession().getRecordEntityDao().load(30102L);
        assertEquals(301, watched.getSetID());

        // the paid episode is not handed to the player for a non-member, who is sent to log in
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The frame's second child becomes visible while the player keeps the earlier URI.
        assertEquals(View.VISIBLE, ((FrameLayout) screen.findViewById(R.id.fl_mg_player)).getChildAt(1).getVisibility());
        assertTrue(playing(screen).endsWith("/video/30102.mp4"));
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip dialog's look_id button leads to LoginActivity.
        tip.findViewById(R.id.look_id).performClick();
        nextStarted(screen, LoginActivity.class);
    }

    @Test
    public void historyListsWhatWasWatchedNewestFirstAndOpensThePlayerOfItsPlaytype() {
        RecordEntityDao records = DBHelper.getInstance().getSession().getRecordEntityDao();
        records.insert(record(30101, 0, 301, 3, 1000));
        records.insert(record(30102, 1, 301, 3, 3000));
        records.insert(record(30902, 2, 0, 3, 2000));
        HistoryRecordActivity screen = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_record);
        assertEquals(View.GONE, screen.findViewById(R.id.no_his_layout).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());

        Class<?>[] players = {YouKuPlayVodActivity.class, MangGuoPlayVodActivity.class, PlayVodActivity.class};
        long[] ids = {30102, 30902, 30101};
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(players[i].getName(), intent.getComponent().getClassName());
            assertEquals(ids[i], intent.getIntExtra("id", 0));
        }
    }

    @Test
    public void historyWithNothingWatchedOffersTheFixedRecommendationsThatPlay() {
        startNorvomex();
        HistoryRecordActivity screen = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_his_layout).getVisibility());
        RecyclerView list = screen.findViewById(R.id.recyclerview_record_no);
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(768, intent.getIntExtra("id", 0));
        PlayVodActivity player = Robolectric.buildActivity(PlayVodActivity.class, intent).setup().get();
        waitFor(() -> PlayVodActivityTest.playing(player).endsWith("/video/768.mp4"));
        assertEquals("涂号码", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void youkuPaidEpisodeStaysLockedWhenNoSetIsBought() {
        startNorvomex();
        ApiRequests.getSetRcommandInfo(3, 301); // as the tabs fetch the set before it is played
        ProgramEntityDao programs = DBHelper.getInstance().getSession().getProgramEntityDao();
        // Three programs for set 301 must be stored before the player is opened on episode 30103
        // of that set.
        waitFor(() -> programs.queryBuilder().where(ProgramEntityDao.Properties.Set_id.eq(301)).count() == 3);
        Intent intent = new Intent(Norvomex.instance, YouKuPlayVodActivity.class)
                .putExtra("GROUP_ID", 3).putExtra("SET_ID", 301).putExtra("id", 30103).putExtra("type", 1);
        ActivityController<YouKuPlayVodActivity> controller = Robolectric.buildActivity(YouKuPlayVodActivity.class, intent).setup();
        YouKuPlayVodActivity screen = controller.get();
        // The shadow ConnectivityManager reports a connected Wi-Fi network before the broadcast,
        // so the receiver sees the device online when it fires.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as the system answers the receiver's registration
        waitFor(() -> "第3集 回家".contentEquals(((TextView) screen.findViewById(R.id.tv_title)).getText()));
        // The locked episode shows vip_tip_rel, starts PreparePayActivity and leaves no record row
        // for 30103.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vip_tip_rel).getVisibility());
        nextStarted(screen, PreparePayActivity.class);
        assertFalse(DBHelper.getInstance().getSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.RecordId.eq(30103L)).count() > 0);

        // back from the pay page without paying: the episode waits behind its tip instead of reopening it
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vip_tip_rel).getVisibility());
    }

    @Test
    public void castingDialogFindsNoTvAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgramEntity program = new ProgramEntity();
        program.setTitle("第1集 出发啦");
        AtomicBoolean closed = new AtomicBoolean();
        ToupingSelectTVDialog dialog = new ToupingSelectTVDialog(activity, Collections.singletonList(program), 0, null, () -> closed.set(true));
        dialog.show();
        assertTrue(dialog.isShow());
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.search).performClick();
        waitFor(() -> ((RecyclerView) shown.findViewById(R.id.tv_list)).getAdapter().getItemCount() == 0);
        shown.findViewById(R.id.iv_download_back).performClick();
        assertFalse(dialog.isShow());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.get());
    }

    /** A list with nothing to cast builds no dialog. */
    @Test
    public void castingDialogWithoutProgramsShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ProgramEntity> none = Collections.emptyList();
        ToupingSelectTVDialog dialog = new ToupingSelectTVDialog(activity, none, 0, null, () -> { });
        dialog.show();
        assertFalse(dialog.isShow());
    }
}
