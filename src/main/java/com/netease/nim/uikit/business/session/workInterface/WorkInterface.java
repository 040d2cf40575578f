/*
 * Declares, as nested interfaces of one holder class, the contracts between screens and their
 * presenters for patients, doctor selection, medical advice, group info, expenses, health
 * education, questionnaires, patient management and invite codes. Each view interface extends
 * BaseViewInterface and takes data through reload or navigation callbacks. Each presenter
 * interface issues requests, mostly keyed by ids, keywords, dates and page indexes. Presenter
 * methods are void, so any result has to come back through calls on a view, whose parameters use
 * the same bean types the requests deal in.
 */
package com.netease.nim.uikit.business.session.workInterface;

import com.alibaba.fastjson.JSONArray;
import com.netease.nim.uikit.business.session.moduleAddDocAdvice.BaseViewInterface;
import com.netease.nim.uikit.common.bean.DocPatGroupBean;
import com.netease.nim.uikit.common.bean.GroupAnnouncementBean;
import com.netease.nim.uikit.common.bean.GroupMemberBean;
import com.netease.nim.uikit.http.AdviceInfoBean;
import com.netease.nim.uikit.http.AdviceItemBean;
import com.netease.nim.uikit.http.AdviceListBean;
import com.netease.nim.uikit.http.AnswerInfoBean;
import com.netease.nim.uikit.http.ArticleBean;
import com.netease.nim.uikit.http.ConsumeBean;
import com.netease.nim.uikit.http.ExpenseBean;
import com.netease.nim.uikit.http.HealthBean;
import com.netease.nim.uikit.http.PatientBean;
import com.netease.nim.uikit.http.PatientGroupDiseaseBean;
import com.netease.nim.uikit.http.PictureFaceBean;
import com.netease.nim.uikit.http.QuestionnaireGroupBean;
import com.netease.nim.uikit.http.QuestionnaireRecordBean;
import com.netease.nim.uikit.http.QuestionnaireTemplateBean;
import com.netease.nim.uikit.http.RecipeBean;
import com.netease.nim.uikit.http.SpecimenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state or methods of its own; nested interfaces are implicitly static, so they are
 * referenced as WorkInterface.PatientInterface and so on without an instance.
 */
public class WorkInterface {

    /**
     * One callback per kind of patient data: the patient list, recipes, pictures, a single
     * picture's detail, health records and disease groups.
     */
    public interface PatientInterface extends BaseViewInterface {
        void reloadList(ArrayList<PatientBean> list);
        void reloadRecipeList(ArrayList<RecipeBean> recipeList);
        void reloadPictureList(ArrayList<PictureFaceBean> pictureList);
        void reloadPicInfo(PictureFaceBean pictureBean);
        void reloadHealth(ArrayList<HealthBean> healthList);// 包含健康档案的病历流水
        void reloadDisease(ArrayList<PatientGroupDiseaseBean> diseaseList);// 查询就诊病种选择组的响应

    }

    public interface PatientPresenterInterface {
        /**
         * getPatient is the paged form; getPatList takes the same doctor id and keyword but no
         * page index.
         */
        void getPatient(int pageIndex, String doctorId, String keyword);// 获取患者
        void getPatList(String doctorId, String keyWord);
        /**
         * The questions go as a fastjson JSONArray, so this signature does not fix the shape of
         * each element.
         */
        void shareQuestion(String doctorId, JSONArray json);
        void getMultiDiseasePat(ArrayList<String> diseasePatList, int pageIndex);// 根据病种列表获取患者
        void getDiseaseGroup(String doctorId, String diseasePatId);
        void getPictureList(String patientId, String doctorId, int pageIndex);// 获取面诊图片列表
        void getPictureInfo(String pictureId);
        void findHealthRecords(String patientId);

    }

    public interface SelectDoctorInterface extends BaseViewInterface {
        /**
         * The view gets both the full candidate list and the already-selected list, and each
         * GroupMemberBean also carries its own isSelected and canClick flags; distinguishType is
         * an untyped String, so nothing here limits its values.
         */
        void reloadList(ArrayList<GroupMemberBean> patientList, ArrayList<GroupMemberBean> selectedPatList, String distinguishType);
        void gotoGroup(String sessionId);
    }

    public interface SelectDoctorPresenterInterface {
        void getDoctor(String groupId, String doctorName, int pageIndex);
        void createTeam(String doctorId, String doctorName, ArrayList<GroupMemberBean> docList);// 首次创建群
        // update Group
        void addMember(String groupId, ArrayList<GroupMemberBean> docList);
        /**
         * Unlike createTeam and addMember, which take whole GroupMemberBean lists, removal needs
         * only a list of id strings.
         */
        void deleteMember(String groupId, List<String> docList);
        void getPat(String groupId, String docName, int pageIndex);
        /**
         * Argument order here is type, name, role, while GroupInfoPresenterInterface.getMemberList
         * takes name, type, role; all are Strings, so a swapped argument still compiles.
         */
        void getMemberList(String groupId, String memberType, String memberName, String memberRole);
    }

    // add DocAdvice
    public interface DocAdviceInterface extends BaseViewInterface {
        void reloadSpecimen(ArrayList<SpecimenBean> list);
        void reloadAdviceItem(ArrayList<AdviceItemBean> list);
        void gotoDesc(String adviceId);
        void backByCheck();
    }

    public interface DocAdvicePresenterInterface {
        void getSpecimen(String keyWord);
        void getAdviceItem(String keyWord);
        void checkByItemRepeat(String oldAdviceId, String adviceId);
        /**
         * This overload sends one advice as ten flat String fields, so argument order matters; the
         * other overload sends a diagnosis, a creator type and a list of AdviceInfoBean.
         */
        void addMedicalAdvice(String visitId, String visitType, String patientId, String adviceId,
                              String adviceType, String drugUsage, String dosage,
                              String frequency, String duration, String doctorId);
        void addMedicalAdvice(String visitId, String visitType, String patientId, String diagnosis,
                              String doctorId, String createrType,
                              ArrayList<AdviceInfoBean> adviceBean);
    }

