/*
 * Sends the app's backend requests through Retrofit. The nested interface binds each operation to
 * a POST path under one shared prefix; each method takes a JSON RequestBody and returns an RxJava
 * Observable of a typed response. One service proxy is built from BaseApi's getRetrofit() when the
 * class is initialized, and every static wrapper below shares it and forwards its body unchanged.
 * Callers first build the body with packageParam, which wraps the business parameters in an
 * envelope with a random nonce, a timestamp and a signature from ToolUtil.getEnvelopeSign. They
 * then pass that body to a wrapper and subscribe to the result.
 */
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

import rx.Observable;

/**
 * Static-only facade. It inherits getRetrofit() from BaseApi, whose configuration decides three
 * things: the base URL these relative paths resolve against, how replies become the JSON* types,
 * and how calls are adapted to Observable.
 */
public class HttpApi extends BaseApi{

    /**
     * Created once, during class initialization, so the Retrofit instance returned at that moment
     * serves every call for the life of the process. An exception thrown by getRetrofit() or
     * create() here surfaces as a class initialization error the first time HttpApi is touched.
     */
    public final static HttpApiService service = getRetrofit().create(HttpApiService.class);

    /**
     * One shared generator supplies the nonce digits in packageParam. SecureRandom may be called
     * from several threads, so concurrent packageParam calls need no extra locking.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Each method is a POST whose body is sent exactly as given. The paths have no leading slash,
     * so Retrofit appends them to the base URL's path instead of replacing it. Several methods
     * share a response type and two share a path, so the declared return type, not the path,
     * decides how a reply is parsed.
     */
    public interface HttpApiService{
        //登录
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/userLoginUniqueId")
        Observable<JSONBean> loginByUniqueID(@Body RequestBody info);

