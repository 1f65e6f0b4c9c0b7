/*
 * Collects the client's server endpoint addresses as public static strings, most built by
 * appending a controller path ending in .do to BASE_URL, which is BaseApplication.ip followed by a
 * fixed context path. Every field is computed once, in declaration order, when the class is first
 * initialized, so BaseApplication.ip must already hold the server prefix by then. Later changes to
 * ip leave BASE_URL and every string built from it unchanged, unless code assigns the fields
 * again, which is possible because none is final. A few entries are absolute addresses that do not
 * depend on BASE_URL. getUrl3 reads the stored token at call time and appends it and a form id to
 * deleteApprove as query parameters, and release clears a static reference under the class lock.
 */
package com.dalvoto.manage.manager;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.util.SPUtils;

/**
 * Used only through its static members, and the shown code never creates an instance. Endpoints
 * are grouped by feature area under divider comments. Because the fields are public and not final,
 * any caller can overwrite one at runtime. Every later reader in the process then sees the new
 * value, but the write does not reach the other fields that were built from the old string.
 * Reassigning BASE_URL, for example, leaves LOGIN_URL and every other derived field on the old
 * server.
 */
public class HttpManager {

	//apk下载地址
	public static String	apk_URL				= "http://203.0.113.10:8080/Dowlond/HOfficeGroup.apk";

	 /**
	  * Evaluated once, when HttpManager is first initialized, by joining BaseApplication.ip with
	  * the context path. Every later field that starts with BASE_URL copies the resulting string
	  * at that same moment. This declaration must stay above all of them, because Java rejects a
	  * static initializer that reads a later-declared static field by its simple name. Since ip is
	  * used as the whole prefix, it must hold everything that comes before the context path. If it
	  * ends in a slash, the result contains a double slash. If it is null at initialization,
	  * string concatenation puts the text null at the front.
	  */
	 public static String BASE_URL = BaseApplication.ip+ "/DalvoToHRServer/";

	/**
	 * An absolute base for images, written directly rather than built from BASE_URL. Pointing the
	 * app at another server through BaseApplication.ip therefore leaves image addresses unchanged.
	 * The value already ends in a slash, so a relative path appended to it should not start with
	 * one, or the result contains two slashes.
	 */
	public static String	IMAGES_URL			= "http://192.168.1.187:806/";

	/**
	 * The absolute address of an external public article-search API, independent of BASE_URL, so
	 * requests to it do not go to the application server. This class attaches no parameters to it,
	 * so any key or query terms come from the code that sends the request.
	 */
	public static String	WECHAT_URL			= "http://apicloud.mob.com/wx/article/search";
	/**
	 * The weather query endpoint on the same external host as WECHAT_URL. Like that field, it is a
	 * full address that BaseApplication.ip does not affect, and the two are separate strings:
	 * changing one does not change the other.
	 */
	public static String	AIR_URL				= "http://apicloud.mob.com/v1/weather/query";

	/**
	 * The first server path in the class. With BASE_URL equal to X plus the context path, this
	 * resolves to X plus the context path plus login/login.do. Every login/ entry below builds its
	 * value the same way, so all of them reach the server that was chosen at class initialization.
	 * Switching ip after that does not re-point login.
	 */
	public static String	LOGIN_URL			= BASE_URL + "login/login.do";

	// 获取最新版本
	public static String	getVerson			= BASE_URL + "login/getVerson.do";

	// 找回密码
	public static String	forget_URL			= BASE_URL + "login/forget.do";

	// 验证码
	public static String	sendCode_URL		= BASE_URL + "login/sendCode.do";

	// 判断当前集团是否注册
	public static String	judgeIsRegisterCompany	= BASE_URL + "login/judgeIsRegisterCompany.do";

	// 判断账号是否注册
	public static String	judgeIsRegister		= BASE_URL + "login/judgeIsRegister.do";

	// 获取操作手册
	public static String	getOperationManual	= BASE_URL + "login/getOperationManual.do";

	// 菜单模块--------------------------------------------------------------------------
	public static String	GETMENULIST_URL		= BASE_URL + "framework/getMeunListByToken.do";

	// 获取用户自定义菜单
	public static String	GETUSERMENULIST_URL	= BASE_URL + "framework/getUserMenuList.do";
	// 获取其他菜单
	public static String	GETUSEROTHERMENULIST_URL	= BASE_URL + "framework/getUserOtherMenuList.do";
	// 保存自定义菜单
	public static String	SAVECUSTOMMENUS		= BASE_URL + "framework/saveCustomMenus.do";
	// 修改密码
	public static String	UPDATEPWD_URL		= BASE_URL + "login/updatePwd.do";

	// 工作计划-----------------------------------------------------------------------------------------
	// 获取工作计划列表
	public static String	PLANLIST_URL		= BASE_URL + "work/getWorkPlanList.do";
	// 工作计划管理--战略地图
	public static String	PLANCOUNTLIST_URL		= BASE_URL + "work/getWorkPlanCountList.do";
	// 工作计划管理--战略地图--个人
	public static String	PLANCOUNTLISTBYPERSON_URL		= BASE_URL + "work/getWorkPlanCountListByPerson.do";
	// 获取工作计划详情
	public static String	PLANDETAIL_URL		= BASE_URL + "work/getWorkPlanDetail.do";
	// 获取执行计划
	public static String	PLANEXECUTE_URL		= BASE_URL + "work/getExecuteList.do";
	// 添加工作计划评估
	public static String	ADDEVALUATE_URL		= BASE_URL + "work/saveWorkEvaluate.do";
	// 获取工作计划中的评估列表
	public static String	EVALUATELIST_URL	= BASE_URL + "work/getEvaluateList.do";
	// 已阅
	public static String	ADDLIKECOUNT_URL	= BASE_URL + "work/saveLike.do";
	// 新增工作计划
	public static String	ADDPLAN_URL			= BASE_URL + "work/saveWorkPlan.do";
	// 工作反馈
	public static String	FEEDBACK_URL		= BASE_URL + "work/saveWorkFeedBack.do";
	// 工作反馈（无图片）
	public static String	FEEDBACKNOIMAGE_URL	= BASE_URL + "work/saveWorkFeedBackNoImg.do";
	// 可抄送人列表
	public static String	USERLIST_URL		= BASE_URL + "work/getUserList.do";
	//可搜索抄送人列表
	public static String getSearchApproveUserList = BASE_URL + "workFlow/getSearchApproveUserList.do";
	//可接收人列表
	public static String getApproveUserList = BASE_URL + "workFlow/getApproveUserList.do";
	//可抄送人列表
	public static String UserList_URL = BASE_URL + "workFlow/getAppUserList.do";
	
	

	// 工作总结------------------------------------------------------------------------------
	// 获取我的工作总结
	public static String	WORKSUMLIST_URL			= BASE_URL + "work/getMyWorkSummaryList.do";

	// 新建工作总结
	public static String	ADDSUMMARY_URL			= BASE_URL + "work/saveWorkSummary.do";

	// 查看我的工作总结详情
	public static String	LOOKSUMMARTDETAIL_URL	= BASE_URL + "work/getWorkSummaryDetail.do";

	// 查看工作总结已阅
	public static String	SUMMARYLIKECOUNT_URL	= BASE_URL + "work/saveLike.do";

	// 列表查看他人的工作总结
	public static String	WORKSUMCOUNTLIST_URL	= BASE_URL + "work/getWorkSummaryList.do";
	//工作总结统计--集团
	public static String	WORKSUMCOUNTLIST_ALL_URL	= BASE_URL + "work/getWorkSummaryCountList.do";
	//工作总结统计--本部门
	public static String	WORKSUMCOUNTLIST_DEPT_URL	= BASE_URL + "work/getWorkSummaryCountListByPerson.do";
	
	// 查看附件
	public static String	LOOKATTACH_URL			= BASE_URL + "work/getAttachList.do";
	
	// 移除附件
	public static String	removeAttachmentByID		= BASE_URL + "work/removeAttachmentByID.do";

	// 员工模块------------------------------------------------------------------------------
	// 员工列表
	public static String	GETEMPLEELIST_URL		= BASE_URL + "humanManage/getEmplList.do";
	
	 // 待审批工资调整列表 
	public static String	getWagesApproveList				= BASE_URL + "humanManage/getWagesApproveList.do";
	// 待审批工资调整详情 
	public static String	getWagesApproveDetial				= BASE_URL + "humanManage/getWagesApproveDetial.do";
	// 员工信息
	public static String	GETEMPL_URL				= BASE_URL + "humanManage/getEmplDetailById.do";
	//员工通讯录列表
	public static String 	getAddressBookList = BASE_URL + "humanManage/getAddressBookList.do";
	
	
	// 试用期员工详情
	public static String	ProbationEmployeeDetail				= BASE_URL + "hr_Employee/getProbationEmployeeDetailByID.do";
	
	//流失原因录入
	public static String	saveEmplLeaveReason				= BASE_URL + "hr_Employee/saveEmplLeaveReason.do";

	//我的个人信息修改
	public static String	UPDATEEMPL_URL			= BASE_URL + "humanManage/updateEmplInfor.do";

	// 我的个人信息头像修改
	public static String	UPDATEEMPLIMG_URL		= BASE_URL + "humanManage/updateEmplInforImg.do";
	// 教育经历列表
	public static String	EMPLEDULIST_URL			= BASE_URL + "humanManage/getEducateList.do";

	// 教育经历详情
	public static String	EMPLEDUDETAIL_URL		= BASE_URL + "humanManage/myEducateDetail.do";
	// 教育经历添加
	public static String	EMPLEDUDEADD_URL		= BASE_URL + "humanManage/saveMyEducate.do";
	// 教育经历修改
	public static String	EMPLEDUUPDATE_URL		= BASE_URL + "humanManage/updateMyEducate.do";

	// 工作经历列表
	public static String	EMPLWORKLIST_URL		= BASE_URL + "humanManage/getWorkExpList.do";
	// 工作经历详情
	public static String	EMPLWORKDETAIL_URL		= BASE_URL + "humanManage/getWorkExpDetail.do";
	// 工作经历添加
	public static String	EMPLWORKADD_URL			= BASE_URL + "humanManage/saveMyWorkExp.do";
	// 工作经历修改
	public static String	EMPLWORKUPDATE_URL		= BASE_URL + "humanManage/updateWorkExp.do";

	// 项目经验列表
	public static String	EMPLPROJECTLIST_URL		= BASE_URL + "humanManage/getProjectList.do";
	// 项目经验详情
	public static String	EMPLPROJECTETAIL_URL	= BASE_URL + "humanManage/myProjectDetail.do";
	// 项目经验添加
	public static String	EMPLPROJECTADD_URL		= BASE_URL + "humanManage/saveMyProject.do";
	// 项目经验修改
	public static String	EMPLPROJECTUPDATE_URL	= BASE_URL + "humanManage/updateProject.do";

	// 技能特长列表
	public static String	EMPLSKILLLIST_URL		= BASE_URL + "humanManage/getSkillList.do";
	// 技能特长详情
	public static String	EMPLSkillDETAIL_URL		= BASE_URL + "humanManage/getSkillDetail.do";
	// 技能特长添加
	public static String	EMPLSKILLADD_URL		= BASE_URL + "humanManage/saveMySkill.do";
	// 技能特长修改
	public static String	EMPLSKILLUPDATE_URL		= BASE_URL + "humanManage/updateSkill.do";

	// 社会关系列表
	public static String	EMPLSOCIALLIST_URL		= BASE_URL + "humanManage/getSocietyList.do";
	// 社会关系详情
	public static String	EMPLSOCIALDETAIL_URL	= BASE_URL + "humanManage/getSocietyDetail.do";
	// 社会关系添加
	public static String	EMPLSOCIALADD_URL		= BASE_URL + "humanManage/saveMySociety.do";
	// 社会关系修改
	public static String	EMPLSOCIALUPDATE_URL	= BASE_URL + "humanManage/updateSociety.do";

	// 奖惩情况列表
	public static String	EMPLREWARDLIST_URL		= BASE_URL + "humanManage/getRewardList.do";
	// 奖惩情况详情
	public static String	EMPLREWARDDETAIL_URL	= BASE_URL + "humanManage/getRewardDetail.do";
	// 奖惩情况添加
	public static String	EMPLREWARDADD_URL		= BASE_URL + "humanManage/saveMyReward.do";
	// 奖惩情况修改
	public static String	EMPLREWARDUPDATE_URL	= BASE_URL + "humanManage/updateReward.do";

	// 晋升调岗列表
		public static String	getPromotionPositionRecordList	= BASE_URL + "hr_Employee/getPromotionPositionRecordList.do";
		// 晋升调岗详情
		public static String	getPromotionPositionRecordDetailByID	= BASE_URL + "hr_Employee/getPromotionPositionRecordDetailByID.do";
		// 晋升调岗修改
		public static String	updatePromotionPositionRecord	= BASE_URL + "hr_Employee/updatePromotionPositionRecord.do";
		// 晋升调岗添加
		public static String	savePromotionPositionRecord		= BASE_URL + "hr_Employee/savePromotionPositionRecord.do";
		
