/*
 * Empty view and presenter interfaces with no contract methods.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface WebViewContract {

    interface View extends IActivity {

    }

    interface Presenter {

    }
}
