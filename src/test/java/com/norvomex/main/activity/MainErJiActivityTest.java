/*
 * Exercises MainErJiActivity, the group screen, as the engine starts it for groups 2, 3 and 4. The
 * tests check the selected tab and ViewPager page, the items each page's GroupAdapter loads, the
 * URI in each page's mini PlayerView, the last-watched pair built from RecordEntity rows, the
 * player activities an item tap launches, and the app corner's download through
 * DownloadApkService. Before each test clearGroupCaches nulls the group lists and playlists held
 * in static AppConst fields and Norvomex.mRecBean, because static values outlive a single test in
 * the same JVM. The private helpers read a page's views by id, and tap sleeps past the screen's
 * click guard so taps in a row are not dropped.
 */
package com.norvomex.main.activity;

import static com.norvomex.main.activity.MainErJiActivity.JGS;
import static com.norvomex.main.activity.MainErJiActivity.KDH;
import static com.norvomex.main.activity.MainErJiActivity.TEG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronex.xbldhw.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norvomex.main.AppConst;
import com.norvomex.main.AppTestCase;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.SplashActivity;
import com.norvomex.main.adapter.mvvmadapter.GroupAdapter;
import com.norvomex.main.bean.GroupPlayBean;
import com.norvomex.main.bean.RecAppMarketOrDownInfo;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.model.entity.RecordEntity;
import com.norvomex.main.util.MD5;
import com.norvomex.main.util.apkdownload.DownloadApkService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

/** The group screen the engine opens, its tabs, lists, mini players, last-watched pair and app corner. */
public class MainErJiActivityTest extends AppTestCase {

    @Before
    public void clearGroupCaches() {
        AppConst.groupDHlist = AppConst.groupEGlist = AppConst.groupGSlist = null;
        AppConst.groupDHPlaylist = AppConst.groupEGPlaylist = AppConst.groupGSPlaylist = null;
        Norvomex.mRecBean = null;
    }

    /** The group screen as the engine's startActivityGroup starts it, not yet created. */
    private static ActivityController<MainErJiActivity> groupScreen(int groupId) {
        Norvomex main = startNorvomex();
        engine().startActivityGroup(groupId);
        // The intent that startActivityGroup gave to the system is taken from the main activity
        // and used to build the screen, so the extras set by the engine reach onCreate.
        return Robolectric.buildActivity(MainErJiActivity.class, nextStarted(main, MainErJiActivity.class));
    }

    private static MainErJiActivity openGroup(int groupId) {
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the pages
        // exist once this returns.
        return groupScreen(groupId).setup().get();
    }