		// 我的证件列表
		public static String	getQualificationCertificateInfoList	= BASE_URL + "hr_Employee/getQualificationCertificateInfoList.do";
		// 我的证件详情
		public static String	getQualificationCertificateInfoDetial	= BASE_URL + "hr_Employee/getQualificationCertificateInfoDetial.do";
		// 我的证件添加
		public static String	saveQualificationCertificateInfo	= BASE_URL + "hr_Employee/saveQualificationCertificateInfo.do";
		// 我的证件修改
		public static String	updateQualificationCertificateInfo	= BASE_URL + "hr_Employee/updateQualificationCertificateInfo.do";
		
	// 调派情况列表
	public static String	EMPLTRANSFERLIST_URL	= BASE_URL + "humanManage/getTransferList.do";
	// 调派情况详情
	public static String	EMPLTRANSFERDETAIL_URL	= BASE_URL + "humanManage/getTransferDetail.do";
	// 调派情况添加
	public static String	EMPLTRANSFERADD_URL		= BASE_URL + "humanManage/saveTransfer.do";
	// 调派情况修改
	public static String	EMPLTRANSFERUPDATE_URL	= BASE_URL + "humanManage/updateTransfer.do";

	// 职称情况列表
	public static String	EMPLJOBTITLELIST_URL	= BASE_URL + "humanManage/getJobTileList.do";
	// 职称情况详情
	public static String	EMPLJOBTITLEDETAIL_URL	= BASE_URL + "humanManage/getJobTitleDetail.do";
	// 职称情况添加
	public static String	EMPLJOBTITLEADD_URL		= BASE_URL + "humanManage/saveJobTitle.do";
	// 职称情况修改
	public static String	EMPLJOBTITLEUPDATE_URL	= BASE_URL + "humanManage/updateJobTitle.do";
	
	//工伤保险列表
	public static String	get_RS_AccidentInsuranceList	= BASE_URL + "hr_Employee/get_RS_AccidentInsuranceList.do";
	//工伤保险添加
	public static String	save_RS_AccidentInsurance	= BASE_URL + "hr_Employee/save_RS_AccidentInsurance.do";
	//工伤保险修改
	public static String	update_RS_AccidentInsurance	= BASE_URL + "hr_Employee/update_RS_AccidentInsurance.do";
	//工伤保险详情
	public static String	get_RS_AccidentInsuranceDetail	= BASE_URL + "hr_Employee/get_RS_AccidentInsuranceDetail.do";

	//职业病列表
	public static String	get_RS_OccupationalDiseaseList	= BASE_URL + "hr_Employee/get_RS_OccupationalDiseaseList.do";
	//职业病添加
	public static String	save_RS_OccupationalDisease	= BASE_URL + "hr_Employee/save_RS_OccupationalDisease.do";
	//职业病修改
	public static String	update_RS_OccupationalDisease	= BASE_URL + "hr_Employee/update_RS_OccupationalDisease.do";
	//职业病详情
	public static String	get_RS_OccupationalDiseaseDetail	= BASE_URL + "hr_Employee/get_RS_OccupationalDiseaseDetail.do";
	
	//工资调整详情
	public static String getWagesAdjustDetailById = BASE_URL + "humanManage/getWagesAdjustDetailById.do";
			
	// 待审批属于自己员工列表
	public static String	EMPLCOUNTLIST_URL		= BASE_URL + "humanManage/getEmplCountByToken.do";

	// 核心员工--拉取当前登录人员工信息列表
	public static String	getCoreTalentList	= BASE_URL + "hr_Employee/getCoreTalentList.do";

	// 员工统计
	public static String	getEmplCountByToken				= BASE_URL + "ReportManagement/getEmplCountByToken.do";

	// 员工统计详情
	public static String	EMPLCOUNTDETAIL_URL				= BASE_URL + "humanManage/getEmplListByType.do";

	// 员工统计--按类型拉取员工列表
	public static String	getEmplListByType				= BASE_URL + "ReportManagement/getEmplListByType.do";

	// 我的--拉取工资详情列表
	public static String	GETMYWAGESLIST_URL				= BASE_URL + "humanManage/getWagesList.do";

	// 我的--拉取工资详情
	public static String	GETMYWAGESDETAIL_URL			= BASE_URL + "humanManage/getWagesDetailById.do";

	// 我的--获取工资调整工作流
	public static String	getPaySlipEnquiry				= BASE_URL + "humanManage/getPaySlipEnquiry.do";

	// 我的--获取工资调整审批流
	public static String	getWagesApprove					= BASE_URL + "humanManage/getWagesApprove.do";

	// 员工福利和工会入会----列表
	public static String	getEmplWelfareList				= BASE_URL + "hr_Employee/getEmplWelfareList.do";

	// 福利申请---新建
	public static String	add_EmplWelfare					= BASE_URL + "hr_Employee/add_EmplWelfare.do";

	// 福利申请---修改
	public static String	update_EmplWelfare				= BASE_URL + "hr_Employee/update_EmplWelfare.do";

	// 福利申请--获取类型
	public static String	getEmplWelfareTypeList			= BASE_URL + "hr_Employee/getEmplWelfareTypeList.do";

	// 我的福利申请---详情
	public static String	get_EmplWelfareDetail			= BASE_URL + "hr_Employee/get_EmplWelfareDetail.do";

	// 我的福利申请---删除福利
	public static String	delete_EmplWelfare				= BASE_URL + "hr_Employee/delete_EmplWelfare.do";

	// 我的福利申请--审批福利
	public static String	approve_EmplWelfare				= BASE_URL + "hr_Employee/approve_EmplWelfare.do";

	// 福利统计--统计列表（集团）
	public static String	get_EmplWelfare_chartViewStatisticsList	= BASE_URL + "hr_Employee/get_EmplWelfare_chartViewStatisticsList.do";

	// 福利统计--统计列表详情（集团）
	public static String	get_EmplWelfare_StatisticsDetailList	= BASE_URL + "hr_Employee/get_EmplWelfare_StatisticsDetailList.do";

	// 绩效管理-----------------------------------------------------------------------------------
	// 绩效列表
	public static String	PERFORLIST_URL			= BASE_URL + "performance/getMyPerformanceList.do";

	// 绩效详情
	public static String	PERFORDETAIL_URL		= BASE_URL + "performance/getScoreDetailByToken.do";

	// 他人绩效列表
	public static String	PERFORSCORE_URL			= BASE_URL + "performance/getPerforEvaluateTarget.do";
	// 他人绩效待评分列表--一级部门
	public static String	PERFORSCOREList_URL			= BASE_URL + "performance/getIsSelfEvaluateList.do";
	// 上级领导绩效评分列表
	public static String	LEARDERPERFORSCORELIST_URL			= BASE_URL + "performance/getWaitEvalList.do";

	// 保存他人绩效评分
	public static String	SAVEPERFORSCORE_URL				= BASE_URL + "performance/saveEvalueScore.do";

	// 修改他人绩效评分
	public static String	UPDATEPERFORSCORE_URL				= BASE_URL + "performance/updateEvalueScore.do";
	
	// 获取他人绩效评分详情
	public static String	GETPERFORSCOREDETAIL_URL				= BASE_URL + "performance/getEvaluteDetail.do";

	// 获取绩效评分的目标详情
	public static String	GETTARGETDETAILBYCHECKID_URL				= BASE_URL + "performance/getTargetDetailByCheckId.do";
	
	// 绩效汇总列表
	public static String	GETPSCORESUMMARY_URL				= BASE_URL + "performance/getScoreSummaryList.do";
	
	// 自己给自己的评分详情
	public static String	GETPERFORRATEDETAIL_URL			= BASE_URL + "performance/getEvalueRate.do";

	// 父节点绩效详情
	public static String	GETPERFORPARENTDETAIL_URL			= BASE_URL + "performance/getScoreDateilListByCheckId.do";

	// 下发绩效
	public static String	SENDTHISPERFOR_URL			= BASE_URL + "performance/toSendPerformanceList.do";
	
	// 下级绩效详情
	public static String	PERFORSUMSOREDETAIL_URL					= BASE_URL + "performance/getScoreDetailByCheckId.do";
	// 上级主管评分领导详情
	public static String	PERFORSUMSOREDETAILBYWAITID_URL					= BASE_URL + "performance/getScoreDetailByWaitId.do";
	// 上级主管自己自评绩效详情
	public static String	PERFORSUMSOREDETAILBYTOKEN_URL					= BASE_URL + "performance/getScoreDetailByToken.do";
	// 上级主管评分员工，并且含有目标的绩效详情
	public static String	PERFORSUMTARGETDETAILBYWAITID_URL					= BASE_URL + "performance/getLeaderDetailByWaitId.do";
	
	//------------------目标审核------------------

	// 目标审核列表
	public static String GETTARGETCHECKLISTBYTOKEN_URL = BASE_URL + "performance/getTargetCheckByToken.do";
	// 目标审核列表详情
	public static String GETTARGETCHECHDETAIL_URL = BASE_URL + "performance/getTargetCheckDetail.do";
	// 目标审核---目标详情
	public static String GETTARGETDETAILBYTARGETID_URL = BASE_URL + "performance/getTargetDetailByTargetId.do";
	// 目标审核--提交评分
	public static String SAVETARGETCHECKEVALSCORE_URL = BASE_URL + "performance/saveTargetCheckEvalScore.do";
	
	// 目标审核--是否审核通过
	public static String VERIFYTARGETCHECKBYID_URL = BASE_URL + "performance/verifyTargetCheckById.do";
	
	// 目标审核--审核通过统计
	public static String GETTARGETCHECKRESULT_URL = BASE_URL + "performance/getTargetCheckResult.do";
	
	

	// 通知模块-----------------------------------------------------------------------
	// 通知消息集合
	public static String GETMESSAGELIST_URL = BASE_URL + "message/messageList.do";
	//获取消息集合
	public static String GETMESSAGELISTBYTYPE_URL = BASE_URL + "workMessage/getMessageListByType.do";
	//生日贺电列表
	public static String getBirthdaysList = BASE_URL + "workMessage/getBirthdaysList.do";

	// 公共模块
	public static String	GETDEPTLIST_URL		= BASE_URL + "framework/getDeptListByRoot.do";//获取部门列表
	
	//可选审核部门
	public static String getApproveDeptList = BASE_URL + "workFlow/getApproveDeptList.do";

	/**
	 * Resolves to framework/getDeptListByPerson.do under BASE_URL, the per-person counterpart of
	 * GETDEPTLIST_URL above it. Both use the framework controller, while getDeptList further down
	 * uses the message controller. The department lists are therefore separate server routes, and
	 * a change to one does not carry over to the others.
	 */
	public static String	GETDEPTLISTBYPERSON_URL		= BASE_URL + "framework/getDeptListByPerson.do";//获取个人部门列表
	
	/**
	 * Path framework/getPosListByDeptId.do. The field get_position_BydeptID in the onboarding
	 * group holds an identical string that is built independently, so editing one leaves the other
	 * on the old path, and a route change must be made in both. Other pairs repeat a path the same
	 * way: ADDLIKECOUNT_URL with SUMMARYLIKECOUNT_URL, PERFORDETAIL_URL with
	 * PERFORSUMSOREDETAILBYTOKEN_URL, and SAVETARGETCHECKEVALSCORE_URL with
	 * save_TargetCheckEvalScore.
	 */
	public static String	GETPOSITIONLIST_URL		= BASE_URL + "framework/getPosListByDeptId.do";//根据部门ID
	/**
	 * Path framework/getEmplAndDeptByDeptId.do. The path names a department id, but this class
	 * attaches no parameters, so the id has to be supplied by the code that sends the request, as
	 * with GETPOSITIONLIST_URL.
	 */
	public static String	GETDEPTANDEMPL_URL		= BASE_URL + "framework/getEmplAndDeptByDeptId.do";

	/**
	 * Path message/getDeptList.do under BASE_URL. The string is the same for every level of the
	 * department tree, so code that drills into sub-departments reuses this one field and changes
	 * only what it sends with each request.
	 */
	public static String getDeptList = BASE_URL + "message/getDeptList.do";//获取部门列表,，需要用部门ID继续查下级
	
	/**
	 * Path message/getCompanyList.do. It and changeCompany sit in the message controller next to
	 * getDeptList, so renaming that controller on the server requires editing all three fields.
	 */
	public static String get_CompanyList = BASE_URL + "message/getCompanyList.do";	//获取公司列表
	
	/**
	 * Path message/changeCompany.do. This class holds only the address and records nothing about
	 * which company is selected. BASE_URL also stays the same after a switch, so every endpoint
	 * keeps going to the same server whatever company is chosen.
	 */
	public static String changeCompany = BASE_URL + "message/changeCompany.do";	//选择公司
	// 工作签到--------------------------------------------------------------------
	// 外勤签到
	public static String	SAVESIGNIN_URL			= BASE_URL + "signManage/saveSignOutInfor.do";

	// 外勤签到
	public static String	SAVESIGNINNOIMG_URL			= BASE_URL + "signManage/saveSignOutInforNoImg.do";

