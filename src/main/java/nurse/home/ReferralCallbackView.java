package nurse.home;

import base.BaseView;

/**
 * A screen whose presenter only calls back when its work is done (SimpleCallback).
 */
public interface ReferralCallbackView extends BaseView {
}
