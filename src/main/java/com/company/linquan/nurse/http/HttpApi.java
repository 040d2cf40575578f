/*
 * Sends each backend request for the nurse app through one Retrofit proxy and returns the reply as
 * an RxJava 1 Observable. A caller builds the JSON parameters, passes them through packageParam to
 * get a signed body, and then calls the matching static method, which hands the body to the proxy
 * unchanged. The two upload methods take multipart parts instead and do not go through
 * packageParam. The proxy is the only shared state; it is built once, when the class is
 * initialised, from BaseApi's Retrofit, so every call shares its base URL, client and converters.
 * No method here subscribes, so each caller chooses threads and handles errors.
 */
package com.company.linquan.nurse.http;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.http.BaseApi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Static gateway to the company's nurse backend, like com.netease.nim.uikit.http.HttpApi: one
 * shared service proxy on BaseApi's Retrofit, and static wrappers that forward the request body
 * unchanged. Bodies are built with packageParam, which signs them.
 */
public class HttpApi extends BaseApi {

    /**
     * Built by the static initialiser from getRetrofit(), so a failure there surfaces as an
     * ExceptionInInitializerError the first time HttpApi is used, not at a call site. Because the
     * field is public, code can call service directly and skip nothing, since the wrappers below
     * add no behaviour of their own.
     */
    public final static HttpApiService service = getRetrofit().create(HttpApiService.class);

    /**
     * Every endpoint is a POST of one signed JSON body under
     * "FyHsopitalNurseProject-0.0.1-SNAPSHOT/controller/method", except the two picture uploads,
     * which are multipart forms. getMyPatientInfo and getDiseaseGroup keep the uikit HttpApi's
     * paths (findMyPatientPage, findMyPatientDiagnosecList).
     */
    public interface HttpApiService {
        //发送短信验证码
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/getCode")
        Observable<JSONBean> getCode(@Body RequestBody info);

        //验证码登录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/login")
        Observable<JSONBean> login(@Body RequestBody info);

        //是否已设置个人签章
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/checkStampImg")
        Observable<JSONCheckStampImg> checkStampImg(@Body RequestBody info);

        //查询版本
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/appVersionController/getAppVersionInfo")
        Observable<JSONBean> getAppVersionInfo(@Body RequestBody info);

        //查询就诊信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findVisitInfo")
        Observable<JSONPatient> getVisitInfo(@Body RequestBody info);

        //聊天记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findChatRecordList")
        Observable<JSONMessageList> findChatRecordList(@Body RequestBody info);

        //是否初诊
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findByIsFirstVisit")
        Observable<JSONBean> findByIsFirstVisit(@Body RequestBody info);

        //病种分组
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/diseaseGroupController/addGroupInfo")
        Observable<JSONBean> addGroupInfo(@Body RequestBody info);

        //科室工作站医生
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksDoctorList")
        Observable<JSONDoctor> findDeptWorksDoctorList(@Body RequestBody info);

        //结束订单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/updateCloseOrder")
        Observable<JSONBean> updateCloseOrder(@Body RequestBody info);

        //出发
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/updateSetOut")
        Observable<JSONBean> updateSetOut(@Body RequestBody info);

        //接单/拒单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/checkReception")
        Observable<JSONFirstAsk> checkReception(@Body RequestBody info);

        //订单详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNursingServiceOrderInfo")
        Observable<JSONFirstAsk> findNursingServiceOrderInfo(@Body RequestBody info);

        //提醒支付
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/submitPayReminder")
        Observable<JSONBean> submitPayReminder(@Body RequestBody info);

        //指派护士
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/updateAssignNurses")
        Observable<JSONDoctor> updateAssignNurses(@Body RequestBody info);

        //可指派的护士
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNursingServicePersonList")
        Observable<JSONDoctor> findNursingServicePersonList(@Body RequestBody info);

        //历史订单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findHistoryRecord")
        Observable<JSONInquiryHistory> findHistoryRecord(@Body RequestBody info);

        //新增常用时间段
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/addCommonPeriod")
        Observable<JSONInquiryRelease> addCommonPeriod(@Body RequestBody info);

        //删除常用时间段
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/deleteCommonPeriod")
        Observable<JSONInquiryRelease> deleteCommonPeriod(@Body RequestBody info);

        //常用时间段
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/findCommonPeriod")
        Observable<JSONCommonScheduleArea> findCommonPeriod(@Body RequestBody info);

        //保存常用排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/addInquiryCommUsedSch")
        Observable<JSONInquiryRelease> addInquiryCommUsedSch(@Body RequestBody info);

        //常用排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/findInquiryCommUsedSchList")
        Observable<JSONInquiryCommon> findInquiryCommUsedSchList(@Body RequestBody info);

        //新增或修改排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/addOrModifyInquirySchedule")
        Observable<JSONInquiryRelease> addOrModifyInquirySchedule(@Body RequestBody info);

        //停诊
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/closeInquirySchedule")
        Observable<JSONInquiryRelease> closeInquirySchedule(@Body RequestBody info);

        //删除排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/deleteInquirySchedule")
        Observable<JSONInquiryRelease> deleteInquirySchedule(@Body RequestBody info);

