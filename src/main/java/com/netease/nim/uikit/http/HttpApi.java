package com.netease.nim.uikit.http;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.bean.JSONDocPatGroup;
import com.netease.nim.uikit.common.bean.JSONDocPatGroupInfo;
import com.netease.nim.uikit.common.bean.JSONGroupAnnouncement;
import com.netease.nim.uikit.common.bean.JSONGroupDoc;
import com.netease.nim.uikit.common.bean.JSONGroupMember;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import v7.b_2;

/**
 * Static gateway to the nurse-project backend. It holds one shared service proxy and forwards each
 * call to it unchanged; the request body must already be fully built, usually through
 * packageParam.
 */
public class HttpApi extends BaseApi{

    /**
     * Created once, when the class is loaded, from the Retrofit instance BaseApi supplies. Every
     * wrapper below shares this proxy, so the endpoint paths resolve against that instance's base
     * URL.
     */
    public final static HttpApiService service = getRetrofit().create(HttpApiService.class);

    /**
     * One SecureRandom is seeded once and reused for every nonce. SecureRandom is safe to call
     * from several threads at once.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Every endpoint is a POST whose whole payload is a single RequestBody. Several method names
     * differ from their paths, and some paths are mapped twice with different response types, so
     * look up a call by its path, not its name.
     */
    public interface HttpApiService{
        //登录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/userLoginUniqueId")
        b_2<JSONBean> loginByUniqueID(@Body RequestBody info);