	// 外勤签到列表
	public static String	GETSIGNINLIST_URL		= BASE_URL + "signManage/getSignOutList.do";
	//获取签到数据和签到规则
	public static String GET_SIGNIN_LIST_URL = BASE_URL + "signManage/getSignRuleAndSignData.do";
	//每日统计
	public static String GET_STATISTICS_DAY = BASE_URL + "signManage/getDailyStatistical.do";
	//每日统计详情
	public static String GET_STATISTICS_DAY_DETAIL = BASE_URL + "signManage/getDetailDailyStatistical.do";
	//每月统计
	public static String GET_STATISTICS_MONTH = BASE_URL + "signManage/getMonthStatistical.do";
	//每月统计详情
	public static String GET_STATISTICS_MONTH_DETAIL = BASE_URL + "signManage/getDetailMonthStatistical.do";
	//我的考勤统计
	public static String GET_STATISTICS_MY = BASE_URL + "signManage/getMyMonthStatistical.do";
	//迟到，早退排行
	public static String GET_EARLY_LATE_SORT = BASE_URL + "signManage/getEarlyOrLateList.do";
	//员工考勤列表
	public static String GET_SIGNIN_MONTH = BASE_URL + "signManage/getEveryDetailStatistical.do";
	//异常考勤（补卡）
	public static String getAbnormalClockDate = BASE_URL + "signManage/getAbnormalClockDate.do";
	//请假明细
	public static String getOnePeopleHolidayDetail = BASE_URL + "signManage/getOnePeopleHolidayDetail.do";
	

	// 问卷调查-----------------------------------------------------------------------------------
	// 反馈列表
	public static String	GET_FEEDBACK_LIST			= BASE_URL + "questionnaire/getQuestionnaireFeedbackList.do";

	// 获取问券调查所有人的列表
	public static String	getAllQuestionnaireDetial			= BASE_URL + "questionnaire/getAllQuestionnaireDetial.do";

	// 问卷调查列表
	public static String	GET_INQUIRY_LIST			= BASE_URL + "questionnaire/getAllQuestionnaireList.do";

	// 统计列表
	public static String	GET_STATISTICAL_LIST		= BASE_URL + "questionnaire/getStatisticalQNList.do";

	// 问卷调查反馈详情
	public static String	GET_FEEDBACK_DETAIL			= BASE_URL + "questionnaire/getDetailQuestionFeedback.do";
	
	//统计问答详情，显示词云
	public static String getStatisticalEssayAnswerList = BASE_URL + "questionnaire/getStatisticalEssayAnswerList.do";

	// 问卷调查详情
	public static String	GET_QUESTIONNAIRE_DETAIL			= BASE_URL + "questionnaire/getDetailQuestionnaire.do";

	// 反馈填写
	public static String	SAVE_FEEDBACK				= BASE_URL + "questionnaire/saveDetailQuestionFeedback.do";

	// 统计详情
	public static String	GET_QUESTION_STATISTIC_DETAIL	= BASE_URL + "questionnaire/getDetailStatisticalQN.do";

	// 办公服务模块-------------------------------------------------------------------------------------
	// 公告
	public static String	GET_Notice_LIST			= BASE_URL + "office/getNoticeList.do";

	// 公告-与我相关
	public static String	GET_Notice_ABOUTMY_LIST			= BASE_URL + "office/getMyNoticeList.do";

	// 公告--详情
	public static String	GET_Notice_Detail			= BASE_URL + "office/getNoticeDetialById.do";

	// 日程--列表
	public static String	GET_Schedule_List			= BASE_URL + "office/getScheduleList.do";

	// 日程--详情
	public static String	GET_Schedule_detail			= BASE_URL + "office/getScheduleDetialById.do";

	// 日程--保存
	public static String	Save_Schedule				= BASE_URL + "office/saveSchedule.do";

	// 日程--与我相关
	public static String	GET_Schedule_About_List			= BASE_URL + "office/getScheduleShareList.do";

	// 投诉建议--列表
	public static String	GET_Suggestion_List				= BASE_URL + "office/getSuggestionList.do";

	// 投诉详情
	public static String	GET_Suggestion_Detail			= BASE_URL + "office/getSuggestionDetialById.do";

	// 投诉--与我相关
	public static String	GET_Suggestion_About_List			= BASE_URL + "office/getMySuggestionList.do";

	// 投诉--保存
	public static String	Save_Suggestion             = BASE_URL + "office/SaveSuggestion.do";

	// 投票--列表
	public static String	GET_Vote_List				= BASE_URL + "office/getvoteList.do";

	// 投票-与我相关
	public static String	GET_Myvote_List				= BASE_URL + "office/getMyvoteList.do";

	// 投票-详情
	public static String	GET_Vote_Detail				= BASE_URL + "office/getvoteDetialById.do";

	// 投票--保存
	public static String	Save_Vote				= BASE_URL + "office/saveVote.do";

	// 投票--反馈
	public static String	Save_Vote_feed				= BASE_URL + "office/savevotefeedback.do";

	// 投票--统计
	public static String	getVoteStatisticsTitleList				= BASE_URL + "office/getVoteStatisticsTitleList.do";
	
	// 用车管理--------------------------------------------------------------------------------------------
	// 派车列表
	public static String	getSendCarList			= BASE_URL + "VehicleManagementAction/getSendCarList.do";
	
	// 派车详情
	public static String	getDistributeParticulars= BASE_URL + "VehicleManagementAction/getDistributeParticulars.do";
	
	// 车辆列表
	public static String	getVehicleConditionList = BASE_URL + "VehicleManagementAction/getVehicleConditionList.do";

	// 驾驶员列表
	public static String	getDriverList 			= BASE_URL + "VehicleManagementAction/getDriverList.do";
	
	//新建派车申请
	public static String	saveNewDistributeVehicle  = BASE_URL + "VehicleManagementAction/saveNewDistributeVehicle.do";
	//修改派车申请
	public static String	alterDistributeVehicle  = BASE_URL + "VehicleManagementAction/alterDistributeVehicle.do";
	
	//确定派车申请
	public static String	saveDistributeVehicle  = BASE_URL + "VehicleManagementAction/saveDistributeVehicle.do";

	//取消派车申请
	public static String	cancelDistributeVehicle  = BASE_URL + "VehicleManagementAction/cancelDistributeVehicle.do";

	//移除派车申请
	public static String	removeDistributeVehicle  = BASE_URL + "VehicleManagementAction/removeDistributeVehicle.do";

	//返程登记
	public static String	returnVehicle  = BASE_URL + "VehicleManagementAction/returnVehicle.do";

	//返程详情
	public static String	getReturnVehicleDetail  = BASE_URL + "VehicleManagementAction/getReturnVehicleDetail.do";
	
	// 用车申请列表
	public static String	getUseVehicleList    	= BASE_URL + "VehicleManagementAction/getUseVehicleList.do";
	
	// 用车日历
	public static String	getUseVehicleDay    	= BASE_URL + "VehicleManagementAction/getUseVehicleDay.do";

	// 我的用车列表
	public static String	getMyUseVehicleList    	= BASE_URL + "VehicleManagementAction/getMyUseVehicleList.do";
	
	// 车辆详情
	public static String	getVehicleParticulars   = BASE_URL + "VehicleManagementAction/getVehicleParticulars.do";
	
	// 用车统计列表
	public static String	getVehicleUseStatistics   = BASE_URL + "VehicleManagementAction/getVehicleUseStatistics.do";

	// 用车统计列表 个人
	public static String	getUserVehicleUseStatistics   = BASE_URL + "VehicleManagementAction/getUserVehicleUseStatistics.do";

	// 驾驶员用车统计列表 个人
	public static String	getDriverStatistics   = BASE_URL + "VehicleManagementAction/getDriverStatistics.do";

	// 车型使用统计
	public static String	getVehicleBrandStatistics   = BASE_URL + "VehicleManagementAction/getVehicleBrandStatistics.do";

	// 车辆类型统计
	public static String	getVehicleTypeStatistics   = BASE_URL + "VehicleManagementAction/getVehicleTypeStatistics.do";

	// 车辆维护统计  个人
	public static String	getVehicleMaintenanceStatistics   = BASE_URL + "VehicleManagementAction/getVehicleMaintenanceStatistics.do";

	// 用车统计列表  使用次数
	public static String	getVehicleStatisticsDetailList   = BASE_URL + "VehicleManagementAction/getVehicleStatisticsDetailList.do";

	// 用车统计列表  使用次数/车牌号
	public static String	getVehicleNumStatisticsDetailList   = BASE_URL + "VehicleManagementAction/getVehicleNumStatisticsDetailList.do";

	// 用车统计列表  车辆维护统计
	public static String	getVehicleMaintenanceStatisticsDetailList   = BASE_URL + "VehicleManagementAction/getVehicleMaintenanceStatisticsDetailList.do";

	// 车辆维护详情
	public static String	getVehicleMaintenanceDetail   = BASE_URL + "VehicleManagementAction/getVehicleMaintenanceDetail.do";
	
	// 会议请求----------------------------------------------------------------------------------------------
	// 会议管理列表
	public static String	getMeetingManagementList		= BASE_URL + "meeting/getMeetingManagementList.do";
	
	// 查询会议
	public static String	getMeetingSearchList		= BASE_URL + "meeting/getMeetingSearchList.do";
	
	// 会议详情
	public static String	getMeetingDetail		= BASE_URL + "meeting/getMeetingDetail.do";
	
	// 会议组织指派页面
	public static String	getMeetingAllographUserList		= BASE_URL + "meeting/getMeetingAllographUserList.do";
	
	// 确定抄送人
	public static String	meetingallographByUserIds		= BASE_URL + "meeting/meetingallographByUserIds.do";
	
	// 获取会议类型
	public static String	getMeetingTypeList				= BASE_URL + "meeting/getMeetingTypeList.do";

	// 获取会议室当前状态
	public static String	getMeetingConditionList			= BASE_URL + "meeting/getMeetingConditionList.do";
	
	// 获取会议室详情
	public static String	getMeetingRoomDetail			= BASE_URL + "meeting/getMeetingRoomDetail.do";

	// 新建会议
	public static String	saveMeeting						= BASE_URL + "meeting/saveMeeting.do";

	// 修改会议
	public static String	updateMeeting					= BASE_URL + "meeting/updateMeeting.do";

	// 获取我的会议总结
	public static String	getMyMeetingSummaryList			= BASE_URL + "meeting/getMyMeetingSummaryList.do";
	
	// 新增会议总结
	public static String	addMeetingSummary				= BASE_URL + "meeting/addMeetingSummary.do";

	// 发布会议总结
	public static String	sendMeetingSummary				= BASE_URL + "meeting/sendMeetingSummary.do";
	
	// 获取会议总结详情
	public static String	getMeetingSummaryDetail			= BASE_URL + "meeting/getMeetingSummaryDetail.do";

	// 修改会议状态
	public static String	updateMeetingState				= BASE_URL + "meeting/updateMeetingState.do";

	// 删除会议
	public static String	deleteMeeting					= BASE_URL + "meeting/deleteMeeting.do";

	// 发表会议反馈
	public static String	addMeetingFeedback				= BASE_URL + "meeting/addMeetingFeedback.do";
	
	// 获取会议反馈详情
	public static String	getMeetingFeedbackDetail		= BASE_URL + "meeting/getMeetingFeedbackDetail.do";
	
	// 会议管理统计列表
	public static String	getMeetingStatisticsList		= BASE_URL + "meeting/getMeetingStatisticsList.do";
	
	// 会议统计参会人列表
	public static String	getMeetingStatisticsPersonnelList		= BASE_URL + "meeting/getMeetingStatisticsPersonnelList.do";
	
	// 会议统计类型列表
	public static String	getMeetingTypeStatisticsList	= BASE_URL + "meeting/getMeetingTypeStatisticsList.do";

	
	
	
	// 会议种类次数
	public static String	getMeetingTypeJoinMeetingNumList	= BASE_URL + "meeting/getMeetingTypeJoinMeetingNumList.do";
	
	// 获取当月有会议的日期
	public static String	getMonthRedDateMeetingList		= BASE_URL + "meeting/getMonthRedDateMeetingList.do";
	
	// 获取当日会议
	public static String	getDayMeetingList				= BASE_URL + "meeting/getDayMeetingList.do";
	
