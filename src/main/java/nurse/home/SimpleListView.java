/*
 * Marker contract that adds nothing to BaseView; implementers get only its callbacks.
 */
package nurse.home;

import base.BaseView;

public interface SimpleListView extends BaseView {
}
