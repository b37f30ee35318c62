/*
 * Drives the community screens end to end under Robolectric against the seeded backend, one
 * signed-in user per test. Each test first calls tab(), which signs in, builds MainActivity
 * through its controller, switches to the community tab and waits until the seeded circles, topics
 * and articles are listed. From there the tests follow screen launches with AppRun.follow, act by
 * tapping and typing, and wait on the asynchronous replies with AppRun.waitFor. Some tests rebuild
 * a screen from its own intent to prove the backend kept a change. mainRun is the shared state
 * that tearDown closes.
 */
package cn.torvetec.www.yiyuanapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import cn.torvetec.www.yiyuanapp.acty.ComplaintActivity;
import cn.torvetec.www.yiyuanapp.acty.CommunityActivity;
import cn.torvetec.www.yiyuanapp.acty.HuaTiActivity;
import cn.torvetec.www.yiyuanapp.acty.MainActivity;
import cn.torvetec.www.yiyuanapp.acty.WenJuanActivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.FaTieListActivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.MoreReadActivty;
import cn.torvetec.www.yiyuanapp.acty.shequ.MoreReadDetitle;
import cn.torvetec.www.yiyuanapp.acty.shequ.MySheQuAqctivity;
import cn.torvetec.www.yiyuanapp.acty.shequ.TuiJianYueDuDetitle;