        /**
         * Both the method name and the path keep the spelling "Iinquiry". The path string is sent
         * verbatim, so it must be left exactly as written.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findNewestIinquiry")
        Observable<JSONPatientForAddAdvice> findNewestIinquiry(@Body RequestBody id);

        /**
         * The reply is parsed as JSONPatient, the same model used by getVisitInfo,
         * getMyPatientInfo and findMultipleDiseasesPatientPage.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/deptWorkstationController/findDeptWorksPatientList")
        Observable<JSONPatient>findDeptWorksPatientList(@Body RequestBody info);

        /**
         * 服务记录 信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNewServiceRecord")
        Observable<JSONBean>findNewInquiryRecord(@Body RequestBody info);
        //保存费用清单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/submitExpenseOrder")
        Observable<JSONBean>submitExpenseOrder(@Body RequestBody info);
        //查询费用清单
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findExpenseOrder")
        Observable<JSONExpense>findExpenseOrder(@Body RequestBody info);
        //查询耗材
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingServiceController/findNursingConsumablesList")
        Observable<JSONConsume>findNursingConsumablesList(@Body RequestBody info);
        //查询就诊信息
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/chatRecordController/findVisitInfo")
        Observable<JSONPatient> getVisitInfo(@Body RequestBody id);

        /**
         * The method name differs from the endpoint. The call posts to
         * consultController/findMyConsultPage and parses the reply as JSONPictureFace.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/consultController/findMyConsultPage")
        Observable<JSONPictureFace>getGraphicInquiryList(@Body RequestBody info);
        /**
         * 创建 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addQuestTempGroup")
        Observable<JSONQuestionnaireGroup>addQuestTempGroup(@Body RequestBody info);
        /**
         * 删除 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/deleteQuestTempGroup")
        Observable<JSONQuestionnaireGroup>deleteQuestTempGroup(@Body RequestBody info);
        /**
         * 编辑 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestTempGroup")
        Observable<JSONQuestionnaireGroup>updateQuestTempGroup(@Body RequestBody info);
        /**
         * 调整 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestTempMoveToGroup")
        Observable<JSONQuestionnaireGroup>updateQuestTempMoveToGroup(@Body RequestBody info);
        /**
         * 查询 病例模板群组
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempGroupInfoList")
        Observable<JSONQuestionnaireGroup>findQuestTempGroupInfoList(@Body RequestBody info);

        /**
         * 查询症状记录
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempShareRecord")
        Observable<JSONQuestionnaireRecord>findQuestTempShareRecord(@Body RequestBody info);

        /**
         * 查询症状记录内容
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestTempShareRecordInfo")
        Observable<JSONQuestionnaireRecordDesc> findQuestTempShareRecordInfo(@Body RequestBody info);

        /**
         * 新增病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addQuestionnaireTemplate")
        Observable<JSONQuestionnaireTemplate> addQuestionnaireTemplate(@Body RequestBody info);

        /**
         * 更新病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/updateQuestionnaireTemplate")
        Observable<JSONQuestionnaireTemplate>updateQuestionnaireTemplate(@Body RequestBody info);
        /**
         * 删除病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/deleteQuestionnaireTemplate")
        Observable<JSONQuestionnaireTemplate>deleteQuestionnaireTemplate(@Body RequestBody info);
        /**
         * 查询病例模板
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestionnaireTemplateList")
        Observable<JSONQuestionnaireTemplate>findQuestionnaireTemplateList(@Body RequestBody info);
        /**
         * 查询病例模板内容
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/findQuestionnaireTemplateInfo")
        Observable<JSONQuestionnaireTemplateInfo>findQuestionnaireTemplateInfo(@Body RequestBody info);

        /**
         * Its reply type is JSONQuestionnaireTemplate, the same one used by the template add,
         * update, delete and list calls above.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/questionnaire/addSharingQuestionnaire")
        Observable<JSONQuestionnaireTemplate>addSharingQuestionnaire(@Body RequestBody info);

        /**
         * 查询我的信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/nursingConsultController/findNursingConsultInfo")
        Observable<JSONPictureInfo>findMyConsultInfo(@Body RequestBody info);

        /**
         * 获取我的的所有病患信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientPage")
        Observable<JSONPatient> getMyPatientInfo(@Body RequestBody info);
        /**
         * 获取我的的所有病患信息
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientPage")
        Observable<JSONPatientForRecipe> getMyPatientInfoMultiList(@Body RequestBody info);

        /**
         * getLeftTime posts to psychologyController/findMarginInformation and parses the reply as
         * JSONLeftTime.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/psychologyController/findMarginInformation")
        Observable<JSONLeftTime> getLeftTime(@Body RequestBody info);
        /**
         * The endpoints from here to addGroupEntry all live under groupChatController. The write
         * operations reply with the generic JSONBean, and the queries reply with group-specific
         * models.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupList")
        Observable<JSONDocPatGroup> findGroupList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/changeOwner")
        Observable<JSONBean> changeOwner(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/removeGroupManager")
        Observable<JSONBean> removeGroupManager(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/addGroupManager")
        Observable<JSONBean> addGroupManager(@Body RequestBody info);
        /**
         * Declared as createDocPatGroup, but the path it posts to is createGroup.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/createGroup")
        Observable<JSONBean> createDocPatGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupInfo")
        Observable<JSONDocPatGroupInfo> findGroupInfo(@Body RequestBody info);
        /**
         * findGroupPatient and the findGroupDoctor call below both parse into JSONGroupDoc, so
         * that one model serves both replies.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupPatient")
        Observable<JSONGroupDoc> findGroupPatient(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupDoctor")
        Observable<JSONGroupDoc> findGroupDoctor(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateGroupName")
        Observable<JSONBean> updateGroupName(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupAnnouncement")
        Observable<JSONGroupAnnouncement> findGroupAnnouncement(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateGroupAnnouncement")
        Observable<JSONBean> updateGroupAnnouncement(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/leaveGroup")
        Observable<JSONBean> leaveGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/updateTeamNick")
        Observable<JSONBean> updateTeamNick(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/disbandGroup")
        Observable<JSONBean> disbandGroup(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/kickGroup")
        Observable<JSONBean> kickGroup(@Body RequestBody info);
        /**
         * findGroupManageList and findGroupMemberList both parse into JSONGroupMember.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupManageList")
        Observable<JSONGroupMember> findGroupManageList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/findGroupMemberList")
        Observable<JSONGroupMember> findGroupMemberList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/addGroupEntry")
        Observable<JSONBean> addGroupEntry(@Body RequestBody info);

        //健康档案
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findHealthRecords")
        Observable<JSONHealth>findHealthRecords(@Body RequestBody info);

        //新增医嘱
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/addMedicalAdvice")
        Observable<JSONDocAdvice>addMedicalAdvice(@Body RequestBody info);
        /**
         * The reply parses into JSONAdvice, the same type findMedicalAdvicePage uses, not into a
         * dedicated result type.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/checkByItemRepeat")
        Observable<JSONAdvice>checkByItemRepeat(@Body RequestBody info);

        //医嘱
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findMedicalAdvicePage")
        Observable<JSONAdvice>findMedicalAdvicePage(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findMedicalAdviceInfo")
        Observable<JSONAdviceInfo>findMedicalAdviceInfo(@Body RequestBody info);
        /**
         * Parses into JSONDocAdvice, the same type addMedicalAdvice returns.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckVisitInfo")
        Observable<JSONDocAdvice>findCheckVisitInfo(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findCheckExamineItemList")
        Observable<JSONCheckExamineList>findCheckExamineItemList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/checkExamineController/findExamineSpecimenList")
        Observable<JSONSpecimen>findExamineSpecimenList(@Body RequestBody info);

        /**
         * Reuses JSONPatient, like the other patient list calls.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMultipleDiseasesPatientPage")
        Observable<JSONPatient>findMultipleDiseasesPatientPage(@Body RequestBody info);
        /**
         * getDiseaseGroup posts to findMyPatientDiagnosecList; the path string is sent verbatim.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/patientModuleController/findMyPatientDiagnosecList")
        Observable<JSONPatientDiseaseGroup>getDiseaseGroup(@Body RequestBody info);
        /**
         * Lives under userDoctorInfoController, the same controller as the login endpoint, and
         * parses into JSONDoctorType.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/userDoctorInfoController/findDoctorType")
        Observable<JSONDoctorType>findDoctorType(@Body RequestBody info);
        //二维码
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/groupChatController/getGroupQRCode")
        Observable<JSONBean> getGroupQRCode(@Body RequestBody info);

        //宣教
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/group")
        Observable<JSONHealthEduGroup> group(@Body RequestBody info);
        /**
         * healthEduList and shareList both parse into JSONHealthEduList.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/healthEduList")
        Observable<JSONHealthEduList> healthEduList(@Body RequestBody info);
        /**
         * healthEdu and shareInfo both parse into JSONArticleDetail.
         */
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/healthEdu")
        Observable<JSONArticleDetail> healthEdu(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/shareList")
        Observable<JSONHealthEduList> shareList(@Body RequestBody info);
        @POST("FyHsopitalNurseProject-0.0.1-SNAPSHOT/healthEdu/shareInfo")
        Observable<JSONArticleDetail> shareInfo(@Body RequestBody info);
    }


