package com.pelralia.platform.clove.mvp;

/**
 * <Pre>
 *     mvp fragment 标识性接口
 * </Pre>
 */
public interface IFragment extends IView {
}