        //按日期删除排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/deleteByDaySchedule")
        Observable<JSONInquiryDelete> deleteByDaySchedule(@Body RequestBody info);

        //按星期删除常用排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/deleteCommonByDaySchedule")
        Observable<JSONInquiryDelete> deleteCommonByDaySchedule(@Body RequestBody info);

        //排班列表
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/findInquiryScheduleList")
        Observable<JSONInquiryScheduleDoctor> findInquiryScheduleList(@Body RequestBody info);

        //一键排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/inquiryScheduleController/addOneClickInquirySchedule")
        Observable<JSONInquiryRelease> addOneClickInquirySchedule(@Body RequestBody info);

        //科室工作站排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/updateDeptWorksSchedule")
        Observable<JSONInquiryRelease> updateDeptWorksSchedule(@Body RequestBody info);

        //科室工作站发布排班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/addReleaseScheduling")
        Observable<JSONInquiryRelease> addReleaseScheduling(@Body RequestBody info);

        //问诊记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/findInquiryRecord")
        Observable<JSONInquiryRecord> findInquiryRecord(@Body RequestBody info);

        //音视频问诊统计
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/getAudioVideoManageInfo")
        Observable<JSONVoiceDiagnose> getAudioVideoManageInfo(@Body RequestBody info);

        //音视频问诊列表
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/getAudioVideoManageList")
        Observable<JSONVoiceRecord> getAudioVideoManageList(@Body RequestBody info);

        //停止视频问诊
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/setStopFaceDiagnose")
        Observable<JSONStopRecord> setStopFaceDiagnose(@Body RequestBody info);

        //创建群
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/createGroup")
        Observable<JSONBean> createGroup(@Body RequestBody info);

        //科室医生
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/getDoctor")
        Observable<JSONDoctor> getDoctor(@Body RequestBody info);

        //科室工作站新增值班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/addDeptWorksDuty")
        Observable<JSONBean> addDeptWorksDuty(@Body RequestBody info);

        //科室工作站修改值班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/updateDeptWorksDuty")
        Observable<JSONBean> updateDeptWorksDuty(@Body RequestBody info);

        //科室工作站删除值班
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/removeDeptWorksDuty")
        Observable<JSONBean> removeDeptWorksDuty(@Body RequestBody info);

        //科室工作站值班列表
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksDutyList")
        Observable<JSONDeptWorkSchedule> findDeptWorksDutyList(@Body RequestBody info);

        //科室工作站值班情况
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksDutySituation")
        Observable<JSONDeptWorkSchedualSituation> findDeptWorksDutySituation(@Body RequestBody info);

        //值班管理
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDutyManageList")
        Observable<JSONInquiryScheduleDoctor> findDutyManageList(@Body RequestBody info);

        //科室工作站绑定的医护
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksDeptList")
        Observable<JSONDoctorBind> findDeptWorksDeptList(@Body RequestBody info);

        //绑定医护
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/bindDoctor")
        Observable<JSONBean> bindDoctor(@Body RequestBody info);

        //解绑医护
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/unbindDoctor")
        Observable<JSONBean> unbindDoctor(@Body RequestBody info);

        //科室工作站患者
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksPatientList")
        Observable<JSONPatient> findDeptWorksPatientList(@Body RequestBody info);

        //科室工作站处方记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/getDeptWorksRecipeInfoList")
        Observable<JSONRecipeList> getDeptWorksRecipeInfoList(@Body RequestBody info);

        //科室工作站问诊记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/getDeptWorksGraphicInquiryList")
        Observable<JSONInquiryRecord> getDeptWorksGraphicInquiryList(@Body RequestBody info);

        //科室工作站就诊记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/getDeptWorksVisitRecodeInfo")
        Observable<JSONVisitRecordDeptWorkStation> getDeptWorksVisitRecodeInfo(@Body RequestBody info);

        //我的患者
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientPage")
        Observable<JSONPatient> getMyPatientInfo(@Body RequestBody info);

        //多病种患者
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMultipleDiseasesPatientPage")
        Observable<JSONPatient> findMultipleDiseasesPatientPage(@Body RequestBody info);

        //患者病种分组
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientDiagnosecList")
        Observable<JSONPatientDiseaseGroup> getDiseaseGroup(@Body RequestBody info);

        //保存就诊记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/addVisitRecodeInfo")
        Observable<JSONBean> addVisitRecodeInfo(@Body RequestBody info);

        //转诊医院
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/getReferralHospitalList")
        Observable<JSONHospital> getReferralHospitalList(@Body RequestBody info);

        //HIS出院信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/getHisLeaveHospital")
        Observable<JSONOutHospital> getHisLeaveHospital(@Body RequestBody info);

        //出院信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/findLeaveHospital")
        Observable<JSONOutHospital> findLeaveHospital(@Body RequestBody info);

        //下转
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/addDownReferral")
        Observable<JSONCheckStampImg> addDownReferral(@Body RequestBody info);

        //上转
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/addUpwardReferral")
        Observable<JSONUploadHead> addUpwardReferral(@Body RequestBody info);

        //下转详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/downReferralDetails")
        Observable<JSONChange> downReferralDetails(@Body RequestBody info);