    // Wraps the parameters with a nonce, a timestamp and a signature into a JSON request body
    public static RequestBody packageParam(JSONObject param) {
        // This envelope becomes the whole HTTP body. The caller's parameters sit one level down
        // under "requestbody", and "noncestr", "timestamp" and "sign" are top-level keys beside
        // them.
        JSONObject jsonObject = new JSONObject();
        // The nonce is five decimal digits, each drawn independently from 0 to 9 and concatenated
        // as text. Because it is text, leading zeros survive: the digits 0, 4, 7, 1, 9 give
        // "04719". That allows 100000 possible nonces, all exactly five characters long.
        String noncestr = "";
        for (int i = 0; i < 5; i++) {
            noncestr += (String.valueOf(NONCE_RANDOM.nextInt(10)));
        }
        // Milliseconds since the Unix epoch, as a decimal string. This one string is used both in
        // the envelope and in the signature call below, so the signed value and the sent value
        // cannot differ.
        String timestamp = String.valueOf(System.currentTimeMillis());
        jsonObject.put("noncestr", noncestr);
        jsonObject.put("timestamp", timestamp);
        // The nonce and timestamp are stored beside the parameters, not inside them. As a result,
        // the map handed to the signer below holds only the caller's own keys.
        jsonObject.put("requestbody", param);

        Map<String, Object> params = new HashMap<>();
        // Makes a shallow copy of the top-level entries into a plain HashMap for the signer.
        // Nested objects or arrays are passed on as the same instances, not flattened. A null
        // param throws NullPointerException here, after the envelope has been partly filled. An
        // empty param gives the signer an empty map together with the nonce and timestamp.
        for (Map.Entry<String, Object> entry : param.entrySet()) {
            params.put(entry.getKey(),entry.getValue());
        }
        // The signer receives the same nonce and timestamp strings that were placed in the
        // envelope, so the signature is computed over exactly the values sent. Its result is
        // stored as the fourth top-level key, "sign".
        String signMD5 = ToolUtil.getEnvelopeSign(params, noncestr, timestamp);
        jsonObject.put("sign", signMD5);
        // Serialized with fastjson's toString. Because the media type names no charset, okhttp
        // encodes the string as UTF-8 and adds that charset to the content type. The bytes are
        // fixed at this point, so later changes to param do not reach the request.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        return body;
    }
    /**
     * Each static wrapper from here on forwards its body to the matching service method without
     * reading, changing or signing it. Any nonce, timestamp and sign fields must already be in the
     * body, as packageParam puts them there. Each wrapper returns the service's Observable as is.
     */
    public static Observable<JSONQuestionnaireRecordDesc> findQuestTempShareRecordInfo(RequestBody info){
        return service.findQuestTempShareRecordInfo(info);
    }
    public static Observable<JSONQuestionnaireTemplateInfo> findQuestionnaireTemplateInfo(RequestBody info){
        return service.findQuestionnaireTemplateInfo(info);
    }
    /**
     * Lists the share records, while the findQuestTempShareRecordInfo wrapper above fetches the
     * contents of one record, parsed as JSONQuestionnaireRecordDesc.
     */
    public static Observable<JSONQuestionnaireRecord> findQuestTempShareRecord(RequestBody info){
        return service.findQuestTempShareRecord(info);
    }
    public static Observable<JSONQuestionnaireGroup>findQuestTempGroupInfoList(RequestBody info){
        return service.findQuestTempGroupInfoList(info);
    }
    /**
     * The group add, delete, update, move and list calls all reply with the same
     * JSONQuestionnaireGroup model.
     */
    public static Observable<JSONQuestionnaireGroup>addQuestTempGroup(RequestBody info){
        return service.addQuestTempGroup(info);
    }
    public static Observable<JSONQuestionnaireGroup>deleteQuestTempGroup(RequestBody info){
        return service.deleteQuestTempGroup(info);
    }
    public static Observable<JSONQuestionnaireGroup>updateQuestTempGroup(RequestBody info){
        return service.updateQuestTempGroup(info);
    }
    public static Observable<JSONQuestionnaireGroup>updateQuestTempMoveToGroup(RequestBody info){
        return service.updateQuestTempMoveToGroup(info);
    }
    public static Observable<JSONQuestionnaireTemplate> addQuestionnaireTemplate(RequestBody info){
        return service.addQuestionnaireTemplate(info);
    }
    public static Observable<JSONQuestionnaireTemplate> updateQuestionnaireTemplate(RequestBody info){
        return service.updateQuestionnaireTemplate(info);
    }
    public static Observable<JSONQuestionnaireTemplate> deleteQuestionnaireTemplate(RequestBody info){
        return service.deleteQuestionnaireTemplate(info);
    }
    public static Observable<JSONQuestionnaireTemplate> findQuestionnaireTemplateList(RequestBody info){
        return service.findQuestionnaireTemplateList(info);
    }
    public static Observable<JSONQuestionnaireTemplate> addSharingQuestionnaire(RequestBody info){
        return service.addSharingQuestionnaire(info);
    }
    /**
     * findMyConsultInfo posts to nursingConsultController/findNursingConsultInfo, not to
     * consultController.
     */
    public static Observable<JSONPictureInfo> findMyConsultInfo(RequestBody info){
        return service.findMyConsultInfo(info);
    }
    public static Observable<JSONPictureFace> getGraphicInquiryList(RequestBody info){
        return service.getGraphicInquiryList(info);
    }

