/*
 * Robolectric tests of VoucherAdapter in a RecyclerView. They check how three sample vouchers
 * render, and how the claim button behaves for signed-in users, for a failing claim, and for
 * signed-out and guest users. Claims go through ReverseApi to the MockWebServer. The adapter
 * writes the claimed state back into the same Voucher objects the test holds.
 */
package com.ixdelin.mobile.module.reverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.mobile.ServerTestBase;
import com.ixdelin.mobile.module.common.activities.LoginActivity;
import com.ixdelin.mobile.module.common.models.Voucher;
import com.ixdelin.mobile.module.common.utils.SessionManager;
import com.ixdelin.mobile.module.reverse.adapter.VoucherAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class VoucherAdapterTest extends ServerTestBase {

    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    private Activity host;
    private RecyclerView list;
    private List<Voucher> vouchers;

    @Before
    public void showRows() {
        // v1 is an unclaimed full-reduction voucher valid 7 days after claiming; v2 is already
        // claimed with a fixed range from 0 to 30 days; v3 is a discount voucher.
        vouchers = new Gson().fromJson("["
                + "{objectId:'v1',name:'满减券',voucherType:0,faceValue:1250,manJian:true,manJianMoney:10000,useType:1,"
                + "voucherEffectiveDateType:1,effectiveDays:7,mallId:'m1',giveSource:2},"
                + "{objectId:'v2',name:'店铺券',voucherType:0,faceValue:1200,get:true,useType:0,mallId:'m2',"
                + "effectiveTimes:[{begin:0,end:" + 30 * DAY + "}]},"
                + "{objectId:'v3',name:'折扣券',voucherType:1,discountStr:'8.5'}]", new TypeToken<List<Voucher>>() {
        }.getType());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The adapter gets the test's own list, so changes it makes to a voucher can be checked on
        // that list.
        list.setAdapter(new VoucherAdapter(vouchers));
        host.setContentView(list);
        layout();
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private static String range(long begin, long end) {
        // yy/MM/dd in the default time zone, the same text the row shows, after the label and two
        // spaces.
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        return "有效期  " + format.format(new Date(begin)) + " - " + format.format(new Date(end));
    }

    @Test
    public void rowsShowValueThresholdLooksAndValidity() {
        // Amounts are in hundredths: 1250 shows as ¥12.50 and a threshold of 10000 as 满100元可用.
        assertEquals("¥12.50", text(0, R.id.voucher_value));
        assertEquals("满100元可用", text(0, R.id.voucher_status));
        assertEquals("立即领取", text(0, R.id.voucher_btn));
        assertTrue(view(0, R.id.voucher_btn).isEnabled());
        assertEquals("领取后7天内有效", text(0, R.id.voucher_expire));
        assertEquals("平台券", text(0, R.id.voucher_label));

        // A whole amount drops its decimals: 1200 shows as ¥12.
        assertEquals("¥12", text(1, R.id.voucher_value));
        assertEquals(View.GONE, view(1, R.id.voucher_status).getVisibility());
        assertEquals("已领取", text(1, R.id.voucher_btn));
        assertFalse(view(1, R.id.voucher_btn).isEnabled());
        assertEquals("指定商品可用", text(1, R.id.voucher_desc));
        assertEquals(range(0, 30 * DAY), text(1, R.id.voucher_expire));
        assertEquals("店铺券", text(1, R.id.voucher_label));

        assertEquals("8.5折", text(2, R.id.voucher_value));
        assertEquals(View.GONE, view(2, R.id.voucher_label).getVisibility());
    }

    @Test
    public void signedInClaimPostsAndTheRowTurnsClaimedWithTheAnswersDates() throws Exception {
        // Signs in as a user who is not a guest, so a tap claims instead of opening sign-in.
        SessionManager.getInstance().signIn(host, "u1", false);
        // The answer's validity, days 2 to 9, replaces the 7-day text on the row.
        enqueue("{objectId:'v1',effectiveTimes:[{begin:" + 2 * DAY + ",end:" + 9 * DAY + "}]}");
        view(0, R.id.voucher_btn).performClick();
        RecordedRequest request = answer();
        assertEquals("POST", request.getMethod());
        assertEquals("/vouchers/v1/receive", request.getPath());
        // A layout pass lets the row rebind after the callback.
        layout();
        assertTrue(vouchers.get(0).isGet());
        assertEquals("已领取", text(0, R.id.voucher_btn));
        assertFalse(view(0, R.id.voucher_btn).isEnabled());
        assertEquals(range(2 * DAY, 9 * DAY), text(0, R.id.voucher_expire));
    }

    @Test
    public void failedClaimLeavesTheButtonEnabled() throws Exception {
        SessionManager.getInstance().signIn(host, "u1", false);
        enqueueError();
        view(0, R.id.voucher_btn).performClick();
        answer();
        // A failed claim only toasts: the button stays enabled and the voucher stays unclaimed.
        assertEquals("receiveVoucher throwable : HTTP 500", ShadowToast.getTextOfLatestToast());
        assertTrue(view(0, R.id.voucher_btn).isEnabled());
        assertFalse(vouchers.get(0).isGet());
    }

    @Test
    public void guestsAndSignedOutUsersAreSentToSignIn() {
        // With no session, and again as a guest, a tap opens LoginActivity, and no request reaches
        // the server in either case.
        view(0, R.id.voucher_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        SessionManager.getInstance().signIn(host, "guest", true);
        view(0, R.id.voucher_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.getRequestCount());
    }
}