        /**
         * The method name keeps the path's spelling "Iinquiry". Callers depend on that exact name.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findNewestIinquiry")
        b_2<JSONPatientForAddAdvice> findNewestIinquiry(@Body RequestBody id);

        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksPatientList")
        b_2<JSONPatient>findDeptWorksPatientList(@Body RequestBody info);

        /**
         * 服务记录 信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNewServiceRecord")
        b_2<JSONBean>findNewInquiryRecord(@Body RequestBody info);
        //保存费用清单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/submitExpenseOrder")
        b_2<JSONBean>submitExpenseOrder(@Body RequestBody info);
        //查询费用清单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findExpenseOrder")
        b_2<JSONExpense>findExpenseOrder(@Body RequestBody info);
        //查询耗材
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNursingConsumablesList")
        b_2<JSONConsume>findNursingConsumablesList(@Body RequestBody info);
        //查询就诊信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findVisitInfo")
        b_2<JSONPatient> getVisitInfo(@Body RequestBody id);

        /**
         * The name says graphic inquiry list, but the path is the consult page query.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/consultController/findMyConsultPage")
        b_2<JSONPictureFace>getGraphicInquiryList(@Body RequestBody info);
        /**
         * 创建 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addQuestTempGroup")
        b_2<JSONQuestionnaireGroup>addQuestTempGroup(@Body RequestBody info);
        /**
         * 删除 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/deleteQuestTempGroup")
        b_2<JSONQuestionnaireGroup>deleteQuestTempGroup(@Body RequestBody info);
        /**
         * 编辑 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestTempGroup")
        b_2<JSONQuestionnaireGroup>updateQuestTempGroup(@Body RequestBody info);
        /**
         * 调整 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestTempMoveToGroup")
        b_2<JSONQuestionnaireGroup>updateQuestTempMoveToGroup(@Body RequestBody info);
        /**
         * 查询 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempGroupInfoList")
        b_2<JSONQuestionnaireGroup>findQuestTempGroupInfoList(@Body RequestBody info);

        /**
         * 查询症状记录
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempShareRecord")
        b_2<JSONQuestionnaireRecord>findQuestTempShareRecord(@Body RequestBody info);

        /**
         * 查询症状记录内容
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempShareRecordInfo")
        b_2<JSONQuestionnaireRecordDesc> findQuestTempShareRecordInfo(@Body RequestBody info);

        /**
         * 新增病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addQuestionnaireTemplate")
        b_2<JSONQuestionnaireTemplate> addQuestionnaireTemplate(@Body RequestBody info);

        /**
         * 更新病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestionnaireTemplate")
        b_2<JSONQuestionnaireTemplate>updateQuestionnaireTemplate(@Body RequestBody info);
        /**
         * 删除病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/deleteQuestionnaireTemplate")
        b_2<JSONQuestionnaireTemplate>deleteQuestionnaireTemplate(@Body RequestBody info);
        /**
         * 查询病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestionnaireTemplateList")
        b_2<JSONQuestionnaireTemplate>findQuestionnaireTemplateList(@Body RequestBody info);
        /**
         * 查询病例模板内容
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestionnaireTemplateInfo")
        b_2<JSONQuestionnaireTemplateInfo>findQuestionnaireTemplateInfo(@Body RequestBody info);

        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addSharingQuestionnaire")
        b_2<JSONQuestionnaireTemplate>addSharingQuestionnaire(@Body RequestBody info);

        /**
         * 查询我的信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/findNursingConsultInfo")
        b_2<JSONPictureInfo>findMyConsultInfo(@Body RequestBody info);

        /**
         * 获取我的的所有病患信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientPage")
        b_2<JSONPatient> getMyPatientInfo(@Body RequestBody info);
        /**
         * 获取我的的所有病患信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientPage")
        b_2<JSONPatientForRecipe> getMyPatientInfoMultiList(@Body RequestBody info);

        /**
         * This is served by the psychology controller, not the nursing ones, although it sits
         * among the patient calls.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/psychologyController/findMarginInformation")
        b_2<JSONLeftTime> getLeftTime(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupList")
        b_2<JSONDocPatGroup> findGroupList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/changeOwner")
        b_2<JSONBean> changeOwner(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/removeGroupManager")
        b_2<JSONBean> removeGroupManager(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/addGroupManager")
        b_2<JSONBean> addGroupManager(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/createGroup")
        b_2<JSONBean> createDocPatGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupInfo")
        b_2<JSONDocPatGroupInfo> findGroupInfo(@Body RequestBody info);
        /**
         * Patient and doctor lookups share the JSONGroupDoc response type and differ only by path.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupPatient")
        b_2<JSONGroupDoc> findGroupPatient(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupDoctor")
        b_2<JSONGroupDoc> findGroupDoctor(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateGroupName")
        b_2<JSONBean> updateGroupName(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupAnnouncement")
        b_2<JSONGroupAnnouncement> findGroupAnnouncement(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateGroupAnnouncement")
        b_2<JSONBean> updateGroupAnnouncement(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/leaveGroup")
        b_2<JSONBean> leaveGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateTeamNick")
        b_2<JSONBean> updateTeamNick(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/disbandGroup")
        b_2<JSONBean> disbandGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/kickGroup")
        b_2<JSONBean> kickGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupManageList")
        b_2<JSONGroupMember> findGroupManageList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupMemberList")
        b_2<JSONGroupMember> findGroupMemberList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/addGroupEntry")
        b_2<JSONBean> addGroupEntry(@Body RequestBody info);

        //健康档案
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findHealthRecords")
        b_2<JSONHealth>findHealthRecords(@Body RequestBody info);

        //新增医嘱
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/addMedicalAdvice")
        b_2<JSONDocAdvice>addMedicalAdvice(@Body RequestBody info);
        /**
         * This returns the same type as the advice page query, so a repeat check is read through
         * the advice list model.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/checkByItemRepeat")
        b_2<JSONAdvice>checkByItemRepeat(@Body RequestBody info);

        //医嘱
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findMedicalAdvicePage")
        b_2<JSONAdvice>findMedicalAdvicePage(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findMedicalAdviceInfo")
        b_2<JSONAdviceInfo>findMedicalAdviceInfo(@Body RequestBody info);
        /**
         * This shares JSONDocAdvice with addMedicalAdvice, so both results are parsed the same
         * way.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckVisitInfo")
        b_2<JSONDocAdvice>findCheckVisitInfo(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckExamineItemList")
        b_2<JSONCheckExamineList>findCheckExamineItemList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findExamineSpecimenList")
        b_2<JSONSpecimen>findExamineSpecimenList(@Body RequestBody info);

        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMultipleDiseasesPatientPage")
        b_2<JSONPatient>findMultipleDiseasesPatientPage(@Body RequestBody info);
        /**
         * The name says disease group, but the path is the patient diagnosis list.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientDiagnosecList")
        b_2<JSONPatientDiseaseGroup>getDiseaseGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/findDoctorType")
        b_2<JSONDoctorType>findDoctorType(@Body RequestBody info);
        //二维码
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/getGroupQRCode")
        b_2<JSONBean> getGroupQRCode(@Body RequestBody info);

        //宣教
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/group")
        b_2<JSONHealthEduGroup> group(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/healthEduList")
        b_2<JSONHealthEduList> healthEduList(@Body RequestBody info);
        /**
         * Article detail and shared-article detail both parse into JSONArticleDetail. The list
         * calls at healthEduList and shareList likewise share JSONHealthEduList.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/healthEdu")
        b_2<JSONArticleDetail> healthEdu(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/shareList")
        b_2<JSONHealthEduList> shareList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/shareInfo")
        b_2<JSONArticleDetail> shareInfo(@Body RequestBody info);
    }


    // Wraps the parameters with a nonce, a timestamp and a signature into a JSON request body
    public static RequestBody packageParam(JSONObject param) {
        // The envelope has four keys: noncestr, timestamp, requestbody and sign. The sign is
        // computed from the same nonce and timestamp strings that are placed here, so both must be
        // generated before the signature and never regenerated after it.
        JSONObject jsonObject = new JSONObject();
        // The nonce is five decimal digits. For example, draws 0, 4, 7, 1, 9 give "04719". It is
        // built as a string so leading zeros survive, which gives 100000 possible values.
        String noncestr = "";
        for (int i = 0; i < 5; i++) {
            noncestr += (String.valueOf(NONCE_RANDOM.nextInt(10)));
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        jsonObject.put("noncestr", noncestr);
        jsonObject.put("timestamp", timestamp);
        jsonObject.put("requestbody", param);

        // This is a shallow copy of the top-level entries. Nested objects are shared with param. A
        // HashMap keeps no key order, so this copy does not carry param's own ordering into the
        // signature step. If param is null, this loop throws a NullPointerException, so callers
        // must pass an object, even an empty one. An empty param yields an empty map, and the sign
        // then depends only on the nonce and timestamp.
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            params.put(entry.getKey(),entry.getValue());
        }
        String signMD5 = ToolUtil.getSign222(params, noncestr, timestamp);
        jsonObject.put("sign", signMD5);
        // The media type carries no charset. OkHttp 3 then encodes the string as UTF-8 and adds
        // that charset to the content type. The JSON text is fixed at this point, so later changes
        // to param do not reach the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return body;
    }
    /**
     * The wrappers below pass the body through untouched. They do not add a nonce, timestamp or
     * sign, so a body that did not come from packageParam is sent exactly as given.
     */
    public static b_2<JSONQuestionnaireRecordDesc> findQuestTempShareRecordInfo(RequestBody info){
        return service.findQuestTempShareRecordInfo(info);
    }
    public static b_2<JSONQuestionnaireTemplateInfo> findQuestionnaireTemplateInfo(RequestBody info){
        return service.findQuestionnaireTemplateInfo(info);
    }
    public static b_2<JSONQuestionnaireRecord> findQuestTempShareRecord(RequestBody info){
        return service.findQuestTempShareRecord(info);
    }
    public static b_2<JSONQuestionnaireGroup>findQuestTempGroupInfoList(RequestBody info){
        return service.findQuestTempGroupInfoList(info);
    }
    public static b_2<JSONQuestionnaireGroup>addQuestTempGroup(RequestBody info){
        return service.addQuestTempGroup(info);
    }
    public static b_2<JSONQuestionnaireGroup>deleteQuestTempGroup(RequestBody info){
        return service.deleteQuestTempGroup(info);
    }
    public static b_2<JSONQuestionnaireGroup>updateQuestTempGroup(RequestBody info){
        return service.updateQuestTempGroup(info);
    }
    public static b_2<JSONQuestionnaireGroup>updateQuestTempMoveToGroup(RequestBody info){
        return service.updateQuestTempMoveToGroup(info);
    }
    public static b_2<JSONQuestionnaireTemplate> addQuestionnaireTemplate(RequestBody info){
        return service.addQuestionnaireTemplate(info);
    }
    public static b_2<JSONQuestionnaireTemplate> updateQuestionnaireTemplate(RequestBody info){
        return service.updateQuestionnaireTemplate(info);
    }
    public static b_2<JSONQuestionnaireTemplate> deleteQuestionnaireTemplate(RequestBody info){
        return service.deleteQuestionnaireTemplate(info);
    }
    public static b_2<JSONQuestionnaireTemplate> findQuestionnaireTemplateList(RequestBody info){
        return service.findQuestionnaireTemplateList(info);
    }
    public static b_2<JSONQuestionnaireTemplate> addSharingQuestionnaire(RequestBody info){
        return service.addSharingQuestionnaire(info);
    }
    public static b_2<JSONPictureInfo> findMyConsultInfo(RequestBody info){
        return service.findMyConsultInfo(info);
    }
    public static b_2<JSONPictureFace> getGraphicInquiryList(RequestBody info){
        return service.getGraphicInquiryList(info);
    }