    public static Observable<JSONPatientDiseaseGroup> getDiseaseGroup(RequestBody info){
        return service.getDiseaseGroup(info);
    }
    public static Observable<JSONPatient> findDeptWorksPatientList(RequestBody info){
        return service.findDeptWorksPatientList(info);
    }

    /**
     * Despite its name, it posts to nursingServiceController/findNewServiceRecord and replies with
     * the generic JSONBean.
     */
    public static Observable<JSONBean> findNewInquiryRecord(RequestBody info){
        return service.findNewInquiryRecord(info);
    }
    public static Observable<JSONPatientForAddAdvice> findNewestIinquiry(RequestBody info){
        return service.findNewestIinquiry(info);
    }
    /**
     * Exposed as loginById, but it calls loginByUniqueID, which posts to userLoginUniqueId.
     */
    public static Observable<JSONBean> loginById(RequestBody info){
        return service.loginByUniqueID(info);
    }
    //保存费用清单
    public static Observable<JSONBean> submitExpenseOrder(RequestBody info){
        return service.submitExpenseOrder(info);
    }
    //查询费用清单
    public static Observable<JSONExpense> findExpenseOrder(RequestBody info){
        return service.findExpenseOrder(info);
    }
    public static Observable<JSONConsume> findNursingConsumablesList(RequestBody info){
        return service.findNursingConsumablesList(info);
    }