        //上转详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/upReferralDetails")
        Observable<JSONChangeAcceptUp> upReferralDetails(@Body RequestBody info);

        //转诊接收记录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/referralController/findReceptionRecord")
        Observable<JSONChangeList> findReceptionRecord(@Body RequestBody info);

        //是否可开处方
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/checkIsSatisfy")
        Observable<JSONIsSatisfy> checkIsSatisfy(@Body RequestBody info);

        //住院信息和诊断
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/getHospitalizationInfo")
        Observable<JSONPatient> getHospitalizationInfo(@Body RequestBody info);

        //患者诊断
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/findPatientDiagnosis")
        Observable<JSONDiseaseDiagnosis> findPatientDiagnosis(@Body RequestBody info);

        //查询疾病
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/findDisease")
        Observable<JSONDiseaseGroupList> findDisease(@Body RequestBody info);

        //药品
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/getDrugStoreInfo")
        Observable<JSONDrugStore> getDrugStoreInfo(@Body RequestBody info);

        //用法用量
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/getDrugTaking")
        Observable<JSONDrugTaking> getDrugTaking(@Body RequestBody info);

        //保存处方
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/addRecipeInfo")
        Observable<JSONBean> addRecipeInfo(@Body RequestBody info);

        //处方详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/getRecipeInfo")
        Observable<JSONRecipe> getRecipeInfo(@Body RequestBody info);

        //处方列表
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/getRecipeInfoList")
        Observable<JSONRecipeList> getRecipeInfoList(@Body RequestBody info);

        //处方签名
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/recipeController/syncRecipe")
        Observable<JSONUniqueIdCA> syncRecipe(@Body RequestBody info);

        //住院诊断
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/getHosDiagnosis")
        Observable<JSONHosDiagnosis> getHosDiagnosis(@Body RequestBody info);

        //检查单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckSheetList")
        Observable<JSONCheckSheet> findCheckSheetList(@Body RequestBody info);

        //检查单详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckSheetDetail")
        Observable<JSONCheckSheetDesc> findCheckSheetDetail(@Body RequestBody info);

        //检验单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findExamineSheetList")
        Observable<JSONExaminSheet> findExamineSheetList(@Body RequestBody info);

        //检验报告详情
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/getReport2Desc")
        Observable<JSONReport2Desc> getReport2Desc(@Body RequestBody info);

        //评价
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/findInquiryEvaluation")
        Observable<JSONPictureEvaluate> findInquiryEvaluation(@Body RequestBody info);

        //护理服务类型
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/getNurseType")
        Observable<JSONNurseType> getNurseType(@Body RequestBody info);

        //护士的服务项目
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNurseService")
        Observable<JSONNurseType> findNurseService(@Body RequestBody info);

        //申请护理咨询
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/applyNurseAsk")
        Observable<JSONBean> applyNurseAsk(@Body RequestBody info);

        //护理咨询申请状态
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/getNurseAskStatus")
        Observable<JSONNurseService> getNurseAskStatus(@Body RequestBody info);

        //护理订单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNursingServiceOrderRecord")
        Observable<JSONNurseService> findNursingServiceOrderRecord(@Body RequestBody info);

        //待办
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findToDoTasks")
        Observable<JSONBean> findToDoTasks(@Body RequestBody info);

        //常用语
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/getNormal")
        Observable<JSONNormal> getNormal(@Body RequestBody info);

        //个人信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/getPersonInfoByParam")
        Observable<JSONPersonAll> getPersonInfoByParam(@Body RequestBody info);

        //职称
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/getAcademicTitleList")
        Observable<JSONSelectData> getAcademicTitleList(@Body RequestBody info);

        //实名认证
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/authByRealName")
        Observable<JSONUploadHead> authByRealName(@Body RequestBody info);

        //我的名片
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/myBusinessCard")
        Observable<JSONMe> myBusinessCard(@Body RequestBody info);

        //注销账户
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/logOff")
        Observable<JSONBean> logOff(@Body RequestBody info);

        //我的收入
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/profitController/findMyIncome")
        Observable<JSONPersonAll> findMyIncome(@Body RequestBody info);

        //收益明细
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/profitController/profitInfoList")
        Observable<JSONMyMoney> profitInfoList(@Body RequestBody info);

        //月收益
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/profitController/profitInfoMonthList")
        Observable<JSONMyMoney> profitInfoMonthList(@Body RequestBody info);

        //文章
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/articleController/getWritingsByPage")
        Observable<JSONArticle> getWritingsByPage(@Body RequestBody info);

        //医院列表(实名认证选择医院)
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/hospitalController/getHospitalList")
        Observable<JSONSelectData> getHospitalList(@Body RequestBody info);

        //科室列表(实名认证选择科室)
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/hospitalController/getDepartmentList")
        Observable<JSONSelectData> getDepartmentList(@Body RequestBody info);

        //上传图片(认证、转诊材料): type, fileType and the image part "file"
        @Multipart
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/uploadPicTemp")
        Observable<JSONUploadPic> uploadPicTemp(@Part("type") RequestBody type, @Part("fileType") RequestBody fileType,
                                                @Part MultipartBody.Part file);

