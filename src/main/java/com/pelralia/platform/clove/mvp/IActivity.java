package com.pelralia.platform.clove.mvp;

/**
 * <Pre>
 *     mvp activity 标识性接口
 * </Pre>
 */
public interface IActivity extends IView {
}
