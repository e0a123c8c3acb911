/*
 * Empty view and presenter interfaces for a screen that needs no contract methods.
 */
package com.pelralia.meiqimonitor.mvp.contract;

import com.pelralia.platform.clove.mvp.IActivity;

public interface DefaultContract {

    interface View extends IActivity {

    }

    interface Presenter {

    }
}