    public static b_2<JSONPatientDiseaseGroup> getDiseaseGroup(RequestBody info){
        return service.getDiseaseGroup(info);
    }
    public static b_2<JSONPatient> findDeptWorksPatientList(RequestBody info){
        return service.findDeptWorksPatientList(info);
    }

    /**
     * This forwards to the nursing service record path, whatever the inquiry wording of the name
     * suggests.
     */
    public static b_2<JSONBean> findNewInquiryRecord(RequestBody info){
        return service.findNewInquiryRecord(info);
    }
    public static b_2<JSONPatientForAddAdvice> findNewestIinquiry(RequestBody info){
        return service.findNewestIinquiry(info);
    }
    /**
     * The public name is loginById, but it calls loginByUniqueID, which posts to
     * userLoginUniqueId.
     */
    public static b_2<JSONBean> loginById(RequestBody info){
        return service.loginByUniqueID(info);
    }
    //保存费用清单
    public static b_2<JSONBean> submitExpenseOrder(RequestBody info){
        return service.submitExpenseOrder(info);
    }
    //查询费用清单
    public static b_2<JSONExpense> findExpenseOrder(RequestBody info){
        return service.findExpenseOrder(info);
    }
    public static b_2<JSONConsume> findNursingConsumablesList(RequestBody info){
        return service.findNursingConsumablesList(info);
    }

