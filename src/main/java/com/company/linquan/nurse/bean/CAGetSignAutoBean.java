package com.company.linquan.nurse.bean;

import java.util.ArrayList;

/**
 * Reply of the BJCA signing SDK (parsed with fastjson): status ("0" = success) and message; for
 * the user-info query the certificate's end time, the CA's current time and whether the
 * certificate fits this device (deviceFit); for the auto-sign query data.signTotal and
 * data.selfSignSession (its end time and the systems it covers).
 */
public class CAGetSignAutoBean {
    private String status;
    private String message;
    private String endTime;
    private String nowTime;
    private boolean deviceFit;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMessage() {
        return message;
    }

    public String getNowTime() {
        return nowTime;
    }

    public String getStatus() {
        return status;
    }

    public boolean isDeviceFit() {
        return deviceFit;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDeviceFit(boolean deviceFit) {
        this.deviceFit = deviceFit;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The auto-sign state: how many signatures it allows and its session. */
    public static class Data {
        private String signTotal;
        private SelfSignSession selfSignSession;

        public SelfSignSession getSelfSignSession() {
            return selfSignSession;
        }

        public String getSignTotal() {
            return signTotal;
        }

        public void setSelfSignSession(SelfSignSession selfSignSession) {
            this.selfSignSession = selfSignSession;
        }

        public void setSignTotal(String signTotal) {
            this.signTotal = signTotal;
        }
    }

    /** The auto-sign session: when it ends and the systems (tags) it covers. */
    public static class SelfSignSession {
        private String endTime;
        private ArrayList<String> sysTags;

        public String getEndTime() {
            return endTime;
        }

        public ArrayList<String> getSysTags() {
            return sysTags;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setSysTags(ArrayList<String> sysTags) {
            this.sysTags = sysTags;
        }
    }
}