	// 行政中心文档----------------------------------------------------------------------------------------------
	// 行政文档类型
	public static String	getOfficeDocTypeList	= BASE_URL + "OfficialDocument/getOfficeDocTypeList.do";
	// 发文拟文列表
	public static String	get_FaWen_OfficeDoc_NiWenManageList	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDoc_NiWenManageList.do";
	// 发文拟文详情
	public static String	get_FaWen_OfficeDocDetail	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDocDetail.do";
	// 发文拟文提交
	public static String	get_FaWen_OfficeDoc_submit	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDoc_submit.do";
	// 发文拟文删除
	public static String	get_FaWen_OfficeDoc_delete	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDoc_delete.do";
	// 更改发文拟文签收状态
	public static String	get_FaWen_OfficeDoc_updateSignState	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDoc_updateSignState.do";
	// 更改发文拟文归档状态
	public static String	get_FaWen_OfficeDoc_updateIsPlaceFile	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDoc_updateIsPlaceFile.do";
	// 发文拟文督办列表
	public static String	get_FaWen_OfficeDocSuperviseList	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDocSuperviseList.do";
	// 发文拟文督办
	public static String	get_FaWen_OfficeDocSuperviseAdd	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDocSuperviseAdd.do";
	// 发文拟文督办回复详情
	public static String	get_FaWen_OfficeDocSuperviseDetail	= BASE_URL + "OfficialDocument/get_FaWen_OfficeDocSuperviseDetail.do";
	// 待发列表
	public static String	get_FaWen_DaiFaOfficeList	= BASE_URL + "OfficialDocument/get_FaWen_DaiFaOfficeList.do";
	// 已发列表
	public static String	get_FaWen_YiFaOfficeList	= BASE_URL + "OfficialDocument/get_FaWen_YiFaOfficeList.do";
	// 发文查询
	public static String	get_FaWen_OfficeSearchList	= BASE_URL + "OfficialDocument/get_FaWen_OfficeSearchList.do";
	// 发文传阅列表
	public static String	get_FaWen_OfficeTransferList	= BASE_URL + "OfficialDocument/get_FaWen_OfficeTransferList.do";
	// 收文催办列表
	public static String	get_SW_ShouWenRemindList	= BASE_URL + "OfficialDocument/get_SW_ShouWenRemindList.do";
	// 登记来文保存
	public static String	save_SW_LaiWenRegistrationAdd	= BASE_URL + "OfficialDocument/save_SW_LaiWenRegistrationAdd.do";
	// 收文登记列表
	public static String	get_SW_ShouWenRegistrationList	= BASE_URL + "OfficialDocument/get_SW_ShouWenRegistrationList.do";
	// 获取登记时间密级
	public static String	getOfficeSecretLevelList	= BASE_URL + "OfficialDocument/getOfficeSecretLevelList.do";
	// 收文添加
	public static String	save_SW_ReceiveOffice	= BASE_URL + "OfficialDocument/save_SW_ReceiveOffice.do";
	// 收文修改
	public static String	update_SW_ReceiveOffice	= BASE_URL + "OfficialDocument/update_SW_ReceiveOffice.do";
	// 收文删除
	public static String	get_SW_ReciveOfficeDoc_delete	= BASE_URL + "OfficialDocument/get_SW_ReciveOfficeDoc_delete.do";
	// 收文保存发起
	public static String	save_SW_ReceiveOfficeInitiate	= BASE_URL + "OfficialDocument/save_SW_ReceiveOfficeInitiate.do";
	// 获取部门主管信息
	public static String	getDepartHeadWithDeptId	= BASE_URL + "OfficialDocument/getDepartHeadWithDeptId.do";
	// 收文列表详情
	public static String	get_SW_ReceiveOfficeDetail	= BASE_URL + "OfficialDocument/get_SW_ReceiveOfficeDetail.do";
	// 签发待签列表
	public static String	get_SW_WaitIssueList	= BASE_URL + "OfficialDocument/get_SW_WaitIssueList.do";
	// 签发更改文件状态
	public static String	update_SW_OfficeDoc_Issue	= BASE_URL + "OfficialDocument/update_SW_OfficeDoc_Issue.do";
	// 签发已签列表
	public static String	get_SW_AlreadyIssueList	= BASE_URL + "OfficialDocument/get_SW_AlreadyIssueList.do";
	// 签发详情更改文件状态
	public static String	update_SW_OfficeDoc_updateIsPlaceFile	= BASE_URL + "OfficialDocument/update_SW_OfficeDoc_updateIsPlaceFile.do";
	// 签发领导执行状态列表
	public static String	get_SW_ExecuteConditionList	= BASE_URL + "OfficialDocument/get_SW_ExecuteConditionList.do";
	// 收文意见反馈
	public static String	get_SW_ProposeFeedbackList	= BASE_URL + "OfficialDocument/get_SW_ProposeFeedbackList.do";
	// 收文意见反馈列表新建反馈详情
	public static String	get_SW_ProposeFeedbackDetail	= BASE_URL + "OfficialDocument/get_SW_ProposeFeedbackDetail.do";
	// 收文我的意见列表
	public static String	get_SW_MyProposeList	= BASE_URL + "OfficialDocument/get_SW_MyProposeList.do";
	// 收文反馈  领导接收状态
	public static String	update_SW_ProposeReception	= BASE_URL + "OfficialDocument/update_SW_ProposeReception.do";
	// 收文反馈  新建反馈
	public static String	save_SW_ProposeFeedbackAdd	= BASE_URL + "OfficialDocument/save_SW_ProposeFeedbackAdd.do";
	// 收文传阅
	public static String	get_SW_MyCirculateList	= BASE_URL + "OfficialDocument/get_SW_MyCirculateList.do";
	// 收文查询列表
	public static String	get_SW_ShouWenSearchList	= BASE_URL + "OfficialDocument/get_SW_ShouWenSearchList.do";
	// 发文归档菜单集成串联 列表
	public static String	get_FW_FaWenPigeonholeSearchList	= BASE_URL + "OfficialDocument/get_FW_FaWenPigeonholeSearchList.do";
	// 收文归档菜单集成串联 列表
	public static String	get_SW_ShouWenPigeonholeSearchList	= BASE_URL + "OfficialDocument/get_SW_ShouWenPigeonholeSearchList.do";
	// 行政文档统计
	public static String	get_OfficeDoc_chartViewStatisticsList	= BASE_URL + "OfficialDocument/get_OfficeDoc_chartViewStatisticsList.do";
	// 行政文档发文统计
	public static String	get_OfficeDoc_FW_StatisticsSearchList	= BASE_URL + "OfficialDocument/get_OfficeDoc_FW_StatisticsSearchList.do";
	// 行政文档收文统计
	public static String	get_OfficeDoc_SW_StatisticsSearchList	= BASE_URL + "OfficialDocument/get_OfficeDoc_SW_StatisticsSearchList.do";
	// 保存草拟
	public static String	save_GW_MakeDraftAdd	= BASE_URL + "OfficialDocument/save_GW_MakeDraftAdd.do";
	
	// 任务------------------------------------------------------------------------ ---------------------------------------------------
	// 部门任务列表
	public static String	GET_Task_List					= BASE_URL + "task/getTaskMasterList.do";
	// 部门任务关联列表
	public static String	GET_Task_List_About					= BASE_URL + "task/getTaskChildList.do";
	// 我的任务列表
	public static String	GET_My_Task_List				= BASE_URL + "task/getMytaskList.do";

	// 任务详情
	public static String	GET_Task_Detail					= BASE_URL + "task/getTaskDetialById.do";

	//任务统计
	public static String	getTaskStatistics					= BASE_URL + "task/taskStatistics.do";

	// 子任务详情
	public static String	getChildTaskDetialById					= BASE_URL + "task/getChildTaskDetialById.do";
	
	// 工作计划--关联任务
	public static String	GET_work_About_Plan					= BASE_URL + "task/workPlanConnectTaskList.do";

	// 执行任务--关联计划
	public static String	GET_Task_WorkPlan_List			= BASE_URL + "work/taskConnectWorkPlanExecuteList.do";

	// 任务保存
	public static String	Save_Task						= BASE_URL + "task/saveTaskMaster.do";

	//修改任务
	public static String update_Task = BASE_URL + "task/updateTask.do";

	// 提交调整
	public static String	changePublishState			= BASE_URL + "task/changePublishState.do";
	
	//提交调整
	public static String	Change_Task						= BASE_URL + "task/changeTask.do";
	
	//修改发布状态
	public static String	changeMtState						= BASE_URL + "task/changeMtState.do";
	
	//修改子任务审核状态
	public static String	changeCTState						= BASE_URL + "task/changeCTState.do";

	// 任务反馈
	public static String	Save_Taskfeedback				= BASE_URL + "task/saveTaskFeedBack.do";

	// 反馈列表
	public static String	Get_Taskfeedback_List		 	= BASE_URL + "task/taskFeedBackList.do";
	// 反馈详情
	public static String	Get_Taskfeedback_Detail			= BASE_URL + "task/getTaskFeedBackDetialById.do";

	// 工作流-----------------------------------------------------------------------------------
	// 请假类型
	public static String	Get_FormleaveType			= BASE_URL + "workFlow/getFormLeavetype.do";
	//新增请假流程
	public static String	Save_FormLeave				= BASE_URL + "workFlow/SaveFormLeave.do";
	//请假流程详情
	public static String	FormLeave_Detial				= BASE_URL + "workFlow/getFormLeaveDetailByID.do";
	//主管销假
	public static String	superViseAdd				= BASE_URL + "workFlow/superViseAdd.do";
	//撤销
	public static String	Revocation				= BASE_URL + "workFlow/Revocation.do";
	//销假
	public static String	updateFormLeaveByID				= BASE_URL + "workFlow/updateFormLeaveByID.do";
	
	
	
	//新增领导请假流程
	public static String	saveFormLeaderLeave				= BASE_URL + "workFlow/saveFormLeaderLeave.do";
	//领导销假
	public static String	updateFormLeaderLeaveByID				= BASE_URL + "workFlow/updateFormLeaderLeaveByID.do";
	//领导销假详情
	public static String	getFormLeaderLeaveDetailByID				= BASE_URL + "workFlow/getFormLeaderLeaveDetailByID.do";
	
	//增补销假
	public static String	updateFormPurposeByID				= BASE_URL + "workFlow/updateFormPurposeByID.do";
	//填写报销单
	public static String	updateFormCostByID				= BASE_URL + "workFlow/updateFormCostByID.do";
	//填写其他单
	public static String	updateFormOtherByID				= BASE_URL + "workFlow/updateFormOtherByID.do";
	//填写出差申请单
	public static String	updateFormTravelCostByID				= BASE_URL + "workFlow/updateFormTravelCostByID.do";
	//填写借用款
	public static String	updateFormBorrowMoneyByID				= BASE_URL + "workFlow/updateFormBorrowMoneyByID.do";
	//填写出差单
	public static String	updateFormTravelByID				= BASE_URL + "workFlow/updateFormTravelByID.do";
	//填写加班
	public static String	updateFormOverTimeByID				= BASE_URL + "workFlow/updateFormOverTimeByID.do";
	//填写开票
	public static String	updateFormInvoiceByID				= BASE_URL + "workFlow/updateFormInvoiceByID.do";
	//印鉴
	public static String	updateFormSealByID				= BASE_URL + "workFlow/updateFormSealByID.do";
	
	//编辑转正
	public static String	updateFormTurnPositiveByID				= BASE_URL + "workFlow/updateFormTurnPositiveByID.do";
	//编辑辞职申请
	public static String	updateFormQuitByID				= BASE_URL + "workFlow/updateFormQuitByID.do";	
	
	//撤回离职
	public static String	updateKissOff		= BASE_URL + "workFlow/updateKissOff.do";
	//添加级外
	public static String	addappuser		= BASE_URL + "workFlow/addAppUserIDPlus.do";
	
	//新增出差申请流程
	public static String	Save_FormTravel				= BASE_URL + "workFlow/saveFormTravel.do";
	//出差申请详情
	public static String	FormTravel_Detial			= BASE_URL + "workFlow/getFormTravelDetailByID.do";
	//新增转正流程
	public static String	Save_FormTurnPositive				= BASE_URL + "workFlow/saveFormTurnPositive.do";
	//转正详情
	public static String	FormTurnPositive_Detial				= BASE_URL + "workFlow/getFormTurnPositiveDetailByID.do";
	//新增离职流程
	public static String	Save_FormQuit				= BASE_URL + "workFlow/saveFormQuit.do";
	//离职详情
	public static String	FormQuit_Detial				= BASE_URL + "workFlow/getFormQuitDetailByID.do";
	//新增其他流程
	public static String	Save_FormOther				= BASE_URL + "workFlow/saveFormOther.do";
	//其他流程详情
	public static String	FormOther_Detial			= BASE_URL + "workFlow/getFormOtherDetailByID.do";
	
	//新增销假流程
	public static String	Save_FormPurpose				= BASE_URL + "workFlow/saveFormPurpose.do";
	//销假流程详情
	public static String	FormPurpose_Detial			= BASE_URL + "workFlow/getFormPurposeDetailByID.do";
	
	//新建报销单流程
	public static String	Save_FormCost				= BASE_URL + "workFlow/saveFormCost.do";
	//新建开票单
	public static String	save_FormInvoice				= BASE_URL + "workFlow/saveFormInvoice.do";
	
	//离职新增
	public static String	save_KissOff				= BASE_URL + "workFlow/saveKissOff.do";
	
	//离职详情
	public static  String	getFormKissOffDetialByID	= BASE_URL + "workFlow/getFormKissOffDetialByID.do";

	//报销单流程详情
	public static String	FormCost_Detial			= BASE_URL + "workFlow/getFormCostDetailByID.do";
	
	//新增培训申请流程
	public static String	save_Train				= BASE_URL + "workFlow/saveTrain.do";
	
	
	//新增印鉴流程
	public static String	Save_FormSeal				= BASE_URL + "workFlow/saveFormSeal.do";
	//印鉴流程详情
	public static String	FormSeal_Detial			= BASE_URL + "workFlow/getFormSealDetailByID.do";
	//新建加班流程
	public static String	Save_FormOverTime				= BASE_URL + "workFlow/saveFormOverTime.do";
	//加班详情
	public static String	FormOverTime_Detial			= BASE_URL + "workFlow/getFormOverTimeDetailByID.do";
	//新增借款流程
	public static String	Save_FormBorrowMoney				= BASE_URL + "workFlow/saveFormBorrowMoney.do";
	//借款流程详情
	public static String	FormBorrowMoney_Detial			= BASE_URL + "workFlow/getFormBorrowMoneyDetailByID.do";
	
	
	//提交员工福利单
	public static String	saveFormEmplWelfare			= BASE_URL + "workFlow/saveFormEmplWelfare.do";
	//员工福利单详情
	public static String	getFormEmplWelfareDetailByID			= BASE_URL + "workFlow/getFormEmplWelfareDetailByID.do";
	
