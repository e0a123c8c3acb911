/*
 * Presenter for the bond-device screen. It defines the integer status codes of the search flow and
 * otherwise only sets itself up through the presenter component. Its initRxBus override does
 * nothing.
 */
package com.pelralia.meiqimonitor.mvp.presenter;

import com.pelralia.meiqimonitor.di.ComponentHelper;
import com.pelralia.meiqimonitor.mvp.contract.BondDeviceContract;
import com.pelralia.platform.clove.mvp.BasePresenter;

public class BondDevicePresenter extends BasePresenter<BondDeviceContract.View> implements BondDeviceContract.Presenter {

    //检查
    public static final int STATUS_CHECK = 0x00;
    //扫描中
    public static final int STATUS_SEARCHING = 0x01;
    //搜索失败
    public static final int STATUS_SEARCH_FAIL = 0x02;
    //搜索结果
    public static final int STATUS_SEARCH_RESULT = 0x03;
    //显示初始化
    public static final int STATUS_SEARCH_INITIALIZING = 0x04;
    //默认
    public static final int STATUS_DEFAULT = 0xFF;

    public BondDevicePresenter(){
        super();
    }

    @Override
    protected void inject(){
        super.inject();
        ComponentHelper.newInstance().getPresenterComponent().inject(this);
    }

    @Override
    public void initRxBus(){

    }


}
