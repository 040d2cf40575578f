package nurse.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.company.linquan.nurse.R;

/**
 * A message with two buttons; the listener hears which one was tapped, and either closes the
 * dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private ConfirmListener listener;

    public ConfirmDialog(Activity activity, String message, String positiveText, String negativeText) {
        super(activity, R.style.custom_dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_show_confirm, null);
        setContentView(rootView);
        ((TextView) rootView.findViewById(R.id.title)).setText(message);
        TextView positiveTv = rootView.findViewById(R.id.positiveButton);
        TextView negativeTv = rootView.findViewById(R.id.negativeButton);
        positiveTv.setText(positiveText);
        negativeTv.setText(negativeText);
        positiveTv.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        negativeTv.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }
}
