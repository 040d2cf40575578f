package com.company.linquan.nurse.bean;

/**
 * An article of the meeting tab's list, as getWritingsByPage returns it; the list shows it as a
 * MeetingBean.
 */
public class ArticleBean extends MeetingBean {
}