    public static b_2<JSONPatient> getVisitInfo(RequestBody info){
        return service.getVisitInfo(info);
    }
    public static b_2<JSONPatient> getMyPatientInfo(RequestBody info){
        return service.getMyPatientInfo(info);
    }

    /**
     * This shares its path with getMyPatientInfo and differs only in the response type the result
     * is parsed into.
     */
    public static b_2<JSONPatientForRecipe> getMyPatientInfoMultiList(RequestBody info){
        return service.getMyPatientInfoMultiList(info);
    }
    public static b_2<JSONLeftTime> getLeftTime(RequestBody info){
        return service.getLeftTime(info);
    }
    public static b_2<JSONDocPatGroup> findGroupList(RequestBody info){
        return service.findGroupList(info);
    }
    public static b_2<JSONBean> changeOwner(RequestBody info){
        return service.changeOwner(info);
    }

    public static b_2<JSONBean> removeGroupManager(RequestBody info){
        return service.removeGroupManager(info);
    }
    public static b_2<JSONBean> addGroupManager(RequestBody info){
        return service.addGroupManager(info);
    }
    public static b_2<JSONBean> createDocPatGroup(RequestBody info){
        return service.createDocPatGroup(info);
    }
    public static b_2<JSONDocPatGroupInfo> findGroupInfo(RequestBody info){
        return service.findGroupInfo(info);
    }
    public static b_2<JSONGroupDoc> findGroupPatient(RequestBody info){
        return service.findGroupPatient(info);
    }
    public static b_2<JSONGroupDoc> findGroupDoctor(RequestBody info){
        return service.findGroupDoctor(info);
    }
    public static b_2<JSONBean> updateGroupName(RequestBody info){
        return service.updateGroupName(info);
    }
    public static b_2<JSONGroupAnnouncement> findGroupAnnouncement(RequestBody info){
        return service.findGroupAnnouncement(info);
    }
    public static b_2<JSONBean> updateGroupAnnouncement(RequestBody info){
        return service.updateGroupAnnouncement(info);
    }
    public static b_2<JSONBean> leaveGroup(RequestBody info){
        return service.leaveGroup(info);
    }
    public static b_2<JSONBean> updateTeamNick(RequestBody info){
        return service.updateTeamNick(info);
    }
    public static b_2<JSONBean> disbandGroup(RequestBody info){
        return service.disbandGroup(info);
    }
    public static b_2<JSONBean> kickGroup(RequestBody info){
        return service.kickGroup(info);
    }
    public static b_2<JSONGroupMember> findGroupManageList(RequestBody info){
        return service.findGroupManageList(info);
    }
    public static b_2<JSONGroupMember> findGroupMemberList(RequestBody info){
        return service.findGroupMemberList(info);
    }
    public static b_2<JSONBean> addGroupEntry(RequestBody info){
        return service.addGroupEntry(info);
    }

