/*
 * Exercises the HR records screens end to end under Robolectric: HR file lookup and maintenance,
 * the record lists of one employee with their add and edit forms, welfare payments and the welfare
 * report, the headcount report, dismissed and retired people, and core talents. Small helpers wrap
 * one AppDriver. openFromMenu adds a menu leaf to the common apps and opens it, openRecords opens
 * the HR file of employee 1 and then one of its record lists, and choose and submit drive select
 * dialogs and form buttons. Form tests send repeatedly and expect the toast of the first field
 * still failing, so the steps follow each form's order of checks.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.empl.EmplInfoDetailActivity;
import com.dalvoto.manage.ui.activity.hr.empl.EmployeeListActivity;
import com.dalvoto.manage.ui.activity.hr.empl.retiredmanagement.RetirementEmplManagementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The employee records part: HR files, the employee's own records, welfare, core talents and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HrEmplRecordsTest {

    /**
     * JUnit creates a new instance for each test, so each test has its own driver. closeScreens
     * ends that driver's screens.
     */
    private final AppDriver d = new AppDriver();

    // ------------------------------------------------------------------ helpers

    /** Puts a menu leaf among the work page's common apps and opens it there. */
    private AppDriver openFromMenu(String funName) {
        // Logs in, adds the leaf to the common apps, then opens it through the menu entry of the
        // same name. The driver is returned so that steps can be chained.
        return d.login().addCommonApp(funName).menu(funName);
    }

    /** The HR file of employee 1 as 人事档案维护 opens it (records may be added), then one of its record lists. */
    private void openRecords(String row) {
        d.login();
        // id 1 selects the employee, and isFile 1 opens the file as maintenance opens it. In that
        // mode the record lists offer add and edit.
        Intent file = new Intent(RuntimeEnvironment.getApplication(), EmplInfoDetailActivity.class);
        d.open(file.putExtra("id", "1").putExtra("isFile", "1"));
        // The menu row is chosen only once the header shows the employee's name. Before that, the
        // file's rows are not the loaded record's rows.
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("张明")));
        d.menu(row);
    }

    /**
     * The view must be an EditText, otherwise the cast throws ClassCastException.
     */
    private void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Opens a select field's dialog and picks an entry. */
    private void choose(View field, String entry) {
        // The click opens the field's dialog. The settle gives the dialog time to appear before
        // its entry is chosen by its text.
        field.performClick();
        d.settle(300);
        d.menu(entry);
    }

    /** Sends a form and answers the toast that it shows. */
    private String submit(String button) {
        d.click(button);
        // The result is the toast that is latest after the click, so a validation refusal can be
        // compared directly with its message.
        return d.latestToast();
    }

    private boolean listShows(String text) {
        // Wraps d.shows in d.waitFor, so a list that fills after the screen opens still passes.
        return d.waitFor(() -> d.shows(text));
    }

    @After
    public void closeScreens() {
        // Runs after every test, pass or fail, so no screen carries over into the next test.
        d.close();
    }

    // ------------------------------------------------------------------ HR files

    @Test
    public void hrFileShowsAnEmployeeAndTheirEducation() {
        openFromMenu("人事档案查询");
        d.search("E002");
        // Searching by the employee number finds the person listed under that number.
        assertTrue(listShows("李四"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("李四")));
        // On this detail the view named empl_no_tv holds the department, not a number.
        assertEquals("人事部", d.text("empl_no_tv"));
        d.menu("教育经历");
        assertTrue(listShows("学校:示例师范大学"));
        // Opened from the query leaf, the record list hides its bar button. Maintenance, by
        // contrast, shows 新增 there.
        assertEquals(View.INVISIBLE, d.current().findViewById(R.id.right_bar_ll).getVisibility());
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("eduexp_detail_name_tv").equals("示例师范大学")));
        assertEquals("人力资源管理", d.text("eduexp_detail_major_tv"));
    }

    @Test
    public void hrFileSearchesAnAllDigitKeyAsThePhone() {
        openFromMenu("人事档案查询");
        // An all-digit key matches the phone. The search finds only the person with that phone,
        // and the other seeded person is left out.
        d.search("13800000003");
        assertTrue(listShows("王芳"));
        assertFalse(d.listed("张明"));
    }

    /** The 员工状态 filter lists the people of the chosen state: one who retires is found under 退休员工, not 正式员工. */
    @Test
    public void hrFileListsThePeopleOfTheChosenState() {
        d.login().open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplList"));
        d.search("徐静");
        d.item(1);
        // Retiring from the regular list's detail needs a remark, and the save toast confirms the
        // state change before the filter is tried.
        d.click("button_retire").type("common_add_et", "到龄退休").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast())));
        d.open(new Intent(RuntimeEnvironment.getApplication(), EmployeeListActivity.class));
        choose(d.view("common_double_top_right_ll"), "退休员工");
        // An empty key leaves the state filter alone to decide the list. The retirees are shown
        // and a non-retired person is absent.
        d.search("");
        assertTrue(listShows("何平"));
        assertFalse(d.listed("罗斌"));
        d.search("徐静");
        assertTrue(listShows("徐静"));
        // Under the regular state the newly retired person is not found, so the filter follows the
        // current state and not an earlier one.
        choose(d.view("common_double_top_right_ll"), "正式员工");
        d.search("徐静");
        assertFalse(d.listed("徐静"));
        choose(d.view("common_double_top_right_ll"), "调动员工");
        d.search("");
        assertTrue(listShows("李四"));
        assertFalse(d.listed("王芳"));
    }

    @Test
    public void hrFileMaintenanceOffersTheForms() {
        openFromMenu("人事档案维护");
        d.search("E002");
        assertTrue(listShows("李四"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("李四")));
        d.menu("个人特长");
        // In maintenance the record list's bar reads 新增, and tapping it opens the add form with
        // its own title.
        assertEquals("新增", d.text("bar_right_tv"));
        d.click("right_bar_ll");
        assertEquals("个人特长新增", d.text("title_tv"));
    }

    @Test
    public void educationFormChecksItsFieldsThenStoresTheRecord() {
        openRecords("教育经历");
        d.click("right_bar_ll");
        // The school name is checked first. The major and the length of schooling go into the two
        // rows of one double-input layout.
        assertEquals("学校名称不能为空", submit("edu_add_submit_btn"));
        d.type("edu_add_title_et", "测试学院");
        type(d.view("edu_major_shoolsys_lay", "common_input_two_top_right_tv"), "化学");
        type(d.view("edu_major_shoolsys_lay", "common_input_two_bottom_right_tv"), "4");
        // The graduation type is checked next. The level, the degree and both highest-flags are
        // chosen before the dates.
        assertEquals("请选择毕业类型", submit("edu_add_submit_btn"));
        choose(d.view("edu_gratype_lay", "common_select_ll"), "毕业");
        choose(d.view("edu_edulevel_degree_lay", "common_select_two_top_ll"), "本科");
        choose(d.view("edu_edulevel_degree_lay", "common_select_two_bottom_ll"), "学士");
        choose(d.view("edu_ishigh_level_degree_lay", "common_select_two_top_ll"), "是");
        choose(d.view("edu_ishigh_level_degree_lay", "common_select_two_bottom_ll"), "是");
        // The start date is picked through the driver's pick with the argument 1. The graduation
        // date is then the only check that is left.
        d.pick("edu_add_starttime_tv", 1);
        assertEquals("请选择毕业日期", submit("edu_add_submit_btn"));
        d.pick("edu_add_endtime_tv", 1);
        d.click("edu_add_submit_btn");
        assertTrue(listShows("学校:测试学院"));
        // The new row shows the degree in its third field, and the detail holds the school, major
        // and level that were chosen.
        assertEquals("学士", d.text("item_three_left_tv_data"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("eduexp_detail_name_tv").equals("测试学院")));
        assertEquals("化学", d.text("eduexp_detail_major_tv"));
        assertEquals("本科", d.text("eduexp_detail_level_tv"));
    }

    @Test
    public void educationEditShowsTheChangeInTheList() {
        openRecords("教育经历");
        d.item(1);
        assertTrue(d.waitFor(() -> !d.text("eduexp_detail_name_tv").isEmpty()));
        // The current school name is read first, so the edit form can be checked as prefilled with
        // exactly that value.
        String school = d.text("eduexp_detail_name_tv");
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("教育经历编辑", d.text("title_tv"));
        assertTrue(d.waitFor(() -> d.text("edu_add_title_et").equals(school)));
        d.type("edu_add_title_et", "改名学院");
        // The edit form saves with the edit toast, and the list then shows the renamed school.
        assertEquals("修改成功", submit("edu_add_submit_btn"));
        assertTrue(listShows("学校:改名学院"));
    }

    @Test
    public void ownRecordIsSubmittedForApproval() {
        openFromMenu("个人信息维护");
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("张明")));
        // The own-record leaf opens the caller's file and shows the caller's state in the header.
        assertEquals("正式员工", d.text("empl_state_tv"));
        d.menu("教育经历");
        assertTrue(listShows("学校:示例市第一中学"));
        // The caller's own records start as not submitted. Submitting from the detail's popup,
        // with the confirm dialog, moves them to awaiting approval.
        assertTrue(listShows("未提交"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("eduexp_detail_name_tv").equals("示例市第一中学")));
        d.click("right_bar_ll");
        d.popup("提交");
        d.click("base_usual_confirm");
        assertEquals("提交成功", d.latestToast());
        assertTrue(listShows("待审批"));
    }

    @Test
    public void ownRewardOpensItsMenu() {
        openFromMenu("个人信息维护");
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("张明")));
        d.menu("奖惩经历");
        assertTrue(listShows("标题:考勤违规"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("rewardexp_detail_title_tv").equals("考勤违规")));
        d.click("right_bar_ll");
        // The reward detail's popup offers edit, which opens the reward edit form under its edit
        // title.
        d.popup("编辑");
        assertEquals("奖惩记录编辑", d.text("title_tv"));
    }

    @Test
    public void jobTitleFormStoresTheRecord() {
        openRecords("职称信息");
        d.click("right_bar_ll");
        assertEquals("职称信息新增", d.text("title_tv"));
        // The job title form checks the name, then the grant date. The highest-flag is chosen
        // before the date, which is the last field the form needs.
        assertEquals("职称名称不能为空", submit("jobtitle_add_submit_btn"));
        d.type("jobtitle_add_name_et", "测试职称").type("jobtitle_add_level_et", "中级");
        assertEquals("请选择授予日期", submit("jobtitle_add_submit_btn"));
        choose(d.view("jobtitle_add_ishigh_tv"), "否");
        d.pick("jobtitle_add_grantdate_tv", 1);
        d.click("jobtitle_add_submit_btn");
        assertTrue(listShows("职称名称:测试职称"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("jobtitleexp_detail_name_tv").equals("测试职称")));
        assertEquals("中级", d.text("jobtitleexp_detail_level_tv"));
    }

    @Test
    public void accidentInsuranceFormStoresTheRecord() {
        openRecords("意外险");
        d.click("right_bar_ll");
        // The insurance form checks in order: the policy number, then the buy date, then the
        // payout. The maturity date and the cost are filled between those checks.
        assertEquals("保单编号不能为空", submit("insurance_add_submit_btn"));
        d.type("policy_number_tv", "YW-T1").type("insurance_tv", "测试险");
        assertEquals("请选择购买日期", submit("insurance_add_submit_btn"));
        d.pick("buy_date_tv", 1);
        d.pick("maturity_date_tv", 1);
        d.type("insurance_cost_tv", "100");
        assertEquals("赔付金额不能为空", submit("insurance_add_submit_btn"));
        d.type("pay_amount_tv", "2000");
        d.click("insurance_add_submit_btn");
        assertTrue(listShows("保单编号:YW-T1"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("policy_number_tv").equals("YW-T1")));
        // The detail reuses the form's field names policy_number_tv and pay_amount_tv for its own
        // views.
        assertEquals("2000", d.text("pay_amount_tv"));
    }

    @Test
    public void accidentInsuranceEditShowsTheChange() {
        openRecords("意外险");
        d.item(1);
        assertTrue(d.waitFor(() -> !d.text("policy_number_tv").isEmpty()));
        String policy = d.text("policy_number_tv");
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("意外险编辑", d.text("title_tv"));
        // The edit form is waited on until it shows the stored policy, so that the prefill is
        // complete before the screen is recreated.
        assertTrue(d.waitFor(() -> d.text("policy_number_tv").equals(policy)));
        // Recreating the activity, as a configuration change does, must keep the form in edit mode
        // with its record. Otherwise the save would not update the listed row.
        d.current().recreate();
        d.settle(100);
        d.type("insurance_tv", "改后险种");
        d.click("insurance_add_submit_btn");
        assertTrue(listShows("险种:改后险种"));
    }

    @Test
    public void accidentInsuranceListLoadsItsNextPage() {
        openRecords("意外险");
        // Opens the third row, and expects its detail to show that row's policy.
        d.item(3);
        assertTrue(d.waitFor(() -> d.text("policy_number_tv").equals("YW2023001")));
    }

    @Test
    public void occupationalDiseaseFormStoresTheRecord() {
        openRecords("职业病");
        d.click("right_bar_ll");
        // The occupational disease form uses the insurance form's submit button id. It checks the
        // name, then the sick date.
        assertEquals("职业病名称不能为空", submit("insurance_add_submit_btn"));
        d.type("disease_name_tv", "尘肺").type("work_type_name_tv", "焊工");
        assertEquals("请选择生病日期", submit("insurance_add_submit_btn"));
        d.pick("sick_date_tv", 1);
        d.click("insurance_add_submit_btn");
        assertTrue(listShows("职业病名称:尘肺"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("disease_name_tv").equals("尘肺")));
        assertEquals("焊工", d.text("work_type_name_tv"));
    }

    @Test
    public void certificateFormStoresTheRecord() {
        openRecords("资格证书");
        d.click("right_bar_ll");
        // The certificate form checks the name and then the registration date. The number, type
        // and issuing body are typed in one chained step.
        assertEquals("证书名称不能为空", submit("work_feedback_submit_btn"));
        d.type("certificate_name_et", "测试证书").type("certificate_no_tv", "ZS-1").type("qualifications_type_et", "职业资格").type("mechanism_et", "示例协会");
        assertEquals("请选择注册时间", submit("work_feedback_submit_btn"));
        d.pick("registered_time_tv", 1);
        d.pick("maturity_time_tv", 1);
        d.click("work_feedback_submit_btn");
        // The certificate list shows the name without a label, and the detail shows the number in
        // no_tv.
        assertTrue(listShows("测试证书"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("certificate_name_tv").equals("测试证书")));
        assertEquals("ZS-1", d.text("no_tv"));
    }

    @Test
    public void promotionFormStoresTheRecord() {
        openRecords("员工晋升");
        d.click("right_bar_ll");
        // The old department is prefilled with the employee's current one, and it is waited for
        // before the first send.
        assertTrue(d.waitFor(() -> d.text("old_empl_tv").equals("总经办")));
        assertEquals("请选择晋升部门", submit("work_feedback_submit_btn"));
        d.click("new_empl_tv").chooseDept("技术部");
        assertEquals("技术部", d.text("new_empl_tv"));
        // The promotion form checks the department, then the salary, then the reason. The date
        // goes through the input row of select2.
        assertEquals("晋升职位薪酬不能为空", submit("work_feedback_submit_btn"));
        d.type("new_salary_tv", "40000");
        d.pick(d.view("select2", "common_input_top_r_right_et"), 1);
        assertEquals("调动原因不能为空", submit("work_feedback_submit_btn"));
        type(d.view("infor_add_remark_lay", "common_add_et"), "测试晋升");
        d.click("work_feedback_submit_btn");
        // The list row joins the old and new departments with an arrow, for example 总经办 -> 技术部.
        assertTrue(listShows("部门:总经办 -> 技术部"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("promotion_reason_tv").equals("测试晋升")));
        assertEquals("40000", d.text("new_salary_tv"));
    }

    @Test
    public void promotionListLoadsItsNextPage() {
        openRecords("员工晋升");
        d.item(3);
        assertTrue(d.waitFor(() -> d.text("promotion_reason_tv").equals("业绩突出")));
    }

    @Test
    public void downgradeFormStoresTheRecord() {
        openRecords("员工降级");
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.text("old_empl_tv").equals("总经办")));
        assertEquals("请选择降级部门", submit("work_feedback_submit_btn"));
        // Downgrading follows the promotion form's steps. Here the salary and reason are filled
        // before the send, so one submit stores it.
        d.click("new_empl_tv").chooseDept("财务部");
        d.type("new_salary_tv", "5000");
        d.pick(d.view("select2", "common_input_top_r_right_et"), 1);
        type(d.view("infor_add_remark_lay", "common_add_et"), "测试降级");
        d.click("work_feedback_submit_btn");
        assertTrue(listShows("部门:总经办 -> 财务部"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("promotion_reason_tv").equals("测试降级")));
    }

    @Test
    public void downgradeListLoadsItsNextPage() {
        openRecords("员工降级");
        // Opens the third downgrade row and expects the reason of that row on the detail.
        d.item(3);
        assertTrue(d.waitFor(() -> d.text("promotion_reason_tv").equals("出勤不足")));
    }

    @Test
    public void downgradeListSearchesByTheKeyword() {
        openRecords("员工降级");
        assertTrue(listShows("职位:招聘主管 -> 人事专员"));
        assertTrue(d.shows("降级日期:"));
        // A keyword that matches another row's reason hides the first row, so the search goes
        // beyond the row's own fields.
        d.type("share_name_et", "业绩突出").click("share_search_tv");
        assertTrue(d.waitFor(() -> !d.shows("职位:招聘主管 -> 人事专员")));
    }

    /** Each record list of the HR file: its row, its first row, a keyword that leaves that row out and the row that it finds. */
    @Test
    public void recordListsSearchByTheKeyword() {
        // Columns per list: the menu row, the first row expected, a keyword that excludes that
        // row, and a row that the keyword must find.
        String[][] lists = {
                {"教育经历", "学校:示例理工大学", "计算机", "学校:示例大学"},
                {"工作经验", "公司:示例软件股份公司", "网络", "公司:示例网络有限公司"},
                {"项目经历", "项目名称:电子政务平台", "银行", "项目名称:客户管理系统"},
                {"奖惩记录", "标题:考勤违规", "突出", "标题:项目突出贡献"},
                {"个人特长", "名称:项目管理", "英语", "名称:英语"},
                {"家庭关系", "姓名:李梅", "张父", "姓名:张父"},
                {"部门调动", "调动部门:人事部 -> 技术部", "总经办", "调动部门:技术部 -> 总经办"},
                {"职称信息", "职称名称:工程师", "高级", "职称名称:高级工程师"},
                {"资格证书", "注册安全工程师", "信息系统", "信息系统项目管理师"},
                {"意外险", "保单编号:YW2021001", "交通", "保单编号:YW2022001"},
                {"职业病", "职业病名称:视疲劳", "腱鞘", "职业病名称:腱鞘炎"}};
        openRecords(lists[0][0]);
        for (String[] list : lists) {
            // The array holds the same references, so an identity test skips only the first list,
            // which openRecords has already opened.
            if (list != lists[0]) {
                // Every other list is reached by going back to the file and choosing its row.
                d.back().menu(list[0]);
            }
            // Each assert carries the list's name as its message, so a failure names the list that
            // broke.
            assertTrue(list[0], listShows(list[1]));
            d.type("share_name_et", list[2]).click("share_search_tv");
            assertTrue(list[0], d.waitFor(() -> !d.listed(list[1])));
            assertTrue(list[0], d.listed(list[3]));
        }
    }

    @Test
    public void familyFormChecksTheIdNumberThenStoresTheRecord() {
        openRecords("家庭关系");
        d.click("right_bar_ll");
        assertEquals("姓名不能为空", submit("social_add_submit_btn"));
        type(d.view("social_name_card_lay", "common_input_two_top_right_tv"), "张测");
        type(d.view("social_name_card_lay", "common_input_two_bottom_right_tv"), "11010519491231002Y");
        choose(d.view("social_link_birth_lay", "common_select_two_top_ll"), "兄弟姐妹");
        d.pick(d.view("social_link_birth_lay", "common_select_two_bottom_ll"), 1);
        // The phone is checked before the ID number, so the bad ID passes until a phone is given.
        assertEquals("联系电话不能为空", submit("social_add_submit_btn"));
        type(d.view("social_phone_unit_lay", "common_input_two_top_right_tv"), "13700000009");
        // An ID ending in Y fails the format check. The same number ending in X is accepted on the
        // next send.
        assertEquals("身份证格式验证错误", submit("social_add_submit_btn"));
        type(d.view("social_name_card_lay", "common_input_two_bottom_right_tv"), "11010519491231002X");
        d.click("social_add_submit_btn");
        assertTrue(listShows("姓名:张测"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("socialexp_detail_name_tv").equals("张测")));
        assertEquals("11010519491231002X", d.text("socialexp_detail_idcard_tv"));
        assertEquals("兄弟姐妹", d.text("socialexp_detail_relwithme_tv"));
    }

    @Test
    public void familyEditShowsTheChangeInTheList() {
        openRecords("家庭关系");
        assertTrue(listShows("姓名:李梅"));
        // The row is opened by its own text through menu, not by its position.
        d.menu("姓名:李梅");
        assertTrue(d.waitFor(() -> d.text("socialexp_detail_name_tv").equals("李梅")));
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("家庭关系编辑", d.text("title_tv"));
        // The name row of the edit form is waited on until it holds the stored name, then only the
        // work unit is changed.
        assertTrue(d.waitFor(() -> "李梅".contentEquals(((TextView) d.view("social_name_card_lay", "common_input_two_top_right_tv")).getText())));
        type(d.view("social_phone_unit_lay", "common_input_two_bottom_right_tv"), "示例小学");
        assertEquals("修改成功", submit("social_add_submit_btn"));
        assertTrue(listShows("工作单位:示例小学"));
        // The relation row keeps its old value, so the edit changed only the field that was typed.
        assertTrue(listShows("关系:妻"));
    }

    @Test
    public void projectFormStoresTheRecordUnderTheScreensNames() {
        openRecords("项目经历");
        d.click("right_bar_ll");
        assertEquals("项目名称不能为空", submit("project_add_submit_btn"));
        type(d.view("project_name_custom_lay", "common_input_two_top_right_tv"), "测试项目");
        type(d.view("project_name_custom_lay", "common_input_two_bottom_right_tv"), "测试客户");
        type(d.view("project_lingyu_hangye_lay", "common_input_two_top_right_tv"), "教育");
        type(d.view("project_lingyu_hangye_lay", "common_input_two_bottom_right_tv"), "培训");
        type(d.view("project_role_lay", "common_input_right_tv"), "组长");
        d.pick("project_add_starttime_tv", 1);
        d.pick("project_add_endtime_tv", 1);
        // Role, dates and the two double rows pass. The task field is checked next, while the
        // description and remark are optional for the checks.
        assertEquals("主要任务不能为空", submit("project_add_submit_btn"));
        type(d.view("project_task_lay", "common_add_et"), "组织实施");
        type(d.view("project_desc_lay", "common_add_et"), "测试描述");
        type(d.view("project_add_remark_lay", "common_add_et"), "测试备注");
        d.click("project_add_submit_btn");
        assertTrue(listShows("项目名称:测试项目"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("projectexp_detail_name_tv").equals("测试项目")));
        assertEquals("测试客户", d.text("projectexp_detail_custom_tv"));
        assertEquals("测试描述", d.text("projectexp_detail_desc_tv"));
        d.click("right_bar_ll");
        d.popup("编辑");
        // The remark does not appear on the detail, but reopening edit shows it prefilled, so it
        // was stored.
        TextView remark = (TextView) d.view("project_add_remark_lay", "common_add_et");
        assertTrue(d.waitFor(() -> remark.getText().toString().equals("测试备注")));
    }

    @Test
    public void rewardFormStoresTheRecord() {
        openRecords("奖惩记录");
        d.click("right_bar_ll");
        assertEquals("标题不能为空", submit("reward_add_submit_btn"));
        type(d.view("reward_title_unit_lay", "common_input_two_top_right_tv"), "测试嘉奖");
        type(d.view("reward_title_unit_lay", "common_input_two_bottom_right_tv"), "总经办");
        // The reward form checks the title, then the type, then the measures. The time and content
        // are filled in between.
        assertEquals("请选择奖惩类型", submit("reward_add_submit_btn"));
        choose(d.view("reward_type_lay", "common_select_ll"), "奖励");
        d.pick("reward_add_time_tv", 1);
        type(d.view("reward_content_lay", "common_add_et"), "表现突出");
        assertEquals("奖惩措施不能为空", submit("reward_add_submit_btn"));
        type(d.view("reward_measures_lay", "common_add_et"), "通报表扬");
        d.click("reward_add_submit_btn");
        assertTrue(listShows("标题:测试嘉奖"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("rewardexp_detail_title_tv").equals("测试嘉奖")));
        assertEquals("通报表扬", d.text("rewardexp_detail_measures_tv"));
        assertEquals("奖励", d.text("rewardexp_detail_type_tv"));
    }

    @Test
    public void skillFormStoresTheRecord() {
        openRecords("个人特长");
        d.click("right_bar_ll");
        // The skill form needs a name and then a description, with nothing else checked.
        assertEquals("名称不能为空", submit("skill_add_submit_btn"));
        type(d.view("skill_name_lay", "common_input_right_tv"), "测试特长");
        assertEquals("描述不能为空", submit("skill_add_submit_btn"));
        type(d.view("skill_desc_lay", "common_add_et"), "特长描述");
        d.click("skill_add_submit_btn");
        assertTrue(listShows("名称:测试特长"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("skillexp_detail_name_tv").equals("测试特长")));
        assertEquals("特长描述", d.text("skillexp_detail_desc_tv"));
    }

    @Test
    public void transferFormStoresTheRecord() {
        openRecords("部门调动");
        d.click("right_bar_ll");
        // The old department is prefilled with the current department, and it is waited on before
        // sending.
        assertTrue(d.waitFor(() -> "总经办".contentEquals(((TextView) d.view("transfer_xdept_ddept_lay", "common_select_two_top_right_tv")).getText())));
        // The transfer form checks the new department, then the new position, then the reason. The
        // date is picked before the reason check.
        assertEquals("请选择调动后部门", submit("transfer_add_submit_btn"));
        d.view("transfer_xdept_ddept_lay", "common_select_two_bottom_ll").performClick();
        d.chooseDept("技术部");
        assertEquals("请选择调动后职位", submit("transfer_add_submit_btn"));
        choose(d.view("transfer_xpos_dpos_lay", "common_select_two_bottom_ll"), "软件工程师");
        d.pick(d.view("transfer_date_lay", "common_select_ll"), 1);
        assertEquals("调动原因不能为空", submit("transfer_add_submit_btn"));
        type(d.view("transfer_add_reason_lay", "common_add_et"), "测试调动");
        d.click("transfer_add_submit_btn");
        assertTrue(listShows("调动部门:总经办 -> 技术部"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("transferexp_detail_reason_tv").equals("测试调动")));
        assertEquals("软件工程师", d.text("transferexp_detail_dpostion_tv"));
    }

    /** A record saved for another employee (赵强) is his: his name, number and phone, not the caller's. */
    @Test
    public void aTransferSavedForAnotherEmployeeIsHis() {
        openFromMenu("人事档案维护");
        d.search("E004");
        d.item(1);
        // The file of the employee numbered E004 is opened from maintenance, so the record belongs
        // to that employee and not to the caller.
        assertTrue(d.waitFor(() -> d.text("empl_name_tv").equals("赵强")));
        d.menu("部门调动").click("right_bar_ll");
        d.view("transfer_xdept_ddept_lay", "common_select_two_bottom_ll").performClick();
        d.chooseDept("财务部");
        choose(d.view("transfer_xpos_dpos_lay", "common_select_two_bottom_ll"), "会计");
        d.pick(d.view("transfer_date_lay", "common_select_ll"), 1);
        type(d.view("transfer_add_reason_lay", "common_add_et"), "财务支援");
        d.click("transfer_add_submit_btn");
        // The arrow row starts from that employee's own department, not the caller's.
        assertTrue(listShows("调动部门:技术部 -> 财务部"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("transferexp_detail_emplname_tv").equals("赵强")));
        assertEquals("E004", d.text("transferexp_detail_emplno_tv"));
        assertEquals("13800000004", d.text("transferexp_detail_linktel_tv"));
    }

    @Test
    public void workFormStoresTheRecord() {
        openRecords("工作经验");
        d.click("right_bar_ll");
        // The company name is checked first. The witness is checked last, after the address,
        // department, position, salary and description have been filled.
        assertEquals("公司名称不能为空", submit("work_add_submit_btn"));
        type(d.view("work_name_hangye_lay", "common_input_two_top_right_tv"), "测试公司");
        type(d.view("work_xiangzhi_renshu_lay", "common_input_two_bottom_right_tv"), "50");
        d.pick("work_add_starttime_tv", 1);
        d.pick("work_add_endtime_tv", 1);
        type(d.view("work_address_lay", "common_input_right_tv"), "测试路1号");
        type(d.view("work_dept_postion_lay", "common_input_two_top_right_tv"), "测试部");
        type(d.view("work_zhiwei_date_lay", "common_input_two_top_right_tv"), "主管");
        type(d.view("work_zhiwei_date_lay", "common_input_two_bottom_right_tv"), "8000");
        type(d.view("work_des_lay", "common_add_et"), "负责测试");
        assertEquals("证明人不能为空", submit("work_add_submit_btn"));
        type(d.view("work_zhengming_phone_lay", "common_input_two_top_right_tv"), "王证");
        type(d.view("work_zhengming_phone_lay", "common_input_two_bottom_right_tv"), "13900000099");
        d.click("work_add_submit_btn");
        assertTrue(listShows("公司:测试公司"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("workexp_detail_name_tv").equals("测试公司")));
        assertEquals("8000", d.text("workexp_detail_gongzi_tv"));
    }

    // ------------------------------------------------------------------ welfare

    @Test
    public void welfareFormChecksItsFieldsThenStoresThePayment() {
        openFromMenu("员工福利");
        assertTrue(listShows("员工姓名:赵强"));
        d.click("bar_right_tv");
        // The welfare form checks in order: the type, the send mode, the cash amount for the cash
        // mode, and then the employee. The send date is filled between the type and the mode
        // checks.
        assertEquals("请选择福利类型", submit("work_feedback_submit_btn"));
        choose(d.view("welfare_type_tv"), "高温补贴");
        d.pick("send_date_tv", 1);
        assertEquals("请选择发放方式", submit("work_feedback_submit_btn"));
        choose(d.view("send_mode_tv"), "现金");
        assertEquals("现金不能为空", submit("work_feedback_submit_btn"));
        d.type("money_et", "888");
        assertEquals("请选择员工", submit("work_feedback_submit_btn"));
        // chooseEmployees picks the person, and empl_tv then shows the chosen name.
        d.click("empl_tv").chooseEmployees("陈静");
        assertEquals("陈静", d.text("empl_tv"));
        d.click("work_feedback_submit_btn");
        // The list row shows the amount as cash, the name, type and mode, and a total equal to the
        // single payment.
        assertTrue(listShows("现金:888"));
        assertEquals("员工姓名:陈静", d.text("item_one_left_tv"));
        assertEquals("福利类型:高温补贴", d.text("item_two_left_tv"));
        assertEquals("发放方式:现金", d.text("item_three_left_tv"));
        assertEquals("合计金额:888", d.text("meeting_state_title_tv"));
        d.back(); // the list took the form's place (CLEAR_TOP)
        assertEquals("PagerMainActivity", d.screen());
    }

    /** The picker's chosen people (selected_list) open the picker again with them chosen; one taken away there and confirmed reaches the form. */
    @Test
    public void employeePickerReopensWithThePeopleChosenSoFar() {
        openFromMenu("员工福利");
        d.click("bar_right_tv").click("empl_tv").markEmployees("陈静", "李四");
        // The first picker is kept so the screen that selected_list opens can be told apart from
        // it, and the return to it can be seen.
        Activity picker = d.current();
        d.click("selected_list");
        // The second screen opens showing the two people chosen so far.
        assertTrue(d.waitFor(() -> d.current() != picker && "2人".equals(d.text("selected_empls_tv"))));
        // Unmarking one person brings the count to one, which confirming carries back to the first
        // picker.
        d.markEmployees("李四");
        assertEquals("1人", d.text("selected_empls_tv"));
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> d.current() == picker));
        d.back();
        // After going back, the form holds only the person who was kept.
        assertEquals("陈静", d.text("empl_tv"));
    }

    @Test
    public void welfarePaymentIsApprovedThenDeleted() {
        openFromMenu("员工福利");
        d.search("王芳");
        assertTrue(listShows("员工姓名:王芳"));
        // The payment starts as pending review. The detail's popup review, with the confirm
        // dialog, marks it as reviewed.
        assertTrue(listShows("待审核"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv").equals("王芳")));
        assertEquals("生日福利", d.text("one_tv"));
        d.click("right_bar_ll");
        d.popup("审核");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "审核成功".equals(d.latestToast())));
        d.search("王芳");
        assertTrue(listShows("已审核"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv").equals("王芳")));
        d.click("right_bar_ll");
        // Deleting the reviewed payment leaves the search with the empty-list text.
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast())));
        d.search("王芳");
        assertTrue(listShows("暂无数据"));
    }

    @Test
    public void welfareReportTotalsTheTypesAndOpensTheirPayments() {
        openFromMenu("福利报表");
        assertTrue(listShows("福利类型:节日福利"));
        // A start date is picked, and 4 payments totalling 1600.0 are then expected. The sum is
        // shown as a decimal.
        d.pickDate("start_ll", 2023, 1, 1);
        d.click("seartch_tv");
        assertTrue(d.waitFor(() -> d.text("left_tv_data").equals("4")));
        assertEquals("1600.0", d.text("rigth_tv_data"));
        // A report row opens the payments of its type, whose detail shows the type.
        d.menu("福利类型:节日福利");
        assertTrue(listShows("员工姓名:李四"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv").equals("李四")));
        assertEquals("节日福利", d.text("one_tv"));
    }

    /** A row opens the payments of the range last searched, not of a date changed since without a search. */
    @Test
    public void welfareReportRowKeepsTheSearchedRange() {
        openFromMenu("福利报表");
        d.pickDate("start_ll", 2023, 1, 1);
        d.click("seartch_tv");
        assertTrue(d.waitFor(() -> d.text("left_tv_data").equals("4")));
        // The start date is changed but not searched again. The row must still open payments for
        // the range that was last searched, which still lists the person.
        d.pickDate("start_ll", 2023, 2, 1);
        d.menu("福利类型:节日福利");
        assertTrue(listShows("员工姓名:李四"));
    }

    /** The report counts the employees of every part; a group lists them with their state; one who leaves changes the counts. */
    @Test
    public void reportCountsTheEmployeesAndALeaverChangesIt() {
        openFromMenu("人事报表");
        // Before any change the report counts 7 men and 5 women.
        assertTrue(d.waitFor(() -> "7人".equals(reportCount("男")) && "5人".equals(reportCount("女"))));
        d.menu("女");
        assertTrue(listShows("何静") && listShows("试用期员工"));
        d.search("王芳");
        assertTrue(listShows("正式员工"));
        // Searching within the group leaves out someone who is not in it.
        assertFalse(d.shows("张明"));
        d.item(1);
        // A report detail opens EmplDetial, which shows the person's state.
        assertEquals("EmplDetial", d.current().getClass().getSimpleName());
        assertTrue(d.waitFor(() -> "正式员工".equals(d.textOrNull("item_empl_state_tv_data"))));

        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplList"));
        d.search("黄伟");
        d.item(1);
        // A man quits through the regular list. The report opened afterwards counts 6 men, while
        // the count of women stays at 5.
        d.click("button_quit").type("common_add_et", "合同到期").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast())));
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.EmplCountActivity"));
        assertTrue(d.waitFor(() -> "6人".equals(reportCount("男")) && "5人".equals(reportCount("女"))));
        d.menu("在职离职");
        // 在职离职 then counts 11 in service, which is 6 + 5 from the counts above, and 10 who have
        // left.
        assertTrue(d.waitFor(() -> "11人".equals(reportCount("在职")) && "10人".equals(reportCount("离职"))));
    }

    /** A trial employee opened from the report gets a reviewer from the detail's bottom buttons, and is in the reviewer's wait list. */
    @Test
    public void aReviewerChosenOnTheReportsDetailFindsTheEmployeeWaiting() {
        openFromMenu("人事报表");
        assertTrue(d.waitFor(() -> "5人".equals(reportCount("女"))));
        d.menu("女");
        d.search("何静");
        d.item(1);
        // The detail reached from the report offers the same review button as the trial detail,
        // and it leads to the same picker and toast.
        d.click("button_review").click("base_usual_confirm");
        d.click(d.inRow("张明", "item_share_ll"));
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> "评审人已保存".equals(d.latestToast())));
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeTryWaitList"));
        d.search("何静");
        // The wait list is opened by its class name, and it lists the person who was reviewed.
        assertTrue(d.waitFor(() -> d.listed("何静")));
    }

    /** The count that the report's row of the group shows. */
    private String reportCount(String group) {
        // Reads the count in the row whose label is the group. The cast throws if that view is not
        // a TextView.
        return ((TextView) d.inRow(group, "item_center_title_tv_data")).getText().toString();
    }

    /** Each row's dot keeps its own colour, the colour of its part of the chart. */
    @Test
    public void theReportsRowsKeepTheirOwnColours() {
        openFromMenu("人事报表");
        assertTrue(d.waitFor(() -> "7人".equals(reportCount("男")) && "5人".equals(reportCount("女"))));
        // The male and female rows must hold different dot colours.
        assertNotEquals(dot("男"), dot("女"));
    }

    private int dot(String group) {
        // Reads the row's dot background as a GradientDrawable and compares the default colour of
        // its colour state list.
        return ((GradientDrawable) d.inRow(group, "roundImageView").getBackground()).getColor().getDefaultColor();
    }

    // ------------------------------------------------------------------ dismissed and retired employees

    @Test
    public void dismissedEmployeesListShowsTheDismissedAlone() {
        openFromMenu("辞退员工管理");
        assertTrue(listShows("冯军"));
        // The dismissed list leaves out a retiree, and a search narrows it to the dismissed person
        // searched.
        assertFalse(d.shows("何平"));
        d.search("吴刚");
        assertTrue(listShows("吴刚"));
        assertFalse(d.shows("冯军"));
    }

    /** The retirees' list from its menu leaf, a rehire from it, which the form (TurnBackfromQuitandLeaveAdd) returns to, and the rehired one among 返聘员工. */
    @Test
    public void aRetiredEmployeeIsRehiredFromTheRetirementList() {
        openFromMenu("退休员工管理");
        assertTrue(listShows("何平"));
        // The retirees' list leaves out a dismissed person.
        assertFalse(d.shows("吴刚"));
        d.search("钱伟");
        d.item(1);
        assertTrue(d.waitFor(() -> "钱伟".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        d.click("right_bar_ll");
        // The popup's btn_scan opens the operation form preset to rehire, so only the remark is
        // typed.
        d.popupButton("btn_scan");
        assertEquals("返聘", d.text("common_select_two_bottom_right_tv"));
        d.type("common_add_et", "返聘顾问").click("work_feedback_submit_btn");
        // Saving the form returns to the retirees' list.
        assertTrue(d.waitFor(() -> d.current() instanceof RetirementEmplManagementActivity));
        d.search("钱伟");
        d.item(1);
        assertTrue(d.waitFor(() -> "钱伟".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // The remark shows in the reOperation_layout row. The bar button is now hidden, so no
        // further operation is offered.
        assertEquals("返聘顾问", ((TextView) d.view("reOperation_layout", "common_detail_muit_tv_data")).getText().toString());
        assertEquals(View.INVISIBLE, d.current().findViewById(R.id.right_bar_ll).getVisibility());
        d.open(new Intent(RuntimeEnvironment.getApplication(), EmployeeListActivity.class));
        // Under the rehired filter with an empty key, the rehired person is listed and the other
        // person is not.
        choose(d.view("common_double_top_right_ll"), "返聘员工");
        d.search("");
        assertTrue(listShows("钱伟"));
        assertFalse(d.listed("李四"));
    }

    // ------------------------------------------------------------------ core talents

    @Test
    public void coreTalentsListSearchesAndOpensTheEmployee() {
        openFromMenu("核心人才查询");
        assertTrue(listShows("陈静"));
        // The keyword matches no name, yet it finds one person and hides the other, so the search
        // covers more than names. The item opens EmplDetial.
        d.search("核心系统");
        assertTrue(listShows("赵强"));
        assertFalse(d.shows("陈静"));
        d.item(1);
        assertEquals("EmplDetial", d.current().getClass().getSimpleName());
    }
}
