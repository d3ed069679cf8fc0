/*
 * Fragment base that sets the action bar title of its host activity, cast to MainActivity, from
 * either a string resource id or plain text.
 */
package ch.slf.whiteriskmobile.components.main;

import ch.slf.whiteriskmobile.ui.BaseFragment;

public class MainActivityFragment extends BaseFragment {

    protected void setTitle(final int title) {
        setTitle(getString(title));
    }

    protected void setTitle(final String title) {
        getMainActivity().getSupportActionBar().setTitle(title);
    }

    private MainActivity getMainActivity() {
        return (MainActivity) this.getActivity();
    }
}