        //上传头像: the user id and the image part "headFile"
        @Multipart
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/uploadPicHead")
        Observable<JSONUploadHead> uploadPicHead(@Part("id") RequestBody id, @Part MultipartBody.Part headFile);
    }

    // Wraps the parameters with a nonce, a timestamp and a signature into a JSON request body:
    // the same envelope as com.netease.nim.uikit.http.HttpApi.packageParam builds.
    public static RequestBody packageParam(JSONObject param) {
        // Delegates entirely, so the signing rules live only in the uikit class and both gateways
        // stay in step. param is handed on as given, and the result is the body that the JSON
        // wrappers below expect.
        return com.netease.nim.uikit.http.HttpApi.packageParam(param);
    }

    /**
     * Posts to userDoctorInfoController/getCode to ask the server to send an SMS verification
     * code; login then submits that code.
     */
    public static Observable<JSONBean> getCode(RequestBody info) {
        // Returns at once: with Retrofit's RxJava adapter, nothing is sent until the Observable is
        // subscribed, and each new subscription sends the request again.
        return service.getCode(info);
    }

    /**
     * Posts the code login to userDoctorInfoController/login. Nothing in this class keeps the
     * session, so storing the token on UserInfoBean.getInstance() is left to the caller.
     */
    public static Observable<JSONBean> login(RequestBody info) {
        // With Retrofit's RxJava adapter, a non-2xx reply reaches onError as an HttpException,
        // because the declared type is the body rather than Response.
        return service.login(info);
    }

    /**
     * Posts to userDoctorInfoController/checkStampImg to ask whether the user has set a personal
     * signature stamp.
     */
    public static Observable<JSONCheckStampImg> checkStampImg(RequestBody info) {
        return service.checkStampImg(info);
    }

    /**
     * Posts to appVersionController/getAppVersionInfo to query the app version information.
     */
    public static Observable<JSONBean> getAppVersionInfo(RequestBody info) {
        return service.getAppVersionInfo(info);
    }

    /**
     * Posts to chatRecordController/findVisitInfo for visit information; the reply shares
     * JSONPatient with the patient-list calls further down.
     */
    public static Observable<JSONPatient> getVisitInfo(RequestBody info) {
        return service.getVisitInfo(info);
    }

    /**
     * Posts to chatRecordController/findChatRecordList for the list of chat records.
     */
    public static Observable<JSONMessageList> findChatRecordList(RequestBody info) {
        return service.findChatRecordList(info);
    }

    /**
     * Posts to chatRecordController/findByIsFirstVisit to ask whether a visit is a first visit.
     */
    public static Observable<JSONBean> findByIsFirstVisit(RequestBody info) {
        return service.findByIsFirstVisit(info);
    }

    /**
     * Posts to diseaseGroupController/addGroupInfo to add disease-group information.
     */
    public static Observable<JSONBean> addGroupInfo(RequestBody info) {
        return service.addGroupInfo(info);
    }

    /**
     * Posts to deptWorkstationController/findDeptWorksDoctorList for the doctors of a department
     * workstation.
     */
    public static Observable<JSONDoctor> findDeptWorksDoctorList(RequestBody info) {
        return service.findDeptWorksDoctorList(info);
    }

    /**
     * Posts to nursingServiceController/updateCloseOrder to end a nursing service order.
     */
    public static Observable<JSONBean> updateCloseOrder(RequestBody info) {
        return service.updateCloseOrder(info);
    }

    /**
     * Posts to nursingServiceController/updateSetOut to record that the nurse has set out for an
     * order.
     */
    public static Observable<JSONBean> updateSetOut(RequestBody info) {
        return service.updateSetOut(info);
    }

    /**
     * Posts to nursingServiceController/checkReception to accept or reject an order. One path
     * serves both, so the choice must travel in the signed body.
     */
    public static Observable<JSONFirstAsk> checkReception(RequestBody info) {
        return service.checkReception(info);
    }

    /**
     * Posts to nursingServiceController/findNursingServiceOrderInfo for one order's details, read
     * as the same JSONFirstAsk as checkReception.
     */
    public static Observable<JSONFirstAsk> findNursingServiceOrderInfo(RequestBody info) {
        return service.findNursingServiceOrderInfo(info);
    }

    /**
     * Posts to nursingServiceController/submitPayReminder to send a payment reminder for an order.
     */
    public static Observable<JSONBean> submitPayReminder(RequestBody info) {
        return service.submitPayReminder(info);
    }

    /**
     * Posts to nursingServiceController/updateAssignNurses to assign nurses; the reply is read as
     * JSONDoctor, like the nurse list below.
     */
    public static Observable<JSONDoctor> updateAssignNurses(RequestBody info) {
        return service.updateAssignNurses(info);
    }

    /**
     * Posts to nursingServiceController/findNursingServicePersonList for the nurses that can be
     * assigned.
     */
    public static Observable<JSONDoctor> findNursingServicePersonList(RequestBody info) {
        return service.findNursingServicePersonList(info);
    }

    /**
     * Posts to nursingServiceController/findHistoryRecord for the order history.
     */
    public static Observable<JSONInquiryHistory> findHistoryRecord(RequestBody info) {
        return service.findHistoryRecord(info);
    }

