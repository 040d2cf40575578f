// Stand-in for the REST backend (not available here): recipeController (prescriptions, the pharmacy's stock, the
// drug dictionary, the diagnosis dictionary and inpatients).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import cn.org.bjca.sdk.core.kit.BJCASDK;

/**
 * recipeController. Tables:
 * <ul>
 * <li>"diseases": the diagnosis dictionary (icdId, icdName);</li>
 * <li>"inpatients": inpatientNo, visitId, patientId, visitName, visitSex, visitAge, diseaseArray [{icdId, icdName}];
 * online patients are the "visits" with their "inquiries" (see ChatRecordController);</li>
 * <li>"drugStores": a pharmacy's stock, one row a drug: drugId, drugName, fristPinYin, standard, drugPrice, unit,
 * drugStockNum, factoryId (the pharmacy), drugFactory (its name), drugType "1".."8", drugTypeName, medicationJson
 * (the usual medicationFreq(Id), medicationMethod(Id), medicationUnit(Id), medicationDosage);</li>
 * <li>"drugTakings": the drug dictionary: type ("1" frequency, "2" method, "3" dose unit), dictKey, dictValue;</li>
 * <li>"recipes": id, doctorId, deptWorkstationId, patientId, visitId, inquiryId, visitName, visitSex, visitAge,
 * patientMobile, patientHeadUrl, doctorName, diagnosis and drugName (the names, joined), icdArray, drugArray (as
 * saved), createTime, imgUrl (= imgUse), status (= signStatus): "0" to sign, "1" to review, "2" in review,
 * "3" reviewed, "4" rejected (checkRemark says why), "5" signing failed; uniqueIdCa: the data to sign.</li>
 * </ul>
 * Saving takes the drugs' quantities off the stock (a changed recipe first puts its old ones back). A recipe
 * to sign becomes "1" once the signing service (the BJCA stand-in) has signed all of its uniqueIdCa.
 */
public class RecipeController extends Handler {

    static final int PAGE_SIZE = 20;

    /** The names of a recipe's states 0 to 5, as the recipe screen shows them. */
    static final String[] STATUS_NAMES = {"待签名", "待审核", "审核中", "已审核", "被驳回", "签名失败"};

    RecipeController(DataStore store) {
        super(store);
    }

    // ---- patients and diagnoses ----

    /** The inpatient of {inpatientNo}: data {visitJson, diseaseArray}. */
    public JSONObject getHospitalizationInfo(JSONObject req) {
        JSONObject inpatient = store.first("inpatients", "inpatientNo", required(req, "inpatientNo"));
        if (inpatient == null) {
            return fail("未查询到该住院号的住院信息");
        }
        JSONObject data = new JSONObject(true);
        JSONObject visit = pick(inpatient, "visitId", "patientId", "visitName", "visitAge");
        visit.put("visitSex", "1".equals(str(inpatient, "visitSex")) ? "男" : "女");
        data.put("visitJson", visit);
        data.put("diseaseArray", inpatient.getJSONArray("diseaseArray"));
        return ok("查询成功", data);
    }

    /** The diagnoses of {visitId}: of its latest inquiry, else of its stay in hospital; fixed (canModify false). */
    public JSONObject findPatientDiagnosis(JSONObject req) {
        String visitId = required(req, "visitId");
        JSONObject data = new JSONObject(true);
        JSONObject inquiry = latestInquiry(visitId);
        JSONObject inpatient = store.first("inpatients", "visitId", visitId);
        if (inquiry != null) {
            data.put("inquiryId", inquiry.getString("inquiryId"));
            data.put("subseqVisitCert", str(inquiry, "subseqVisitCert"));
            data.put("icdArray", fixed(inquiry.getJSONArray("diagnosisArray")));
        } else if (inpatient != null) {
            data.put("inquiryId", "");
            data.put("subseqVisitCert", "");
            data.put("icdArray", fixed(inpatient.getJSONArray("diseaseArray")));
        } else {
            return fail("未查询到就诊信息");
        }
        return ok("查询成功", data);
    }

    private static JSONArray fixed(JSONArray diseases) {
        JSONArray out = new JSONArray();
        for (int i = 0; diseases != null && i < diseases.size(); i++) {
            JSONObject disease = pick(diseases.getJSONObject(i), "icdId", "icdName");
            disease.put("canModify", false);
            out.add(disease);
        }
        return out;
    }

    /** The dictionary's diseases whose name or code contains {large}. */
    public JSONObject findDisease(JSONObject req) {
        final String text = str(req, "large");
        return ok("查询成功", pickAll(store.where("diseases",
                r -> str(r, "icdName").contains(text) || str(r, "icdId").contains(text)), "icdId", "icdName"));
    }

