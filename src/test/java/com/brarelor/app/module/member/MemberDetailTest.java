/*
 * Drives the member detail screen end to end under Robolectric. Each test logs in through the
 * inherited helpers, reaches a customer's detail from the customers tab list, then opens the
 * detail's pages and child screens and checks both what they show and what the backend state
 * records. The helpers share one pattern: callables passed to waitFor re-read, scroll or tap the
 * view tree until the expected text appears. Child screens are opened from the intent the detail
 * recorded. Where a test needs the detail to see a result, it is delivered by hand with
 * receiveResult. Tests that change a customer's clerk put the seeded clerk back in finally, so
 * later tests start from the same data.
 */
package com.brarelor.app.module.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarelor.app.AppTest;
import com.brarelor.app.R;
import com.brarelor.app.module.member.layout.AddCommRecordActivity;
import com.brarelor.app.module.member.layout.ClerkAccountActivity;
import com.brarelor.app.module.member.layout.MemberDetail2Activity;
import com.brarelor.app.module.member.layout.MemberEdit2Activity;
import com.brarelor.app.module.member.layout.MemberTagSelectActivity;
import com.brarelor.app.module.member.layout.PictureDetailActivity;
import com.brarelor.app.module.member.layout.SaleStageChooseActivity;
import com.brarelor.app.config.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A member's detail: its tabs, edit, tags, sales stage, clerk, notes, texts and picture. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest extends AppTest {

    /** Waits until the view has shown every text, scrolling its lists down; returns all it showed. */
    static String shows(final View v, final String... texts) throws Exception {
        // Text accumulates across polls, so rows that scrolled out of view on an earlier pass
        // still count. The returned string may therefore hold the same rows several times.
        final StringBuilder seen = new StringBuilder();
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    seen.append(screen(v));
                    for (String t : texts) {
                        if (!seen.toString().contains(t)) {
                            // Scrolling only when some text is still missing, then returning
                            // false, lets the next poll read the rows that have just scrolled into
                            // view.
                            scroll(v);
                            return false;
                        }
                    }
                    return true;
                }
            });
        } catch (AssertionError e) {
            // When the wait gives up with an AssertionError, it is rethrown with the current
            // screen text and the original as its cause, so a failure shows what was actually
            // visible.
            throw new AssertionError("screen shows:\n" + screen(v), e);
        }
        return seen.toString();
    }

    /**
     * Compares against the latest toast only. An earlier toast with the same text that is still
     * the latest satisfies the wait at once.
     */
    static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Taps the first list row (or, with rows false, the first view) under v that shows text. */
    static boolean tap(View v, String text, boolean rows) {
        // Hidden views are skipped together with their whole subtree, so text inside a collapsed
        // part of the layout is never tapped.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // With rows true, a match is a direct child of a RecyclerView whose screen text contains
        // the text anywhere. With rows false, it must not sit directly in a RecyclerView and must
        // be a TextView whose whole text equals the text, so a longer label that merely contains
        // it is passed over.
        if (v.getParent() instanceof RecyclerView == rows && screen(v).contains(text)
                && (rows || (v instanceof TextView && ((TextView) v).getText().toString().equals(text)))) {
            // the view that listens: the row, a tag's item or the button
            View target = v;
            // Climbs towards the root until a view has a click listener. If none has one, the
            // topmost view reached is clicked instead.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            // Idling the main looper runs the work the click posted before the caller inspects the
            // result.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        // Search is depth-first in child order, so the first match in layout order is the one
        // tapped.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tap(((ViewGroup) v).getChildAt(i), text, rows)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Logs in, opens the customers tab and taps the customer: the detail screen. */
    static MemberDetail2Activity detail(String phone, String name) throws Exception {
        // Logging in returns the tab shell, and its second tab-bar child is clicked to bring up
        // the customers list.
        Activity tabs = logIn(phone);
        ((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        final View list = tabs.findViewById(R.id.dropDownMenu);
        // scrolls down the list (pages load as it goes) until the customer's row can be tapped
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true only once the tap has succeeded. Otherwise the list is scrolled so
                // that later pages can load and be searched on the next poll.
                if (tap(list, name, true)) {
                    return true;
                }
                scroll(list);
                return false;
            }
        });
        // The tap only records the start of the detail activity. The intent's target is checked,
        // then the activity is built from that intent.
        Intent next = nextStarted(tabs);
        assertEquals(MemberDetail2Activity.class.getName(), next.getComponent().getClassName());
        return (MemberDetail2Activity) open(next);
    }

    /**
     * Each RecyclerView found is scrolled 150 pixels down and not searched further. Other
     * ViewGroups are recursed into, and plain views are left alone.
     */
    static void scroll(View v) {
        if (v instanceof RecyclerView) {
            v.scrollBy(0, 150);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Selects the pager page, then returns the root view of the fragment at that index: 0 main
     * info, 1 activity log, 2 plans, 3 communication records, as the tests use them. Any index
     * outside 0 to 3 throws when the array is read.
     */
    static View page(MemberDetail2Activity detail, int index) {
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Idles the looper so that the page change settles before the fragment's view is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ((android.support.v4.app.Fragment) new Object[]{detail.memberDetailMainFragmemt, detail.memberTrackFragmemt,
                detail.memberTaskFragmemt, detail.memberCommRecordsFragmemt}[index]).getView();
    }

    /** Confirms the dialog on screen. */
    static void confirm() throws Exception {
        // Waits for a dialog that is both present and showing, since the latest dialog can be one
        // already dismissed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Taps the TextView whose whole text is the confirm label, and fails if the dialog has
        // none.
        assertTrue(tap(dialog.getWindow().getDecorView(), "确定", false));
    }

    @Test
    public void detailShowsInfoActivityPlansRecordsAndPicture() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "陈晓明");
        shows(page(detail, 0), "13911110001", "陈晓明", "男", "上海市长宁区", "A级", "爱运动", "一号店");
        assertTrue(screen(detail.getWindow().getDecorView()).contains("初次接触  >"));
        assertTrue(screen(detail.getWindow().getDecorView()).contains("王总"));
        // activity log: visits, calls and notes, with the visit count and the registration day
        String log = shows(page(detail, 1), "到店", "邀约周末到店试穿新品", "客户偏好浅色系，尺码M", "2025-10-08");
        // The visit-count label and its value of 1 must appear as consecutive lines of the screen
        // text.
        assertTrue(log.contains("到店次数\n1\n"));
        // the sales plans that target him
        shows(page(detail, 2), "会员日短信");
        // communication records: the call and the note, not the visit
        String records = shows(page(detail, 3), "邀约周末到店试穿新品", "客户偏好浅色系，尺码M");
        // Records must leave out the visit entry, although the log page lists it.
        assertFalse(records.contains("到访"));
        // the avatar opens full screen; a tap closes it
        click(detail, R.id.head);
        Intent pic = nextStarted(detail);
        assertEquals(PictureDetailActivity.class.getName(), pic.getComponent().getClassName());
        // The url extra must end with the head-image path for member 501.
        assertTrue(pic.getStringExtra("url").endsWith("/mem/headImg?memberId=501"));
        Activity picture = open(pic);
        click(picture, R.id.picture);
        // One tap on the full-screen picture finishes its activity.
        assertTrue(picture.isFinishing());
    }

    @Test
    public void editReloadsTheDetailAndChecksThePhone() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "冯涛");
        shows(page(detail, 0), "13911110009");
        click(detail, R.id.right_button);
        Intent intent = nextStarted(detail);
        assertEquals(MemberEdit2Activity.class.getName(), intent.getComponent().getClassName());
        Activity edit = open(intent);
        RecyclerView rows = (RecyclerView) edit.findViewById(R.id.recyclerview);
        EditText phone = (EditText) rows.getChildAt(0).findViewById(R.id.value_edit);
        // In the edit list, row 0 holds the phone and row 5 the remark.
        EditText remark = (EditText) rows.getChildAt(5).findViewById(R.id.value_edit);
        phone.setText("1391111");
        click(edit, R.id.btn_top_bar_right);
        // A short phone is rejected on the client: the toast is read straight after the click,
        // with no waiting.
        assertEquals("手机号不能少于11位", ShadowToast.getTextOfLatestToast());
        // a number another customer holds is refused by the server
        phone.setText("13911110001");
        click(edit, R.id.btn_top_bar_right);
        // The duplicate-phone refusal comes back from the server, so the toast is polled for
        // rather than read at once.
        toast("该手机号已是客户「陈晓明」的号码");
        phone.setText("13911110099");
        remark.setText("周末有空");
        click(edit, R.id.btn_top_bar_right);
        toast("保存成功");
        assertTrue(edit.isFinishing());
        // The result is handed to the detail by hand, with the edit screen's result code and no
        // data intent. After that, page 0 must show the new phone and remark.
        Shadows.shadowOf(detail).receiveResult(intent, Shadows.shadowOf(edit).getResultCode(), null);
        shows(page(detail, 0), "13911110099", "周末有空");
    }

    @Test
    public void tagsAreChosenByCategory() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "何静");
        // The customer starts with no tags.
        shows(page(detail, 0), "暂无标签");
        click(detail, R.id.edit_tag_button);
        Intent intent = nextStarted(detail);
        assertEquals(MemberTagSelectActivity.class.getName(), intent.getComponent().getClassName());
        Activity tags = open(intent);
        View v = tags.getWindow().getDecorView();
        shows(v, "客户等级", "兴趣标签", "B级", "老客户");
        // nothing chosen yet
        click(tags, R.id.btn_right);
        // Saving with nothing selected is refused on the client.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // Tags are tapped as plain views (rows false), so each must match its exact text.
        assertTrue(tap(v, "B级", false));
        assertTrue(tap(v, "老客户", false));
        click(tags, R.id.btn_right);
        toast("标签已保存");
        assertTrue(tags.isFinishing());
        // No receiveResult is called here, yet the detail must still show the saved tags.
        shows(page(detail, 0), "B级", "老客户");
        assertFalse(screen(page(detail, 0)).contains("暂无标签"));
        // The tag change is also recorded in the activity log on page 1.
        shows(page(detail, 1), "标签改为：B级、老客户");
    }

    @Test
    public void salesStageIsChosenFromTheList() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "许亮");
        View screen = detail.getWindow().getDecorView();
        shows(screen, "初次接触  >");
        click(detail, R.id.sale_tv);
        Intent intent = nextStarted(detail);
        assertEquals(SaleStageChooseActivity.class.getName(), intent.getComponent().getClassName());
        Activity stages = open(intent);
        shows(stages.getWindow().getDecorView(), "初次接触", "意向客户", "已成交");
        // The stages are list rows, and tapping one finishes the chooser.
        assertTrue(tap(stages.getWindow().getDecorView(), "意向客户", true));
        assertTrue(stages.isFinishing());
        // Unlike the edit test, the chooser's result intent is passed on together with its result
        // code.
        Shadows.shadowOf(detail).receiveResult(intent, Shadows.shadowOf(stages).getResultCode(),
                Shadows.shadowOf(stages).getResultIntent());
        shows(screen, "意向客户  >");
    }

    @Test
    public void clerkIsAssigned() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "周敏");
        // Whatever fails below, the finally block puts the seeded clerk back on customer 506.
        try {
            shows(detail.getWindow().getDecorView(), "王总");
            click(detail, R.id.assign_Layout);
            Intent intent = nextStarted(detail);
            assertEquals(ClerkAccountActivity.class.getName(), intent.getComponent().getClassName());
            Activity clerks = open(intent);
            View v = clerks.getWindow().getDecorView();
            shows(v, "为周敏(13911110006)指派接待专员", "王总", "李店长", "张店员");
            // The clerk list is checked against the number of accounts the backend holds for
            // merchant m1.
            showsOnce(clerks.findViewById(R.id.clerk_account_recyclerView), backend.state.filter("accounts", "merchantId", "m1").size());
            // the current clerk is no choice
            assertTrue(tap(v, "王总", true));
            // Tapping the current clerk must not bring up a confirm dialog.
            assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(tap(v, "张店员", true));
            confirm();
            toast("指派成功");
            assertTrue(clerks.isFinishing());
            // The result code handed to the detail is Constant.ASSIGN_MEMBER, not the code the
            // clerk screen recorded.
            Shadows.shadowOf(detail).receiveResult(intent, Constant.ASSIGN_MEMBER, Shadows.shadowOf(clerks).getResultIntent());
            assertEquals("张店员", ((TextView) detail.findViewById(R.id.assign_view)).getText().toString());
            // The backend now stores clerkId 3 on customer 506.
            assertEquals("3", backend.state.find("customers", "clientId", "506").get("clerkId").getAsString());
            shows(page(detail, 1), "指派给张店员");
        } finally {
            // Restores clerkId 1 even when an assertion failed, so other tests see the seeded
            // owner.
            backend.state.find("customers", "clientId", "506").addProperty("clerkId", "1");
        }
    }

    @Test
    public void clerkReleasesAndClaimsTheMember() throws Exception {
        // 周敏 handed to the clerk (role 5), as the boss does in clerkIsAssigned
        backend.state.find("customers", "clientId", "506").addProperty("clerkId", "3");
        // The clerk was set to 3 before the try, and the finally block resets it to 1.
        try {
            // Logs in with the clerk's own phone, so the detail is reached from that clerk's list.
            MemberDetail2Activity mine = detail("13800000003", "周敏");
            shows(mine.getWindow().getDecorView(), "13911110006", "张店员");
            click(mine, R.id.assign_Layout);
            // The first tap on the assign row releases the member once confirmed. Its clerkId then
            // becomes an empty string.
            confirm();
            toast("已放弃认领");
            assertEquals("未指派接待专员", ((TextView) mine.findViewById(R.id.assign_view)).getText().toString());
            assertEquals("", backend.state.find("customers", "clientId", "506").get("clerkId").getAsString());
            // A second tap on the same row claims the member back after confirming.
            click(mine, R.id.assign_Layout);
            confirm();
            toast("认领成功");
            assertEquals("3", backend.state.find("customers", "clientId", "506").get("clerkId").getAsString());
            // Both the release and the claim are recorded in the activity log.
            shows(page(mine, 1), "张店员放弃了认领", "张店员认领了该会员");
        } finally {
            backend.state.find("customers", "clientId", "506").addProperty("clerkId", "1");
        }
    }

    @Test
    public void notesAndTextsAreLogged() throws Exception {
        MemberDetail2Activity detail = detail("13800000001", "孙强");
        // The log page's view is fetched once and reused. Later checks poll it while other pages
        // or screens are in front.
        View log = page(detail, 1);
        shows(page(detail, 0), "13911110005");
        // a note: an empty one is refused
        click(detail, R.id.add_record);
        Intent intent = nextStarted(detail);
        assertEquals(AddCommRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The identity extra is "1" here, and the records tab's own add button at the end must
        // send the same value.
        assertEquals("1", intent.getStringExtra("identity"));
        Activity note = open(intent);
        assertTrue(screen(note.getWindow().getDecorView()).contains("孙强"));
        click(note, R.id.btn_top_bar_right);
        // An empty note is refused on the client, before anything is sent.
        assertEquals("沟通记录不能为空", ShadowToast.getTextOfLatestToast());
        type(note, R.id.comm_content, "客户下周来店看新款");
        click(note, R.id.btn_top_bar_right);
        toast("添加成功");
        assertTrue(note.isFinishing());
        // The note shows up in the log without any result being handed back.
        shows(log, "客户下周来店看新款");
        // a text goes to the phone's SMS app and is logged
        click(detail, R.id.add_sms);
        Intent sms = nextStarted(detail);
        // Texting goes to an ACTION_SENDTO intent with an smsto URI for the member's phone.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13911110005", sms.getDataString());
        // The text is logged even though no SMS app runs in the test.
        shows(log, "短信联系", "给客户发送了短信");
        shows(page(detail, 3), "客户下周来店看新款", "给客户发送了短信");
        // the records tab's own add button sends the member as a member too
        detail.memberCommRecordsFragmemt.addCommRecord();
        assertEquals("1", nextStarted(detail).getStringExtra("identity"));
    }
}