    /**
     * Posts to inquiryScheduleController/addCommonPeriod to add a common time period. Every
     * inquiryScheduleController write except the two by-day deletes reads its reply as
     * JSONInquiryRelease.
     */
    public static Observable<JSONInquiryRelease> addCommonPeriod(RequestBody info) {
        return service.addCommonPeriod(info);
    }

    /**
     * Posts to inquiryScheduleController/deleteCommonPeriod to delete a common time period.
     */
    public static Observable<JSONInquiryRelease> deleteCommonPeriod(RequestBody info) {
        return service.deleteCommonPeriod(info);
    }

    /**
     * Posts to inquiryScheduleController/findCommonPeriod for the saved common time periods.
     */
    public static Observable<JSONCommonScheduleArea> findCommonPeriod(RequestBody info) {
        return service.findCommonPeriod(info);
    }

    /**
     * Posts to inquiryScheduleController/addInquiryCommUsedSch to save a common-use schedule.
     */
    public static Observable<JSONInquiryRelease> addInquiryCommUsedSch(RequestBody info) {
        return service.addInquiryCommUsedSch(info);
    }

    /**
     * Posts to inquiryScheduleController/findInquiryCommUsedSchList for the common-use schedules.
     */
    public static Observable<JSONInquiryCommon> findInquiryCommUsedSchList(RequestBody info) {
        return service.findInquiryCommUsedSchList(info);
    }

    /**
     * Posts to inquiryScheduleController/addOrModifyInquirySchedule, one path for both adding and
     * changing a schedule.
     */
    public static Observable<JSONInquiryRelease> addOrModifyInquirySchedule(RequestBody info) {
        return service.addOrModifyInquirySchedule(info);
    }

    /**
     * Posts to inquiryScheduleController/closeInquirySchedule to stop consultations on a schedule.
     */
    public static Observable<JSONInquiryRelease> closeInquirySchedule(RequestBody info) {
        return service.closeInquirySchedule(info);
    }

    /**
     * Posts to inquiryScheduleController/deleteInquirySchedule to delete a schedule.
     */
    public static Observable<JSONInquiryRelease> deleteInquirySchedule(RequestBody info) {
        return service.deleteInquirySchedule(info);
    }

    /**
     * Posts to inquiryScheduleController/deleteByDaySchedule to delete schedules by date; its
     * reply type is shared only with the weekday delete below.
     */
    public static Observable<JSONInquiryDelete> deleteByDaySchedule(RequestBody info) {
        return service.deleteByDaySchedule(info);
    }

    /**
     * Posts to inquiryScheduleController/deleteCommonByDaySchedule to delete common-use schedules
     * by day of the week.
     */
    public static Observable<JSONInquiryDelete> deleteCommonByDaySchedule(RequestBody info) {
        return service.deleteCommonByDaySchedule(info);
    }

    /**
     * Posts to inquiryScheduleController/findInquiryScheduleList for the schedule list, read as
     * the same type as findDutyManageList.
     */
    public static Observable<JSONInquiryScheduleDoctor> findInquiryScheduleList(RequestBody info) {
        return service.findInquiryScheduleList(info);
    }

    /**
     * Posts to inquiryScheduleController/addOneClickInquirySchedule for one-click scheduling.
     */
    public static Observable<JSONInquiryRelease> addOneClickInquirySchedule(RequestBody info) {
        return service.addOneClickInquirySchedule(info);
    }

    /**
     * Posts to deptWorkstationController/updateDeptWorksSchedule to update scheduling at a
     * department workstation.
     */
    public static Observable<JSONInquiryRelease> updateDeptWorksSchedule(RequestBody info) {
        return service.updateDeptWorksSchedule(info);
    }

    /**
     * Posts to deptWorkstationController/addReleaseScheduling to publish a department
     * workstation's schedule.
     */
    public static Observable<JSONInquiryRelease> addReleaseScheduling(RequestBody info) {
        return service.addReleaseScheduling(info);
    }

    /**
     * Posts to nursingConsultController/findInquiryRecord for consultation records, read as the
     * same JSONInquiryRecord as the workstation list below.
     */
    public static Observable<JSONInquiryRecord> findInquiryRecord(RequestBody info) {
        return service.findInquiryRecord(info);
    }

    /**
     * Posts to nursingConsultController/getAudioVideoManageInfo for audio and video consultation
     * statistics.
     */
    public static Observable<JSONVoiceDiagnose> getAudioVideoManageInfo(RequestBody info) {
        return service.getAudioVideoManageInfo(info);
    }

    /**
     * Posts to nursingConsultController/getAudioVideoManageList for the audio and video
     * consultation list.
     */
    public static Observable<JSONVoiceRecord> getAudioVideoManageList(RequestBody info) {
        return service.getAudioVideoManageList(info);
    }

    /**
     * Posts to nursingConsultController/setStopFaceDiagnose to stop a video consultation.
     */
    public static Observable<JSONStopRecord> setStopFaceDiagnose(RequestBody info) {
        return service.setStopFaceDiagnose(info);
    }

    /**
     * Posts to groupChatController/createGroup to create a chat group.
     */
    public static Observable<JSONBean> createGroup(RequestBody info) {
        return service.createGroup(info);
    }