    /**
     * The reply parses into JSONPatient, even though the endpoint is findVisitInfo.
     */
    public static Observable<JSONPatient> getVisitInfo(RequestBody info){
        return service.getVisitInfo(info);
    }
    public static Observable<JSONPatient> getMyPatientInfo(RequestBody info){
        return service.getMyPatientInfo(info);
    }

    /**
     * Calls the same findMyPatientPage endpoint as getMyPatientInfo. The two differ only in the
     * response model: JSONPatientForRecipe here, JSONPatient there.
     */
    public static Observable<JSONPatientForRecipe> getMyPatientInfoMultiList(RequestBody info){
        return service.getMyPatientInfoMultiList(info);
    }
    public static Observable<JSONLeftTime> getLeftTime(RequestBody info){
        return service.getLeftTime(info);
    }
    public static Observable<JSONDocPatGroup> findGroupList(RequestBody info){
        return service.findGroupList(info);
    }
    public static Observable<JSONBean> changeOwner(RequestBody info){
        return service.changeOwner(info);
    }

    public static Observable<JSONBean> removeGroupManager(RequestBody info){
        return service.removeGroupManager(info);
    }
    public static Observable<JSONBean> addGroupManager(RequestBody info){
        return service.addGroupManager(info);
    }
    /**
     * The wrapper keeps the name createDocPatGroup; the path it reaches is
     * groupChatController/createGroup.
     */
    public static Observable<JSONBean> createDocPatGroup(RequestBody info){
        return service.createDocPatGroup(info);
    }
    public static Observable<JSONDocPatGroupInfo> findGroupInfo(RequestBody info){
        return service.findGroupInfo(info);
    }
    public static Observable<JSONGroupDoc> findGroupPatient(RequestBody info){
        return service.findGroupPatient(info);
    }
    public static Observable<JSONGroupDoc> findGroupDoctor(RequestBody info){
        return service.findGroupDoctor(info);
    }
    public static Observable<JSONBean> updateGroupName(RequestBody info){
        return service.updateGroupName(info);
    }
    public static Observable<JSONGroupAnnouncement> findGroupAnnouncement(RequestBody info){
        return service.findGroupAnnouncement(info);
    }
    public static Observable<JSONBean> updateGroupAnnouncement(RequestBody info){
        return service.updateGroupAnnouncement(info);
    }
    public static Observable<JSONBean> leaveGroup(RequestBody info){
        return service.leaveGroup(info);
    }
    public static Observable<JSONBean> updateTeamNick(RequestBody info){
        return service.updateTeamNick(info);
    }
    public static Observable<JSONBean> disbandGroup(RequestBody info){
        return service.disbandGroup(info);
    }
    public static Observable<JSONBean> kickGroup(RequestBody info){
        return service.kickGroup(info);
    }
    public static Observable<JSONGroupMember> findGroupManageList(RequestBody info){
        return service.findGroupManageList(info);
    }
    public static Observable<JSONGroupMember> findGroupMemberList(RequestBody info){
        return service.findGroupMemberList(info);
    }
    public static Observable<JSONBean> addGroupEntry(RequestBody info){
        return service.addGroupEntry(info);
    }

