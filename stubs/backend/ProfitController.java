// Stand-in for the REST backend (not available here): profitController (the nurse's income and its transactions).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * profitController: the nurse's income. Table "profits", one row per order income (id, doctorId,
 * orderId, serviceId, profitType (the service's name), visitName, tradeAmount (what the patient
 * paid), amount (the nurse's share), state ("已结算", "待结算" or "已退款"), profitTime
 * ("yyyy-MM-dd HH:mm:ss"), refundAmount, refundTime). The state filter is sent as the position
 * in the app's list: "0" (or "") all, "1" settled, "2" pending, "3" refunded.
 */
public class ProfitController extends Handler {

    static final int PAGE_SIZE = 10;

    static final String SETTLED = "已结算";
    static final String PENDING = "待结算";
    static final String REFUNDED = "已退款";
    private static final String[] STATES = {"", SETTLED, PENDING, REFUNDED};

    private static final String[] RECORD_FIELDS = {"orderId", "serviceId", "profitType", "visitName", "tradeAmount",
            "amount", "state", "profitTime", "refundAmount", "refundTime"};

    ProfitController(DataStore store) {
        super(store);
    }

    /**
     * The income totals of {doctorId}: profit (all income not refunded), settled (income already
     * settled) and balance (income still to be settled: profit minus settled).
     */
    public JSONObject findMyIncome(JSONObject req) {
        String doctorId = required(req, "doctorId");
        if (store.first("users", "personId", doctorId) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> rows = matching(doctorId, "", "");
        BigDecimal settled = new BigDecimal(sum(rows, SETTLED, "amount"));
        BigDecimal pending = new BigDecimal(sum(rows, PENDING, "amount"));
        JSONObject data = new JSONObject(true);
        data.put("profit", settled.add(pending).toPlainString());
        data.put("settled", settled.toPlainString());
        data.put("balance", pending.toPlainString());
        return ok("查询成功", data);
    }

    /**
     * Income of {doctorId} between startTime and endTime (dates, inclusive; either may be empty),
     * of state {state} and service {serviceId} ("" = all), newest first: data holds the settled,
     * pending and refunded sums of all matching rows and one page {page} of them as table.
     */
    public JSONObject profitInfoList(JSONObject req) {
        String doctorId = required(req, "doctorId");
        final String start = str(req, "startTime");
        final String end = str(req, "endTime");
        checkDate(start, "yyyy-MM-dd", "\\d{4}-\\d{2}-\\d{2}");
        checkDate(end, "yyyy-MM-dd", "\\d{4}-\\d{2}-\\d{2}");
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            return fail("开始日期不能晚于结束日期");
        }
        List<JSONObject> rows = matching(doctorId, str(req, "state"), str(req, "serviceId"));
        rows.removeIf(r -> (!start.isEmpty() && day(r).compareTo(start) < 0) || (!end.isEmpty() && day(r).compareTo(end) > 0));
        JSONObject data = page(rows, req, PAGE_SIZE, RECORD_FIELDS);
        data.put("settled", sum(rows, SETTLED, "amount"));
        data.put("stay", sum(rows, PENDING, "amount"));
        data.put("refunded", sum(rows, REFUNDED, "refundAmount"));
        return ok("查询成功", data);
    }

    /**
     * Income of {doctorId} by month, newest month first: of month {profitMonth} ("yyyy-MM"; "" = all
     * months), state {state} and service {serviceId}. Each month holds its settled, pending and
     * refunded sums and its records (detailArray), newest first.
     */
    public JSONObject profitInfoMonthList(JSONObject req) {
        String doctorId = required(req, "doctorId");
        String month = str(req, "profitMonth");
        checkDate(month, "yyyy-MM", "\\d{4}-\\d{2}");
        List<JSONObject> rows = matching(doctorId, str(req, "state"), str(req, "serviceId"));
        Map<String, List<JSONObject>> months = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            String rowMonth = day(row).length() >= 7 ? day(row).substring(0, 7) : "";
            if (month.isEmpty() || month.equals(rowMonth)) {
                months.computeIfAbsent(rowMonth, k -> new ArrayList<>()).add(row);
            }
        }
        JSONArray table = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> entry : months.entrySet()) {
            JSONObject summary = new JSONObject(true);
            summary.put("profitMonth", entry.getKey());
            summary.put("monthSettled", sum(entry.getValue(), SETTLED, "amount"));
            summary.put("monthStay", sum(entry.getValue(), PENDING, "amount"));
            summary.put("monthRefunded", sum(entry.getValue(), REFUNDED, "refundAmount"));
            summary.put("detailArray", pickAll(entry.getValue(), RECORD_FIELDS));
            table.add(summary);
        }
        JSONObject data = new JSONObject(true);
        data.put("table", table);
        data.put("rowCount", String.valueOf(table.size()));
        return ok("查询成功", data);
    }

    /** Rows of the doctor in the state (list position) and service asked, newest first. */
    private List<JSONObject> matching(final String doctorId, String state, final String serviceId) {
        int index = state.isEmpty() ? 0 : parseInt(state, -1);
        if (index < 0 || index >= STATES.length) {
            throw new Refusal("结算状态无效: " + state);
        }
        final String stateName = STATES[index];
        List<JSONObject> rows = store.where("profits", r -> same(r, "doctorId", doctorId)
                && (stateName.isEmpty() || same(r, "state", stateName))
                && (serviceId.isEmpty() || same(r, "serviceId", serviceId)));
        rows.sort((a, b) -> str(b, "profitTime").compareTo(str(a, "profitTime")));
        return rows;
    }

    private static void checkDate(String value, String pattern, String regex) {
        if (!value.isEmpty() && !value.matches(regex)) {
            throw new Refusal("日期格式应为" + pattern + ": " + value);
        }
    }

    /** The date part ("yyyy-MM-dd") of a row's profitTime. */
    private static String day(JSONObject row) {
        String time = str(row, "profitTime");
        return time.length() > 10 ? time.substring(0, 10) : time;
    }

    /** Sum of a money field over the rows of one state, as "0.00". */
    private static String sum(List<JSONObject> rows, String state, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            if (same(row, "state", state) && !str(row, field).isEmpty()) {
                total = total.add(new BigDecimal(str(row, field)));
            }
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
