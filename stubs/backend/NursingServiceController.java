// Stand-in for the REST backend (not available here): nursingServiceController (the home-nursing orders, nurses, service types and consumables).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * nursingServiceController: the home-nursing orders, nurses, service types and consumables. One public method per call: JSONObject method(JSONObject req).
 */
public class NursingServiceController extends Handler {

    NursingServiceController(DataStore store) {
        super(store);
    }

    // ---- the service catalogue: types (table "serviceTypes": typeId, typeName) and their services
    // (table "serviceItems": serviceId, serviceName, typeId); a nurse's own services are the
    // serviceIds of her user row, set by real-name authentication ----

    /** The types with their services: {typeId, typeName, serviceArray: [{id, serviceId, serviceName}]}. */
    private JSONArray catalogue(Predicate<String> offered) {
        JSONArray types = new JSONArray();
        for (JSONObject type : store.table("serviceTypes")) {
            JSONArray services = new JSONArray();
            for (JSONObject item : store.where("serviceItems", r -> same(r, "typeId", str(type, "typeId")))) {
                if (offered.test(item.getString("serviceId"))) {
                    JSONObject service = new JSONObject(true);
                    service.put("id", item.getString("serviceId"));
                    service.put("serviceId", item.getString("serviceId"));
                    service.put("serviceName", item.getString("serviceName"));
                    services.add(service);
                }
            }
            if (!services.isEmpty()) {
                JSONObject out = new JSONObject(true);
                out.put("typeId", type.getString("typeId"));
                out.put("typeName", type.getString("typeName"));
                out.put("serviceArray", services);
                types.add(out);
            }
        }
        return types;
    }

    /** Every service type with its services (what a nurse may choose to offer). */
    public JSONObject getNurseType(JSONObject req) {
        return ok("查询成功", catalogue(id -> true));
    }

    /** The service types and services the nurse {nurseId} offers. */
    public JSONObject findNurseService(JSONObject req) {
        JSONObject nurse = store.first("users", "personId", required(req, "nurseId"));
        if (nurse == null) {
            return fail("用户不存在");
        }
        JSONArray ids = nurse.getJSONArray("serviceIds");
        return ok("查询成功", catalogue(id -> ids != null && ids.contains(id)));
    }

    // ---- home-nursing orders (table "nursingOrders"): id, orderId, status, serviceId,
    // serviceName, serviceUrl, serviceDate ("yyyy-MM-dd", or "today", "today+N", "today-N" in a
    // data file), serviceTime ("09:00-10:00"), deptWorkstationId, nurseId, nurseName,
    // academicTitleName, the patient (patientId, visitId, visitName, visitSex, visitAge,
    // visitIdCardNo, patAccount, patientHeadUrl, openIdSmall, phoneNum, address, latitude,
    // longitude, illnessDescr, fileArray [{fileType, fileUrl}]), the fees (basicFee, laborFee,
    // serviceFee, trafficFee, consumableFee, totalFee), isPush, isCons, consArray, refuseReason.
    // The nurses are the authenticated users rows (serviceIds = the services they offer); the
    // consumables of a service are in table "nursingConsumables" (consumableId, serviceId,
    // consumableName, standard, price, consNumber = the usual count). ----

    /** Order statuses. */
    static final String TO_ASSIGN = "1", TO_ACCEPT = "2", TO_PAY = "3", NOT_STARTED = "4", DONE = "5",
            REFUSED = "7", SET_OUT = "8";

    /** The worker type of a nurse who assigns orders (and takes them); "2" only takes them. */
    static final String ASSIGNER = "22";

    private static final int ORDER_PAGE = 10;
    private static final int HISTORY_PAGE = 20;
    private static final int NURSE_PAGE = 20;