	//提交员工班次调整申请单
	public static String	saveFormEmplShift			= BASE_URL + "workFlow/saveFormEmplShift.do";
	//员工班次调整流详情
	public static String	getFormEmplShiftDetailByID			= BASE_URL + "workFlow/getFormEmplShiftDetailByID.do";
	//班次上班员工列表
	public static String getFormEmplShiftUserList = BASE_URL + "workFlow/getFormEmplShiftUserList.do";
	//获取现班次详情
	public static String getUserSignShiftByUserId = BASE_URL + "workFlow/getUserSignShiftByUserId.do";
	
	//借用申请添加
	public static String	OfficeSupBorrowApplyAdd			= BASE_URL + "workFlow/OfficeSupBorrowApplyAdd.do";
	//借用申请修改
	public static String	OfficeSupBorrowApplyUpdate			= BASE_URL + "workFlow/OfficeSupBorrowApplyUpdate.do";
	//借用申请详情
	public static String	OfficeSupBorrowApplyDetail			= BASE_URL + "workFlow/OfficeSupBorrowApplyDetail.do";

	//领用申请添加
	public static String	OfficeSupReceiveApplyAdd			= BASE_URL + "workFlow/OfficeSupReceiveApplyAdd.do";
	//领用申请修改
	public static String	OfficeSupReceiveApplyUpdate			= BASE_URL + "workFlow/OfficeSupReceiveApplyUpdate.do";
	//领用申请详情
	public static String	OfficeSupReceiveApplyDetail			= BASE_URL + "workFlow/OfficeSupReceiveApplyDetail.do";
	
	//新增印鉴刻制
	public static String saveFormSignetEngrave = BASE_URL + "workFlow/saveFormSignetEngrave.do";
	//修改印鉴刻制
	public static String updateSignetEngrave  = BASE_URL + "workFlow/updateSignetEngrave.do";
	//印鉴刻制详情
	public static String getFormSignetEngraveDetail  = BASE_URL + "workFlow/getFormSignetEngraveDetail.do";
	
	//新增印鉴废止
	public static String saveFormSignetDisable = BASE_URL + "workFlow/saveFormSignetDisable.do";
	//修改印鉴废止
	public static String updateSignetDisable  = BASE_URL + "workFlow/updateSignetDisable.do";
	//印鉴废止详情
	public static String getFormSignetDisableDetail  = BASE_URL + "workFlow/getFormSignetDisableDetail.do";

	//新增印鉴销毁
	public static String saveFormSignetDestroy = BASE_URL + "workFlow/saveFormSignetDestroy.do";
	//修改印鉴销毁
	public static String updateFormSignetDestroy  = BASE_URL + "workFlow/updateFormSignetDestroy.do";
	//印鉴销毁详情
	public static String getFormSignetDestroyDetail  = BASE_URL + "workFlow/getFormSignetDestroyDetail.do";
	
	//印鉴类型
	public static String getSignetType  = BASE_URL + "Signet/getSignetType.do";
	//印鉴启用记录
	public static String getEnableRecord  = BASE_URL + "Signet/getEnableRecord.do";

	// 行政用品-----------------------------------------------------------------------------
	//办公用品基础信息列表 
	public static String	get_SelectOfficeSupBaseInfoList			= BASE_URL + "OfficeSuppliesAction/get_SelectOfficeSupBaseInfoList.do";
	// 库存预警列表 
	public static String	get_BG_OfficeSup_EarlyWarningList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_EarlyWarningList.do";
	// 库存管理列表
	public static String	get_BG_OfficeSup_InventoryManagementList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_InventoryManagementList.do";
	// 入库管理列表 
	public static String	get_BG_OfficeSup_PutInStorgeList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_PutInStorgeList.do";
	// 办公用品基础信息详情
	public static String	get_BG_OfficeSup_BaseInfoDetail			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_BaseInfoDetail.do";
	// 借还申领列表
	public static String	get_BG_OfficeSup_BorrowList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_BorrowList.do";
	// 添加借还申请
	public static String	save_BG_OfficeSup_Borrow			= BASE_URL + "OfficeSuppliesAction/save_BG_OfficeSup_Borrow.do";
	// 修改借还申请
	public static String	update_BG_OfficeSup_Borrow			= BASE_URL + "OfficeSuppliesAction/update_BG_OfficeSup_Borrow.do";
	// 借还申请详情
	public static String	get_BG_OfficeSup_BorrowDetail			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_BorrowDetail.do";
	// 行政人事归还借用
	public static String	get_BG_OfficeSup_Borrow_HR_return			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_HR_return.do";
	// 借用申领提交
	public static String	get_BG_OfficeSup_BorrowSubmit			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_BorrowSubmit.do";
	// 借用申领 删除
	public static String	get_BG_OfficeSup_BorrowDelete			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_BorrowDelete.do";
	// 申领列表
	public static String	get_BG_OfficeSup_ReceiveList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReceiveList.do";
	// 添加申领申请
	public static String	save_BG_OfficeSup_Receive			= BASE_URL + "OfficeSuppliesAction/save_BG_OfficeSup_Receive.do";
	// 修改申领申请
	public static String	update_BG_OfficeSup_Receive			= BASE_URL + "OfficeSuppliesAction/update_BG_OfficeSup_Receive.do";
	// 申领申请详情
	public static String	get_BG_OfficeSup_ReceiveDetail			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReceiveDetail.do";
	// 借用申领提交
	public static String	get_BG_OfficeSup_ReceiveSubmit			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReceiveSubmit.do";
	// 借用申领 删除
	public static String	get_BG_OfficeSup_ReceiveDelete			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReceiveDelete.do";
	// 维修列表
	public static String	get_BG_OfficeSup_RepairList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_RepairList.do";
	// 添加维修申请
	public static String	save_BG_OfficeSup_Repair			= BASE_URL + "OfficeSuppliesAction/save_BG_OfficeSup_Repair.do";
	// 修改维修申请
	public static String	update_BG_OfficeSup_Repair			= BASE_URL + "OfficeSuppliesAction/update_BG_OfficeSup_Repair.do";
	// 维修申请详情
	public static String	get_BG_OfficeSup_RepairDetail			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_RepairDetail.do";
	// 维修申请提交
	public static String	get_BG_OfficeSup_RepairSubmit			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_RepairSubmit.do";
	// 维修申领 删除
	public static String	get_BG_OfficeSup_RepairDelete			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_RepairDelete.do";
	// 维修完成领用入库
	public static String	get_BG_OfficeSup_RepairPutIn_storage			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_RepairPutIn_storage.do";
	// 报废列表
	public static String	get_BG_OfficeSup_ScrapList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ScrapList.do";
	// 添加报废申请
	public static String	save_BG_OfficeSup_Scrap			= BASE_URL + "OfficeSuppliesAction/save_BG_OfficeSup_Scrap.do";
	// 修改报废申请
	public static String	update_BG_OfficeSup_Scrap			= BASE_URL + "OfficeSuppliesAction/update_BG_OfficeSup_Scrap.do";
	// 报废申请详情
	public static String	get_BG_OfficeSup_ScrapDetail			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ScrapDetail.do";
	// 报废申请提交
	public static String	get_BG_OfficeSup_ScrapSubmit			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ScrapSubmit.do";
	// 报废申领 删除
	public static String	get_BG_OfficeSup_ScrapDelete			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ScrapDelete.do";
	// 归还审核列表
	public static String	get_BG_OfficeSup_ReturnAuditList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReturnAuditList.do";
	// 归还审核
	public static String	get_BG_OfficeSup_ReturnAudit_approve			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_ReturnAudit_approve.do";
	// 待确认记录列表
	public static String	get_BG_OfficeSup_sureRecordList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_sureRecordList.do";
	// 我的借用列表
	public static String	get_BG_OfficeSup_MyBorrowList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_MyBorrowList.do";
	// 我的借用申请归还
	public static String	get_BG_OfficeSup_Borrow_my_return			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_my_return.do";
	// 我的领用列表
	public static String	get_BG_OfficeSup_MyReceiveList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_MyReceiveList.do";
	// 库存价格统计列表
	public static String	get_BG_OfficeSup_InventoryPrice_Statistics_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_InventoryPrice_Statistics_List.do";
	// 入库价格统计列表
	public static String	get_BG_OfficeSup_InventoryPrice_putInStorge_Statistics_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_InventoryPrice_putInStorge_Statistics_List.do";
	// 领用数量统计
	public static String	get_BG_OfficeSup_Receive_Schedule_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Receive_Schedule_List.do";
	// 借用数量统计
	public static String	get_BG_OfficeSup_Borrow_Schedule_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_Schedule_List.do";
	// 办公用品借用金额统计
	public static String	get_BG_OfficeSup_Borrow_Statistics_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_Statistics_List.do";
	// 办公用品借用使用率统计
	public static String	get_BG_OfficeSup_Borrow_Statistics_shedule_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_Statistics_shedule_List.do";
	// 办公用品使用金额统计
	public static String	get_BG_OfficeSup_Receive_Statistics_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Receive_Statistics_List.do";
	// 办公用品领用使用率统计
	public static String	get_BG_OfficeSup_Receive_Statistics_shedule_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Receive_Statistics_shedule_List.do";
	// 办公用品购买统计
	public static String	get_BG_OfficeSup_Statistics_List			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Statistics_List.do";
	// 办公用品借用明细表
	public static String	get_BG_OfficeSup_Borrow_DetailList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Borrow_DetailList.do";
	// 办公用品领用明细表
	public static String	get_BG_OfficeSup_Receive_DetailList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Receive_DetailList.do";
	// 办公用品维修明细表
	public static String	get_BG_OfficeSup_Repair_DetailList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Repair_DetailList.do";
	// 办公用品报废明细表
	public static String	get_BG_OfficeSup_Scrap_DetailList			= BASE_URL + "OfficeSuppliesAction/get_BG_OfficeSup_Scrap_DetailList.do";
	
	
	// 家族印鉴----------------------------------------------------------------------------------------------

    //印鉴记录列表
	public static String getSignetRecordList = BASE_URL + "Signet/getSignetRecordList.do";
    //新建印鉴记录
	public static String saveSignetRecord = BASE_URL + "Signet/saveSignetRecord.do";
    //修改印鉴记录
	public static String updataSignetRecord = BASE_URL + "Signet/updataSignetRecord.do";
	//查询印鉴记录
	public static String getSignetRecordDetail  = BASE_URL + "Signet/getSignetRecordDetail.do";
	//查询印鉴详情
	public static String getSignetDetail = BASE_URL + "Signet/getSignetDetail.do";
	//删除印鉴记录
	public static String deleteSignetRecord = BASE_URL + "Signet/deleteSignetRecord.do";
	//印鉴管理列表
	public static String getSignetManageList = BASE_URL + "Signet/getSignetManageList.do";
	//受限使用印鉴记录列表
	public static String getSignetUseList = BASE_URL + "Signet/getSignetUseList.do";
	/**
	 * 派卡申请
	 */
	public static String DpatchCard_Apply = BASE_URL + "workFlow/saveDpatchCardApply.do";
	/**
	 * The detail counterpart of DpatchCard_Apply. Both use the workFlow controller: the save posts
	 * to saveDpatchCardApply.do and this field reads getDpatchCardApplyDetailByID.do. The Javadoc
	 * above the pair attaches only to DpatchCard_Apply, so tools show no documentation for this
	 * field.
	 */
	public static String getDpatchCardApply_Detail = BASE_URL + "workFlow/getDpatchCardApplyDetailByID.do";
	
	/**
	 * 出差费用订单
	 */
	public static String saveFormTravelCost = BASE_URL + "workFlow/saveFormTravelCost.do";
	/**
	 * Path workFlow/getFormTravelCostDetailByID.do, the read side of saveFormTravelCost above. It
	 * is a different route from updateFormTravelCostByID, which is an update action in the same
	 * controller, and from FormTravel_Detial, which uses getFormTravelDetailByID.do.
	 */
	public static String getFormTravelCostDetailByID = BASE_URL + "workFlow/getFormTravelCostDetailByID.do";
	

	// 入职---------------------------------------------------
	// 录用员工-列表
	public static String	get_EmployeeWill_list	= BASE_URL + "hr_Employee/EmployeeWillEntryList.do";
	
	// 录用员工-详情
	public static String	get_EmployeeWill_Detial			= BASE_URL + "hr_Employee/getEmployeeWillEntryDetailByID.do";

	// 录用员工-删除
	public static String	Delete_EmployeeWill		= BASE_URL + "hr_Employee/deleteEmployeeWillEntry.do";

	// 录用员工-黑名单
	public static String	update_EmployeeWill_blackList		= BASE_URL + "hr_Employee/updateIntoBlackList.do";

	// 录用员工-转试用员工
	public static String	EmployeeWill_turninto_try				= BASE_URL + "hr_Employee/saveIntoProbationEmployee.do";
	