/** The community: the tab, circles, publishing, the topic detail, my community, articles, questionnaire, complaint. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {
    /**
     * The signed-in phone number; the community tab shows it as the user name, and tab() waits on
     * that.
     */
    static final String PHONE = "13900000001";
    MainActivity main;
    /**
     * Kept so tearDown can take the tab screen through the rest of its lifecycle. It is set only
     * inside tab().
     */
    ActivityController<MainActivity> mainRun;

    /** The tabs' fragments are kept in statics: a fresh app process starts without them. */
    @Before
    public void setUp() {
        AppRun.backend();
    }

    /** The tab screen leaves, as when the app closes, so its fragments answer no late replies. */
    @After
    public void tearDown() {
        // mainRun is null when tab() was never reached, for example when signIn throws first;
        // destroying would then have nothing to act on.
        if (mainRun != null) {
            // The steps go in lifecycle order, pause, then stop, then destroy, as a real close
            // would.
            mainRun.pause().stop().destroy();
        }
        AppRun.closeWindows();
        AppRun.keyKeptPrivate();
    }

    /** Signs in and opens the community tab, its data loaded (seeded: 2 circles, 3 topics, 4 articles). */
    MainActivity tab() {
        AppRun.signIn(PHONE, "secret1");
        mainRun = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainRun.get();
        AppRun.tap(main.findViewById(R.id.shequ_pic));
        // All three lists are counted with count(), which gives -1 while a view is missing. The
        // wait therefore stays false until every view exists and holds the seeded sizes: 2
        // circles, 3 topics and 4 articles.
        AppRun.waitFor("community tab", () -> AppRun.text(main, R.id.user_name).equals(PHONE) && count(main, R.id.recycler_view) == 2 && count(main, R.id.listview) == 3
                && count(main, R.id.news_layout) == 4);
        // Lets the RecyclerView lay out. Without that, findViewHolderForAdapterPosition in the
        // circle test would return no holder to click.
        settle();
        return main;
    }

    /**
     * Returns the item count of a list view, so that waits can compare it with a seeded size. A
     * RecyclerView is counted through its adapter's getItemCount. Any other view is cast to
     * ListView, and a view of another type throws ClassCastException. A missing view gives -1,
     * which never equals an expected size.
     */
    static int count(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v == null ? -1 : v instanceof RecyclerView ? ((RecyclerView) v).getAdapter().getItemCount() : ((ListView) v).getAdapter().getCount();
    }

    /** Lets animations and layout passes run. */
    static void settle() {
        // Advances the paused main looper's clock by one second and runs every task that falls due
        // in that time, including animation frames and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void communityTabShowsTheUserAndChecksIn() {
        tab();
        AppRun.shot(main, "community_tab");
        // Nobody has checked in yet, so the total starts at 0 days.
        assertEquals("已经累计打卡0天", AppRun.text(main, R.id.tv_katime));
        assertEquals("连衣裙晒单", AppRun.rowText(main.findViewById(R.id.listview), 0, R.id.title));
        assertEquals("新人注册送100易币", AppRun.rowText(main.findViewById(R.id.news_layout), 0, R.id.teeee));
        AppRun.tap(main.findViewById(R.id.shequ_btn));
        AppRun.waitFor("check-in", () -> AppRun.text(main, R.id.tv_katime).equals("已经累计打卡1天"));
        // After a check-in the button is disabled and relabelled, so the same day can't be counted
        // twice.
        assertFalse(main.findViewById(R.id.shequ_btn).isEnabled());
        assertEquals("已打卡", AppRun.text(main, R.id.shequ_btn));

        ListView topics = main.findViewById(R.id.listview);
        // Taps collect twice on the same topic. The first tap makes the count 1 and the second
        // makes it 0 again, which covers both directions of the toggle.
        for (String shown : new String[] {"1", "0"}) {
            AppRun.tap(AppRun.row(topics, 1).findViewById(R.id.shouchang_layout));
            AppRun.waitFor("collect toggled", () -> AppRun.rowText(topics, 1, R.id.shoucan_text).equals(shown));
        }
    }

    /** A circle opened from the tab lists its topics; a topic published there with an album picture shows in it. */
    @Test
    public void publishTopicWithPictureInACircle() throws Exception {
        tab();
        RecyclerView circles = main.findViewById(R.id.recycler_view);
        // The first circle opens; settle() in tab() has already laid out its holder.
        circles.findViewHolderForAdapterPosition(0).itemView.performClick();
        final CommunityActivity circle = AppRun.follow(main, CommunityActivity.class);
        assertEquals("穿搭分享", AppRun.text(circle, R.id.shequ_name));
        AppRun.waitFor("circle topics", () -> count(circle, R.id.my_listview) == 2);
        ListView topics = circle.findViewById(R.id.my_listview);
        for (String shown : new String[] {"1", "0"}) {
            AppRun.tap(AppRun.row(topics, 0).findViewById(R.id.shouchang_layout));
            AppRun.waitFor("collect toggled", () -> AppRun.rowText(topics, 0, R.id.shoucan_text).equals(shown));
        }

        AppRun.tap(circle.findViewById(R.id.huati_image));
        HuaTiActivity post = AppRun.follow(circle, HuaTiActivity.class);
        AppRun.tap(post.findViewById(R.id.image_one));
        // Chooses the album option in the picture-source dialog. The screen then starts a pick
        // activity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.appcls_bottom_pick_image).performClick();
        // The pending intent is captured so that receiveResult can match the reply to this
        // request.
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40×30 PNG is written so that the path the cursor returns decodes to an image. Its
        // size is checked later on the detail screen, which tells the uploaded picture apart from
        // the default one.
        final File picture = new File(post.getCacheDir(), "album.png");
        try (FileOutputStream os = new FileOutputStream(picture)) {
            Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            photo.eraseColor(0xff3366cc);
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Uri uri = Uri.parse("content://album/images/7");
        // Returns column 0 for any column name and the file path for any string read. Whatever
        // column the screen queries for the picked URI therefore yields this file.
        shadowOf(post.getContentResolver()).setCursor(uri, new BaseCursor() { // the album app's row for the picture
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return picture.getPath(); }
            @Override public void close() { }
        });
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the work that receiving the result posted to the main looper before the picture
        // container is counted.
        shadowOf(Looper.getMainLooper()).idle();
        // The added picture brings the container to two children.
        assertEquals(2, ((ViewGroup) post.findViewById(R.id.huaati_addView)).getChildCount());
        AppRun.type(post, R.id.edt_title, "周末穿搭");
        AppRun.type(post, R.id.tousu_content, "白T配牛仔裤。");
        AppRun.shot(post, "community_publish");
        AppRun.tap(post.findViewById(R.id.tv_fabu));
        // The screen closes as soon as publish is tapped. The success toast arrives later with the
        // server's reply, so the test checks it only after this.
        assertTrue(post.isFinishing());
        AppRun.waitFor("published", () -> "发布成功！".equals(AppRun.toast()));

        // A fresh CommunityActivity is built from the circle's own intent so that it loads the
        // topics again. The count goes from 2 to 3, and the new topic is row 0.
        final CommunityActivity again = Robolectric.buildActivity(CommunityActivity.class, circle.getIntent()).setup().get();
        AppRun.waitFor("circle topics", () -> count(again, R.id.my_listview) == 3);
        assertEquals("周末穿搭", AppRun.rowText(again.findViewById(R.id.my_listview), 0, R.id.title));
        AppRun.tapRow(again.findViewById(R.id.my_listview), 0);
        final TuiJianYueDuDetitle detail = AppRun.follow(again, TuiJianYueDuDetitle.class);
        final LinearLayout images = detail.findViewById(R.id.addlayout);
        // The default picture shows until the uploaded one arrives.
        AppRun.waitFor("the uploaded picture", () -> images.getChildCount() == 1 && shown(images).getWidth() == 40);
        // 40 wide and 30 high matches the PNG written above, so the shown bitmap is the upload and
        // not the default picture.
        assertEquals(30, shown(images).getHeight());
    }

    /**
     * Returns the bitmap in the first picture row. It assumes the ImageView holds a
     * BitmapDrawable; any other drawable makes the cast throw.
     */
    private static Bitmap shown(LinearLayout images) {
        return ((BitmapDrawable) ((ImageView) images.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    /** Topic detail from the tab: comment, like and collect; a later visit shows the comment and both states. */
    @Test
    public void topicDetailCommentLikeCollect() {
        tab();
        AppRun.tapRow(main.findViewById(R.id.listview), 1);
        final TuiJianYueDuDetitle detail = AppRun.follow(main, TuiJianYueDuDetitle.class);
        // The topic and its (empty) comment list come in two replies.
        AppRun.waitFor("topic and no comments", () -> AppRun.text(detail, R.id.name).equals("阿海")
                && detail.findViewById(R.id.no_p).getVisibility() == View.VISIBLE);
        assertEquals("数码发烧友", AppRun.text(detail, R.id.shetuan));
        AppRun.tap(detail.findViewById(R.id.pinlun_layout));
        AppRun.type(detail, R.id.edit_text, "我也想知道");
        AppRun.tap(detail.findViewById(R.id.fasong_id));
        // The comment count on the screen rises with each comment sent: 1 after the first and 2
        // after the second.
        AppRun.waitFor("comment", () -> AppRun.text(detail, R.id.pinlun_text).equals("1"));
        AppRun.tap(detail.findViewById(R.id.pinlun_layout));
        AppRun.type(detail, R.id.edit_text, "同问");
        AppRun.tap(detail.findViewById(R.id.fasong_id));
        AppRun.waitFor("second comment", () -> AppRun.text(detail, R.id.pinlun_text).equals("2"));
        AppRun.tap(detail.findViewById(R.id.pinglun_layout));
        AppRun.waitFor("like", () -> AppRun.text(detail, R.id.dianzan_text).equals("1"));
        AppRun.tap(detail.findViewById(R.id.shouchang_id));
        AppRun.waitFor("collect", () -> AppRun.text(detail, R.id.shoucan_text).equals("1"));

        // Building the screen again from the detail's intent reloads everything from the backend,
        // so these checks see stored state and not local view updates.
        final TuiJianYueDuDetitle later = Robolectric.buildActivity(TuiJianYueDuDetitle.class, detail.getIntent()).setup().get();
        AppRun.waitFor("comments", () -> count(later, R.id.pinglun_listview) == 2 && AppRun.text(later, R.id.dianzan_text).equals("1"));
        // The first comment is row 1, which puts the later comment above it at row 0.
        assertEquals("我也想知道", AppRun.rowText(later.findViewById(R.id.pinglun_listview), 1, R.id.pinlun_content));
        assertEquals("1", AppRun.text(later, R.id.shoucan_text));
        // The drawable's source resource shows which icon is in use: btn_z_sel means liked and
        // btn_sc_sel means collected.
        assertEquals(R.mipmap.btn_z_sel, shadowOf(((ImageView) later.findViewById(R.id.dianzan_image)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.btn_sc_sel, shadowOf(((ImageView) later.findViewById(R.id.shoucan_image)).getDrawable()).getCreatedFromResId());
        AppRun.shot(later, "community_topic");
    }

    /** My community lists what I collected and commented on; "more" opens the full lists. */
    @Test
    public void myCommunityAndItsFullLists() {
        tab();
        AppRun.tapRow(main.findViewById(R.id.listview), 1);
        final TuiJianYueDuDetitle detail = AppRun.follow(main, TuiJianYueDuDetitle.class);
        AppRun.waitFor("topic", () -> AppRun.text(detail, R.id.name).equals("阿海"));
        AppRun.tap(detail.findViewById(R.id.shouchang_id));
        AppRun.waitFor("collect", () -> AppRun.text(detail, R.id.shoucan_text).equals("1"));

        // The tab screen is still alive behind the detail, so its user icon can open my own
        // community.
        AppRun.tap(main.findViewById(R.id.user_ico));
        final MySheQuAqctivity mine = AppRun.follow(main, MySheQuAqctivity.class);
        AppRun.waitFor("my community", () -> count(mine, R.id.mylistviews) == 1);
        assertEquals("我的社区", AppRun.text(mine, R.id.text));
        // On my own page this row is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.relay_fatie).getVisibility());
        assertEquals("耳机推荐", AppRun.rowText(mine.findViewById(R.id.mylistviews), 0, R.id.text_title));
        AppRun.shot(mine, "community_mine");
        AppRun.tap(mine.findViewById(R.id.read_more_imagep));
        final FaTieListActivity collected = AppRun.follow(mine, FaTieListActivity.class);
        assertEquals("我的收藏", AppRun.text(collected, R.id.my_fatiew));
        AppRun.waitFor("collections", () -> count(collected, R.id.my_listview) == 1);
        AppRun.tapRow(collected.findViewById(R.id.my_listview), 0);
        // The collected entry opens topic 2, the topic that was collected from row 1 of the tab.
        assertEquals("2", AppRun.follow(collected, TuiJianYueDuDetitle.class).getIntent().getStringExtra("topicid"));

        // the author's community, from the topic: his two posts
        AppRun.tap(detail.findViewById(R.id.myShe_id));
        final MySheQuAqctivity his = AppRun.follow(detail, MySheQuAqctivity.class);
        AppRun.waitFor("his community", () -> count(his, R.id.mylistview) == 2);
        assertEquals("他的社区", AppRun.text(his, R.id.text));
        AppRun.tap(his.findViewById(R.id.read_more_image));
        final FaTieListActivity posts = AppRun.follow(his, FaTieListActivity.class);
        AppRun.waitFor("posts", () -> count(posts, R.id.my_listview) == 2);
        assertEquals("他的发帖", AppRun.text(posts, R.id.my_fatiew));
    }

    /** More articles from the tab, and an article opens as a web page. */
    @Test
    public void moreArticlesOpenTheArticlePage() {
        tab();
        // The "more" icon must be visible before it is tapped, so this checks that the tab shows
        // it.
        assertTrue(main.findViewById(R.id.read_more_image).isShown());
        AppRun.tap(main.findViewById(R.id.read_more_image));
        final MoreReadActivty more = AppRun.follow(main, MoreReadActivty.class);
        AppRun.waitFor("articles", () -> count(more, R.id.news_lsitview) == 4);
        AppRun.shot(more, "community_articles");
        AppRun.tapRow(more.findViewById(R.id.news_lsitview), 1);
        MoreReadDetitle page = AppRun.follow(more, MoreReadDetitle.class);
        assertEquals("易币兑换区上新", page.getIntent().getStringExtra("article_title"));
        // The article is loaded in the WebView, and the shadow records the last URL that was
        // loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.no_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http"));
    }

    /** The questionnaire: one answer per question, then submit; the screen closes. */
    @Test
    public void questionnaireAnsweredAndSubmitted() {
        tab();
        AppRun.tap(main.findViewById(R.id.wenjuan));
        final WenJuanActivity form = AppRun.follow(main, WenJuanActivity.class);
        final LinearLayout questions = form.findViewById(R.id.addview_layout);
        AppRun.waitFor("questions", () -> questions.getChildCount() == 2);
        // The counter label gives the number of questions loaded, 2.
        assertEquals("2个", AppRun.text(form, R.id.text_count));
        for (int q = 0; q < 2; q++) {
            ((RadioGroup) questions.getChildAt(q).findViewById(R.id.radio_group)).getChildAt(0).performClick();
        }
        AppRun.shot(form, "community_questionnaire");
        AppRun.tap(form.findViewById(R.id.tet_button));
        // The screen finishes only after the submit reply, so the wait is on isFinishing.
        AppRun.waitFor("submitted", form::isFinishing);
        assertEquals("提交成功！", AppRun.toast());
    }

    /** A complaint is sent and the field clears for the next one. */
    @Test
    public void complaintSent() {
        tab();
        AppRun.tap(main.findViewById(R.id.tousu_image));
        final ComplaintActivity complaint = AppRun.follow(main, ComplaintActivity.class);
        AppRun.type(complaint, R.id.tousu_content, "快递太慢了");
        AppRun.tap(complaint.findViewById(R.id.tv_fabiao));
        AppRun.waitFor("sent", () -> "发表成功".equals(AppRun.toast()));
        // The content field is emptied after a successful send, ready for another complaint.
        assertEquals("", AppRun.text(complaint, R.id.tousu_content));
    }

    /** The questionnaire sends the options chosen (the last choice per question), refuses an empty form and a second one. */
    @Test
    public void questionnaireSendsTheChosenOptionsOnce() {
        tab();
        AppRun.tap(main.findViewById(R.id.wenjuan));
        final WenJuanActivity form = AppRun.follow(main, WenJuanActivity.class);
        final LinearLayout questions = form.findViewById(R.id.addview_layout);
        AppRun.waitFor("questions", () -> questions.getChildCount() == 2);
        // Submitting before answering anything shows a message dialog and sends nothing.
        AppRun.tap(form.findViewById(R.id.tet_button));
        assertEquals("还有没有回答的问题！", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lib_dialog_message)).getText().toString());
        RadioGroup first = questions.getChildAt(0).findViewById(R.id.radio_group);
        first.getChildAt(0).performClick();
        first.getChildAt(1).performClick();
        ((RadioGroup) questions.getChildAt(1).findViewById(R.id.radio_group)).getChildAt(0).performClick();
        // The form keeps one entry per question, in question order. The first entry reflects the
        // second tap on the first question's group, so the earlier choice was replaced and not
        // added.
        assertEquals(java.util.Arrays.asList("1|2", "2|4"), ReflectionHelpers.getField(form, "list"));
        AppRun.tap(form.findViewById(R.id.tet_button));
        AppRun.waitFor("submitted", form::isFinishing);

        // The same user opens the questionnaire a second time; the backend has recorded the first
        // submission.
        AppRun.tap(main.findViewById(R.id.wenjuan));
        final WenJuanActivity again = AppRun.follow(main, WenJuanActivity.class);
        final LinearLayout twice = again.findViewById(R.id.addview_layout);
        AppRun.waitFor("questions", () -> twice.getChildCount() == 2);
        for (int q = 0; q < 2; q++) {
            ((RadioGroup) twice.getChildAt(q).findViewById(R.id.radio_group)).getChildAt(0).performClick();
        }
        AppRun.tap(again.findViewById(R.id.tet_button));
        AppRun.waitFor("refused", () -> "您已经提交过问卷".equals(AppRun.toast()));
        // The refused form stays open.
        assertFalse(again.isFinishing());
    }

    /** Empty and over-long complaints, and a topic without a title, are refused on the phone. */
    @Test
    public void emptyOrTooLongEntriesAreRefused() {
        tab();
        AppRun.tap(main.findViewById(R.id.tousu_image));
        ComplaintActivity complaint = AppRun.follow(main, ComplaintActivity.class);
        AppRun.tap(complaint.findViewById(R.id.tv_fabiao));
        assertEquals("请输入内容", AppRun.toast());
        // Builds a 200-character string by replacing each NUL of a 200-char array.
        String longText = new String(new char[200]).replace('\0', '慢');
        AppRun.type(complaint, R.id.tousu_content, longText);
        // The toast is cleared because the second refusal shows the same text as the first.
        // Without the reset, the old toast could satisfy the assertion.
        ShadowToast.reset();
        AppRun.tap(complaint.findViewById(R.id.tv_fabiao));
        assertEquals("请输入内容", AppRun.toast());
        // The refused text stays in the field and is not cleared.
        assertEquals(longText, AppRun.text(complaint, R.id.tousu_content));

        // The publish screen is opened straight with a circle id, without going through a circle
        // screen.
        Intent open = new Intent(main, HuaTiActivity.class).putExtra("commid", "1");
        HuaTiActivity post = Robolectric.buildActivity(HuaTiActivity.class, open).setup().get();
        AppRun.type(post, R.id.tousu_content, "没有标题");
        AppRun.tap(post.findViewById(R.id.tv_fabu));
        assertEquals("请输入标题和内容！", AppRun.toast());
        // A post without a title is refused locally, and the screen stays open.
        assertFalse(post.isFinishing());
    }

    /** A topic is liked once only, and shows as liked later; check-in works on my own page and not on someone else's. */
    @Test
    public void likeOnceAndCheckInOnlyOnOwnPage() {
        tab();
        AppRun.tapRow(main.findViewById(R.id.listview), 0); // a topic without pictures
        final TuiJianYueDuDetitle detail = AppRun.follow(main, TuiJianYueDuDetitle.class);
        AppRun.waitFor("topic", () -> AppRun.text(detail, R.id.name).equals("阿海"));
        AppRun.tap(detail.findViewById(R.id.pinglun_layout));
        AppRun.waitFor("like", () -> AppRun.text(detail, R.id.dianzan_text).equals("1"));
        // A second like tap. The rebuilt screen below must still show 1, not 2 and not 0.
        AppRun.tap(detail.findViewById(R.id.pinglun_layout));
        final TuiJianYueDuDetitle later = Robolectric.buildActivity(TuiJianYueDuDetitle.class, detail.getIntent()).setup().get();
        AppRun.waitFor("topic", () -> AppRun.text(later, R.id.name).equals("阿海"));
        assertEquals("1", AppRun.text(later, R.id.dianzan_text));
        assertEquals(R.mipmap.btn_z_sel, shadowOf(((ImageView) later.findViewById(R.id.dianzan_image)).getDrawable()).getCreatedFromResId());

        // Opens the author's page from the topic. Its check-in button belongs to someone else.
        AppRun.tap(detail.findViewById(R.id.myShe_id));
        final MySheQuAqctivity his = AppRun.follow(detail, MySheQuAqctivity.class);
        AppRun.waitFor("his community", () -> AppRun.text(his, R.id.shequ_btn).equals("未打卡"));
        // Tapping check-in on someone else's page must change nothing; the last two assertions
        // confirm this.
        AppRun.tap(his.findViewById(R.id.shequ_btn));
        AppRun.tap(main.findViewById(R.id.user_ico));
        final MySheQuAqctivity mine = AppRun.follow(main, MySheQuAqctivity.class);
        AppRun.waitFor("my community", () -> AppRun.text(mine, R.id.shequ_btn).equals("未打卡"));
        AppRun.tap(mine.findViewById(R.id.shequ_btn));
        // This page words the total slightly differently from the tab ("已累计" here, "已经累计" there).
        AppRun.waitFor("check-in", () -> AppRun.text(mine, R.id.tv_katime).equals("已累计打卡1天"));
        assertFalse(mine.findViewById(R.id.shequ_btn).isEnabled());
        assertEquals("未打卡", AppRun.text(his, R.id.shequ_btn));
        assertEquals("已累计打卡0天", AppRun.text(his, R.id.tv_katime));
    }
}
