/*
 * View contract to show a title with content, take a URL, and clear input.
 */
package nurse.home;

import base.BaseView;

public interface DescriptionView extends BaseView {
    void showContent(String title, String content);
    void gotoDesc(String url);
    void clearInput();
}
