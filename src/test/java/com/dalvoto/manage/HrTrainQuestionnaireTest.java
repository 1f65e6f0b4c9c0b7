/*
 * Drives the training, training-statistics and questionnaire screens under Robolectric and asserts
 * their lists, validation toasts and the records that an action leaves behind. A fresh AppDriver
 * logs in before each test and closes its screens afterwards. The menu helper opens a screen class
 * from an intent with no extras, the way a menu entry would, and the row helper finds the visible
 * list row that shows a given text, so one row's state can be checked. Some tests act on one
 * screen, such as watching a video, signing in or answering, and then check that the statistics or
 * lists elsewhere show the result.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.ui.activity.hr.questionnaire.QuestionnairStatisticalActivity;
import com.dalvoto.manage.ui.activity.hr.questionnaire.QuestionnaireFeedbackActivity;
import com.dalvoto.manage.ui.activity.hr.questionnaire.QuestionnaireInquiryActivity;
import com.dalvoto.manage.ui.activity.hr.train.TrainMyTrainList;
import com.dalvoto.manage.ui.activity.hr.train.TrainSignList;
import com.dalvoto.manage.ui.activity.hr.train.getFeedbackCollectList;
import com.dalvoto.manage.ui.activity.hr.train.getFileStatisticsList;
import com.dalvoto.manage.ui.activity.hr.train.getHumanStatisticsList;
import com.dalvoto.manage.ui.activity.hr.train.getLectureStatisticsList;
import com.dalvoto.manage.ui.activity.hr.train.getMyTrainFeedbackList;
import com.dalvoto.manage.ui.activity.hr.train.getSignStatisticsList;
import com.dalvoto.manage.ui.activity.hr.train.getTrainStatisticsList;
import com.dalvoto.manage.ui.activity.hr.training.ApplyYearTrainbudgetDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The training and questionnaire screens, driven from the program's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HrTrainQuestionnaireTest {

    /**
     * Set up again before each test, so no test sees another test's screens.
     */
    private AppDriver d;

    /**
     * Every test starts logged in and on the main screen.
     */
    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    @After
    public void closeScreens() {
        d.close();
    }

    // ------------------------------------------------------------------ questionnaires

    @Test
    public void answeringAQuestionnaireNeedsEveryAnswerAndThenShowsItAnswered() {
        menu(QuestionnaireFeedbackActivity.class);
        d.see("员工满意度调查");
        assertTrue(d.texts().contains("未反馈"));
        d.menu("员工满意度调查");
        d.see("您对目前的工作环境满意吗？");
        d.click("btn_submit");
        // With nothing answered, the first question fails first.
        assertEquals("第1题没有选择答案", d.latestToast());

        // Each menu call picks the shown choice: one answer for the first question and two for the
        // second, which allows several.
        d.menu("满意");
        d.menu("年度体检");
        d.menu("培训补贴");
        d.click("btn_submit");
        // The third question is free text, and it is checked after the choices.
        assertEquals("第3题没有填写答案", d.latestToast());
        d.type("et_questionAnswer", "希望多些培训");
        d.click("btn_submit");
        // Both the success toast and the return to the list are required before the row is read.
        assertTrue(d.waitFor(() -> "提交成功".equals(d.latestToast()) && "QuestionnaireFeedbackActivity".equals(d.screen())));
        // The row is looked up again on every poll, because the list reloads after the submit.
        assertTrue(d.waitFor(() -> row("员工满意度调查") != null && AppDriver.texts(row("员工满意度调查")).contains("已反馈")));
        assertTrue(AppDriver.texts(row("员工满意度调查")).contains("反馈时间:"));
    }

    @Test
    public void questionnaireListsPageWithoutRepeatingRows() {
        menu(QuestionnaireFeedbackActivity.class);
        d.see("员工满意度调查");
        RecyclerView list = (RecyclerView) d.view("recyclerView");
        // Scrolling to the last item brings up the end of the list, which asks for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(d.waitFor(() -> d.texts().contains("年会活动意见征集")));
        // Lets any further page load arrive before the rows are counted, so a repeated row would
        // already be in the list.
        d.settle(500);
        assertEquals(1, d.count("员工满意度调查"));
        assertEquals(1, d.count("培训需求调查"));
        assertEquals(1, d.count("年会活动意见征集"));
        // The adapter holds one entry more than the three distinct questionnaires.
        assertEquals(3, list.getAdapter().getItemCount() - 1);
        // The last questionnaire's third line shows it as expired.
        assertEquals("已过期", ((TextView) row("年会活动意见征集").findViewById(R.id.tv_line_three_content)).getText().toString());
    }

    @Test
    public void inquiryShowsAQuestionnaireAndWhoAnsweredIt() {
        menu(QuestionnaireInquiryActivity.class);
        d.see("培训需求调查");
        d.menu("员工满意度调查");
        d.see("您希望公司增加哪些福利？ 【多选】");
        d.click("btn_submit");
        // The inquiry screen lists who has not answered yet.
        d.see("未反馈:");
        assertTrue(d.text("feedback_personnel").contains("赵强"));
        d.menu("王芳");
        d.see("反馈人:王芳 2025-01-10 15:00");
        // Opening one respondent's answers shows that person's choices checked and the written
        // answer filled in.
        assertTrue(((CheckBox) d.shown("满意")).isChecked());
        assertTrue(((EditText) d.view("et_questionAnswer")).getText().toString().contains("团建"));
    }

    @Test
    public void statisticsCountTheChoicesAndListTheWrittenAnswers() {
        menu(QuestionnairStatisticalActivity.class);
        d.see("员工满意度调查");
        d.menu("员工满意度调查");
        // Each choice shows how many people picked it.
        d.see("非常满意：1人");
        // The written answers of the third question are listed after tapping it.
        d.menu("3.您对公司还有什么建议？");
        d.see("建议增加弹性工作时间。");
        assertTrue(d.texts().contains("希望多组织团建活动。"));
        assertEquals("员工满意度调查", d.text("feedback_title"));
    }

    // ------------------------------------------------------------------ training

    @Test
    public void signingInToATrainingShowsItSigned() {
        menu(TrainSignList.class);
        d.see("安全生产培训");
        d.menu("安全生产培训");
        d.see("活动主题: 安全生产培训");
        // The training already signed offers no sign-in button.
        assertTrue(!d.current().findViewById(R.id.right_bar_ll).isShown());
        d.back();
        d.see("新员工入职培训");
        assertTrue(AppDriver.texts(row("新员工入职培训")).contains("未签到"));
        d.menu("新员工入职培训");
        d.see("活动主题: 新员工入职培训");
        assertTrue(d.texts().contains("王芳,赵强"));
        d.click("right_bar_ll");
        // Sign-in goes through a popup and then a confirmation.
        d.popupButton("button_feedback");
        d.menu("确定");
        assertTrue(d.waitFor(() -> "TrainSignList".equals(d.screen())));
        assertEquals("签到成功", d.latestToast());
        // Each poll asks the list to reload, settles and looks for the signed state, since a
        // single reload may come back before the new state is there.
        assertTrue(d.waitFor(() -> {
            ((com.dalvoto.manage.ui.base.BaseActivity) d.current()).onRefreshData();
            d.settle(300);
            return row("新员工入职培训") != null && AppDriver.texts(row("新员工入职培训")).contains("已签到");
        }));
    }

    @Test
    public void watchingATrainingVideoRecordsTheTimeViewed() {
        menu(TrainMyTrainList.class);
        d.see("新员工入职培训");
        d.menu("新员工入职培训");
        d.see("企业文化介绍");
        d.menu("企业文化介绍");
        assertTrue(d.waitFor(() -> "VideoPlayActivity".equals(d.screen())));
        assertEquals("新员工入职培训", d.text("activity_theme_tv"));
        // the video played is the chosen file, on this server
        String played = org.robolectric.Shadows.shadowOf((android.widget.VideoView) d.view("videoView")).getVideoURIString();
        // The URI must point at the driver's server and at the chosen file's path.
        assertTrue(played.startsWith(AppDriver.serverUrl()) && played.endsWith("/files/culture.mp4"));
        d.click("image_defult");
        // Closing the video goes back to the training detail.
        d.click("close_video_btn");
        assertTrue(d.waitFor(() -> "TrainDetail".equals(d.screen())));

        d.back();
        d.back();
        // the statistics count the view: his views of the file (2 before), the file's views (3 before)
        menu(getHumanStatisticsList.class);
        d.see("培训员工: 张明");
        d.menu("培训员工: 张明");
        d.see("企业文化与制度");
        d.menu("企业文化与制度");
        // His views of the file were 2 before this test, so the one view just made gives 3.
        d.see("资源次数:3");
        menu(getFileStatisticsList.class);
        // The file had 3 views in total before, so now it shows 4.
        d.see("资源浏览数: 4");
        d.menu("课件名称: 企业文化介绍");
        d.see("张明");
        d.menu("张明");
        // The new view record is dated today in the device's default time zone, in the same
        // pattern the list shows.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        d.see(today);
        // The row dated today must name both the training and the file that was watched.
        assertTrue(AppDriver.texts(row(today)).contains("培训主题: 新员工入职培训"));
        assertTrue(AppDriver.texts(row(today)).contains("课件文件:企业文化介绍"));
    }

    @Test
    public void aVideoOpenedFromTheSignInStatisticsRecordsTheTimeViewed() {
        menu(getSignStatisticsList.class);
        d.see("安全生产培训");
        d.menu("安全生产培训");
        d.see("安全操作演示");
        d.menu("安全操作演示");
        // A video from the sign-in statistics opens a different player screen from the one used in
        // my trainings.
        assertTrue(d.waitFor(() -> "mvplay".equals(d.screen())));
        // The bar's left button goes back to the sign-in detail.
        d.click("left_bar_ll");
        assertTrue(d.waitFor(() -> "getSignTrainActivityDetial".equals(d.screen())));
        // The view record list has no entry point here, so it is opened from an intent naming
        // employee 1 and file 3.
        d.open(new Intent(RuntimeEnvironment.getApplication(), com.dalvoto.manage.ui.activity.hr.train.getFileStatisticsCheckRecordList.class)
                .putExtra("EmplID", "1").putExtra("fileID", "3"));
        d.see("课件文件:安全操作演示");
        assertTrue(d.texts().contains("培训主题: 安全生产培训"));
    }

    @Test
    public void trainingFeedbackNeedsTheScoresAndThenShowsTheTrainingAnswered() {
        menu(getMyTrainFeedbackList.class);
        d.see("新员工入职培训");
        d.menu("新员工入职培训");
        d.see("活动主题: 新员工入职培训");
        d.click("feedback");
        assertTrue(d.waitFor(() -> "TrainFeedbackAdd".equals(d.screen())));
        d.click("work_feedback_submit_btn");
        assertEquals("课程得分不能为空", d.latestToast());
        EditText course = (EditText) d.view("edit1", "common_input_top_r_right_et");
        EditText lecturer = (EditText) d.view("edit2", "common_input_top_r_right_et");
        // A lone "." is counted as an empty score.
        course.setText(".");
        d.click("work_feedback_submit_btn");
        assertEquals("课程得分不能为空", d.latestToast());
        course.setText("92");
        d.click("work_feedback_submit_btn");
        // Once the course score is set, the lecturer score is checked next.
        assertEquals("讲师得分不能为空", d.latestToast());
        lecturer.setText("88");
        d.type("common_add_et", "讲解清楚");
        d.click("work_feedback_submit_btn");
        // Waits both for the list to return and for the row to be laid out before it is read.
        assertTrue(d.waitFor(() -> "getMyTrainFeedbackList".equals(d.screen()) && row("新员工入职培训") != null));
        assertTrue(AppDriver.texts(row("新员工入职培训")).contains("反馈状态: 已反馈"));
        d.menu("新员工入职培训");
        d.see("反馈详情");
        d.click("feedback");
        d.see("讲解清楚");
        // The feedback is shown without the author's name.
        assertTrue(d.texts().contains("反馈人: 匿名"));
    }

    @Test
    public void feedbackSummaryListsEachFeedbackOfATraining() {
        menu(getFeedbackCollectList.class);
        d.see("安全生产培训");
        // The summary row shows the training's score.
        assertTrue(d.texts().contains("85分"));
        d.menu("安全生产培训");
        d.see("反馈列表");
        d.click("feedback");
        d.see("建议: 讲解清楚。");
        assertEquals("安全生产培训", d.text("Name_tv"));
        // Name_tv and Empllist show the training's name and the people in it.
        assertEquals("张明,王芳,陈静", d.text("Empllist"));
        d.menu("建议: 案例可以再多一些。");
        d.see("案例可以再多一些。");
        assertTrue(d.texts().contains("反馈人: 匿名"));
    }

    @Test
    public void courseStatisticsOpenTheCoursesTrainingsAndLearners() {
        menu(getLectureStatisticsList.class);
        d.see("企业文化与制度");
        d.menu("企业文化与制度");
        d.see("介绍公司历史、文化与各项制度。");
        // Opens the trainings that use the course, then goes back to the course.
        d.click("TrainActivityDetial");
        d.see("新员工入职培训");
        d.back();
        d.click("learnCount");
        d.see("42分钟");
        // Three learners, two a page: the last comes with the next page, and no one twice.
        assertTrue(d.scrollUntil(() -> d.texts().contains("赵强")));
        d.settle(500);
        // After the next page has settled, the first learner must still appear only once.
        assertEquals(1, d.count("张明"));
    }

    @Test
    public void peopleStatisticsOpenAnEmployeesCoursesAndFiles() {
        menu(getHumanStatisticsList.class);
        d.see("培训员工: 张明");
        d.menu("培训员工: 张明");
        d.see("安全生产规范");
        d.menu("企业文化与制度");
        d.see("员工手册");
        assertTrue(d.texts().contains("课程名称: 企业文化与制度"));
        // Opening one course lists only that course's files, not those of another course.
        assertTrue(!d.texts().contains("安全操作演示"));
    }

    @Test
    public void signInStatisticsCountAndListThoseSignedIn() {
        menu(getSignStatisticsList.class);
        d.see("安全生产培训");
        // The left and right counts of the training both show 3.
        assertEquals("3", ((TextView) row("安全生产培训").findViewById(R.id.item_three_left_tv_data)).getText().toString());
        assertEquals("3", ((TextView) row("安全生产培训").findViewById(R.id.item_three_right_tv_data)).getText().toString());
        d.menu("安全生产培训");
        d.see("活动主题: 安全生产培训");
        // Opens the list of people who signed in.
        d.click("button_arrive");
        d.see("姓名:陈静");
        assertTrue(d.texts().contains("姓名:王芳"));
    }

    @Test
    public void fileStatisticsRefuseAFileNeverViewed() {
        menu(getFileStatisticsList.class);
        d.see("课件名称: 企业文化介绍");
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // The file never viewed is the last row, so the list is scrolled to it first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(d.waitFor(() -> d.texts().contains("课件名称: 销售话术手册")));
        d.menu("课件名称: 销售话术手册");
        assertEquals("此培训暂无查看时长，无法查看详情", d.latestToast());
        // The toast alone answers the click: no detail screen opens.
        assertTrue("getFileStatisticsList".equals(d.screen()));
    }

    @Test
    public void trainingStatisticsOpenATraining() {
        menu(getTrainStatisticsList.class);
        d.see("销售技巧提升");
        d.menu("销售技巧提升");
        d.see("培训讲师: 周顾问");
        assertTrue(d.texts().contains("销售话术手册"));
    }

    @Test
    public void aBudgetRequestWaitingForTheUserShowsTheYearAndEachMonth() {
        d.login().click("main_viewpager_work_ll");
        d.see("审批管理");
        // Opens approval management, then the requests waiting for the user, then searches for the
        // budget requests.
        d.menu("审批管理", "我审批的").search("培训预算");
        d.see("陈静的培训预算申请");
        d.menu("陈静的培训预算申请");
        assertTrue(d.waitFor(() -> d.current() instanceof ApplyYearTrainbudgetDetails));
        d.see("2025年度培训预算");
        // Sessions and total are read as whole lines, label and value together.
        assertEquals("培训场次: 4", d.line("session_tv"));
        assertEquals("总费用: 11100", d.line("total_tv"));
        // Each month row opens that month's budget detail.
        d.menu("3月份");
        assertTrue(d.waitFor(() -> "ApproveFormMonthlyBudgetDetail".equals(d.screen())));
        assertEquals("20", d.text("number_people_tv"));
        assertEquals("3200", d.text("total_tv"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens a menu screen as a menu entry does: an intent naming the class, with no extras. */
    private void menu(Class<? extends Activity> screen) {
        // The application context is used, so the intent needs no open activity.
        d.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The row of the shown list that shows the text, or null. */
    private ViewGroup row(String text) {
        // Every root view is searched, so a list in a dialog or popup is found as well.
        for (View root : d.roots()) {
            RecyclerView list = AppDriver.first(root, RecyclerView.class);
            // Only the children now laid out are checked, so a row scrolled out of view is not
            // found.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // The first row whose texts include the text wins; a row that shows it twice still
                // matches once.
                if (AppDriver.texts(list.getChildAt(i)).contains(text)) return (ViewGroup) list.getChildAt(i);
            }
        }
        // null means no laid-out row shows the text, which the callers poll for or check against.
        return null;
    }
}
