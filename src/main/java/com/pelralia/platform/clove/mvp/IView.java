package com.pelralia.platform.clove.mvp;

/**
 * <Pre>
 *     mvp view 接口
 * </Pre>
 */
public interface IView {
    /**
     * msg may be null when no loading text is given.
     */
    void showLoading(String msg);

    void hideLoading();

    void toast(String msg);
}