    private static View page(MainErJiActivity screen, int index) {
        // The index is one of the KDH, TEG and JGS constants from MainErJiActivity.
        return ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.vp_content)).getAdapter()).getItem(index).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static GroupAdapter items(View page) {
        return (GroupAdapter) ((RecyclerView) page.findViewById(R.id.rec_list)).getAdapter();
    }

    /**
     * Only the URI path is returned, so assertions do not depend on the media host; an empty
     * string means either no player or no current item, and the waitFor conditions treat that as
     * not ready yet.
     */
    private static String miniPlayer(View page) {
        Player player = ((PlayerView) page.findViewById(R.id.player_zero)).getPlayer();
        MediaItem item = player == null ? null : player.getCurrentMediaItem();
        return item == null ? "" : item.playbackProperties.uri.getPath();
    }

    /** A tap past the screen's half-second guard against double taps (on the wall clock). */
    private static void tap(View view) throws InterruptedException {
        // A real sleep, because advancing the Robolectric clock would not move the wall clock; 510
        // ms clears the 500 ms window by 10 ms.
        Thread.sleep(510);
        view.performClick();
    }

    @Test
    public void groupThreeOpensOnTheKdhTabWithTheServersItems() {
        MainErJiActivity screen = openGroup(3);
        assertTrue(screen.findViewById(R.id.tab_kdh).isSelected());
        assertEquals(KDH, ((ViewPager) screen.findViewById(R.id.vp_content)).getCurrentItem());
        View kdh = page(screen, KDH);
        waitFor(() -> items(kdh).getItemCount() > 0 && !miniPlayer(kdh).isEmpty());
        // the first three items are the tiles, the rest the grid; the mini player starts the group's first video
        assertEquals("小恐龙历险记", text(kdh, R.id.tv_iv_one));
        assertEquals("好习惯养成", text(kdh, R.id.tv_iv_three));
        assertEquals(2, items(kdh).getItemCount());
        // Index 1 is the grid item that the item-tap test shows opening MangGuoPlayVodActivity.
        assertEquals("芒果台动画试看", items(kdh).getData().get(1).getDesc());
        assertEquals("/video/30101.mp4", miniPlayer(kdh));
    }

    @Test
    public void groupScreenDensityMakesItsDesignHeightSpanTheScreen() {
        MainErJiActivity screen = groupScreen(3).create().get();
        float density = ScreenUtils.getScreenSize(screen)[1] / screen.getSizeInDp(); // before its pages set their own
        assertEquals(density, screen.getResources().getDisplayMetrics().density, 0.001f);
        assertEquals(density, screen.getApplication().getResources().getDisplayMetrics().density, 0.001f);
    }

    @Test
    public void groupsTwoAndFourOpenOnTheirTabsWithTheirItems() {
        MainErJiActivity teg = openGroup(2);
        assertTrue(teg.findViewById(R.id.tab_teg).isSelected());
        assertEquals(TEG, ((ViewPager) teg.findViewById(R.id.vp_content)).getCurrentItem());
        waitFor(() -> items(page(teg, TEG)).getItemCount() == 5);
        assertEquals("快乐童谣", items(page(teg, TEG)).getData().get(0).getDesc());

        MainErJiActivity jgs = openGroup(4);
        assertTrue(jgs.findViewById(R.id.tab_jgs).isSelected());
        assertEquals(JGS, ((ViewPager) jgs.findViewById(R.id.vp_content)).getCurrentItem());
        waitFor(() -> items(page(jgs, JGS)).getItemCount() == 4 && !miniPlayer(page(jgs, JGS)).isEmpty());
        assertEquals("睡前故事", items(page(jgs, JGS)).getData().get(0).getDesc());
        assertEquals("/video/40101.mp4", miniPlayer(page(jgs, JGS)));
    }

    @Test
    public void tabsSwitchPagesTheCartOpensThePayPageAndXzsHandsBackToTheEngine() throws InterruptedException {
        MainErJiActivity screen = openGroup(3);
        ViewPager pages = screen.findViewById(R.id.vp_content);
        tap(screen.findViewById(R.id.tab_teg));
        assertEquals(TEG, pages.getCurrentItem());
        assertTrue(screen.findViewById(R.id.tab_teg).isSelected());
        assertFalse(screen.findViewById(R.id.tab_kdh).isSelected());
        waitFor(() -> items(page(screen, TEG)).getItemCount() == 5); // the page shown loads its own items
        tap(screen.findViewById(R.id.tab_jgs));
        assertEquals(JGS, pages.getCurrentItem());
        tap(screen.findViewById(R.id.iv_vip));
        nextStarted(screen, PreparePayActivity.class);

        tap(screen.findViewById(R.id.tab_xzs));
        waitFor(() -> Norvomex.engineCalls.contains("startSchool"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void miniPlayerSkipsAPaidVideoForANonMember() {
        // group 3 plays 30101, 30102, 30103 (paid), 30201...; the saved position points at the paid one
        BaseApplication.INSTANCE.setKDHPlayIndex(2);
        MainErJiActivity screen = openGroup(3);
        waitFor(() -> !miniPlayer(page(screen, KDH)).isEmpty());
        assertEquals("/video/30201.mp4", miniPlayer(page(screen, KDH)));
        assertEquals(4, BaseApplication.INSTANCE.getKDHPlayIndex());

        // Once the user is a member, the same saved index plays the paid video itself.
        BaseApplication.INSTANCE.setVip(true);
        BaseApplication.INSTANCE.setKDHPlayIndex(2);
        MainErJiActivity member = openGroup(3);
        waitFor(() -> !miniPlayer(page(member, KDH)).isEmpty());
        assertEquals("/video/30103.mp4", miniPlayer(page(member, KDH)));
    }

    @Test
    public void aNonMemberWithOnlyPaidVideosGetsNoMiniPlayer() {
        AppConst.groupDHPlaylist = new Gson().fromJson("[{\"resid\":30103,\"pay\":\"1\",\"videourl\":\"http://media.appvendor.example/video/30103.mp4\"},"
                + "{\"resid\":30104,\"pay\":\"1\",\"videourl\":\"http://media.appvendor.example/video/30104.mp4\"}]",
                new TypeToken<List<GroupPlayBean>>() { }.getType());
        try {
            MainErJiActivity screen = openGroup(3);
            assertEquals("", miniPlayer(page(screen, KDH)));
        } finally {
            AppConst.groupDHPlaylist = null;
        }
    }

    /**
     * Builds a watched history row; in the last-watched test the row with the larger watchTime
     * comes first.
     */
    private static RecordEntity record(long resId, int groupId, int setId, String name, long watchTime) {
        RecordEntity r = new RecordEntity();
        r.setRecordId(resId);
        r.setGroupID(groupId);
        r.setSetID(setId);
        r.setVideoname(name);
        r.setIsWatch(true);
        r.setWatchTime(watchTime);
        return r;
    }

    @Test
    public void lastWatchedPairComesFromTheRecordsAndReopensThePlayer() {
        DBHelper.getInstance().getSession().getRecordEntityDao().insertInTx(
                record(30101, 3, 301, "第1集 出发啦", 1000), record(30201, 3, 302, "过马路", 3000),
                record(30102, 3, 301, "第2集 大河", 2000), record(20101, 2, 201, "小星星", 4000));
        MainErJiActivity screen = openGroup(3);
        View kdh = page(screen, KDH);
        assertEquals("过马路", text(kdh, R.id.tv_lp_one));
        assertEquals("第2集 大河", text(kdh, R.id.tv_lp_two));
        assertEquals("小星星", text(page(screen, TEG), R.id.tv_lp_one));
        assertEquals(View.GONE, page(screen, JGS).findViewById(R.id.lp_one).getVisibility());

        kdh.findViewById(R.id.lp_one).performClick();
        Intent play = nextStarted(screen, PlayVodActivity.class);
        assertEquals(302, play.getIntExtra("SET_ID", 0));
        assertEquals(30201, play.getIntExtra("id", 0));
    }

    @Test
    public void tappingAnItemStartsItsPlayerWithItsIds() {
        MainErJiActivity screen = openGroup(3);
        View kdh = page(screen, KDH);
        waitFor(() -> items(kdh).getItemCount() > 0);
        kdh.findViewById(R.id.iv_two).performClick();
        Intent set = nextStarted(screen, PlayVodActivity.class);
        assertEquals(3, set.getIntExtra("GROUP_ID", 0));
        assertEquals(302, set.getIntExtra("SET_ID", 0));
        assertEquals(30201, set.getIntExtra("id", 0));
        assertEquals(1, set.getIntExtra("type", -1));

        RecyclerView grid = kdh.findViewById(R.id.rec_list);
        // The RecyclerView has to lay out position 1 before its view holder can be clicked.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent mango = nextStarted(screen, MangGuoPlayVodActivity.class);
        assertEquals(30902, mango.getIntExtra("id", 0));
        assertEquals(0, mango.getIntExtra("SET_ID", -1));
    }

    /** The group screen once the main activity has its recommended app, whose download address may be replaced. */
    private static MainErJiActivity appCornerScreen(String downloadUrl) {
        AppConst.SDPATH = null; // the previous test's folder
        SplashActivity launch = Robolectric.buildActivity(SplashActivity.class).setup().get(); // makes the download folder
        // The main activity is built from the intent the splash screen started, and the wait holds
        // until it has loaded mRecBean.
        Norvomex main = Robolectric.buildActivity(Norvomex.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        waitFor(() -> Norvomex.mRecBean != null);
        if (downloadUrl != null) {
            // The bean goes through a Gson JSON tree with downloadUrl overwritten and is parsed
            // back, so every other field keeps the loaded value.
            JsonObject bean = new Gson().toJsonTree(Norvomex.mRecBean).getAsJsonObject();
            bean.addProperty("downloadUrl", downloadUrl);
            Norvomex.mRecBean = new Gson().fromJson(bean, RecAppMarketOrDownInfo.RecAppMarketOrDownBean.class);
        }
        // the host binds the service: Robolectric hands out the binder the service gives
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadApkService.class), service.onBind(new Intent()));
        // The screen is built only after the bind mapping is set, so its bind request reaches this
        // service instance.
        engine().startActivityGroup(3);
        return Robolectric.buildActivity(MainErJiActivity.class, nextStarted(main, MainErJiActivity.class)).setup().get();
    }

    @Test
    public void recommendedAppIsDownloadedThroughTheServiceAndThenInstalled() throws InterruptedException {
        MainErJiActivity screen = appCornerScreen(null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_app_rec).getVisibility());
        assertEquals("儿歌里学英语", ((TextView) screen.findViewById(R.id.app_text_des)).getText().toString());

        tap(screen.findViewById(R.id.rel_app_rec));
        File apk = new File(AppConst.SD_DOWNLOAD_PATH, "xbl_" + MD5.md5(Norvomex.mRecBean.getDownloadUrl()) + ".apk");
        waitFor(() -> apk.exists() && !Norvomex.instance.isStartLoading);
        tap(screen.findViewById(R.id.rel_app_rec));
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadSavesNothingAndFreesTheAppCorner() throws InterruptedException {
        String missing = "http://media.appvendor.example/apk/missing.bin";
        MainErJiActivity screen = appCornerScreen(missing);
        tap(screen.findViewById(R.id.rel_app_rec));
        waitFor(() -> !Norvomex.instance.isStartLoading);
        assertEquals(View.GONE, screen.findViewById(R.id.mc).getVisibility());
        assertFalse(new File(AppConst.SD_DOWNLOAD_PATH, "xbl_" + MD5.md5(missing) + ".apk").exists());
    }
}
