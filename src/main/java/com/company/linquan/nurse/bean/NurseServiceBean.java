package com.company.linquan.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A nursing service, or a service type holding its services (serviceArray). selected and
 * selNum (how many of a type's services are picked) are local selection state. In the order
 * record reply it is a day (day, e.g. "今天订单") holding that day's orders (recordArray).
 */
public class NurseServiceBean implements Serializable {
    private String id;
    private String serviceId;
    private String serviceName;
    private String typeName;
    private int selNum;
    private ArrayList<NurseServiceBean> serviceArray;
    private boolean isSelected;
    private String day;
    private ArrayList<NurseServeBean> recordArray;

    public String getDay() {
        return day;
    }

    public String getId() {
        return id;
    }

    public ArrayList<NurseServeBean> getRecordArray() {
        return recordArray;
    }

    public int getSelNum() {
        return selNum;
    }

    public ArrayList<NurseServiceBean> getServiceArray() {
        return serviceArray;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecordArray(ArrayList<NurseServeBean> recordArray) {
        this.recordArray = recordArray;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSelNum(int selNum) {
        this.selNum = selNum;
    }

    public void setServiceArray(ArrayList<NurseServiceBean> serviceArray) {
        this.serviceArray = serviceArray;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
