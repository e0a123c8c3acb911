/*
 * Fluent builder that collects a dialog's title, left, right and alert texts and its three click
 * listeners, with each setter returning the builder for chaining. initSettings copies every value
 * onto a CommonDialog in one step. Values never set are copied as null, which CommonDialog treats
 * the same as empty text or no listener.
 */
package com.pelralia.xplan.common.dialog;

public class CommonBuilder {

    private String title;
    private String left;
    private String right;
    private String alert;

    private CommonDialog.OnActionClickListener leftOnActionClickListener;
    private CommonDialog.OnActionClickListener rightOnActionClickListener;
    private CommonDialog.OnActionClickListener alertOnActionClickListener;

    public CommonBuilder title(String title) {
        this.title = title;
        return this;
    }

    public CommonBuilder left(String left) {
        this.left = left;
        return this;
    }

    public CommonBuilder right(String right) {
        this.right = right;
        return this;
    }

    public CommonBuilder alert(String alert) {
        this.alert = alert;
        return this;
    }

    public CommonBuilder leftOnActionClickListener(CommonDialog.OnActionClickListener leftOnActionClickListener) {
        this.leftOnActionClickListener = leftOnActionClickListener;
        return this;
    }

    public CommonBuilder rightOnActionClickListener(CommonDialog.OnActionClickListener rightOnActionClickListener) {
        this.rightOnActionClickListener = rightOnActionClickListener;
        return this;
    }

    public CommonBuilder alertOnActionClickListener(CommonDialog.OnActionClickListener alertOnActionClickListener) {
        this.alertOnActionClickListener = alertOnActionClickListener;
        return this;
    }

    /**
     * Texts take effect only if this runs before the dialog builds its views, because CommonDialog
     * reads them once in initView; listeners are read at click time, so those can still be set
     * later.
     */
    protected void initSettings(final CommonDialog dialog) {
        dialog.setTitle(title);
        dialog.setLeft(left);
        dialog.setRight(right);
        dialog.setAlert(alert);
        dialog.setLeftOnClickListener(leftOnActionClickListener);
        dialog.setRightOnClickListener(rightOnActionClickListener);
        dialog.setAlertOnClickListener(alertOnActionClickListener);
    }


}
