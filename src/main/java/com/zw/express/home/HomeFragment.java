package com.zw.express.home;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments. The hooks do nothing here: each fragment overrides the ones it uses
 * and calls them itself.
 */
public class HomeFragment extends Fragment {

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void findViews() {
    }
}
