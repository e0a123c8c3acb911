/*
 * Presenter for the Mine view; it adds nothing to BasePresenter.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.mvp.contract.MineContract;
import com.pelralia.platform.clove.mvp.BasePresenter;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {



}
