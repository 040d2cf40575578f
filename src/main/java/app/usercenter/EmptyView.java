package app.usercenter;

import base.BaseView;

/**
 * View contract that adds no methods of its own to BaseView.
 */
public interface EmptyView extends BaseView {
}
