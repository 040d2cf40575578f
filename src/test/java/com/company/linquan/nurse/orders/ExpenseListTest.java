/*
 * Tests the fee list a nurse builds for an accepted order: the service and travel fees, the
 * consumables switch, changing counts and selections, adding from the picker, and pushing the list
 * to the backend. openExpenseList brings each test to the list with its base fees checked. Every
 * total asserted afterwards is the 140.0 base plus the consumables sum. Pushing is checked in two
 * places: the toast, and order 8104 in the store, whose fee fields, consumables flag and items
 * must match what the screen showed.
 */
package com.company.linquan.nurse.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.moduleNurse.EditExpenseListActivity;
import com.netease.nim.uikit.business.session.moduleNurse.SelectExpenseActivity;

import org.junit.Test;

/** The expense list of an accepted order: consumables, counts, picking one, and pushing it. */
public class ExpenseListTest extends OrdersTestBase {

    /**
     * Opens the list from the order's row on the 待服务 tab. The base fees are 120.0 for the service
     * and 20.0 for travel, giving 140.0.
     */
    private void openExpenseList() {
        logIn();
        openTab("待服务", "吴女士");
        clickInRow("吴女士", "ask_pay");
        assertTrue(app.top() instanceof EditExpenseListActivity);
        app.waitUntil("the order's fees", () -> "¥140.0".equals(text("all_amount")));
        assertEquals("伤口换药", text("service_name"));
        assertEquals("¥120.0", text("service_amount"));
        assertEquals("¥20.0", text("tans_amount"));
    }

    @Test
    public void consumablesAreCountedPickedAndPushedWithTheList() {
        openExpenseList();
        app.click("switch_btn");
        // Turning the switch on loads the service's consumables, which raise the sum to 43.0 and
        // the total to 140.0 + 43.0 = 183.0.
        app.waitUntil("the service's consumables", () -> app.shows("碘伏(100ml)"));
        assertEquals("¥43.0", text("consume_price_all"));
        assertEquals("¥183.0", text("all_amount"));

        // Raising one count to 2 and deselecting another item together bring the sum to 40.0 and
        // the total to 180.0.
        clickInRow("碘伏(100ml)", "add");
        assertEquals("2", inRow("碘伏(100ml)", "consume_num"));
        clickInRow("换药包(标准)", "consume_select");
        assertEquals("¥40.0", text("consume_price_all"));
        assertEquals("¥180.0", text("all_amount"));

        // Picking an item in the picker returns to the list and adds it, taking the sum from 40.0
        // to 55.0 and the total to 195.0.
        app.click("选择耗材");
        assertTrue(app.top() instanceof SelectExpenseActivity);
        waitFor("换药包");
        app.click("换药包");
        assertTrue(app.top() instanceof EditExpenseListActivity);
        assertEquals("¥55.0", text("consume_price_all"));
        assertEquals("¥195.0", text("all_amount"));

        app.click("发送费用清单");
        app.waitUntil("the pushed list", () -> "费用清单已推送".equals(app.latestToast()));
        // The store now holds the pushed list: fees as two-decimal strings and three items, the
        // second being the one raised to 2.
        assertEquals("1", order("8104").getString("isPush"));
        assertEquals("55.00", order("8104").getString("consumableFee"));
        assertEquals("195.00", order("8104").getString("totalFee"));
        JSONArray items = order("8104").getJSONArray("consArray");
        assertEquals(3, items.size());
        assertEquals(2, items.getJSONObject(1).getIntValue("consNumber"));

        // Back on the tab, the row of a pushed order offers a payment reminder and shows the new
        // total.
        app.back();
        app.waitUntil("the pushed order's row", () -> "提醒付款".equals(inRow("吴女士", "ask_pay")));
        assertEquals("195.00", inRow("吴女士", "amount"));
    }

    @Test
    public void thePickerPagesOnWithoutRepeatingConsumables() {
        // Inserts 22 extra consumables for service s03, with ids c11 to c122, so the picker has
        // enough rows to load a further page when scrolled.
        for (int i = 1; i <= 22; i++) {
            JSONObject consumable = new JSONObject();
            consumable.put("consumableId", "c1" + i);
            consumable.put("serviceId", "s03");
            consumable.put("consumableName", "敷贴" + i);
            consumable.put("standard", "小号");
            consumable.put("price", "1.00");
            consumable.put("consNumber", "1");
            server.store().insert("nursingConsumables", consumable);
        }
        openExpenseList();
        app.click("switch_btn");
        app.waitUntil("the service's consumables", () -> app.shows("碘伏(100ml)"));
        app.click("选择耗材");
        waitFor("换药包");
        RecyclerView list = (RecyclerView) app.view("select_recycler");
        int firstPage = list.getAdapter().getItemCount();
        app.scrollToEnd(list);
        // Waits for the item count to change rather than for a fixed number, since the size of the
        // first page is left to the app.
        app.waitUntil("the next page", () -> list.getAdapter().getItemCount() != firstPage);
        // Exactly 25 rows are expected once the next page has arrived, so a page that repeated
        // earlier consumables would fail the count.
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void withConsumablesOffOnlyServiceAndTravelArePushed() {
        openExpenseList();
        app.click("switch_btn");
        app.waitUntil("the service's consumables", () -> app.shows("碘伏(100ml)"));
        // The second click turns the switch off again after the consumables have loaded.
        app.click("switch_btn");
        assertEquals("¥0.0", text("consume_price_all"));
        assertEquals("¥140.0", text("all_amount"));
        app.click("发送费用清单");
        app.waitUntil("the pushed list", () -> "费用清单已推送".equals(app.latestToast()));
        // With the switch off, the store records isCons as 0, a total equal to the 140.00 base and
        // an empty consumables array.
        assertEquals("0", order("8104").getString("isCons"));
        assertEquals("140.00", order("8104").getString("totalFee"));
        assertEquals(0, order("8104").getJSONArray("consArray").size());
    }
}
