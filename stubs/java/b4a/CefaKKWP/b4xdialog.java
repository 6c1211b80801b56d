// Stands in for the B4A library class b4xdialog (B4XDialog of XUI Views): shows a template in an AlertDialog and completes with the button pressed.
package b4a.CefaKKWP;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdialog {
    public BA ba;
    public B4XViewWrapper _mparent = null;
    public Object _title = "";
    // The dialog on screen, or null.
    public AlertDialog _dialog = null;

    public String _initialize(BA _ba, B4XViewWrapper _parent) {
        ba = _ba;
        _mparent = _parent;
        return "";
    }

    // Shows the template with the buttons whose text is not empty (yes -1, no -2, cancel -3). The returned sub
    // completes with that value as an Integer; the back key or a touch outside counts as cancel.
    public Common.ResumableSubWrapper _showtemplate(Object _template, Object _yes, Object _no, Object _cancel) throws Exception {
        ResumableSub_ShowTemplate rsub = new ResumableSub_ShowTemplate(this, _template, _yes, _no, _cancel);
        rsub.resume(ba, null);
        return AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static class ResumableSub_ShowTemplate extends BA.ResumableSub {
        b4xdialog parent;
        Object _template, _yes, _no, _cancel;
        boolean done = false;

        public ResumableSub_ShowTemplate(b4xdialog parent, Object _template, Object _yes, Object _no, Object _cancel) {
            this.parent = parent;
            this._template = _template;
            this._yes = _yes;
            this._no = _no;
            this._cancel = _cancel;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            if (state != 0) return;
            state = 1;
            Context ctx = parent.context();
            // Unlike B4XDialog of XUI Views, which draws its own panel over the parent given to
            // Initialize, this stub shows a platform AlertDialog, and _mparent is stored but never
            // read.
            AlertDialog.Builder b = new AlertDialog.Builder(ctx);
            String title = parent._title == null ? "" : BA.ObjectToString(parent._title);
            if (!title.isEmpty()) b.setTitle(title);
            if (_template instanceof b4xinputtemplate) {
                b.setView(((b4xinputtemplate) _template).createView(ctx));
            } else if (_template instanceof View) {
                b.setView((View) _template);
            }
            String yes = _yes == null ? "" : BA.ObjectToString(_yes);
            String no = _no == null ? "" : BA.ObjectToString(_no);
            String cancel = _cancel == null ? "" : BA.ObjectToString(_cancel);
            if (!yes.isEmpty()) b.setPositiveButton(yes, (d, which) -> close(B4XViewWrapper.XUI.DialogResponse_Positive));
            if (!no.isEmpty()) b.setNegativeButton(no, (d, which) -> close(B4XViewWrapper.XUI.DialogResponse_Negative));
            if (!cancel.isEmpty()) b.setNeutralButton(cancel, (d, which) -> close(B4XViewWrapper.XUI.DialogResponse_Cancel));
            // In this stub the back key cancels the dialog by itself, whereas with B4XDialog the
            // activity has to pass the back key on to Close.
            b.setOnCancelListener(d -> close(B4XViewWrapper.XUI.DialogResponse_Cancel));
            parent._dialog = b.create();
            parent._dialog.show();
        }

        private void close(int value) {
            if (done) return;
            done = true;
            state = -1;
            if (_template instanceof b4xinputtemplate) ((b4xinputtemplate) _template).dialogClosed(value);
            parent._dialog = null;
            Common.ReturnFromResumableSub(this, Integer.valueOf(value));
        }
    }

    Context context() {
        if (ba != null && ba.activity != null) return ba.activity;
        if (ba != null && ba.context != null) return ba.context;
        return BA.applicationContext;
    }
}
