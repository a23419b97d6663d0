/*
 * Robolectric tests of SearchActivity, opened from the home tab's search bar. One test walks
 * through the hot words, the empty-key hint, VOD results and paged live results, the intents
 * results start and the keyword history kept in preferences. The other taps the voice button with
 * no speech engine available and checks that nothing is saved. openSearch() and results() connect
 * the screen to the Screens helpers, and results() reads the current result page through its
 * ViewPager fragment.
 */
package com.android.wasu.enjoytv.activity.home;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.MainActivity;
import com.android.wasu.enjoytv.activity.live.LiveDetailActivity;
import com.android.wasu.enjoytv.comm.widget.refresh.BGARefreshLayout;
import com.android.wasu.enjoytv.utils.PlayerJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.activity.home.Screens.home;
import static com.android.wasu.enjoytv.activity.home.Screens.open;
import static com.android.wasu.enjoytv.activity.home.Screens.pageOf;
import static com.android.wasu.enjoytv.activity.home.Screens.shows;
import static com.android.wasu.enjoytv.activity.home.Screens.started;
import static com.android.wasu.enjoytv.activity.home.Screens.tap;
import static com.android.wasu.enjoytv.activity.home.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home tab's search bar: hot words, history, typed and paged results, voice input. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Starts AppServer, whose answers fill the hot words and the results.
     */
    @Before
    public void setUp() {
        AppServer.start();
    }

    /** From the home tab's search bar, the microphone granted as a user does when asked. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = home();
        // Granting RECORD_AUDIO on the shadow application lets the permission check pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.home_recommand_search_ll).performClick();
        return open(started(main, SearchActivity.class));
    }

    /** The result list of the tab shown. */
    private static RecyclerView results(SearchActivity search) {
        // pageOf finds the fragment shown by the pager's FragmentPagerAdapter through its
        // "android:switcher:<id>:<item>" tag, and also searches child fragment managers.
        View page = pageOf(search, (ViewPager) search.findViewById(R.id.search_result_viewpager));
        return (RecyclerView) page.findViewById(R.id.home_search_result_view_recycle);
    }

    @Test
    public void searchByHotWordAndTypedKeyKeepsHistoryAndOpensResults() throws Exception {
        SearchActivity search = openSearch();
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.home_search_edit_auto_tv);
        // The box opens prefilled with "星际远航", a hot word also listed below; " 1 " must match with
        // its spaces, because each shown text is compared whole.
        assertEquals("星际远航", input.getText().toString());
        shows(search, "热门搜索", " 1 ", "星际远航", "刑侦档案", "评书");

        // an empty key is refused with a hint
        input.setText("");
        // IME_ACTION_SEARCH on an empty box shows the hint toast and no result view.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索影片、频道", ShadowToast.getTextOfLatestToast());
        assertFalse(search.findViewById(R.id.home_search_result_view).isShown());

        // Tapping the hot word "极速追击" runs a search for it, and the "影视" tab appears with its
        // results.
        tap(search, "极速追击");
        shows(search, "影视");
        RecyclerView list = results(search);
        assertEquals("极速追击", ((TextView) list.getChildAt(0).findViewById(R.id.tv_home_search_result_hor_name)).getText().toString());
        // tap(View) on a row of a touch-driven RecyclerView sends a down and an up event at the
        // row's centre.
        tap(list.getChildAt(0));
        // The VOD result starts the detail player with its content id, m001.
        assertEquals("m001", started(search, PlayerDetailNewActivity.class).getStringExtra(PlayerJumpHelper.PARAMS_CONTENT_ID));

        // a typed channel name: its programmes of the week, ten a page
        input.setText("CCTV-1");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two seconds for the server's answer before the tabs are read.
        StartProgram.idle(2000);
        shows(search, "直播");
        ((View) Screens.find(search, "直播").getParent()).performClick(); // the tab
        StartProgram.idle(1000);
        list = results(search);
        // The first page holds ten programmes; beginLoadingMore asks for the next page, so the
        // count rises above ten.
        assertEquals(10, list.getAdapter().getItemCount());
        ((BGARefreshLayout) ((View) list.getParent()).findViewById(R.id.home_search_result_pull_to_refresh)).beginLoadingMore();
        StartProgram.idle(2000);
        assertTrue(list.getAdapter().getItemCount() > 10);
        tap(list.getChildAt(0));
        Intent live = started(search, LiveDetailActivity.class);
        // The live result starts LiveDetailActivity with the channel id, its title and the
        // programme's times.
        assertEquals("ch001", live.getStringExtra("channelId"));
        assertEquals("CCTV-1 综合", live.getStringExtra("title"));
        // The default is true, so reading false proves that isLive was put as false.
        assertFalse(live.getBooleanExtra("isLive", true));
        // Both times default to 0, so start < end proves at least that endTime was put and is
        // later than startTime.
        assertTrue(live.getLongExtra("startTime", 0) < live.getLongExtra("endTime", 0));

        // back to the keywords: the history, newest first; cleared after asking
        input.setText("");
        // Clearing the box brings the keyword view back.
        StartProgram.idle(500);
        // The history is one preference string, newest first, with each key followed by a comma:
        // the later search, CCTV-1, comes before 极速追击.
        assertEquals("CCTV-1,极速追击,", WasuApplication.getSpUtil().getStringValue("assets_history_name", ""));
        shows(search, "搜索历史", "CCTV-1", "极速追击");
        tap(search, "清空");
        // Clearing asks first; OK in the common dialog removes the section and leaves the stored
        // string empty.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_dialog_ok));
        assertFalse(texts(search).contains("搜索历史"));
        assertEquals("", WasuApplication.getSpUtil().getStringValue("assets_history_name", ""));
    }

    @Test
    public void voiceSearchSaysThereIsNoSpeechEngine() throws Exception {
        // The box is emptied so the voice button is tapped with no key present.
        SearchActivity search = openSearch();
        ((AutoCompleteTextView) search.findViewById(R.id.home_search_edit_auto_tv)).setText("");
        tap(search.findViewById(R.id.iv_home_voice_search));
        assertEquals("没有可用的语音引擎，请输入文字搜索", ShadowToast.getTextOfLatestToast());
        // Reading back the null default proves no history key was written: home() starts from
        // fresh preferences, and the failed voice search stored nothing.
        assertNull(WasuApplication.getSpUtil().getStringValue("assets_history_name", null));
    }
}
