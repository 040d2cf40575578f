package consult;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.company.linquan.nurse.util.widget.view.WheelView1;

import host.AppTestBase;

import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The consult schedule's tests: 张护士 (1001), approved for consults, with a booked slot today, free
 * slots on the next two days, a past consult, a common schedule on weekdays and two common periods.
 * A wide, tall screen, so that the week's dates and every row show.
 */
@Config(qualifiers = "w1200dp-h1800dp")
abstract class ConsultTestBase extends AppTestBase {

    static final String DATA = """
            {"visits": [{"visitId": "3002", "visitName": "钱女士", "visitSex": "2", "visitAge": "62"}],
             "healthRecords": [{"visitId": "3002", "typeName": "婚姻状况", "optionName": "已婚"},
              {"visitId": "3002", "typeName": "药物过敏", "optionName": "青霉素"}],
             "consultSchedules": [
              {"schId": "9501", "nurseId": "1001", "schDate": "today", "startTime": "09:00", "endTime": "11:00"},
              {"schId": "9502", "nurseId": "1001", "schDate": "today+1", "startTime": "14:00", "endTime": "16:00"},
              {"schId": "9503", "nurseId": "1001", "schDate": "today+2", "startTime": "08:00", "endTime": "16:00"},
              {"schId": "9505", "nurseId": "1001", "schDate": "today+5", "startTime": "12:00", "endTime": "20:00"},
              {"schId": "9504", "nurseId": "1001", "schDate": "today-40", "startTime": "09:00", "endTime": "17:00"}],
             "nurseConsults": [
              {"id": "9601", "nurseId": "1001", "schId": "9501", "status": "1", "inquiryTime": "09:30", "visitId": "3002",
               "visitName": "钱女士", "visitSex": "2", "visitAge": "62", "patAccount": "pat4002", "content": "术后换药注意事项",
               "fileArray": [{"fileUrl": "http://127.0.0.1:9/f/wound.png"}]},
              {"id": "9602", "nurseId": "1001", "schId": "9501", "status": "2", "inquiryTime": "10:00", "visitId": "3001",
               "visitName": "赵患者", "visitSex": "1", "visitAge": "45", "patAccount": "pat4001", "content": "糖尿病足护理"},
              {"id": "9603", "nurseId": "1001", "schId": "9504", "status": "3", "inquiryTime": "15:00", "visitId": "3003",
               "visitName": "孙患者", "visitSex": "1", "visitAge": "38", "patAccount": "pat4003", "content": "造口护理"}],
             "commonSchedules": [
              {"id": "9801", "nurseId": "1001", "weekDay": "1", "startTime": "08:00", "endTime": "16:00"},
              {"id": "9802", "nurseId": "1001", "weekDay": "2", "startTime": "08:00", "endTime": "16:00"},
              {"id": "9803", "nurseId": "1001", "weekDay": "3", "startTime": "08:00", "endTime": "16:00"},
              {"id": "9804", "nurseId": "1001", "weekDay": "4", "startTime": "08:00", "endTime": "16:00"},
              {"id": "9805", "nurseId": "1001", "weekDay": "5", "startTime": "08:00", "endTime": "16:00"}],
             "commonPeriods": [{"id": "9851", "nurseId": "1001", "startTime": "08:00", "endTime": "16:00"},
              {"id": "9852", "nurseId": "1001", "startTime": "09:00", "endTime": "17:00"}]}
            """;

    @Before
    public void loadSchedule() {
        server.loadJson(DATA);
        server.store().first("users", "personId", "1001").put("consultCheckState", "3");
    }

    /** Logs in and opens the consult schedule from the work tab. */
    void openSchedule() {
        logIn();
        waitFor("去设置护理咨询排班");
        app.click("goto_inquiry");
        waitFor("设置排班");
    }

    List<JSONObject> rows(String table) {
        return server.store().table(table);
    }

    JSONObject slot(String schId) {
        return server.store().first("consultSchedules", "schId", schId);
    }

    void waitFor(String shown) {
        app.waitUntil("\"" + shown + "\"", () -> app.shows(shown));
    }

    String text(String idName) {
        View view = app.view(idName);
        assertNotNull("no #" + idName + "\n" + app.screen(), view);
        return ((TextView) view).getText().toString();
    }

    /** Turns the wheel with this id name inside the view with the given id name to the value. */
    void turn(String containerId, String wheel, int value) {
        View container = app.view(containerId);
        WheelView1 picker = (WheelView1) container.findViewById(id(wheel));
        String[] labels = picker.getDisplayedValues();
        for (int i = 0; i < labels.length; i++) {
            if (String.valueOf(value).equals(labels[i].replaceAll("\\D", "").replaceFirst("^0+(?=\\d)", ""))) {
                picker.setCurrentItem(i);
                app.settle();
                return;
            }
        }
        throw new AssertionError("#" + wheel + " has no " + value);
    }

    /** Sets the open time dialog's custom start and end wheels ("自定义" already chosen). */
    void pickTimes(int startHour, int startMinute, int endHour, int endMinute) {
        turn("wheelLayout1", "wheel_hour", startHour);
        turn("wheelLayout1", "wheel_minute", startMinute);
        turn("wheelLayout2", "wheel_hour", endHour);
        turn("wheelLayout2", "wheel_minute", endMinute);
    }

    /** Taps the view with this id name inside the row (of any list) that shows the given text. */
    void clickInRow(String shown, String idName) {
        app.waitUntil("\"" + shown + "\"", () -> app.find(shown) != null);
        app.inRow(shown, idName).performClick();
        app.settle();
    }

    int id(String idName) {
        return app.context().getResources().getIdentifier(idName, "id", app.context().getPackageName());
    }
}
