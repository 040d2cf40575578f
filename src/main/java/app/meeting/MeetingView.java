/*
 * Adds one callback to BaseView: delivery of a loaded article page.
 */
package app.meeting;

import com.company.linquan.nurse.bean.ArticleBean;

import java.util.ArrayList;

import base.BaseView;

public interface MeetingView extends BaseView {

  void showArticles(ArrayList<ArticleBean> articles);

}
