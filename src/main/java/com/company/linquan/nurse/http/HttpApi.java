package com.company.linquan.nurse.http;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.http.BaseApi;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Static gateway to the company's nurse backend, like com.netease.nim.uikit.http.HttpApi: one
 * shared service proxy on BaseApi's Retrofit, and static wrappers that forward the request body
 * unchanged. Bodies are built with packageParam, which signs them.
 */
public class HttpApi extends BaseApi {

    public final static HttpApiService service = getRetrofit().create(HttpApiService.class);

    /**
     * Every endpoint is a POST of one signed JSON body under
     * "FyHsopitalNurseProject-0.0.1-SNAPSHOT/controller/method".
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
    }

    // Wraps the parameters with a nonce, a timestamp and a signature into a JSON request body:
    // the same envelope as com.netease.nim.uikit.http.HttpApi.packageParam builds.
    public static RequestBody packageParam(JSONObject param) {
        return com.netease.nim.uikit.http.HttpApi.packageParam(param);
    }

    public static Observable<JSONBean> getCode(RequestBody info) {
        return service.getCode(info);
    }

    public static Observable<JSONBean> login(RequestBody info) {
        return service.login(info);
    }

    public static Observable<JSONCheckStampImg> checkStampImg(RequestBody info) {
        return service.checkStampImg(info);
    }

    public static Observable<JSONBean> getAppVersionInfo(RequestBody info) {
        return service.getAppVersionInfo(info);
    }

    public static Observable<JSONPatient> getVisitInfo(RequestBody info) {
        return service.getVisitInfo(info);
    }

    public static Observable<JSONMessageList> findChatRecordList(RequestBody info) {
        return service.findChatRecordList(info);
    }

    public static Observable<JSONBean> findByIsFirstVisit(RequestBody info) {
        return service.findByIsFirstVisit(info);
    }

    public static Observable<JSONBean> addGroupInfo(RequestBody info) {
        return service.addGroupInfo(info);
    }

    public static Observable<JSONDoctor> findDeptWorksDoctorList(RequestBody info) {
        return service.findDeptWorksDoctorList(info);
    }

    public static Observable<JSONBean> updateCloseOrder(RequestBody info) {
        return service.updateCloseOrder(info);
    }

    public static Observable<JSONBean> updateSetOut(RequestBody info) {
        return service.updateSetOut(info);
    }

    public static Observable<JSONFirstAsk> checkReception(RequestBody info) {
        return service.checkReception(info);
    }

    public static Observable<JSONFirstAsk> findNursingServiceOrderInfo(RequestBody info) {
        return service.findNursingServiceOrderInfo(info);
    }

    public static Observable<JSONBean> submitPayReminder(RequestBody info) {
        return service.submitPayReminder(info);
    }

    public static Observable<JSONDoctor> updateAssignNurses(RequestBody info) {
        return service.updateAssignNurses(info);
    }

    public static Observable<JSONDoctor> findNursingServicePersonList(RequestBody info) {
        return service.findNursingServicePersonList(info);
    }

    public static Observable<JSONInquiryHistory> findHistoryRecord(RequestBody info) {
        return service.findHistoryRecord(info);
    }

    public static Observable<JSONInquiryRelease> addCommonPeriod(RequestBody info) {
        return service.addCommonPeriod(info);
    }

    public static Observable<JSONInquiryRelease> deleteCommonPeriod(RequestBody info) {
        return service.deleteCommonPeriod(info);
    }

    public static Observable<JSONCommonScheduleArea> findCommonPeriod(RequestBody info) {
        return service.findCommonPeriod(info);
    }

    public static Observable<JSONInquiryRelease> addInquiryCommUsedSch(RequestBody info) {
        return service.addInquiryCommUsedSch(info);
    }

    public static Observable<JSONInquiryCommon> findInquiryCommUsedSchList(RequestBody info) {
        return service.findInquiryCommUsedSchList(info);
    }

    public static Observable<JSONInquiryRelease> addOrModifyInquirySchedule(RequestBody info) {
        return service.addOrModifyInquirySchedule(info);
    }

    public static Observable<JSONInquiryRelease> closeInquirySchedule(RequestBody info) {
        return service.closeInquirySchedule(info);
    }

    public static Observable<JSONInquiryRelease> deleteInquirySchedule(RequestBody info) {
        return service.deleteInquirySchedule(info);
    }

    public static Observable<JSONInquiryDelete> deleteByDaySchedule(RequestBody info) {
        return service.deleteByDaySchedule(info);
    }

    public static Observable<JSONInquiryDelete> deleteCommonByDaySchedule(RequestBody info) {
        return service.deleteCommonByDaySchedule(info);
    }

    public static Observable<JSONInquiryScheduleDoctor> findInquiryScheduleList(RequestBody info) {
        return service.findInquiryScheduleList(info);
    }

    public static Observable<JSONInquiryRelease> addOneClickInquirySchedule(RequestBody info) {
        return service.addOneClickInquirySchedule(info);
    }

    public static Observable<JSONInquiryRelease> updateDeptWorksSchedule(RequestBody info) {
        return service.updateDeptWorksSchedule(info);
    }

    public static Observable<JSONInquiryRelease> addReleaseScheduling(RequestBody info) {
        return service.addReleaseScheduling(info);
    }

    public static Observable<JSONInquiryRecord> findInquiryRecord(RequestBody info) {
        return service.findInquiryRecord(info);
    }

    public static Observable<JSONVoiceDiagnose> getAudioVideoManageInfo(RequestBody info) {
        return service.getAudioVideoManageInfo(info);
    }

    public static Observable<JSONVoiceRecord> getAudioVideoManageList(RequestBody info) {
        return service.getAudioVideoManageList(info);
    }

    public static Observable<JSONStopRecord> setStopFaceDiagnose(RequestBody info) {
        return service.setStopFaceDiagnose(info);
    }

    public static Observable<JSONBean> createGroup(RequestBody info) {
        return service.createGroup(info);
    }

    public static Observable<JSONDoctor> getDoctor(RequestBody info) {
        return service.getDoctor(info);
    }
}
