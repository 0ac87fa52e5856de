/*
 * Switches HomeActivity between its tabs. The UGC tab pushes a web page of the config's ugc_url
 * onto the activity's back stack, and the home tab pops every pushed page so the tiles show again.
 */
package com.bradanor.mobilemet.modules.application.controllers;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.bradanor.mobilemet.modules.application.BaronWeatherApplication;
import com.bradanor.mobilemet.modules.home.HomeActivity;
import com.bradanor.mobilemet.views.web.TabletWebView;
import com.bravelia.news13plus.R;

/** Switches the home activity between its tabs: the tiles and the UGC page. */
public class TabController {
    public enum TabType { STD_HOME, STD_UGC }

    private final HomeActivity activity;

    public TabController(HomeActivity activity) {
        this.activity = activity;
    }

    public void requestTab(TabType type) {
        if(type == TabType.STD_UGC) {
            Bundle arguments = new Bundle();
            arguments.putString("url", BaronWeatherApplication.getInstance().config.ugc_url);
            activity.showPage(new TabletWebView(), arguments, activity.getString(R.string.share));
        } else {
            // Popping inclusively with a null name empties the whole back stack, which also makes
            // the activity's listener reset the title.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