    /**
     * Posts to userDoctorInfoController/getDoctor for the department's doctors.
     */
    public static Observable<JSONDoctor> getDoctor(RequestBody info) {
        return service.getDoctor(info);
    }

    /**
     * Posts to deptWorkstationController/addDeptWorksDuty to add a duty entry at a department
     * workstation.
     */
    public static Observable<JSONBean> addDeptWorksDuty(RequestBody info) {
        return service.addDeptWorksDuty(info);
    }

    /**
     * Posts to deptWorkstationController/updateDeptWorksDuty to change a duty entry.
     */
    public static Observable<JSONBean> updateDeptWorksDuty(RequestBody info) {
        return service.updateDeptWorksDuty(info);
    }

    /**
     * Posts to deptWorkstationController/removeDeptWorksDuty to delete a duty entry.
     */
    public static Observable<JSONBean> removeDeptWorksDuty(RequestBody info) {
        return service.removeDeptWorksDuty(info);
    }

    /**
     * Posts to deptWorkstationController/findDeptWorksDutyList for the duty list.
     */
    public static Observable<JSONDeptWorkSchedule> findDeptWorksDutyList(RequestBody info) {
        return service.findDeptWorksDutyList(info);
    }

    /**
     * Posts to deptWorkstationController/findDeptWorksDutySituation for the duty situation.
     */
    public static Observable<JSONDeptWorkSchedualSituation> findDeptWorksDutySituation(RequestBody info) {
        return service.findDeptWorksDutySituation(info);
    }

    /**
     * Posts to deptWorkstationController/findDutyManageList for duty management data.
     */
    public static Observable<JSONInquiryScheduleDoctor> findDutyManageList(RequestBody info) {
        return service.findDutyManageList(info);
    }

    /**
     * Posts to deptWorkstationController/findDeptWorksDeptList for the doctors and nurses bound to
     * the workstation, the set that bindDoctor and unbindDoctor change.
     */
    public static Observable<JSONDoctorBind> findDeptWorksDeptList(RequestBody info) {
        return service.findDeptWorksDeptList(info);
    }

    /**
     * Posts to deptWorkstationController/bindDoctor to bind a doctor or nurse to the workstation.
     */
    public static Observable<JSONBean> bindDoctor(RequestBody info) {
        return service.bindDoctor(info);
    }

    /**
     * Posts to deptWorkstationController/unbindDoctor to undo such a binding.
     */
    public static Observable<JSONBean> unbindDoctor(RequestBody info) {
        return service.unbindDoctor(info);
    }

    /**
     * Posts to deptWorkstationController/findDeptWorksPatientList for the workstation's patients.
     */
    public static Observable<JSONPatient> findDeptWorksPatientList(RequestBody info) {
        return service.findDeptWorksPatientList(info);
    }

    /**
     * Posts to deptWorkstationController/getDeptWorksRecipeInfoList for the workstation's
     * prescription records, read as the same list type as getRecipeInfoList.
     */
    public static Observable<JSONRecipeList> getDeptWorksRecipeInfoList(RequestBody info) {
        return service.getDeptWorksRecipeInfoList(info);
    }

    /**
     * Posts to deptWorkstationController/getDeptWorksGraphicInquiryList for the workstation's
     * consultation records.
     */
    public static Observable<JSONInquiryRecord> getDeptWorksGraphicInquiryList(RequestBody info) {
        return service.getDeptWorksGraphicInquiryList(info);
    }

    /**
     * Posts to deptWorkstationController/getDeptWorksVisitRecodeInfo for the workstation's visit
     * records.
     */
    public static Observable<JSONVisitRecordDeptWorkStation> getDeptWorksVisitRecodeInfo(RequestBody info) {
        return service.getDeptWorksVisitRecodeInfo(info);
    }

    /**
     * Posts to patientModuleController/findMyPatientPage for the user's own patients.
     */
    public static Observable<JSONPatient> getMyPatientInfo(RequestBody info) {
        return service.getMyPatientInfo(info);
    }

    /**
     * Posts to patientModuleController/findMultipleDiseasesPatientPage for patients with more than
     * one disease.
     */
    public static Observable<JSONPatient> findMultipleDiseasesPatientPage(RequestBody info) {
        return service.findMultipleDiseasesPatientPage(info);
    }

    /**
     * Posts to patientModuleController/findMyPatientDiagnosecList for the patients' disease
     * groups.
     */
    public static Observable<JSONPatientDiseaseGroup> getDiseaseGroup(RequestBody info) {
        return service.getDiseaseGroup(info);
    }

    /**
     * Posts to patientModuleController/addVisitRecodeInfo to save a visit record.
     */
    public static Observable<JSONBean> addVisitRecodeInfo(RequestBody info) {
        return service.addVisitRecodeInfo(info);
    }

    /**
     * Posts to referralController/getReferralHospitalList for the hospitals a patient can be
     * referred to.
     */
    public static Observable<JSONHospital> getReferralHospitalList(RequestBody info) {
        return service.getReferralHospitalList(info);
    }

    /**
     * Posts to referralController/getHisLeaveHospital for discharge information from the hospital
     * information system; findLeaveHospital below reads the same reply type from a different path.
     */
    public static Observable<JSONOutHospital> getHisLeaveHospital(RequestBody info) {
        return service.getHisLeaveHospital(info);
    }

