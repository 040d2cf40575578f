package base;

import androidx.fragment.app.Fragment;

/**
 * A tab of the home screen. reloadData loads the tab's content again; the home screen calls it
 * each time it shows the tab anew.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void reloadData();
}
