/*
 * Holds one schedule service, its owner ids and names, and a list of its time periods, along with
 * a selection flag. As a Serializable type it can be passed whole, with its list, through Java
 * serialization.
 */
package com.company.linquan.nurse.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One service of a schedule day: the service (method, id, name), who it belongs to and its time
 * periods (schArray). selected is local list state.
 */
public class InquiryScheduleTimeBean implements Serializable {
    private String serviceMethod;
    private String serviceId;
    private String serviceName;
    private String doctorId;
    private String doctorName;
    private String nurseId;
    /**
     * ArrayList is serializable, but serializing this bean succeeds only if every element in the
     * list is serializable too. A null list serializes as null.
     */
    private ArrayList<InquiryScheduleTimeAreaBean> schArray;
    /**
     * This flag is not transient, so it travels with the object when serialized. It is false on a
     * new instance.
     */
    private boolean isSelected;

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getNurseId() {
        return nurseId;
    }

    /**
     * Returns the list object itself, so changes made through it show up in this bean and in any
     * later serialization of it.
     */
    public ArrayList<InquiryScheduleTimeAreaBean> getSchArray() {
        return schArray;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public String getServiceName() {
        return serviceName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setSchArray(ArrayList<InquiryScheduleTimeAreaBean> schArray) {
        this.schArray = schArray;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