    /**
     * Posts to referralController/findLeaveHospital for discharge information.
     */
    public static Observable<JSONOutHospital> findLeaveHospital(RequestBody info) {
        return service.findLeaveHospital(info);
    }

    /**
     * Posts to referralController/addDownReferral to refer a patient down; the reply is read as
     * JSONCheckStampImg, the type checkStampImg also uses.
     */
    public static Observable<JSONCheckStampImg> addDownReferral(RequestBody info) {
        return service.addDownReferral(info);
    }

    /**
     * Posts to referralController/addUpwardReferral to refer a patient up; the reply is read as
     * JSONUploadHead, also used by authByRealName and uploadPicHead.
     */
    public static Observable<JSONUploadHead> addUpwardReferral(RequestBody info) {
        return service.addUpwardReferral(info);
    }

    /**
     * Posts to referralController/downReferralDetails for a downward referral's details.
     */
    public static Observable<JSONChange> downReferralDetails(RequestBody info) {
        return service.downReferralDetails(info);
    }

    /**
     * Posts to referralController/upReferralDetails for an upward referral's details.
     */
    public static Observable<JSONChangeAcceptUp> upReferralDetails(RequestBody info) {
        return service.upReferralDetails(info);
    }

    /**
     * Posts to referralController/findReceptionRecord for referral reception records.
     */
    public static Observable<JSONChangeList> findReceptionRecord(RequestBody info) {
        return service.findReceptionRecord(info);
    }

    /**
     * Posts to recipeController/checkIsSatisfy to ask whether a prescription may be issued.
     */
    public static Observable<JSONIsSatisfy> checkIsSatisfy(RequestBody info) {
        return service.checkIsSatisfy(info);
    }

    /**
     * Posts to recipeController/getHospitalizationInfo for hospitalisation information and
     * diagnosis.
     */
    public static Observable<JSONPatient> getHospitalizationInfo(RequestBody info) {
        return service.getHospitalizationInfo(info);
    }

    /**
     * Posts to recipeController/findPatientDiagnosis for the patient's diagnoses.
     */
    public static Observable<JSONDiseaseDiagnosis> findPatientDiagnosis(RequestBody info) {
        return service.findPatientDiagnosis(info);
    }

    /**
     * Posts to recipeController/findDisease to search diseases.
     */
    public static Observable<JSONDiseaseGroupList> findDisease(RequestBody info) {
        return service.findDisease(info);
    }

    /**
     * Posts to recipeController/getDrugStoreInfo for the drug list.
     */
    public static Observable<JSONDrugStore> getDrugStoreInfo(RequestBody info) {
        return service.getDrugStoreInfo(info);
    }

    /**
     * Posts to recipeController/getDrugTaking for usage and dosage options.
     */
    public static Observable<JSONDrugTaking> getDrugTaking(RequestBody info) {
        return service.getDrugTaking(info);
    }

    /**
     * Posts to recipeController/addRecipeInfo to save a prescription.
     */
    public static Observable<JSONBean> addRecipeInfo(RequestBody info) {
        return service.addRecipeInfo(info);
    }

    /**
     * Posts to recipeController/getRecipeInfo for one prescription's details.
     */
    public static Observable<JSONRecipe> getRecipeInfo(RequestBody info) {
        return service.getRecipeInfo(info);
    }

    /**
     * Posts to recipeController/getRecipeInfoList for the prescription list.
     */
    public static Observable<JSONRecipeList> getRecipeInfoList(RequestBody info) {
        return service.getRecipeInfoList(info);
    }

    /**
     * Posts to recipeController/syncRecipe to sign a prescription.
     */
    public static Observable<JSONUniqueIdCA> syncRecipe(RequestBody info) {
        return service.syncRecipe(info);
    }

    /**
     * Posts to checkExamineController/getHosDiagnosis for inpatient diagnoses.
     */
    public static Observable<JSONHosDiagnosis> getHosDiagnosis(RequestBody info) {
        return service.getHosDiagnosis(info);
    }

    /**
     * Posts to checkExamineController/findCheckSheetList for examination sheets.
     */
    public static Observable<JSONCheckSheet> findCheckSheetList(RequestBody info) {
        return service.findCheckSheetList(info);
    }

    /**
     * Posts to checkExamineController/findCheckSheetDetail for one examination sheet's detail.
     */
    public static Observable<JSONCheckSheetDesc> findCheckSheetDetail(RequestBody info) {
        return service.findCheckSheetDetail(info);
    }

    /**
     * Posts to checkExamineController/findExamineSheetList for lab test sheets.
     */
    public static Observable<JSONExaminSheet> findExamineSheetList(RequestBody info) {
        return service.findExamineSheetList(info);
    }

    /**
     * Posts to checkExamineController/getReport2Desc for a lab report's detail.
     */
    public static Observable<JSONReport2Desc> getReport2Desc(RequestBody info) {
        return service.getReport2Desc(info);
    }

    /**
     * Posts to nursingConsultController/findInquiryEvaluation for consultation evaluations.
     */
    public static Observable<JSONPictureEvaluate> findInquiryEvaluation(RequestBody info) {
        return service.findInquiryEvaluation(info);
    }

