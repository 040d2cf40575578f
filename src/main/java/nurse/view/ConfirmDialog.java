/*
 * Inflates the confirm layout into a Dialog with the custom_dialog style and wires its two
 * buttons; the listener is optional.
 */
package nurse.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.company.linquan.nurse.R;

/**
 * A question with two buttons. 确定 calls onConfirm, which closes the dialog and tells the
 * listener (a caller may override it instead); 取消 closes it and tells the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener listener;

    public ConfirmDialog(Context context, String message) {
        super(context, R.style.custom_dialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_show_confirm, null);
        setContentView(rootView);
        ((TextView) rootView.findViewById(R.id.title)).setText(message);
        // The lambda calls onConfirm through virtual dispatch, so a subclass override replaces the
        // default close-and-notify.
        rootView.findViewById(R.id.positiveButton).setOnClickListener(v -> onConfirm());
        rootView.findViewById(R.id.negativeButton).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    /**
     * The button texts can be set here because the delegated constructor has already called
     * setContentView, so findViewById finds them.
     */
    public ConfirmDialog(Activity activity, String message, String positiveText, String negativeText) {
        this(activity, message);
        ((TextView) findViewById(R.id.positiveButton)).setText(positiveText);
        ((TextView) findViewById(R.id.negativeButton)).setText(negativeText);
    }

    /**
     * The listener is read at click time, so setting it after show() still works; with null,
     * clicks only close the dialog.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void onConfirm() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
