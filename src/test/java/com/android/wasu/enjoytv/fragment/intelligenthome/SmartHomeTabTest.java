/*
 * Robolectric tests drive the smart-home tab of the main screen and check which activity each of
 * its tiles starts. They also check that the remote control's keys, touch pad, swipe area and
 * number pad send commands that AppServer records for the bound box. Each test starts from
 * UserSupport.start, and the tile helper clicks a tile and follows StartProgram.next to the
 * activity it opened. Command checks note how many commands AppServer already holds, then look
 * only at what is appended after that count.
 */
package com.android.wasu.enjoytv.fragment.intelligenthome;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.UserSupport;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxList;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.haomiao.login.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import hik.business.ga.hikan.login.login.view.impl.DemoLoginActivity;
import servers.AppServer;
import start.StartProgram;

import static com.android.wasu.enjoytv.UserSupport.await;
import static com.android.wasu.enjoytv.UserSupport.open;
import static com.android.wasu.enjoytv.UserSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-home tab (IntelligentHomeFragment) of the main screen: its three tiles, and the remote
 * control they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTabTest {

    @Before
    public void setUp() throws Exception {
        UserSupport.start();
    }

    /**
     * Clicks the tile at the given adapter position and returns the activity that click started.
     * The view holder must already be laid out: findViewHolderForAdapterPosition gives null for a
     * position that has no bound holder.
     */
    private static Activity tile(Activity main, int position) throws Exception {
        // Looks the RecyclerView up by its resource id, spelling included.
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.intellegent_home_recyclerview);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        return StartProgram.next(main);
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        Activity main = UserSupport.mainTab(R.id.foot_bar_intelligent_home);
        assertTrue(UserSupport.texts(main).containsAll(Arrays.asList("华数眼", "亲情通话", "遥控器")));
        assertTrue(tile(main, 0) instanceof DemoLoginActivity);
        assertTrue(tile(main, 1) instanceof StartActivity);
        assertTrue(tile(main, 2) instanceof RemoteActivity);
    }

    /**
     * Sends one event straight to the view, with down time and event time both set to now and meta
     * state 0.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Binds the box before the tab is opened, then lets 1000 ms of simulated time pass before the
     * remote tile is tapped.
     */
    private static RemoteActivity boundRemote() throws Exception {
        UserSupport.boundEarlier();
        Activity main = UserSupport.mainTab(R.id.foot_bar_intelligent_home);
        StartProgram.idle(1000);
        return (RemoteActivity) tile(main, 2);
    }

    @Test
    public void keysTouchPadAndNumberPadSendTheirCommandsToTheBox() throws Exception {
        RemoteActivity remote = boundRemote();
        // Baseline count, so earlier commands in AppServer's record are ignored.
        int before = AppServer.remoteCommands().size();

        View pad = remote.findViewById(R.id.remote_key_board);
        // Half the pad's layout width is used for both coordinates. For a width of 400 the first
        // touch lands at (200, 200), the centre, and the second at (395, 200), five pixels inside
        // the right edge. These are expected to give OK and RIGHT.
        int half = pad.getLayoutParams().width / 2;
        touch(pad, MotionEvent.ACTION_DOWN, half, half);
        touch(pad, MotionEvent.ACTION_DOWN, half * 2 - 5, half);
        remote.findViewById(R.id.remoteHome).performClick();

        // The slip menu swaps the panel, and the main looper is idled so the swap runs before its
        // child view is read.
        remote.findViewById(R.id.remoteSlip_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View slip = ((android.view.ViewGroup) remote.findViewById(R.id.remote_fragment_slip_raly)).getChildAt(5);
        // A down at (20, 100) and an up at (220, 110) make a 200 px drag to the right with little
        // vertical move, expected to give the second RIGHT.
        touch(slip, MotionEvent.ACTION_DOWN, 20, 100);
        touch(slip, MotionEvent.ACTION_UP, 220, 110);

        remote.findViewById(R.id.remoteNumber_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Digits 1 and 2 are typed without a pause, and 2100 ms then pass so the pending digits go
        // out together as one number, 12.
        remote.findViewById(R.id.numberBt1).performClick();
        remote.findViewById(R.id.numberBt2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // Five new commands are expected: OK and RIGHT from the pad, HOME, RIGHT from the swipe,
        // and 12.
        await("commands recorded", () -> AppServer.remoteCommands().size() == before + 5);
        // each command is its own request: they may reach the server in any order
        List<String> sent = new ArrayList<>(AppServer.remoteCommands().subList(before, before + 5));
        // After sorting, 12 comes first because digit characters order before upper-case letters.
        Collections.sort(sent);
        // Every recorded command is the box id, a colon and the key.
        String box = UserSupport.BOX + ":";
        assertEquals(Arrays.asList(box + "12", box + "HOME", box + "OK", box + "RIGHT", box + "RIGHT"), sent);
    }

    @Test
    public void digitsTypedASecondApartGoAsOneNumber() throws Exception {
        RemoteActivity remote = boundRemote();
        int before = AppServer.remoteCommands().size();
        remote.findViewById(R.id.remoteNumber_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each digit is followed by 1000 ms. This gap must not end the number; after the last
        // digit, 1000 plus 1100 gives the same 2100 ms that sends it.
        for (int key : new int[]{R.id.numberBt1, R.id.numberBt2, R.id.numberBt3}) {
            remote.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        await("number sent", () -> AppServer.remoteCommands().size() > before);
        // The first command after the baseline must be all three digits in one, 123.
        assertEquals(UserSupport.BOX + ":123", AppServer.remoteCommands().get(before));
    }

    @Test
    public void withoutABoxTheNumberPadLeadsToTheBoxList() throws Exception {
        // No box is bound here, so a digit opens a dialog instead of sending a command.
        Activity main = UserSupport.mainTab(R.id.foot_bar_intelligent_home);
        RemoteActivity remote = (RemoteActivity) tile(main, 2);
        remote.findViewById(R.id.remoteNumber_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        remote.findViewById(R.id.numberBt5).performClick();
        tapInDialog("去绑定");
        // Only the intent is checked; the box list activity is not created.
        Intent next = shadowOf(remote).getNextStartedActivity();
        assertEquals(ActivityTvBoxList.class.getName(), next.getComponent().getClassName());
    }
}
