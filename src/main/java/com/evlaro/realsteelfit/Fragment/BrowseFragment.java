package com.evlaro.realsteelfit.Fragment;

import android.support.v4.app.Fragment;

public class BrowseFragment extends Fragment {

    public BrowseFragment() {
    }
}
