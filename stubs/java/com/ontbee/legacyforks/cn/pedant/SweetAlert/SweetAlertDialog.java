// Stand-in for the legacy fork's com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog: hands
// on to the served original cn.pedant.SweetAlert.SweetAlertDialog (sweetalert 1.3) as a subclass with
// its own click-listener type and setters that return this subclass for chaining.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    /** Click callback that receives this subclass (the original's receives the parent type). */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
    }

    /** @param alertType one of the inherited type constants, e.g. ERROR_TYPE, SUCCESS_TYPE, WARNING_TYPE */
    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        super.setTitleText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        super.setConfirmClickListener(adapt(listener));
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        super.setCancelClickListener(adapt(listener));
        return this;
    }

    /** Wraps our listener in the parent's listener type; null stays null (default button behaviour). */
    private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener adapt(final OnSweetClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                listener.onClick(SweetAlertDialog.this);
            }
        };
    }
}