    /** Whether a recipe may be written for {inquiryId}: online recipes are for follow-up visits only. */
    public JSONObject checkIsSatisfy(JSONObject req) {
        JSONObject inquiry = store.first("inquiries", "inquiryId", required(req, "inquiryId"));
        if (inquiry == null) {
            return fail("问诊记录不存在");
        }
        if ("1".equals(str(inquiry, "isFirstVisit"))) {
            return fail("首诊患者不能开具处方");
        }
        return ok("可以开具处方", pick(inquiry, "inquiryId", "isFirstVisit", "subseqVisitCert", "diagnosisArray"));
    }

    private JSONObject latestInquiry(String visitId) {
        JSONObject latest = null;
        for (JSONObject row : store.where("inquiries", r -> same(r, "visitId", visitId))) {
            if (latest == null || str(row, "createTime").compareTo(str(latest, "createTime")) >= 0) {
                latest = row;
            }
        }
        return latest;
    }

    // ---- the pharmacy and the dictionary ----

    /** The stock whose name or pinyin contains {drugName}, by page: data is the page's rows. */
    public JSONObject getDrugStoreInfo(JSONObject req) {
        final String name = str(req, "drugName");
        List<JSONObject> rows = store.where("drugStores",
                r -> str(r, "drugName").contains(name) || str(r, "fristPinYin").contains(name.toUpperCase()));
        JSONObject page = page(rows, req, PAGE_SIZE);
        JSONObject reply = ok("查询成功", page.getJSONArray("table"));
        reply.put("rowCount", page.getString("rowCount"));
        reply.put("pageCount", page.getString("pageCount"));
        return reply;
    }

    /** The dictionary entries of {type} whose value contains {dictValue}, by page. */
    public JSONObject getDrugTaking(JSONObject req) {
        final String type = required(req, "type");
        final String value = str(req, "dictValue");
        return ok("查询成功", page(store.where("drugTakings",
                r -> same(r, "type", type) && str(r, "dictValue").contains(value)), req, PAGE_SIZE));
    }

    // ---- recipes ----

    /**
     * A recipe to sign whose data the signing service has all signed waits for review; the record
     * carries its state's code (signStatusStr) and name (recipeStatus), and recipeSign "1" once signed.
     */
    private static JSONObject settle(JSONObject recipe) {
        JSONArray ids = recipe.getJSONArray("uniqueIdCa");
        if ("0".equals(str(recipe, "status")) && ids != null && !ids.isEmpty()
                && ids.stream().allMatch(id -> BJCASDK.isSigned(String.valueOf(id)))) {
            recipe.put("status", "1");
            recipe.put("signStatus", "1");
        }
        int status = parseInt(str(recipe, "status"), 0);
        recipe.put("signStatusStr", str(recipe, "status"));
        recipe.put("recipeStatus", status >= 0 && status < STATUS_NAMES.length ? STATUS_NAMES[status] : "");
        recipe.put("recipeSign", status == 0 || status == 5 ? "0" : "1");
        return recipe;
    }

