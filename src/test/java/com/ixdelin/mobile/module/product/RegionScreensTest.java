/*
 * Robolectric tests of the region agent's screens against MockWebServer: the income report with
 * its summary header and paged list, the zone filter, the order list with its fragment, and the
 * failure and empty cases. Each test queues answers in the order the screens ask for them, steps
 * through them with answer() and checks each request path. Rows come from page(), which writes
 * Gson's lenient JSON.
 */
package com.ixdelin.mobile.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelin.mobile.ServerTestBase;
import com.ixdelin.mobile.module.product.activities.RegionAddressFilterActivity;
import com.ixdelin.mobile.module.product.activities.RegionOrderListActivity;
import com.ixdelin.mobile.module.product.activities.RegionOrderReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class RegionScreensTest extends ServerTestBase {

    /**
     * Makes size rows numbered from first, each with income 12, plus the total count; page(20, 5,
     * 25) gives 会员20 to 会员24 with count 25.
     */
    private static String page(int first, int size, int count) {
        StringBuilder results = new StringBuilder();
        for (int i = first; i < first + size; i++) {
            results.append(i > first ? "," : "").append("{nickName:'会员").append(i).append("',income:12}");
        }
        return "{count:" + count + ",results:[" + results + "]}";
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void layout() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The summary is always requested first and the first page second, both for zone 0; the page
     * holds at most 20 rows, matching the first request's limit.
     */
    private RegionOrderReportActivity openReport(int count) throws Exception {
        enqueue("{todayIncome:1234.9,monthIncome:5600,totalIncome:98000,todayOrderCount:2,totalOrderCount:40}");
        enqueue(page(0, Math.min(20, count), count));
        RegionOrderReportActivity activity = Robolectric.buildActivity(RegionOrderReportActivity.class).setup().get();
        assertEquals("/region/income/summary?zoneCode=0", answer().getPath());
        assertEquals("/region/order/reports?offset=0&limit=20&zoneCode=0", answer().getPath());
        return activity;
    }

    @Test
    public void reportShowsSummaryAndFirstPage() throws Exception {
        RegionOrderReportActivity activity = openReport(45);
        // The summary header sits inside the list, so its texts are found through the list.
        View header = activity.findViewById(R.id.community_list);
        // 1234.9 shows as ¥1234, so the fraction is dropped, and the summary JSON has no
        // monthOrderCount, which shows as 0单.
        assertEquals("¥1234", text(header, R.id.today_income));
        assertEquals("¥98000", text(header, R.id.total_income));
        assertEquals("2单", text(header, R.id.today_complete));
        assertEquals("0单", text(header, R.id.month_complete));
        ListView list = activity.findViewById(R.id.community_list);
        // 22 is 20 rows plus the summary header and a footer; child 0 is the header, so child 1 is
        // the first row.
        assertEquals(22, list.getAdapter().getCount());
        layout();
        assertEquals("会员0", text(list.getChildAt(1), R.id.nick_name));
        assertEquals("¥12", text(list.getChildAt(1), R.id.income));
    }

    @Test
    public void idleScrollAtFooterLoadsNextPageThenToastsOnceAtTheEnd() throws Exception {
        ListView list = openReport(25).findViewById(R.id.community_list);
        // The list's private scroll listener is read by reflection so the test can deliver an idle
        // state without real scrolling.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        // Selection 20 brings the last row and the footer into view; going idle there asks for the
        // page at offset 20.
        list.setSelection(20);
        layout();
        enqueue(page(20, 5, 25));
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("/region/order/reports?offset=20&limit=20&zoneCode=0", answer().getPath());
        // 25 rows plus header and footer give 27.
        assertEquals(27, list.getAdapter().getCount());

        list.setSelection(25);
        layout();
        // Two idle events at the end show the toast once and send nothing: 3 requests are the
        // summary and the two pages.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void filterScreenListsRegionsAndTheReportReloadsForThePickedZone() throws Exception {
        RegionOrderReportActivity report = openReport(5);
        report.findViewById(R.id.filter).performClick();
        // The filter is started for a result, and its intent is used to build the filter screen by
        // hand.
        Intent request = shadowOf(report).getNextStartedActivityForResult().intent;
        enqueue("{count:2,results:[{zoneCode:440000,zoneName:'?'},{zoneCode:110000}]}");
        RegionAddressFilterActivity filter = Robolectric.buildActivity(RegionAddressFilterActivity.class, request).setup().get();
        assertEquals("/region/areas", answer().getPath());
        layout();
        RecyclerView regions = filter.findViewById(R.id.recycler_view);
        // The first row, 全部, is checked for the current zone 0; names come from the zone codes, so
        // 440000 shows 广东省 although the server's name is '?', and 110000, sent with no name, shows
        // 北京市.
        assertEquals("全部", ((TextView) regions.getChildAt(0)).getText().toString());
        assertTrue(((CheckedTextView) regions.getChildAt(0)).isChecked());
        assertEquals("广东省", ((TextView) regions.getChildAt(1)).getText().toString());
        assertEquals("北京市", ((TextView) regions.getChildAt(2)).getText().toString());

        regions.getChildAt(1).performClick();
        // A tap finishes the filter with RESULT_OK and sends no request.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        enqueue("{}");
        enqueue(page(0, 3, 3));
        // The result reloads both the summary and the first page for zone 440000; 5 is 3 new rows
        // plus 2, so the old rows are replaced rather than added to.
        shadowOf(report).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        assertEquals("/region/income/summary?zoneCode=440000", answer().getPath());
        assertEquals("/region/order/reports?offset=0&limit=20&zoneCode=440000", answer().getPath());
        assertEquals("广东省", text(report.getWindow().getDecorView(), R.id.tv_address_area));
        assertEquals(5, ((ListView) report.findViewById(R.id.community_list)).getAdapter().getCount());
    }

    @Test
    public void orderListShowsTheFragmentsOrdersAndSwapsThemForTheZone() throws Exception {
        enqueue(page(0, 2, 2));
        RegionOrderListActivity activity = Robolectric.buildActivity(RegionOrderListActivity.class).setup().get();
        // The list screen's defaults are order type 100 and zone 0; the fragment's list has no
        // header or footer, so 2 rows count 2.
        assertEquals("/region/orders?orderType=100&zoneCode=0", answer().getPath());
        assertEquals(2, ((ListView) activity.findViewById(R.id.community_list)).getAdapter().getCount());

        activity.findViewById(R.id.filter).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        enqueue("{count:0,results:[]}");
        // A result with zoneCode 440000 makes a new request for that zone; its empty answer leaves
        // 0 rows and shows tv_empty.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("zoneCode", 440000));
        assertEquals("/region/orders?orderType=100&zoneCode=440000", answer().getPath());
        assertEquals(0, ((ListView) activity.findViewById(R.id.community_list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void failedSummaryShowsTheToastAndLoadsNoList() throws Exception {
        enqueueError();
        RegionOrderReportActivity activity = Robolectric.buildActivity(RegionOrderReportActivity.class).setup().get();
        answer();
        // A failed summary toasts and hides the progress bar, and the page request never follows:
        // after a 100 ms wait the server has still seen only one request.
        assertEquals("请求失败：HTTP 500", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        Thread.sleep(100);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void nullFirstPageLeavesTheListEmpty() throws Exception {
        enqueue("{}");
        // The body "null" decodes to a null response; the list keeps only its header and footer, 2
        // in all.
        enqueue("null");
        RegionOrderReportActivity activity = Robolectric.buildActivity(RegionOrderReportActivity.class).setup().get();
        answer();
        answer();
        assertEquals(2, ((ListView) activity.findViewById(R.id.community_list)).getAdapter().getCount());
    }

    @Test
    public void noRegionsShowsTheEmptyView() throws Exception {
        // The filter screen also works with no intent extras; an empty region list shows its empty
        // view.
        enqueue("{count:0,results:[]}");
        RegionAddressFilterActivity filter = Robolectric.buildActivity(RegionAddressFilterActivity.class).setup().get();
        answer();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.tv_empty).getVisibility());
    }
}
