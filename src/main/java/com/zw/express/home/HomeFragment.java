package com.zw.express.home;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab fragments. The hooks do nothing here: each fragment overrides the ones it uses
 * and calls them itself.
 */
public class HomeFragment extends Fragment {

    /** The fragment's root view, inflated by each tab in onCreateView. */
    protected View view;
    /** The same root, under the name the convenience and check tabs use. */
    protected View rootView;

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void findViews() {
    }
}
