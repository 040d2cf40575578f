package com.company.linquan.nurse.bean;

/**
 * A discharge summary (出院小结), by its id: visit serial number (jzlsh), department (ksmc), bed (ch),
 * resident and attending doctors (zyysxm, zzysxm), admission and discharge diagnoses (ryzd, cyzd),
 * symptoms and signs on admission (ryzztz), treatment (zlgc), state and orders at discharge (cyqk,
 * cyyz), and admission and discharge times (rysj, cysj, and their display forms rysjStr, cysjStr).
 */
public class OutHospitalBean {
    private String id;
    private String jzlsh;
    private String ksmc;
    private String ch;
    private String zyysxm;
    private String zzysxm;
    private String ryzd;
    private String cyzd;
    private String ryzztz;
    private String zlgc;
    private String cyqk;
    private String cyyz;
    private String rysj;
    private String cysj;
    private String rysjStr;
    private String cysjStr;

    public String getId() {
        return id;
    }

    public String getCh() {
        return ch;
    }

    public String getCyqk() {
        return cyqk;
    }

    public String getCysj() {
        return cysj;
    }

    public String getCysjStr() {
        return cysjStr;
    }

    public String getCyyz() {
        return cyyz;
    }

    public String getCyzd() {
        return cyzd;
    }

    public String getJzlsh() {
        return jzlsh;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getRysj() {
        return rysj;
    }

    public String getRysjStr() {
        return rysjStr;
    }

    public String getRyzd() {
        return ryzd;
    }

    public String getRyzztz() {
        return ryzztz;
    }

    public String getZlgc() {
        return zlgc;
    }

    public String getZyysxm() {
        return zyysxm;
    }

    public String getZzysxm() {
        return zzysxm;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCyqk(String cyqk) {
        this.cyqk = cyqk;
    }

    public void setCysj(String cysj) {
        this.cysj = cysj;
    }

    public void setCysjStr(String cysjStr) {
        this.cysjStr = cysjStr;
    }

    public void setCyyz(String cyyz) {
        this.cyyz = cyyz;
    }

    public void setCyzd(String cyzd) {
        this.cyzd = cyzd;
    }

    public void setJzlsh(String jzlsh) {
        this.jzlsh = jzlsh;
    }

    public void setKsmc(String ksmc) {
        this.ksmc = ksmc;
    }

    public void setRysj(String rysj) {
        this.rysj = rysj;
    }

    public void setRysjStr(String rysjStr) {
        this.rysjStr = rysjStr;
    }

    public void setRyzd(String ryzd) {
        this.ryzd = ryzd;
    }

    public void setRyzztz(String ryzztz) {
        this.ryzztz = ryzztz;
    }

    public void setZlgc(String zlgc) {
        this.zlgc = zlgc;
    }

    public void setZyysxm(String zyysxm) {
        this.zyysxm = zyysxm;
    }

    public void setZzysxm(String zzysxm) {
        this.zzysxm = zzysxm;
    }
}