	// 获取部门下的岗位
	public static String	get_position_BydeptID = BASE_URL + "framework/getPosListByDeptId.do";
	
	//职务
	public static String getJobTitleList = BASE_URL + "hr_Employee/getJobTitleList.do";
	//学历学位
	public static String getEducationList = BASE_URL + "hr_Employee/getEducationList.do";

	//新增入职呢
	public static String	save_EmployeeWillEntry	= BASE_URL + "hr_Employee/saveEmployeeWillEntry.do";
	
	//待入职员工修改
	public static String	Update_EmployeeWillEntry	= BASE_URL + "hr_Employee/updateEmployeeWillEntry.do";
	
	
	//审批流-----------------------------------------------------------------

	//审批流-- 待审核审批流列表
	public static String	getMyApprovalSpendingList	= BASE_URL + "workFlow/getMyApprovalSpendingList.do";
	
	//审批流-- 已审核审批流列表
	public static String	getAuditedList	= BASE_URL + "workFlow/getAuditedList.do";

	//审批流-- 审批请求--同意申请---拒绝申请
	public static String	approve	= BASE_URL + "workFlow/approve.do";

	//审批流-- 审批节点列表
	public static String	approveDetial	= BASE_URL + "workFlow/getApproveNodeList.do";

	//审批流--申请---编辑试用期员工
	public static String	save_ProbationEmployee	= BASE_URL + "hr_Employee/saveProbationEmployee.do";

	//审批流--申请---试用期转正合同
	public static String	TurnIntoReguarEmpl	= BASE_URL + "hr_Employee/TurnIntoReguarEmpl.do";

	//审批流--申请---离职
	public static String	update_EmplState	= BASE_URL + "hr_Employee/updateEmplState.do";

	//审批流--申请---删除
	public static String	delete_Employee	= BASE_URL + "hr_Employee/deleteEmployee.do";
	
	//审批流--发起审核
	public static String	sponsor_Review	= BASE_URL + "workFlow/sponsorReview.do";
	
	//待审核结果界面
	public static String	getProbationEmployeeApprove	= BASE_URL + "workFlow/getProbationEmployeeApprove.do";

	//审批流--正、离职申请（负责发起人）转正审批流
	public static String	save_ProbationReview	= BASE_URL + "hr_Employee/saveProbationReview.do";

	//审批流--申请---编辑试用期员工
	public static String	Employeetry_try_edit	= BASE_URL + "hr_Employee/upadteProbationEmployee.do";
	
	
	//离职、退休----------------------------------------------------------------------------------------------

	//人力管理---离职类型
	public static String	get_LaborTurnoverList	= BASE_URL + "hr_Employee/getLaborTurnoverList.do";
	
	//人力管理---离职类型(退休)
	public static String  getSeparationRetirementList = BASE_URL + "hr_Employee/getSeparationRetirementList.do";
	
	//人力管理---离职详情
	public static String	get_LaborTurnoverDetial	= BASE_URL + "hr_Employee/getLaborTurnoverDetailByID.do";
	
	//人力管理---离职详情--离职恢复
	public static String	updateLaborTurnoverReEmploy	= BASE_URL + "hr_Employee/updateLaborTurnoverReEmploy.do";
	
	//<申请界面>查询员工列表
	public static String	getSearchUserList = BASE_URL + "hr_Employee/getSearchUserList.do";
	
	//工作流---劳动争议---新增
	public static String save_LaborTurnover = BASE_URL +"hr_Employee/saveLaborTurnover.do";

	// 试用期评审-----------------------------------------------------------------------------------------
	// 待评审员工列表
	public static String	get_ProbationNeedReviewList	= BASE_URL + "hr_Employee/getProbationNeedReviewList.do";
	
	// 评审列表
	public static String	get_ReviewList	= BASE_URL + "hr_Employee/getReviewList.do";

	// 试用期评审--保存
	public static String	save_Review	= BASE_URL + "hr_Employee/saveReview.do";

	// 目标审核--------------------------------------------------------------------------------------
	// 待审核列表
	public static String	target_wait_list					= BASE_URL + "performance/getMyTargetCheckWaitList.do";
	
	// 待审核详情
	public static String	target_wait_list_detial					= BASE_URL + "performance/getTargetCheckLeaderWaitDetial.do";
	
	// 部门--米人审核
	public static String	checkbySelf_userList					= BASE_URL + "performance/getIsSelfEvaluateTargetCheckHuamnList.do";
	
	// 员工评分目标详情
	public static String	getTargetCheckTargetDetial					= BASE_URL + "performance/getTargetCheckTargetDetial.do";
	
	// 员工自评分目标详情
	public static String	get_TargetDetailByTargetId					= BASE_URL + "performance/getIsSelfEvaluateTargetCheckDetail.do";
	
	// 员工自评分保存
	public static String	save_TargetCheckEvalScore					= BASE_URL + "performance/saveTargetCheckEvalScore.do";
	
	// 员工自评分更新
	public static String	update_TargetCheckEvalScore					= BASE_URL + "performance/updateTargetCheckEvalScore.do";
	
	// 员工自评分下发
	public static String	to_SendTargetCheckScore					= BASE_URL + "performance/toSendTargetCheckScore.do";

	// 领导评分人员列表
	public static String	get_IsLeaderTargetCheckHuamnList					= BASE_URL + "performance/getIsLeaderTargetCheckHuamnList.do";

	// 领导评分保存
	public static String	Save_LeaderTargetCheck					= BASE_URL + "performance/saveTargetCheckLeaderEvalScore.do";

	// 领导评更改
	public static String	update_LeaderTargetCheck					= BASE_URL + "performance/updateTargetCheckLeaderEvalScore.do";

	// 领导下发
	public static String	toSendTargetCheckLeaderScore				= BASE_URL + "performance/toSendTargetCheckLeaderScore.do";

	// 领导评分详情
	public static String	LeaderTargetCheck_Detial				= BASE_URL + "performance/getTargetCheckTargetLeaderDetial.do";

	// 目标审核详情
	public static String	getTargetCheckDetial					= BASE_URL + "performance/getTargetCheckDetial.do";
	
	// 获取目标已审核列表
	public static String	get_MyTargetCheckScoreList					= BASE_URL + "performance/getMyTargetCheckScoreList.do";
	
	// 获取目标已审核列表
	public static String	get_TargetCheckScoreList					= BASE_URL + "performance/getTargetCheckScoreList.do";
	
	// --自己给自己评分时的详情
	public static String	get_TargetScoreDetailByToken					= BASE_URL + "performance/getTargetScoreDetailByToken.do";
	
	// --上级给下级评分时的详情
	public static String	getTargetScoreDetailByWaitId					= BASE_URL + "performance/getTargetScoreDetailByWaitId.do";

	// --获取下级的所有目标评分详情
	public static String	get_TargetScoreDetailByCheckId				= BASE_URL + "performance/getTargetScoreDetailByCheckId.do";
	
	// --获取对上级领导评分时，下级的所有目标评分详情
	public static String	get_TargetLeaderDetailByWaitId  = BASE_URL + "performance/getTargetLeaderDetailByWaitId.do";

	// 删除--自己草稿删除
	public static String deleteApprove = BASE_URL + "workFlow/deleteApprove.do";

	//获取审核种类
	public static String	getItemChecktypeList						= BASE_URL + "performance/getItemChecktypeList.do";
	//目标审核新建保存
	public static String	Save_TargetCheck						= BASE_URL + "workFlow/SaveTargetCheck.do";
    //编辑目标审核
	public static String	editTargetCheck						= BASE_URL + "performance/updateTargetCheck.do";
	// 360考核-----------------------------------------
	//360列表
	public static String	get_Perfromance360WaitList						= BASE_URL + "Perfromance360/getPerfromance360WaitList.do";
	//360考核明细
	public static String	get_Perfromance360Detial						= BASE_URL + "Perfromance360/getPerfromance360Detial.do";
	//360考核工作评分审批流详情
	public static String	get360CheckApproveDetial						= BASE_URL + "Perfromance360/get360CheckApproveDetial.do";
	//自己给自己评分
	public static String	get_360EvalueRate				= BASE_URL + "Perfromance360/get360EvalueRate.do";
	//领导评分--获取考核分组列表
	public static String	get360CheckGroupList				= BASE_URL + "Perfromance360/get360CheckGroupList.do";
	//领导评分也--获取考核人员列表
	public static String	get360CheckWaitCheckEmplAndGradeEmplDetial				= BASE_URL + "Perfromance360/get360CheckWaitCheckEmplAndGradeEmplDetial.do";
	//自己给自己评分--评分界面详情（本人）
	public static String	get_Perfromance360QuestionnaireDetial				= BASE_URL + "Perfromance360/getPerfromance360QuestionnaireDetial.do";
	//被考核所做的评分审核评分详情
	public static String	get360CheckApproveQuestionDetial				= BASE_URL + "Perfromance360/get360CheckApproveQuestionDetial.do";
	//上级评分下级-保存评分
	public static String	save_Perfromance360checkresult				= BASE_URL + "Perfromance360/savePerfromance360checkresult.do";
	//上级评分下级--查看评分详情
	public static String	get_Perfromance360QuestionnaireWithScoreDetial				= BASE_URL + "Perfromance360/getPerfromance360QuestionnaireWithScoreDetial.do";
	//员工自己评分的考核人
	public static String	get_Perfromance360SelfWaitCheckUserList				= BASE_URL + "Perfromance360/getPerfromance360SelfWaitCheckUserList.do";
	//上级给下级评分--人员待考核列表
	public static String	get_Perfromance360WaitCheckUserList				= BASE_URL + "Perfromance360/getPerfromance360WaitCheckUserList.do";
	//员工对自身的360考核列表
	public static String	get360SelfScoreSummaryList				= BASE_URL + "Perfromance360/get360SelfScoreSummaryList.do";
	//员工对自身360考核的详情
	public static String	get_360SelfScoreSummaryDetial				= BASE_URL + "Perfromance360/get360SelfScoreSummaryDetial.do";
	
	/**
	 * Path Perfromance360/get360DeptScoreSummaryList.do, the department-level summary list in the
	 * 360 group. It pairs with get_360DeptScoreSummaryDetial on the next line, the same way
	 * get360SelfScoreSummaryList pairs with get_360SelfScoreSummaryDetial for the employee's own
	 * results.
	 */
	public static String	get_360DeptScoreSummaryList				= BASE_URL + "Perfromance360/get360DeptScoreSummaryList.do";
	/**
	 * Path Perfromance360/get360DeptScoreSummaryDetial.do, the detail read for rows of the
	 * department summary list above. The list and detail fields differ only in their last path
	 * segment, so both must be changed together if the server route moves.
	 */
	public static String	get_360DeptScoreSummaryDetial				= BASE_URL + "Perfromance360/get360DeptScoreSummaryDetial.do";
	
	/**
	 * Path Perfromance360/get360CheckEmplList.do. Unlike get_Perfromance360WaitCheckUserList and
	 * get_Perfromance360SelfWaitCheckUserList, its name has no wait or self qualifier, and it is a
	 * separate route rather than an alias of either.
	 */
	public static String	get_360CheckEmplList				= BASE_URL + "Perfromance360/get360CheckEmplList.do";
	
	/**
	 * Path Perfromance360/get360ScoreSummaryList.do, a summary list without the Self or Dept
	 * qualifier that the other two summary lists carry. The three are separate server actions, and
	 * editing one string does not affect the others.
	 */
	public static String	get_360ScoreSummaryList				= BASE_URL + "Perfromance360/get360ScoreSummaryList.do";
	//获取其他类型申请单列表
	public static String	get_formothertype				= BASE_URL + "workFlow/getFormOthertype.do";
	
	
	
	//注册
	public static String	Register				= BASE_URL + "login/Register.do";
	//我的流程列表
	public static String	getMy_WorkFlowList						= BASE_URL + "workFlow/getMyWorkFlowList.do";
	//用户已审核流程列表
	public static String	get_AuditedPassRoundList						= BASE_URL + "workFlow/getAuditedPassRoundList.do";
	//流程查询列表
	public static String	get_ApplyInquireList						= BASE_URL + "workFlow/getApplyInquireList.do";
	//借款抵扣列表
	public static String	get_LC_DeductionBorrowMoneyList						= BASE_URL + "workFlow/get_LC_DeductionBorrowMoneyList.do";
	//修改借款状态
	public static String	update_DeductionBorrowState						= BASE_URL + "workFlow/update_DeductionBorrowState.do";
	//借款抵扣详情
	public static String	get_LC_CostDeductionDetailList						= BASE_URL + "workFlow/get_LC_CostDeductionDetailList.do";
	//借款抵扣统计列表
	public static String	get_LC_DeductionBorrowMoneyStatisticsList						= BASE_URL + "workFlow/get_LC_DeductionBorrowMoneyStatisticsList.do";
	//借款抵扣统计详情列表
    public static String	get_LC_DeducationBorrowMoneyStatisticsDetailList						= BASE_URL + "workFlow/get_LC_DeducationBorrowMoneyStatisticsDetailList.do";
	//借款未抵扣处理列表
    public static String	get_LC_BorrowMoneyDeductionList						= BASE_URL + "workFlow/get_LC_BorrowMoneyDeductionList.do";
	//费用已付统计
    public static String	get_LC_CostPaidStatisticsList						= BASE_URL + "workFlow/get_LC_CostPaidStatisticsList.do";
	//费用已付统计详情
    public static String	get_LC_CostPaidStatisticsDetailList						= BASE_URL + "workFlow/get_LC_CostPaidStatisticsDetailList.do";
	//出差已付统计
	 public static String	get_LC_TripPaidStatisticsList						= BASE_URL + "workFlow/get_LC_TripPaidStatisticsList.do";
	//出差已付统计详情
	 public static String	get_LC_TripPaidStatisticsDetailList						= BASE_URL + "workFlow/get_LC_TripPaidStatisticsDetailList.do";
	 //我的借款列表
	 public static String	get_LC_selectBorrowListByUserId						= BASE_URL + "workFlow/get_LC_selectBorrowListByUserId.do";
	 
