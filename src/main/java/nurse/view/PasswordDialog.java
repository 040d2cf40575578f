/*
 * Dialog that asks for a password. onCreate calls initViews, which inflates the layout, fills in
 * the title and button texts from the constructor, sizes the window to 80% of screen width and
 * wires both buttons to a ButtonClickListener. Confirm passes the password field's text to the
 * listener's onConfirm, and cancel calls onCancel. The 6 to 10 character rule is only shown as a
 * toast when the field loses focus, so onConfirm gets the text at any length. setListener must be
 * called before a button is tapped, since onClick calls the listener directly.
 */
package nurse.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.company.linquan.nurse.R;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordDialog extends Dialog {
    public Context context;
    public PasswordDialogListener listener;
    public String title;
    public String positiveText;
    public String negativeText;
    public TextInputLayout passwordLayout;

    public interface PasswordDialogListener
    {
        void onConfirm(String content);
        void onCancel();
    }

    public PasswordDialog(Context context,
                          String title,
                          String positiveText,
                          String negativeText)
    {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.title = title;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public void initViews()
    {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_log_off, null);
        setContentView(rootView);
        // The title view is found by the androidx.core title id, so the layout must use that id.
        TextView titleTv = rootView.findViewById(androidx.core.R.id.title);
        TextView positiveTv = rootView.findViewById(R.id.positiveButton);
        TextView negativeTv = rootView.findViewById(R.id.negativeButton);
        passwordLayout = rootView.findViewById(R.id.login_pwd);
        // This only sets the counter's limit and does not stop longer input, which is why the
        // focus check also tests for more than 10.
        passwordLayout.setCounterMaxLength(10);
        passwordLayout.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                } else {
                    // Example: 5 or 11 characters trigger the toast, and 6 through 10 do not.
                    if (passwordLayout.getEditText().getText().length()<6 || passwordLayout.getEditText().getText().length()>10) {
                        ToastUtil.show(context, "请设置至少有6~10位字符的密码", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        titleTv.setText(title);
        positiveTv.setText(positiveText);
        negativeTv.setText(negativeText);
        positiveTv.setOnClickListener(new ButtonClickListener());
        negativeTv.setOnClickListener(new ButtonClickListener());
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.8);// 调整宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }

    public void setListener(PasswordDialogListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public class ButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Both buttons share this listener class, so the view id picks the callback; any other
            // view does nothing.
            switch (view.getId())
            {
                case R.id.positiveButton:
                    listener.onConfirm(String.valueOf(passwordLayout.getEditText().getText()));
                    break;

                case R.id.negativeButton:
                    listener.onCancel();
                    break;

                default:
                    break;
            }
        }
    }
}