    public static b_2<JSONHealth> findHealthRecords(RequestBody info){
        return service.findHealthRecords(info);
    }
    public static b_2<JSONDocAdvice> addMedicalAdvice(RequestBody info){
        return service.addMedicalAdvice(info);
    }
    public static b_2<JSONAdvice> checkByItemRepeat(RequestBody info){
        return service.checkByItemRepeat(info);
    }
    public static b_2<JSONAdvice> findMedicalAdvicePage(RequestBody info){
        return service.findMedicalAdvicePage(info);
    }
    public static b_2<JSONAdviceInfo> findMedicalAdviceInfo(RequestBody info){
        return service.findMedicalAdviceInfo(info);
    }
    public static b_2<JSONDocAdvice> findCheckVisitInfo(RequestBody info){
        return service.findCheckVisitInfo(info);
    }
    public static b_2<JSONCheckExamineList> findCheckExamineItemList(RequestBody info){
        return service.findCheckExamineItemList(info);
    }
    public static b_2<JSONSpecimen> findExamineSpecimenList(RequestBody info){
        return service.findExamineSpecimenList(info);
    }

    public static b_2<JSONPatient> findMultipleDiseasesPatientPage(RequestBody info){
        return service.findMultipleDiseasesPatientPage(info);
    }
    public static b_2<JSONDoctorType> findDoctorType(RequestBody info){
        return service.findDoctorType(info);
    }
    public static b_2<JSONBean> getGroupQRCode(RequestBody info){
        return service.getGroupQRCode(info);
    }
    /**
     * A bare name "group" for the health-education group query. Its path is healthEdu/group, not
     * the group chat controller.
     */
    public static b_2<JSONHealthEduGroup> group(RequestBody info){
        return service.group(info);
    }
    public static b_2<JSONHealthEduList> healthEduList(RequestBody info){
        return service.healthEduList(info);
    }
    public static b_2<JSONArticleDetail> healthEdu(RequestBody info){
        return service.healthEdu(info);
    }
    public static b_2<JSONHealthEduList> shareList(RequestBody info){
        return service.shareList(info);
    }
    public static b_2<JSONArticleDetail> shareInfo(RequestBody info){
        return service.shareInfo(info);
    }
}