	 //培训模块
	 //培训列表
	  public static String	searchTrainCourseList						= BASE_URL + "Train/searchTrainCourseList.do";
	//培训详情
		 public static String	getTrainDetailbyID						= BASE_URL + "Train/getTrainDetailbyID.do";
	 //开票详情
		 public static String getFormInvoiceDetailByID = BASE_URL + "workFlow/getFormInvoiceDetailByID.do";
	//工作状态大数据
	 public static String getBigDataWorkStateList = BASE_URL + "BigData/getBigDataWorkStateList.do";
	//核心人力大数据
	 public static String getCoreTalentAnalyse = BASE_URL + "BigData/getCoreTalentAnalyse.do";
	//核心人力大数据详情
	 public static String getCoreTalentDetails = BASE_URL + "BigData/getCoreTalentDetails.do";
	/**
	 * 离职搜索--换岗明细
	 */
	 public static String getEmployeeCompanyTransferApproveDetial= BASE_URL + "hr_Employee/getEmployeeCompanyTransferApproveDetial.do"; 
	 /**
		 * 定制审批详情
		 */
	 public static String getApproveCustomReportDetial= BASE_URL + "ReportManagement/getApproveCustomReportDetial.do"; 
	//查询--招聘流程
	 public static String getApplyRecruitActivity = BASE_URL + "workFlow/getApplyRecruitActivity.do";
	// 工作状态详情
	public static String	getBigDataWorkStateDetial					= BASE_URL + "BigData/getBigDataWorkStateDetial.do";
	//工作挂件-请假
	public static String	getBigDataWorkExpressQJList					= BASE_URL + "BigData/getBigDataWorkExpressQJList.do";
	//工作挂件-出差
	public static String	getBigDataWorkExpressCDList				= BASE_URL + "BigData/getBigDataWorkExpressCDList.do";
	//履行状况
	public static String	getBigDataWorkExecutiveList				= BASE_URL + "BigData/getBigDataWorkExecutiveList.do";
	//履行状况详情
	public static String	getBigDataWorkExecutiveDetial					= BASE_URL + "BigData/getBigDataWorkExecutiveDetial.do";
	//计划完成情况列表
	public static String	getBigDataWorkPlanFeedBackList					= BASE_URL + "BigData/getBigDataWorkPlanFeedBackList.do";
	//绩效分布
	public static String	getBigDataWorkExpressList					= BASE_URL + "BigData/getBigDataWorkExpressList.do";
	//绩效分布详情
    public static String	getBigDataWorkExpressDetial						= BASE_URL + "BigData/getBigDataWorkExpressDetial.do";
	//绩效分布红黑榜
	public static String	getBigDataWorkExpressJLCSList					= BASE_URL + "BigData/getBigDataWorkExpressJLCSList.do";
	//绩效分布奖惩
	public static String	getBigDataWorkExpressJBList					= BASE_URL + "BigData/getBigDataWorkExpressJBList.do";
	//离职离退
	public static String	getBigDataQuiteAndLeaveList					= BASE_URL + "BigData/getBigDataQuiteAndLeaveList.do";
	//业绩预算
	 public static String	getBigDataWorkStatePerformanceList						= BASE_URL + "BigData/getBigDataWorkStatePerformanceList.do";
	//业绩预算--离职预算
	 public static String	getFormAndRetireBudgetStatisticList						= BASE_URL + "ReportManagement/getFormAndRetireBudgetStatisticList.do";
	//业绩预算--离退
	public static String getApplyYearQuitRetirebudget = BASE_URL +"workFlow/getApplyYearQuitRetirebudget.do";
	//业绩预算--工资预算
	 public static String	getFormAndWageBudgetStatisticList						= BASE_URL + "ReportManagement/getFormAndWageBudgetStatisticList.do";
	//业绩预算--工资
	 public static String	getApplyYearPaybudget						= BASE_URL + "workFlow/getApplyYearPaybudget.do";
	//业绩预算--培训预算
	 public static String	getFormAndTrainBudgetTrainStatisticList						= BASE_URL + "ReportManagement/getFormAndTrainBudgetTrainStatisticList.do";
	//业绩预算--培训
	 public static String	getApplyYearTrainbudget						= BASE_URL + "workFlow/getApplyYearTrainbudget.do";
	//业绩预算--招聘费用预算
	 public static String	getFormAndRecruitBudgetStatisticList						= BASE_URL + "ReportManagement/getFormAndRecruitBudgetStatisticList.do";
	//业绩预算--招聘费用
	 public static String	getApplyYearRecruitbudget	= BASE_URL + "workFlow/getApplyYearRecruitbudget.do";
	 //业绩预算--人均业绩
	 public static String	getGroupEmplCostStatisticList	= BASE_URL + "ReportManagement/getGroupEmplCostStatisticList.do";
	 //业绩预算--预算列表
	 public static String	getCompanyEmplCostStatisticList	= BASE_URL + "ReportManagement/getCompanyEmplCostStatisticList.do";
	 //业绩预算--人均业绩详情
	 public static String	getGroupEmplList	= BASE_URL + "ReportManagement/getGroupEmplList.do";
	 //人员预算--离职预算
	 public static String	getGroupQuitStatisticList	= BASE_URL + "ReportManagement/getGroupQuitStatisticList.do";
	 //人员预算--离职预算详情
	 public static String	getGroupQuitStatisticDetial	= BASE_URL + "ReportManagement/getGroupQuitStatisticDetial.do";
	//人员预算--离离退详情
	 public static String	getGroupQuitEmplList	= BASE_URL + "ReportManagement/getGroupQuitEmplList.do";
	//人员预算--人数预算
	 public static String	getEmplStatisticCompanyList	= BASE_URL + "ReportManagement/getEmplStatisticCompanyList.do";
	 //工作预算--完成情况
	 public static String	getTargetCheckStatisticList	= BASE_URL + "ReportManagement/getTargetCheckStatisticList.do";
	 //绩效预算--绩效
	 public static String	getPerformanceStatisticList	= BASE_URL + "ReportManagement/getPerformanceStatisticList.do";
	 //绩效预算详情
	 public static String	getPerforEvaluteDetail	= BASE_URL + "performance/getPerforEvaluteDetail.do";
	 //绩效预算详情--二级批量详情
	 public static String	getTempPerforEvaluteDetail	= BASE_URL + "performance/getTempPerforEvaluteDetail.do";
	 //绩效预算--360详情
	 public static String	getPerforman360ceStatisticList	= BASE_URL + "ReportManagement/getPerforman360ceStatisticList.do";
	 //绩效预算--授权管理落实情况
	 public static String	getGroupCompanyAuthorizedStatisticList	= BASE_URL + "ReportManagement/getGroupCompanyAuthorizedStatisticList.do";
	 //绩效预算--授权管理落实情况详情1
	 public static String	getGroupCompanyAuthorizedStatisticDeptList	= BASE_URL + "ReportManagement/getGroupCompanyAuthorizedStatisticDeptList.do";
	/**
	 * Path ReportManagement/getGroupCompanyAuthorizedStatisticEmplList.do, which differs from
	 * getGroupCompanyAuthorizedStatisticDeptList only by Empl in place of Dept. Several
	 * ReportManagement actions share a name with humanManage ones, such as getEmplCountByToken and
	 * EMPLCOUNTLIST_URL, or getEmplListByType and EMPLCOUNTDETAIL_URL. When tracing a request,
	 * match fields by controller as well as by action.
	 */
	public static String getGroupCompanyAuthorizedStatisticEmplList = BASE_URL + "ReportManagement/getGroupCompanyAuthorizedStatisticEmplList.do";
	//绩效预算--财务预算
	public static String getGroupBudgetStatisticList = BASE_URL + "ReportManagement/getGroupBudgetStatisticList.do";
	//绩效预算--财务预算详情
	public static String getCompanyBudgetStatisticSpecificList = BASE_URL + "ReportManagement/getCompanyBudgetStatisticSpecificList.do";
	//绩效预算--财务预算类型详情
	public static String getGroupBudgetStatisticTypeDetial = BASE_URL + "ReportManagement/getGroupBudgetStatisticTypeDetial.do";
	/**
	 * 培训签到
	 */
	  public static String	getTrainSignList	= BASE_URL + "Train/getTrainSignList.do";
	  /**
	   * Path Train/savetrainSignInfor.do, the write that goes with getTrainSignList. The Javadoc
	   * above applies only to getTrainSignList, so this field and the Train fields after it carry
	   * no documentation of their own.
	   */
	  public static String	savetrainSignInfor	= BASE_URL + "Train/savetrainSignInfor.do";
		 /**
		  * Path Train/getTrainActivityDetailByID.do. It is a different action from
		  * getTrainDetailbyID in the earlier training block, although both use the Train
		  * controller.
		  */
		 public static String	getTrainActivityDetailByID						= BASE_URL + "Train/getTrainActivityDetailByID.do";
		 /**
		  * Path Train/saveFileViewTime.do. Like every field here, it holds only the address: any
		  * viewing time is measured and sent by the caller, and this class does no timing.
		  */
		 public static String saveFileViewTime = BASE_URL + "Train/saveFileViewTime.do";
		 /**
		  * Path Train/getMyTrainFeedbackList.do, the list side for getMyTrainFeedbackDetial on the
		  * next line.
		  */
		 public static String getMyTrainFeedbackList = BASE_URL + "Train/getMyTrainFeedbackList.do";
		 /**
		  * Holds Train/getFeedbackInforDetail.do, a path that does not match the field name, so
		  * searching server routes for getMyTrainFeedbackDetial finds nothing. Search by the path
		  * segment instead. getFeedbackInforList and saveFeedbackInfor below share the
		  * FeedbackInfor stem with it.
		  */
		 public static String getMyTrainFeedbackDetial = BASE_URL + "Train/getFeedbackInforDetail.do";
		 /**
		  * Path Train/getFeedbackCollectList.do, a separate route from the per-user feedback list
		  * two fields above it.
		  */
		 public static String getFeedbackCollectList = BASE_URL + "Train/getFeedbackCollectList.do";
		 /**
		  * Path Train/saveFeedbackInfor.do, the write action of the FeedbackInfor stem. The detail
		  * read for the same stem is held by getMyTrainFeedbackDetial, not by a field named after
		  * the stem.
		  */
		 public static String saveFeedbackInfor = BASE_URL + "Train/saveFeedbackInfor.do";
		 /**
		  * Path Train/getFeedbackInforList.do, the list action of the FeedbackInfor stem. It is a
		  * different route from getMyTrainFeedbackList, which has My in its path.
		  */
		 public static String getFeedbackInforList = BASE_URL + "Train/getFeedbackInforList.do";
		 /**
		  * Path Train/getLectureStatisticsList.do, the top of the lecture statistics group. The
		  * three Lecture fields that follow extend the same stem with a Detail or About suffix.
		  */
		 public static String getLectureStatisticsList = BASE_URL + "Train/getLectureStatisticsList.do";
		 /**
		  * Path Train/getLectureStatisticsDetail.do, the detail read for the lecture statistics
		  * list on the previous line.
		  */
		 public static String getLectureStatisticsDetail = BASE_URL + "Train/getLectureStatisticsDetail.do";
		 /**
		  * Path Train/getLectureStatisticsAboutTrainEmplList.do, an employee list within lecture
		  * statistics.
		  */
		 public static String getLectureStatisticsAboutTrainEmplList = BASE_URL + "Train/getLectureStatisticsAboutTrainEmplList.do";
		 /**
		  * Path Train/getLectureStatisticsAboutActivityList.do, the activity list within lecture
		  * statistics. It differs from the previous field only in the segment after About.
		  */
		 public static String getLectureStatisticsAboutActivityList = BASE_URL + "Train/getLectureStatisticsAboutActivityList.do";
		 /**
		  * Path Train/getHumanStatisticsList.do. The next two fields extend this stem with
		  * AboutCourse and then AboutCourseAboutFile, and each holds its own complete string.
		  */
		 public static String getHumanStatisticsList = BASE_URL +"Train/getHumanStatisticsList.do";
		 /**
		  * Path Train/getHumanStatisticsAboutCourseList.do, the course-level entry under the
		  * HumanStatistics stem.
		  */
		 public static String getHumanStatisticsAboutCourseList = BASE_URL + "Train/getHumanStatisticsAboutCourseList.do";
		 /**
		  * Path Train/getHumanStatisticsAboutCourseAboutFileList.do, the longest HumanStatistics
		  * path. It repeats the AboutCourse segment of the previous field and adds AboutFile after
		  * it.
		  */
		 public static String getHumanStatisticsAboutCourseAboutFileList = BASE_URL + "Train/getHumanStatisticsAboutCourseAboutFileList.do";
		 /**
		  * Path Train/getSignStatisticsList.do. It is separate from the signManage statistics
		  * endpoints further up, which use a different controller.
		  */
		 public static String getSignStatisticsList = BASE_URL + "Train/getSignStatisticsList.do";
		 /**
		  * Path Train/getSignStatisticsHuamnCheckList.do, the second entry of the SignStatistics
		  * stem in the Train controller.
		  */
		 public static String getSignStatisticsHuamnCheckList = BASE_URL + "Train/getSignStatisticsHuamnCheckList.do";
		 /**
		  * Path Train/getFileStatisticsList.do, the first of three FileStatistics fields.
		  */
		 public static String getFileStatisticsList = BASE_URL + "Train/getFileStatisticsList.do";
		 /**
		  * Path Train/getFileStatisticsInforDetail.do, the detail read within the FileStatistics
		  * stem.
		  */
		 public static String getFileStatisticsInforDetail = BASE_URL + "Train/getFileStatisticsInforDetail.do";
		 /**
		  * Path Train/getFileStatisticsCheckRecordList.do, the record list within the
		  * FileStatistics stem.
		  */
		 public static String getFileStatisticsCheckRecordList = BASE_URL + "Train/getFileStatisticsCheckRecordList.do";
		 /**
		  * Path Train/getTrainStatisticsList.do, the statistics list with no sub-stem in the Train
		  * controller.
		  */
		 public static String getTrainStatisticsList = BASE_URL + "Train/getTrainStatisticsList.do";
		 /**
		  * Path Train/SaveHealth.do, starting with an uppercase S like the workFlow action behind
		  * Save_FormLeave. The field name uses the same capitalization as the path.
		  */
		 public static String SaveHealth = BASE_URL + "Train/SaveHealth.do";
		 