    // group_info
    public interface GroupInfoInterface extends BaseViewInterface {
        void reloadMemberList(ArrayList<GroupMemberBean> memberList);
        void reloadInfo(DocPatGroupBean docPatGroupBean);
        void reloadAnnouncement(GroupAnnouncementBean announcement);
    }

    public interface GroupInfoPresenterInterface {
        /**
         * Members are given as account strings here, not as GroupMemberBean objects as in
         * SelectDoctorPresenterInterface.addMember.
         */
        void addMember(String teamId, List<String> accounts);//添加群成员
        void deleteMember(String teamId, List<String> accounts);
        /**
         * Needs both the new owner's account and the current owner's id, so the caller has to know
         * the current owner before calling.
         */
        void changeOwner(String teamId, String newAccount, String oldOwnerId);
        void deleteTeam(String teamId);
        void updateTeamName(String teamId, String teamName);
        void updateAnnouncement(String teamId, String announcement);
        void getMemberList(String teamId, String memberName, String memberType, String memberRole);
        void getMemberList(String teamId, String memberName, String memberType, String memberRole, String conversationId);
        void getGroupInfo(String teamId);
        void getAnnouncementInfo(String teamId);
        void updateMemberName(String memberId, String teamId, String memberName);
        void updateMyName(String teamId, String memberName);
        void getManagerList(String accountId, String conversationId);

    }
    // expense_list
    public interface ExpenseInterface extends BaseViewInterface {
        void reloadExpense(ExpenseBean expenseBean);
        void reloadConsumeList(ArrayList<ConsumeBean> consumeList);
        void gotoChat();
    }

    public interface ExpensePresenterInterface {
        void getConsume(String conversationId, String patientId);
        void getExpense(String conversationId);
        /**
         * Twenty positional parameters: six amounts are doubles, the date is a String whose format
         * is not fixed here, consumed items go as a ConsumeBean list and overType is an int;
         * neighbours often share a type, so a misplaced argument still compiles.
         */
        void sendExpense(double totalPrice, double countPrice, double refundPrice, String accountId, String conversationId,
                         String patientId, String billType, String billCode, String date, String payType,
                         double payPrice, String payMode, String refundCode, double checkPrice, String billId,
                         double remitPrice, String remitCode, String doctorId, ArrayList<ConsumeBean> consumeList,
                         int overType);
    }


    public interface AdviceInterface extends BaseViewInterface {
        void reloadAdviceList(ArrayList<AdviceListBean> adviceList);
        void reloadAdviceDesc(AdviceInfoBean adviceBean);
    }

    public interface AdvicePresenterInterface {
        void getAdviceList(String visitId, String visitType);// 医嘱列表
        void getAdviceDesc(String adviceId);// 医嘱详情
    }

    // health
    public interface HealthEduListInterface extends BaseViewInterface {
        // ++++ reload view ++++
        void reloadGroup(ArrayList<ArticleBean> groupList);
        void reloadHealthEdu(ArrayList<ArticleBean> healthEduList);
        void reloadView(ArticleBean shareBean);
    }

    public interface HealthEduListPresenterInterface {
        // ++++ get http ++++
        void getGroupList();
        void getHealthEduList(String accountId,int pageIndex);
        /**
         * The dates are Strings, so their format is not set by this contract; results are paged by
         * pageIndex like getHealthEduList.
         */
        void getShareList(String accountId, String conversationId, String startDate, String endDate, int pageIndex);
        void getHealthEduDetail(String shareId);
    }

    // questionnaire
    public interface QuestionnaireListInterface extends BaseViewInterface {
        // ++++ reload view ++++
        void reloadView(ArrayList<QuestionnaireGroupBean> groupList);
        /**
         * Templates arrive here and share records through reloadSurvey, the two kinds of data
         * named by the presenter's two find methods.
         */
        void reloadList(ArrayList<QuestionnaireTemplateBean> choiceList);
        void reloadSurvey(ArrayList<QuestionnaireRecordBean> arrayList);
    }

    public interface QuestionnaireListPresenterInterface {
        // ++++ get http ++++
        void getGroupList();
        void findQuestionnaireTemplateList(String type, String templateId);
        void findQuestTempShareRecordList(String conversationId, String templateId, String accountId, String startDate, String endDate);
    }

    public interface QuestionnaireRecordDescInterface extends BaseViewInterface {
        void reloadList(ArrayList<AnswerInfoBean> arrayList);
    }

    public interface QuestionnaireRecordDescPresenterInterface {
        void getQuestionnaireTemplateInfo(String templateId);
        void getQuestionnaireRecordDesc(String patQuestionnaireId);
    }

    public interface PatientManageInterface extends BaseViewInterface {
        void reloadGroupList(ArrayList<PatientGroupDiseaseBean> groupList);
        void reloadPatList(ArrayList<PatientBean> patList);
        void reload();
    }

    public interface PatientManagePresenterInterface {
        /**
         * Takes no ids, unlike PatientPresenterInterface.getDiseaseGroup, which needs a doctor id
         * and a disease id.
         */
        void getDiseaseGroup();// 获取医生护士分组病种
        void getPatList(String docId, String patName);// 获取病种包含的病患
    }

    public interface InviteCodeInterface extends BaseViewInterface {
        /**
         * The invite code arrives as a URL string, not a bean.
         */
        void reloadCode(String url);
    }

    public interface InviteCodePresenterInterface {
        void getCode(String roleType);
    }

}