    /** "today", "today+N" or "today-N" as a date; any other text as it is. */
    static String date(String text) {
        Matcher m = Pattern.compile("today(?:([+-])(\\d+))?").matcher(text == null ? "" : text);
        if (!m.matches()) {
            return text == null ? "" : text;
        }
        LocalDate day = LocalDate.now();
        if (m.group(1) != null) {
            long n = Long.parseLong(m.group(2));
            day = "+".equals(m.group(1)) ? day.plusDays(n) : day.minusDays(n);
        }
        return day.toString();
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** An amount as the backend writes it ("120.00"); absent counts as 0. */
    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal amount(JSONObject row, String key) {
        String text = str(row, key);
        try {
            return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new Refusal("金额格式有误: " + key);
        }
    }

    /** The order {id}, its date resolved; refused when unknown. */
    private JSONObject order(JSONObject req) {
        JSONObject order = store.first("nursingOrders", "id", required(req, "id"));
        if (order == null) {
            throw new Refusal("订单不存在");
        }
        return resolve(order);
    }

    private static JSONObject resolve(JSONObject order) {
        order.put("serviceDate", date(order.getString("serviceDate")));
        return order;
    }

    private static String timeDescr(JSONObject order) {
        return (str(order, "serviceDate") + " " + str(order, "serviceTime")).trim();
    }

    /** The logged-in nurse of a request ({nurseId}); refused when unknown. */
    private JSONObject nurse(JSONObject req) {
        JSONObject user = store.first("users", "personId", required(req, "nurseId"));
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    /** Whether the request's nurse assigns orders: its workersType, else the user's idType. */
    private static boolean assigner(JSONObject req, JSONObject user) {
        String type = str(req, "workersType");
        return ASSIGNER.equals(type.isEmpty() ? str(user, "idType") : type);
    }

    /**
     * The orders of a work-tab list: "1" (to assign) the unassigned orders of an assigning nurse's
     * workstation; "2" (to accept) and "4" (to serve: awaiting payment, not started, set out) the
     * nurse's own orders. Sorted by service date and time.
     */
    private List<JSONObject> tab(String tab, JSONObject req,
                                                                JSONObject user) {
        String nurseId = user.getString("personId");
        List<JSONObject> rows;
        switch (tab) {
            case "1":
                rows = assigner(req, user)
                        ? store.where("nursingOrders", r -> same(r, "status", TO_ASSIGN)
                        && same(r, "deptWorkstationId", str(user, "deptWorkstationId")))
                        : new ArrayList<>();
                break;
            case "2":
                rows = store.where("nursingOrders", r -> same(r, "status", TO_ACCEPT) && same(r, "nurseId", nurseId));
                break;
            case "4":
                rows = store.where("nursingOrders", r -> same(r, "nurseId", nurseId)
                        && Arrays.asList(TO_PAY, NOT_STARTED, SET_OUT).contains(str(r, "status")));
                break;
            default:
                throw new Refusal("订单状态有误");
        }
        for (JSONObject row : rows) {
            resolve(row);
        }
        rows.sort(Comparator.comparing(byServiceTime()));
        return rows;
    }

    private static Function<JSONObject, String> byServiceTime() {
        return r -> str(r, "serviceDate") + " " + str(r, "serviceTime");
    }

    /** The counts of the work tab's three lists: {appointNum, checkNum, orderNum}. */
    public JSONObject findToDoTasks(JSONObject req) {
        JSONObject user = nurse(req);
        JSONObject data = new JSONObject(true);
        data.put("appointNum", String.valueOf(tab("1", req, user).size()));
        data.put("checkNum", String.valueOf(tab("2", req, user).size()));
        data.put("orderNum", String.valueOf(tab("4", req, user).size()));
        return ok("查询成功", data);
    }

    /**
     * One page (10) of a work-tab list {nurseId, workersType, status: "1"|"2"|"4", page}, grouped
     * by service day: {table: [{day: "今天订单" or the date, recordArray: [...]}], rowCount, pageCount}.
     */
    public JSONObject findNursingServiceOrderRecord(JSONObject req) {
        JSONObject user = nurse(req);
        List<JSONObject> rows = tab(required(req, "status"), req, user);
        JSONObject page = page(rows, req, ORDER_PAGE);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (JSONObject row : pageOf(rows, req, ORDER_PAGE)) {
            String day = today().equals(str(row, "serviceDate")) ? "今天订单" : str(row, "serviceDate");
            if (group == null || !day.equals(group.getString("day"))) {
                group = new JSONObject(true);
                group.put("day", day);
                group.put("recordArray", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("recordArray").add(brief(row));
        }
        page.put("table", groups);
        return ok("查询成功", page);
    }

    /** An order as the lists show it. */
    private static JSONObject brief(JSONObject order) {
        JSONObject out = pick(order, "id", "serviceId", "serviceName", "nurseId", "nurseName",
                "academicTitleName", "patientId", "visitId", "visitName", "visitSex", "visitAge", "patientHeadUrl",
                "patAccount", "phoneNum", "address", "latitude", "longitude", "status", "isPush", "totalFee", "createTime");
        out.put("timeDescr", timeDescr(order));
        out.put("inquiryId", order.getString("id"));
        return out;
    }

    /** The consult state of the nurse {nurseId}: 1 not applied, 2 pending, 3 passed, 4 rejected. */
    public JSONObject getNurseAskStatus(JSONObject req) {
        JSONObject user = nurse(req);
        JSONObject data = new JSONObject(true);
        String state = str(user, "consultCheckState");
        data.put("consultCheckState", state.isEmpty() ? "1" : state);
        data.put("consultCheckRemark", str(user, "consultCheckRemark"));
        return ok("查询成功", data);
    }

    /** The nurse {nurseId} applies to give consults; the nursing department then reviews it. */
    public JSONObject applyNurseAsk(JSONObject req) {
        JSONObject user = nurse(req);
        if (!"1".equals(str(user, "isAuthenticat"))) {
            return fail("请先完成实名认证");
        }
        String state = str(user, "consultCheckState");
        if ("2".equals(state)) {
            return fail("已提交申请，请勿重复提交");
        }
        if ("3".equals(state)) {
            return fail("已开通护理咨询");
        }
        user.put("consultCheckState", "2");
        user.put("consultCheckRemark", "");
        user.put("consultApplyTime", now());
        return ok("申请已提交");
    }

    /** Reminds the patient to pay the pushed expense list of the order {id}. */
    public JSONObject submitPayReminder(JSONObject req) {
        JSONObject order = order(req);
        if (!TO_PAY.equals(str(order, "status"))) {
            return fail("该订单不是待付款状态");
        }
        if (!"1".equals(str(order, "isPush"))) {
            return fail("请先推送费用清单");
        }
        order.put("remindCount", parseInt(str(order, "remindCount"), 0) + 1);
        order.put("lastRemindTime", now());
        return ok("已提醒患者付款");
    }

    /** Assigns the unassigned order {id} to the nurse {nurseId}, who then accepts or refuses it. */
    public JSONObject updateAssignNurses(JSONObject req) {
        JSONObject order = order(req);
        JSONObject nurse = store.first("users", "personId", required(req, "nurseId"));
        if (!TO_ASSIGN.equals(str(order, "status"))) {
            return fail("该订单已指派，不能重复指派");
        }
        if (nurse == null || !"1".equals(str(nurse, "isAuthenticat"))) {
            return fail("护士不存在或未通过实名认证");
        }
        JSONArray services = nurse.getJSONArray("serviceIds");
        if (services == null || !services.contains(str(order, "serviceId"))) {
            return fail("该护士未开通此项服务");
        }
        order.put("nurseId", nurse.getString("personId"));
        order.put("nurseName", str(nurse, "myName"));
        order.put("academicTitleName", str(nurse, "academicTitleName"));
        order.put("status", TO_ACCEPT);
        order.put("assignTime", now());
        return ok("指派成功", new JSONArray());
    }

    /** The nurse sets out for the paid order {id}. */
    public JSONObject updateSetOut(JSONObject req) {
        JSONObject order = order(req);
        if (!NOT_STARTED.equals(str(order, "status"))) {
            return fail("该订单当前不能出发");
        }
        order.put("status", SET_OUT);
        order.put("setOutTime", now());
        return ok("已出发");
    }

    /** Ends the service of the order {id} (paid, or set out). */
    public JSONObject updateCloseOrder(JSONObject req) {
        JSONObject order = order(req);
        if (!NOT_STARTED.equals(str(order, "status")) && !SET_OUT.equals(str(order, "status"))) {
            return fail("该订单当前不能结束服务");
        }
        order.put("status", DONE);
        order.put("finishTime", now());
        return ok("服务已结束");
    }

    /**
     * The nurse accepts (status "3") the order {id} she was assigned, or refuses it (status "7",
     * with a refuseReason) before the service starts. Answers the order.
     */
    public JSONObject checkReception(JSONObject req) {
        JSONObject order = order(req);
        String status = str(order, "status");
        switch (str(req, "status")) {
            case TO_PAY:
                if (!TO_ACCEPT.equals(status)) {
                    return fail("该订单不是待接单状态");
                }
                order.put("status", TO_PAY);
                order.put("acceptTime", now());
                return ok("接单成功", detail(order));
            case REFUSED:
                String reason = str(req, "refuseReason");
                if (reason.isEmpty()) {
                    return fail("请填写拒单原因");
                }
                boolean open = TO_ACCEPT.equals(status) || NOT_STARTED.equals(status)
                        || (TO_PAY.equals(status) && !"1".equals(str(order, "isPush")));
                if (!open) {
                    return fail("该订单当前不能拒单");
                }
                order.put("status", REFUSED);
                order.put("refuseReason", reason);
                order.put("refuseTime", now());
                return ok("已拒单", detail(order));
            default:
                return fail("审核状态有误");
        }
    }

    /** The whole order {id}, as its detail screen shows it. */
    public JSONObject findNursingServiceOrderInfo(JSONObject req) {
        return ok("查询成功", detail(order(req)));
    }

    private static JSONObject detail(JSONObject order) {
        JSONObject out = pick(order, "id", "orderId", "status", "isPush", "serviceId",
                "serviceName", "nurseId", "nurseName", "academicTitleName", "patientId", "visitId", "visitName",
                "visitSex", "visitAge", "visitIdCardNo", "patAccount", "patientHeadUrl", "openIdSmall", "phoneNum",
                "address", "latitude", "longitude", "illnessDescr", "refuseReason", "serviceFee", "trafficFee",
                "consumableFee", "totalFee", "createTime");
        out.put("timeDescr", timeDescr(order));
        out.put("fileArray", order.containsKey("fileArray") ? order.get("fileArray") : new JSONArray());
        out.put("consArray", order.containsKey("consArray") ? order.get("consArray") : new JSONArray());
        return out;
    }

    /**
     * The nurses who offer the service {serviceId} (all when empty), those whose name contains
     * {myName}, 20 a page; nurseRole "1" the order's chosen nurse {designNurseId}, "2" the asking
     * nurse {nurseId}, "3" both, "0" neither.
     */
    public JSONObject findNursingServicePersonList(JSONObject req) {
        String serviceId = str(req, "serviceId");
        String name = str(req, "myName");
        List<JSONObject> rows = store.where("users", r -> {
            JSONArray ids = r.getJSONArray("serviceIds");
            return "1".equals(str(r, "isAuthenticat")) && ids != null && !ids.isEmpty()
                    && (serviceId.isEmpty() || ids.contains(serviceId)) && str(r, "myName").contains(name);
        });
        JSONArray list = new JSONArray();
        for (JSONObject user : pageOf(rows, req, NURSE_PAGE)) {
            JSONObject out = new JSONObject(true);
            String id = user.getString("personId");
            out.put("nurseId", id);
            out.put("nurseName", str(user, "myName"));
            out.put("academicTitleName", str(user, "academicTitleName"));
            out.put("deptName", str(user, "departmentName"));
            out.put("headurl", str(user, "headUrl"));
            boolean chosen = id.equals(str(req, "designNurseId"));
            boolean me = id.equals(str(req, "nurseId"));
            out.put("nurseRole", chosen && me ? "3" : me ? "2" : chosen ? "1" : "0");
            list.add(out);
        }
        return ok("查询成功", list);
    }

    /**
     * The order history of the nurse {nurseId} (her orders once assigned; an assigning nurse: all
     * of her workstation's), newest
     * service date first, 20 a page; filtered by {serviceId}, {status} and the service-date range
     * {startTimeStr, endTimeStr} ("yyyy-MM-dd", either may be empty): {rowCount, table}.
     */
    public JSONObject findHistoryRecord(JSONObject req) {
        JSONObject user = nurse(req);
        String start = str(req, "startTimeStr");
        String end = str(req, "endTimeStr");
        for (String day : new String[]{start, end}) {
            if (!day.isEmpty() && !day.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return fail("日期格式有误");
            }
        }
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return fail("开始日期不能晚于结束日期");
        }
        String serviceId = str(req, "serviceId");
        String status = str(req, "status");
        boolean all = assigner(req, user);
        List<JSONObject> rows = store.where("nursingOrders", r -> {
            resolve(r);
            String day = str(r, "serviceDate");
            boolean mine = all ? same(r, "deptWorkstationId", str(user, "deptWorkstationId"))
                    : same(r, "nurseId", str(user, "personId")) && !same(r, "status", TO_ASSIGN);
            return mine
                    && (serviceId.isEmpty() || same(r, "serviceId", serviceId))
                    && (status.isEmpty() || same(r, "status", status))
                    && (start.isEmpty() || day.compareTo(start) >= 0)
                    && (end.isEmpty() || day.compareTo(end) <= 0);
        });
        rows.sort(Comparator.comparing(byServiceTime()).reversed());
        JSONObject page = page(rows, req, HISTORY_PAGE);
        JSONArray table = new JSONArray();
        for (JSONObject row : pageOf(rows, req, HISTORY_PAGE)) {
            table.add(brief(row));
        }
        page.put("table", table);
        return ok("查询成功", page);
    }

    /** The expense list of the order {id}: its service, nurse, fees and consumables. */
    public JSONObject findExpenseOrder(JSONObject req) {
        JSONObject order = order(req);
        JSONObject out = pick(order, "id", "patientId", "visitId", "visitName", "visitAge",
                "visitSex", "patientHeadUrl", "patAccount", "openIdSmall", "serviceId", "serviceName", "serviceUrl",
                "nurseName", "academicTitleName");
        out.put("isCons", "1".equals(str(order, "isCons")) ? "1" : "0");
        for (String fee : new String[]{"basicFee", "laborFee", "serviceFee", "consumableFee", "trafficFee", "totalFee"}) {
            out.put(fee, amount(order, fee));
        }
        out.put("consList", order.containsKey("consArray") ? order.get("consArray") : new JSONArray());
        return ok("查询成功", out);
    }

    /** The consumables of the service {serviceId} whose name contains {consumableName}. */
    public JSONObject findNursingConsumablesList(JSONObject req) {
        String serviceId = str(req, "serviceId");
        String name = str(req, "consumableName");
        List<JSONObject> rows = store.where("nursingConsumables",
                r -> (serviceId.isEmpty() || same(r, "serviceId", serviceId)) && str(r, "consumableName").contains(name));
        JSONArray list = new JSONArray();
        for (JSONObject row : pageOf(rows, req, HISTORY_PAGE)) {
            JSONObject out = pick(row, "consumableId", "consumableName", "standard");
            out.put("price", amount(row, "price"));
            out.put("consNumber", Math.max(1, parseInt(str(row, "consNumber"), 1)));
            list.add(out);
        }
        JSONObject reply = ok("查询成功", list);
        reply.put("rowCount", String.valueOf(rows.size()));
        return reply;
    }

    /**
     * Pushes the expense list of the accepted order {id} to the patient: {isCons, consList:
     * [{consumableName, consNumber}]}. The consumables must be the service's; their prices and
     * the fees are the backend's own (consumableFee = sum of price x count, totalFee = serviceFee +
     * trafficFee + consumableFee).
     */
    public JSONObject submitExpenseOrder(JSONObject req) {
        JSONObject order = order(req);
        if (!TO_PAY.equals(str(order, "status"))) {
            return fail("该订单当前不能修改费用清单");
        }
        boolean cons = "1".equals(str(req, "isCons"));
        JSONArray sent = req.getJSONArray("consList");
        if (cons && (sent == null || sent.isEmpty())) {
            return fail("请至少选择一种耗材");
        }
        JSONArray items = new JSONArray();
        BigDecimal consumableFee = BigDecimal.ZERO;
        if (cons) {
            for (int i = 0; i < sent.size(); i++) {
                JSONObject item = sent.getJSONObject(i);
                String name = str(item, "consumableName");
                List<JSONObject> known = store.where("nursingConsumables",
                        r -> same(r, "serviceId", str(order, "serviceId")) && same(r, "consumableName", name));
                if (known.isEmpty()) {
                    return fail("耗材不存在: " + name);
                }
                int count = parseInt(str(item, "consNumber"), 0);
                if (count < 1) {
                    return fail("耗材数量有误: " + name);
                }
                BigDecimal price = amount(known.get(0), "price");
                JSONObject kept = pick(known.get(0), "consumableId", "consumableName", "standard");
                kept.put("price", price);
                kept.put("consNumber", count);
                items.add(kept);
                consumableFee = consumableFee.add(price.multiply(BigDecimal.valueOf(count)));
            }
        }
        order.put("isCons", cons ? "1" : "0");
        order.put("consArray", items);
        order.put("consumableFee", money(consumableFee));
        order.put("totalFee", money(amount(order, "serviceFee").add(amount(order, "trafficFee")).add(consumableFee)));
        order.put("isPush", "1");
        order.put("pushTime", now());
        return ok("费用清单已推送");
    }
}