		 //招聘需求基础信息主表
		 public static  String getRecruitmentdemandMain = BASE_URL +"Recruitment/getRecruitmentdemandMain.do";
		 //根据主表ID拉取其他三个表
		 public static  String getRecruitmentdemandMix = BASE_URL +"Recruitment/getRecruitmentdemandMix.do";
		 //获取邮箱列表
		 public static  String getApplieEmailList = BASE_URL +"Recruitment/getApplieEmailList.do";
		 /**
		  * Path Recruitment/getApplieEmailDetial.do, the detail for rows from getApplieEmailList.
		  * In most of the Recruitment group, a list field is followed by its detail counterpart.
		  */
		 public static  String getApplieEmailDetial = BASE_URL +"Recruitment/getApplieEmailDetial.do";
		 //获取活动意向
		 public static  String getMyParticipationActivityList = BASE_URL +"Recruitment/getMyParticipationActivityList.do";
		 /**
		  * Path Recruitment/getMyParticipationActivity.do, the single-record read for the list
		  * above. Unlike most of its neighbours it has no Detial suffix and differs from the list
		  * path only by dropping List.
		  */
		 public static  String getMyParticipationActivity = BASE_URL +"Recruitment/getMyParticipationActivity.do";
		 //面试列表
		 public static  String getInterviewMangeList = BASE_URL +"Recruitment/getInterviewMangeList.do";
		 /**
		  * Path Recruitment/getInterviewMangeDetial.do, the detail for getInterviewMangeList.
		  * Every InterviewMange field shares that stem and the Recruitment controller, so
		  * searching that one stem finds all the interview routes.
		  */
		 public static  String getInterviewMangeDetial = BASE_URL +"Recruitment/getInterviewMangeDetial.do";
		 //面试--面试通知
		 public static  String getInterviewMangeNoticeList = BASE_URL +"Recruitment/getInterviewMangeNoticeList.do";
		 /**
		  * Path Recruitment/getInterviewMangeNoticeDetial.do, the detail for the notice list.
		  * Drafting a notice uses InterViewInviteAdd further down, which is a different action.
		  */
		 public static  String getInterviewMangeNoticeDetial = BASE_URL +"Recruitment/getInterviewMangeNoticeDetial.do";
		 //面试--面试监控
		 public static  String getInterviewMangeMonitoringList = BASE_URL +"Recruitment/getInterviewMangeMonitoringList.do";
		 /**
		  * Path Recruitment/getInterviewMangeMonitoring.do, the single read paired with the
		  * monitoring list. Like getMyParticipationActivity, it drops List rather than adding
		  * Detial.
		  */
		 public static  String getInterviewMangeMonitoring = BASE_URL +"Recruitment/getInterviewMangeMonitoring.do";
		 //面试--我的待面试
		 public static  String getInterviewMangeMyWaitList = BASE_URL +"Recruitment/getInterviewMangeMyWaitList.do";
		 /**
		  * Path Recruitment/getInterviewMangeMyWaitDetial.do, the detail for
		  * getInterviewMangeMyWaitList.
		  */
		 public static  String getInterviewMangeMyWaitDetial = BASE_URL +"Recruitment/getInterviewMangeMyWaitDetial.do";
		 //面试--面试评分
		 public static  String getInterviewMangeScoreList = BASE_URL +"Recruitment/getInterviewMangeScoreList.do";
		 /**
		  * Path Recruitment/getInterviewMangeScoreDetial.do, a read of a score. Submitting a score
		  * goes to InterviewScoreAdd, which is a separate action.
		  */
		 public static  String getInterviewMangeScoreDetial = BASE_URL +"Recruitment/getInterviewMangeScoreDetial.do";
		 //面试--面试记录
		 public static  String getInterviewMangeRecordList = BASE_URL +"Recruitment/getInterviewMangeRecordList.do";
		 /**
		  * Path Recruitment/getInterviewMangeRecordDetial.do, the detail for
		  * getInterviewMangeRecordList.
		  */
		 public static  String getInterviewMangeRecordDetial = BASE_URL +"Recruitment/getInterviewMangeRecordDetial.do";
		 //面试--待offer列表
		 public static  String getInterviewMangeWaitOfferList = BASE_URL +"Recruitment/getInterviewMangeWaitOfferList.do";
		 /**
		  * Path Recruitment/getInterviewMangeWaitOfferDetial.do. The other offer fields below use
		  * a CandidateOffer stem instead of InterviewMange, so the two sets do not share a prefix.
		  */
		 public static  String getInterviewMangeWaitOfferDetial = BASE_URL +"Recruitment/getInterviewMangeWaitOfferDetial.do";
		 //简历管理
		 public static  String getResumeMangeList = BASE_URL +"Recruitment/getResumeMangeList.do";
		 /**
		  * Path Recruitment/getResumeMangeDetial.do, the detail for getResumeMangeList. The four
		  * fields after it are update and turn-into style actions in the same controller, not
		  * reads.
		  */
		 public static  String getResumeMangeDetial = BASE_URL +"Recruitment/getResumeMangeDetial.do";
		 /**
		  * Path Recruitment/updateIntoInterview.do. It and TurnIntoInterview on the next line
		  * differ in verb and in the case of the first letter, and they are two separate server
		  * routes. Using the wrong field reaches a different action rather than causing a compile
		  * error.
		  */
		 public static  String updateIntoInterview = BASE_URL + "Recruitment/updateIntoInterview.do";
		 /**
		  * Path Recruitment/TurnIntoInterview.do, with an uppercase first letter that the string
		  * keeps exactly as the route is written.
		  */
		 public static  String TurnIntoInterview = BASE_URL +"Recruitment/TurnIntoInterview.do";
		 /**
		  * Path Recruitment/updateResumeMange.do, the update action for the resume records that
		  * getResumeMangeDetial reads.
		  */
		 public static  String updateResumeMange = BASE_URL +"Recruitment/updateResumeMange.do";
		 /**
		  * Path Recruitment/turnIntotryEmplyoee.do. The onboarding field EmployeeWill_turninto_try
		  * points at hr_Employee/saveIntoProbationEmployee.do instead, so the two fields are not
		  * interchangeable.
		  */
		 public static  String turnIntotryEmplyoee = BASE_URL +"Recruitment/turnIntotryEmplyoee.do";
		 //面试--面试评分
		 public static  String InterviewScoreAdd = BASE_URL +"Recruitment/InterviewScoreAdd.do";
		 //拟写面试通知
		 public static  String InterViewInviteAdd = BASE_URL +"Recruitment/InterViewInviteAdd.do";
		 //offer公司信息录入
		 public static  String getCandidateOfferCompanyDetial = BASE_URL +"Recruitment/getCandidateOfferCompanyDetial.do";
		 //offer发放
		 public static  String SendCandidateOffer = BASE_URL +"Recruitment/SendCandidateOffer.do";
		 //获取offer明细
		 public static  String getCandidateOfferDetial = BASE_URL +"Recruitment/getCandidateOfferDetial.do";
		/**
		 * Path message/updateConsult.do. It belongs to the message controller like getDeptList,
		 * get_CompanyList and changeCompany, even though it is declared among the Recruitment
		 * fields.
		 */
		public static String updateConsult = BASE_URL + "message/updateConsult.do";
		/**
		 * WIFI设置
		 */
		 public static  String getGroupInfoList = BASE_URL +"signManage/getGroupInfoList.do";
		 /**
		  * Path signManage/getAddrAndWifiList.do. The Javadoc above covers only getGroupInfoList,
		  * but all three fields here use the signManage controller that the attendance statistics
		  * fields also use.
		  */
		 public static  String getAddrAndWifiList = BASE_URL +"signManage/getAddrAndWifiList.do";
		 /**
		  * Path signManage/saveCompanyAddrAndWifiMacAddr.do, the write that goes with
		  * getAddrAndWifiList. The address and MAC values come from the caller; this class holds
		  * only the route.
		  */
		 public static  String saveCompanyAddrAndWifiMacAddr = BASE_URL +"signManage/saveCompanyAddrAndWifiMacAddr.do";
		 
		 /**
		  * 预算查询
		  */
		 public static  String getbudget = BASE_URL +"workFlow/getbudget.do";
		 /**
		  * 招聘需求
		  */
		 public static  String getApplyRecruitActivityRequireList = BASE_URL +"workFlow/getApplyRecruitActivityRequireList.do";
		 /**
		  * Path workFlow/getApplyRecruitActivityCandidateList.do, under the same
		  * ApplyRecruitActivity stem as getApplyRecruitActivity and
		  * getApplyRecruitActivityRequireList. These are workFlow actions, separate from the
		  * Recruitment controller fields above.
		  */
		 public static  String getApplyRecruitActivityCandidateList = BASE_URL +"workFlow/getApplyRecruitActivityCandidateList.do";
		 /**
		  * Path workFlow/getApplyRecruitActivityCandidateDetial.do, the detail for the candidate
		  * list on the previous line.
		  */
		 public static  String getApplyRecruitActivityCandidateDetial = BASE_URL +"workFlow/getApplyRecruitActivityCandidateDetial.do";
		 
		 /**
		  * Path hr_Employee/humanMessagesubmit.do, an hr_Employee action declared apart from the
		  * other hr_Employee fields. Its position does not affect its value, which depends only on
		  * BASE_URL having been set earlier.
		  */
		 public static  String humanMessagesubmit = BASE_URL +"hr_Employee/humanMessagesubmit.do";	
		 /**
		  * Path Train/selectTrainLecturerList.do, the only Train field whose action starts with
		  * select rather than get or save.
		  */
		 public static  String selectTrainLecturerList = BASE_URL +"Train/selectTrainLecturerList.do";	
		 
		 
		 
		/**
		 * Builds a complete address for deleteApprove, with the stored token and the given form id
		 * as query parameters. Unlike the fields, it reads the token on every call, so a token
		 * saved after class initialization is picked up. For example, with deleteApprove ending in
		 * workFlow/deleteApprove.do, a stored token abc and applyFormId 42, it returns that
		 * address followed by ?token=abc&applyFormID=42. Both values are joined as given, with no
		 * encoding. A null id becomes the text null, and the id should not contain characters such
		 * as & or = that have meaning in a query.
		 */
		public static String getUrl3(String  applyFormId){
			// Reads the value saved under the key token through SPUtils, passing an empty string
			// as the default argument. If that default comes back, the query carries token= with
			// nothing after it.
			String token = SPUtils.getString("token","");
			// Reads the current value of deleteApprove, so a runtime reassignment of that field
			// changes what this method returns. The parameter names token and applyFormID are
			// fixed here and must match what the server reads, including the uppercase ID.
			return deleteApprove+"?token="+token+"&applyFormID="+applyFormId;
		};
		

		/**
		 * A class-level slot for an instance of this class. release is the one place in this class
		 * that writes it, and it always writes null.
		 */
		private static HttpManager httpManager;

		/**
		 * Synchronized on the HttpManager class object, so it cannot interleave with any other
		 * static synchronized method of this class. It touches only httpManager, and every
		 * endpoint string, BASE_URL included, keeps its value after a call.
		 */
		public static synchronized void release() {
			// Drops the held reference, so the object can be collected if nothing else refers to
			// it. Calling release twice in a row just assigns null again.
			httpManager = null;
		}

}
