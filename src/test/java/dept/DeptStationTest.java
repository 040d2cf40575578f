/*
 * Checks the workstation screen's grid of seven entries and its duty dates. An extra slot for
 * nurse 1001 today is loaded on top of the base data, so the screen shows today's date, that slot
 * and the nurse's name. Three parallel arrays give each cell's label, icon resource and target
 * screen in grid order. Each cell's icon is checked through Robolectric's drawable shadow, then
 * its label is tapped and the test returns to the workstation before the next cell.
 */
package dept;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.moduleWork.ui.GroupManageActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DeptStationActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.DocBindActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyInfoActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.OnDutyManageActivity;
import com.company.linquan.nurse.moduleWork.ui.moduleDeptStation.PatientManageActivity;
import com.netease.nim.uikit.business.session.moduleHealthEdu.HealthEduListActivity;
import com.netease.nim.uikit.business.session.moduleQuestion.QuestionnaireListActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The workstation's seven entries, each with its icon, open their screens; its duty dates load with my consult slots. */
public class DeptStationTest extends DeptTestBase {

    @Test
    public void eachEntryOpensItsScreen() {
        // The slot's times show as start, a bar and end on separate lines, which is the text the
        // wait below looks for.
        server.loadJson("{\"consultSchedules\": [{\"schId\": \"9704\", \"nurseId\": \"1001\", \"schDate\": \"today\", \"startTime\": \"08:00\", \"endTime\": \"10:00\"}]}");
        open(DeptStationActivity.class);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"));
        app.waitUntil("the duty dates and my slot", () -> app.shows(today) && app.shows("08:00\n|\n10:00") && app.shows("张护士"));
        String[] names = {"医生绑定", "值班管理", "值班记录", "患者管理", "群组管理", "健康宣教", "问卷调查"};
        int[] icons = {R.mipmap.dept_doc_bind, R.mipmap.dept_duty_manage, R.mipmap.dept_duty_record, R.mipmap.dept_patient_manage,
                R.mipmap.dept_group_manage, R.mipmap.dept_health_edu, R.mipmap.dept_questionnaire};
        Class<?>[] screens = {DocBindActivity.class, OnDutyManageActivity.class, OnDutyInfoActivity.class, PatientManageActivity.class,
                GroupManageActivity.class, HealthEduListActivity.class, QuestionnaireListActivity.class};
        // The grid's children are read by position, so the arrays must follow the order in which
        // the cells are laid out.
        ViewGroup grid = (ViewGroup) app.view("dept_station_recycler");
        for (int i = 0; i < names.length; i++) {
            View cell = grid.getChildAt(i);
            ImageView icon = cell.findViewById(R.id.grid_item_image);
            // Robolectric's shadow records the resource id that the drawable was created from.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            app.click(names[i]);
            assertEquals(screens[i], app.top().getClass());
            app.back();
            // Waits for the workstation to return before the next cell is read from the same grid.
            app.waitUntil("the workstation", () -> app.top() instanceof DeptStationActivity);
        }
        assertEquals(2131624014, R.mipmap.dept_doc_bind);
    }
}