    /**
     * Posts to nursingServiceController/getNurseType for nursing service types, read as the same
     * JSONNurseType as findNurseService.
     */
    public static Observable<JSONNurseType> getNurseType(RequestBody info) {
        return service.getNurseType(info);
    }

    /**
     * Posts to nursingServiceController/findNurseService for the nurse's own service items.
     */
    public static Observable<JSONNurseType> findNurseService(RequestBody info) {
        return service.findNurseService(info);
    }

    /**
     * Posts to nursingServiceController/applyNurseAsk to apply for nursing consultation;
     * getNurseAskStatus reports the application's status.
     */
    public static Observable<JSONBean> applyNurseAsk(RequestBody info) {
        return service.applyNurseAsk(info);
    }

    /**
     * Posts to nursingServiceController/getNurseAskStatus for that application's status, read as
     * the same type as the order list below.
     */
    public static Observable<JSONNurseService> getNurseAskStatus(RequestBody info) {
        return service.getNurseAskStatus(info);
    }

    /**
     * Posts to nursingServiceController/findNursingServiceOrderRecord for nursing orders.
     */
    public static Observable<JSONNurseService> findNursingServiceOrderRecord(RequestBody info) {
        return service.findNursingServiceOrderRecord(info);
    }

    /**
     * Posts to nursingServiceController/findToDoTasks for to-do tasks.
     */
    public static Observable<JSONBean> findToDoTasks(RequestBody info) {
        return service.findToDoTasks(info);
    }

    /**
     * Posts to chatRecordController/getNormal for common phrases.
     */
    public static Observable<JSONNormal> getNormal(RequestBody info) {
        return service.getNormal(info);
    }

    /**
     * Posts to userDoctorInfoController/getPersonInfoByParam for personal information;
     * findMyIncome reads its reply through the same JSONPersonAll.
     */
    public static Observable<JSONPersonAll> getPersonInfoByParam(RequestBody info) {
        return service.getPersonInfoByParam(info);
    }

    /**
     * Posts to userDoctorInfoController/getAcademicTitleList for academic titles; the hospital and
     * department lists use the same JSONSelectData type.
     */
    public static Observable<JSONSelectData> getAcademicTitleList(RequestBody info) {
        return service.getAcademicTitleList(info);
    }

    /**
     * Posts to userDoctorInfoController/authByRealName to submit real-name authentication.
     */
    public static Observable<JSONUploadHead> authByRealName(RequestBody info) {
        return service.authByRealName(info);
    }

    /**
     * Posts to userDoctorInfoController/myBusinessCard for the user's business card.
     */
    public static Observable<JSONMe> myBusinessCard(RequestBody info) {
        return service.myBusinessCard(info);
    }

    /**
     * Posts to userDoctorInfoController/logOff to cancel the account; nothing here clears
     * UserInfoBean.getInstance() afterwards.
     */
    public static Observable<JSONBean> logOff(RequestBody info) {
        return service.logOff(info);
    }

    /**
     * Posts to profitController/findMyIncome for the income summary.
     */
    public static Observable<JSONPersonAll> findMyIncome(RequestBody info) {
        return service.findMyIncome(info);
    }

    /**
     * Posts to profitController/profitInfoList for income details; profitInfoMonthList reads the
     * same JSONMyMoney type.
     */
    public static Observable<JSONMyMoney> profitInfoList(RequestBody info) {
        return service.profitInfoList(info);
    }

    /**
     * Posts to profitController/profitInfoMonthList for income grouped by month.
     */
    public static Observable<JSONMyMoney> profitInfoMonthList(RequestBody info) {
        return service.profitInfoMonthList(info);
    }

    /**
     * Posts to articleController/getWritingsByPage for a page of articles.
     */
    public static Observable<JSONArticle> getWritingsByPage(RequestBody info) {
        return service.getWritingsByPage(info);
    }

    /**
     * Posts to hospitalController/getHospitalList for hospitals to pick during real-name
     * authentication.
     */
    public static Observable<JSONSelectData> getHospitalList(RequestBody info) {
        return service.getHospitalList(info);
    }

    /**
     * Posts to hospitalController/getDepartmentList for departments to pick during real-name
     * authentication.
     */
    public static Observable<JSONSelectData> getDepartmentList(RequestBody info) {
        return service.getDepartmentList(info);
    }

    /**
     * Uploads an authentication or referral picture. These bodies go out as given and are not
     * signed by packageParam. The file part's form name comes from how the caller built it, since
     * Retrofit takes no name for a MultipartBody.Part.
     */
    public static Observable<JSONUploadPic> uploadPicTemp(RequestBody type, RequestBody fileType, MultipartBody.Part file) {
        // Hands the three parts over in the declared order; Retrofit names the first two parts
        // type and fileType from their annotations.
        return service.uploadPicTemp(type, fileType, file);
    }

    /**
     * Uploads the head picture; id is sent as a plain form part and does not go through
     * packageParam.
     */
    public static Observable<JSONUploadHead> uploadPicHead(RequestBody id, MultipartBody.Part headFile) {
        // Retrofit names the id part from its annotation, while the image part keeps the name it
        // was built with.
        return service.uploadPicHead(id, headFile);
    }
}
