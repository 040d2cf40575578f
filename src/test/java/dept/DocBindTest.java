/*
 * Drives the doctor-binding screen's two tabs, bound and bindable, and checks the isBind flag in
 * the doctors table after each change. Binding 2003 moves it to the bound tab, and unbinding moves
 * it back. A department filter narrows the bindable list before a batch bind. Unbinding 2001 is
 * refused because it has a duty ahead.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DocBindActivity;

import org.junit.Test;

/**
 * Doctor binding: binding and unbinding move a doctor between the bound and bindable tabs, several
 * are bound at once, the bindable ones filter by department; a doctor with duties ahead stays bound.
 */
public class DocBindTest extends DeptTestBase {

    @Test
    public void bindingAndUnbindingMoveADoctorBetweenTheTabs() {
        open(DocBindActivity.class);
        app.waitUntil("the bound doctors", () -> app.shows("李医生") && app.shows("王医生"));
        // Doctor 2003 has isBind "0", so the bound tab leaves it out.
        assertFalse(app.shows("赵医生"));
        app.click("可绑定医生");
        app.waitUntil("the bindable doctors", () -> app.shows("赵医生") && app.shows("钱医生"));
        clickInRow("赵医生", "bind_btn");
        app.click("确定");
        waitToast("绑定成功");
        assertEquals("1", row("doctors", "doctorId", "2003").getString("isBind"));
        // After a successful bind the bindable tab reloads without the doctor.
        app.waitUntil("the bindable list reloaded", () -> !app.shows("赵医生"));

        app.click("已绑定医生");
        app.waitUntil("赵医生 bound", () -> app.shows("赵医生"));
        clickInRow("赵医生", "unbind_btn");
        app.click("确定");
        waitToast("解绑成功");
        assertEquals("0", row("doctors", "doctorId", "2003").getString("isBind"));
        app.waitUntil("the bound list reloaded", () -> !app.shows("赵医生"));
        app.click("可绑定医生");
        app.waitUntil("赵医生 bindable again", () -> app.shows("赵医生"));
    }

    @Test
    public void severalAreBoundAtOnceAndTheBindableFilterByDepartment() {
        open(DocBindActivity.class);
        app.waitUntil("the bound doctors", () -> app.shows("李医生"));
        app.click("可绑定医生");
        app.waitUntil("the bindable doctors", () -> app.shows("赵医生") && app.shows("钱医生"));
        app.click("科室");
        // The department dialog's first visible wheel holds the departments.
        wheel(0, "外科");
        app.click("确定");
        app.waitUntil("外科 only", () -> app.shows("钱医生") && !app.shows("赵医生"));

        app.click("批量绑定");
        // Select all covers only the filtered rows, so 2004 is bound and 2003, filtered out, stays
        // unbound.
        app.click("全选");
        app.click("绑定所选");
        app.click("确定");
        waitToast("绑定成功");
        assertEquals("1", row("doctors", "doctorId", "2004").getString("isBind"));
        assertEquals("0", row("doctors", "doctorId", "2003").getString("isBind"));
    }

    @Test
    public void aDoctorWithDutiesAheadCannotBeUnbound() {
        open(DocBindActivity.class);
        app.waitUntil("the bound doctors", () -> app.shows("李医生"));
        // Doctor 2001 has duty 9701 tomorrow, so the unbind is refused and the flag stays "1".
        clickInRow("李医生", "unbind_btn");
        app.click("确定");
        waitToast("该医生还有未完成的值班，不能解绑");
        assertEquals("1", row("doctors", "doctorId", "2001").getString("isBind"));
        assertTrue(app.shows("李医生"));
    }
}