    /** The recipes of {doctorId} (of {visitId} and in {status} when given), newest first, by page. */
    public JSONObject getRecipeInfoList(JSONObject req) {
        final String doctorId = required(req, "doctorId");
        final String visitId = str(req, "visitId");
        final String status = str(req, "status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject recipe : store.where("recipes", r -> same(r, "doctorId", doctorId)
                && (visitId.isEmpty() || same(r, "visitId", visitId)))) {
            settle(recipe);
            if (status.isEmpty() || status.equals(str(recipe, "status"))) {
                rows.add(recipe);
            }
        }
        rows.sort(Comparator.comparing((JSONObject r) -> str(r, "createTime")).reversed());
        return ok("查询成功", page(rows, req, PAGE_SIZE));
    }

    /** The recipe {id} with its diagnoses and drugs. */
    public JSONObject getRecipeInfo(JSONObject req) {
        JSONObject recipe = store.first("recipes", "id", required(req, "id"));
        if (recipe == null) {
            return fail("处方不存在");
        }
        return ok("查询成功", pick(settle(recipe)));
    }

    /** New data to sign for the recipe {id} (one to sign, or whose signing failed): data is its uniqueIdCa. */
    public JSONObject syncRecipe(JSONObject req) {
        JSONObject recipe = store.first("recipes", "id", required(req, "id"));
        if (recipe == null) {
            return fail("处方不存在");
        }
        String status = str(settle(recipe), "status");
        if (!"0".equals(status) && !"5".equals(status)) {
            return fail("处方已签名");
        }
        JSONArray ids = new JSONArray();
        ids.add("rx-sign-" + store.newId());
        recipe.put("uniqueIdCa", ids);
        recipe.put("status", "0");
        recipe.put("signStatus", "0");
        return ok("同步成功", ids);
    }

    /**
     * Saves a recipe: a new one, or the recipe {id} while it is not signed. Needs the patient's visit, at least one
     * diagnosis and one drug; the drugs all from one pharmacy and of one type, each quantity within the stock.
     * data {recipeId, uniqueIdCa, imgUrl}.
     */
    public JSONObject addRecipeInfo(JSONObject req) {
        JSONObject doctor = store.first("users", "personId", required(req, "doctorId"));
        if (doctor == null) {
            return fail("用户不存在");
        }
        String visitId = required(req, "visitId");
        JSONObject visit = store.first("visits", "visitId", visitId);
        JSONObject patient = visit != null ? visit : store.first("inpatients", "visitId", visitId);
        if (patient == null) {
            return fail("未查询到就诊信息");
        }
        JSONArray diseases = req.getJSONArray("icdArray");
        JSONArray drugs = req.getJSONArray("drugArray");
        if (diseases == null || diseases.isEmpty()) {
            return fail("请选择诊断");
        }
        if (drugs == null || drugs.isEmpty()) {
            return fail("请选择药品");
        }
        String id = str(req, "id");
        JSONObject recipe = id.isEmpty() ? null : store.first("recipes", "id", id);
        if (!id.isEmpty() && recipe == null) {
            return fail("处方不存在");
        }
        if (recipe != null && !"0".equals(str(settle(recipe), "status")) && !"4".equals(str(recipe, "status"))
                && !"5".equals(str(recipe, "status"))) {
            return fail("处方已签名，不能修改");
        }
        if (recipe != null) {
            restock(recipe.getJSONArray("drugArray"), 1);
        }
        String refusal = checkDrugs(drugs);
        if (refusal != null) {
            if (recipe != null) {
                restock(recipe.getJSONArray("drugArray"), -1);
            }
            return fail(refusal);
        }
        restock(drugs, -1);
        if (recipe == null) {
            recipe = store.insert("recipes", new JSONObject(true));
            recipe.put("id", store.newId());
            recipe.put("createTime", now());
        }
        recipe.putAll(pick(patient, "patientId", "visitId", "visitName", "visitSex", "visitAge"));
        recipe.put("patientMobile", str(patient, "visitMobile"));
        recipe.put("inquiryId", str(req, "inquiryId"));
        recipe.put("doctorId", doctor.getString("personId"));
        recipe.put("doctorName", str(doctor, "myName"));
        recipe.put("deptWorkstationId", str(doctor, "deptWorkstationId"));
        recipe.put("icdArray", diseases);
        recipe.put("drugArray", drugs);
        recipe.put("diagnosis", names(diseases, "icdName"));
        recipe.put("drugName", names(drugs, "drugName"));
        recipe.put("status", "0");
        recipe.put("signStatus", "0");
        recipe.put("checkRemark", "");
        JSONArray ids = new JSONArray();
        ids.add("rx-sign-" + store.newId());
        recipe.put("uniqueIdCa", ids);
        String img = Uploads.save("recipe-" + recipe.getString("id") + ".png",
                UserDoctorInfoController.qrCode("recipe:" + recipe.getString("id") + ":" + now()));
        recipe.put("imgUrl", img);
        recipe.put("imgUse", img);
        JSONObject data = new JSONObject(true);
        data.put("recipeId", recipe.getString("id"));
        data.put("uniqueIdCa", ids);
        data.put("imgUrl", img);
        return ok("保存成功", data);
    }

    /** Why the drugs can't be given, or null: unknown drug, bad quantity, over the stock, two pharmacies or types. */
    private String checkDrugs(JSONArray drugs) {
        String factory = null;
        String type = null;
        for (int i = 0; i < drugs.size(); i++) {
            JSONObject drug = drugs.getJSONObject(i);
            JSONObject stock = store.first("drugStores", "drugId", str(drug, "drugId"));
            if (stock == null) {
                return "药品不存在";
            }
            int number = parseInt(str(drug, "drugNumber"), 0);
            if (number <= 0) {
                return "请输入药品数量";
            }
            if (number > parseInt(str(stock, "drugStockNum"), 0)) {
                return stock.getString("drugName") + "库存不足";
            }
            if (factory != null && !factory.equals(str(stock, "factoryId"))) {
                return "同一张处方暂不支持选择多家药房的药";
            }
            if (type != null && !type.equals(str(stock, "drugType"))) {
                return "同一张处方暂不支持不同类型的药";
            }
            factory = str(stock, "factoryId");
            type = str(stock, "drugType");
        }
        return null;
    }

    /** Adds (sign 1) or takes (sign -1) the drugs' quantities to or from the stock. */
    private void restock(JSONArray drugs, int sign) {
        for (int i = 0; drugs != null && i < drugs.size(); i++) {
            JSONObject drug = drugs.getJSONObject(i);
            JSONObject stock = store.first("drugStores", "drugId", str(drug, "drugId"));
            if (stock != null) {
                int left = parseInt(str(stock, "drugStockNum"), 0) + sign * parseInt(str(drug, "drugNumber"), 0);
                stock.put("drugStockNum", String.valueOf(left));
            }
        }
    }

    private static String names(JSONArray rows, String field) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            names.add(str(rows.getJSONObject(i), field));
        }
        return String.join("、", names);
    }
}