    public static Observable<JSONHealth> findHealthRecords(RequestBody info){
        return service.findHealthRecords(info);
    }
    public static Observable<JSONDocAdvice> addMedicalAdvice(RequestBody info){
        return service.addMedicalAdvice(info);
    }
    /**
     * The duplicate check returns JSONAdvice, so callers read its outcome through the same model
     * as the advice list page.
     */
    public static Observable<JSONAdvice> checkByItemRepeat(RequestBody info){
        return service.checkByItemRepeat(info);
    }
    public static Observable<JSONAdvice> findMedicalAdvicePage(RequestBody info){
        return service.findMedicalAdvicePage(info);
    }
    public static Observable<JSONAdviceInfo> findMedicalAdviceInfo(RequestBody info){
        return service.findMedicalAdviceInfo(info);
    }
    public static Observable<JSONDocAdvice> findCheckVisitInfo(RequestBody info){
        return service.findCheckVisitInfo(info);
    }
    public static Observable<JSONCheckExamineList> findCheckExamineItemList(RequestBody info){
        return service.findCheckExamineItemList(info);
    }
    public static Observable<JSONSpecimen> findExamineSpecimenList(RequestBody info){
        return service.findExamineSpecimenList(info);
    }

    public static Observable<JSONPatient> findMultipleDiseasesPatientPage(RequestBody info){
        return service.findMultipleDiseasesPatientPage(info);
    }
    public static Observable<JSONDoctorType> findDoctorType(RequestBody info){
        return service.findDoctorType(info);
    }
    public static Observable<JSONBean> getGroupQRCode(RequestBody info){
        return service.getGroupQRCode(info);
    }
    /**
     * group posts to healthEdu/group and returns JSONHealthEduGroup. The health education wrappers
     * after it follow the same pass-through pattern.
     */
    public static Observable<JSONHealthEduGroup> group(RequestBody info){
        return service.group(info);
    }
    public static Observable<JSONHealthEduList> healthEduList(RequestBody info){
        return service.healthEduList(info);
    }
    public static Observable<JSONArticleDetail> healthEdu(RequestBody info){
        return service.healthEdu(info);
    }
    public static Observable<JSONHealthEduList> shareList(RequestBody info){
        return service.shareList(info);
    }
    /**
     * The last wrapper. shareInfo parses into JSONArticleDetail, the same model as healthEdu.
     */
    public static Observable<JSONArticleDetail> shareInfo(RequestBody info){
        return service.shareInfo(info);
    }
}
