/*
 * Collects one medicine line item. The user picks a drug on one screen and picks frequency,
 * administration method and dosing unit on a shared dictionary screen. The user also types the
 * dose, quantity and number of days. Each picker's result comes back through onActivityResult,
 * sorted by request code, and is kept in the string fields. The add button checks those fields in
 * a fixed order and returns them to the caller as Intent extras with RESULT_OK. The activity also
 * serves as the ReferralCallbackView for its SimpleCallback presenter, handling toasts, the
 * loading dialog and finishing.
 */
package com.company.linquan.nurse.moduleWork.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.presenter.SimpleCallback;
import nurse.home.ReferralCallbackView;
import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.DelEditText;
import nurse.view.DialogUtil;
import com.company.linquan.nurse.view.MyTextView;
import nurse.view.SpUtil;
import nurse.view.ToastUtil;

import config.PrefKeys;

public class AddDrugsActivity extends BaseActivity implements ReferralCallbackView, OnClickListener {

    public SimpleCallback presenter;
    public MyTextView selectDrugView, nameView, timeView, eatView, unitView, eatUnitView;
    public DelEditText methodEdit, numEdit, daysEdit;
    public String dosage;
    /**
     * These start as empty strings so the TextUtils.isEmpty checks in onClick treat an unmade
     * choice as missing. They are filled only from picker results, except takingNum, which this
     * class never changes.
     */
    public String drugId = "", takingNum = "", eatMethodId = "", takingTimeId = "", timeStr = "",
            eatMethod = "", drugName = "", drugStandard = "", drugPrice = "", drugUnit = "", eatUnitId = "", eatUnit = "",
            unit = "", leftNum = "";

    /**
     * Created on the first showDialog call and reused after that. Until then, dismissDialog does
     * nothing.
     */
    public Dialog loadingDialog;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDialog() {
        if (null == loadingDialog) {
            loadingDialog = DialogUtil.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void dismissDialog() {
        if (null != loadingDialog) loadingDialog.dismiss();
    }

    @Override
    public void finishActivity() {
        // A finish triggered by the presenter reports RESULT_OK with an empty Intent, so the
        // caller sees success but receives none of the drug extras that the add button sends.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initHead and initView look up views by id. getData creates
        // the presenter before any view is wired.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_add_drugs);
        initHead();
        getData();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request codes mirror onClick: 1 is the drug, 2 frequency, 3 method and 4 unit.
        // Cancelled results fall through every branch and leave the fields as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // This label is what onClick checks to clear the stored drug selection before the next
            // pick.
            selectDrugView.setText("重新选择");
            drugId = data.getExtras().getString("id");
            drugName = data.getExtras().getString("name");
            drugStandard = data.getExtras().getString("standard");
            drugPrice = data.getExtras().getString("price");
            unit = data.getExtras().getString("unit");
            drugUnit = unit;
            // leftNum is the stock count used by the add button's stock check. A missing extra
            // leaves it null, which that check treats as short stock.
            leftNum = data.getExtras().getString("leftNum");
            nameView.setText(drugName + "\n" + drugStandard + " ¥" + drugPrice);
            // A new drug brings its default frequency, method, unit and dose, replacing any
            // dictionary choices made earlier.
            takingTimeId = data.getExtras().getString("medicationFreqId");
            eatMethodId = data.getExtras().getString("medicationMethodId");
            eatUnitId = data.getExtras().getString("medicationUnitId");
            timeStr = data.getExtras().getString("medicationFreq");
            eatMethod = data.getExtras().getString("medicationMethod");
            eatUnit = data.getExtras().getString("medicationUnit");
            dosage = data.getExtras().getString("medicationDosage");
            unitView.setText(unit);
            methodEdit.setText(dosage);
            timeView.setText(timeStr);
            eatView.setText(eatMethod);
            eatUnitView.setText(eatUnit);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The dictionary screen returns its display text under dictValue and its id under
            // dictKey. Only the id is checked on submit, and the text is what the view shows.
            timeStr = data.getStringExtra("dictValue");
            takingTimeId = data.getStringExtra("dictKey");
            timeView.setText(timeStr);
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            eatMethod = data.getStringExtra("dictValue");
            eatMethodId = data.getStringExtra("dictKey");
            eatView.setText(eatMethod);
        }
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            eatUnit = data.getStringExtra("dictValue");
            eatUnitId = data.getStringExtra("dictKey");
            eatUnitView.setText(eatUnit);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void initHead() {
        // The back arrow finishes without calling setResult, so the caller receives Android's
        // default RESULT_CANCELED.
        RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.head_layout);
        ((MyTextView) headLayout.findViewById(R.id.head_top_title)).setText("添加药品");
        ((ImageView) headLayout.findViewById(R.id.head_top_image)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void getData() {
        presenter = new SimpleCallback(this);
        presenter.onFinished();
    }

    public final void initView() {
        findViewById(R.id.add_drugs_btn).setOnClickListener(this);
        selectDrugView = (MyTextView) findViewById(R.id.add_drugs_select_btn);
        selectDrugView.setOnClickListener(this);
        nameView = (MyTextView) findViewById(R.id.add_drugs_name);
        timeView = (MyTextView) findViewById(R.id.add_drugs_time);
        eatView = (MyTextView) findViewById(R.id.add_drugs_eat);
        eatUnitView = (MyTextView) findViewById(R.id.add_drugs_eat_unit);
        unitView = (MyTextView) findViewById(R.id.add_drugs_unit);
        methodEdit = (DelEditText) findViewById(R.id.add_drugs_method);
        methodEdit.setHint("请输入每次用量");
        // The dose may be fractional, while the quantity and day fields accept digits only. The
        // stock check below relies on the quantity parsing as a number.
        methodEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_CLASS_NUMBER);
        methodEdit.setGravity(Gravity.RIGHT);
        numEdit = (DelEditText) findViewById(R.id.add_drugs_num);
        numEdit.setHint("请输入药品数量");
        // Quantity and days take digits only, which keeps the quantity parseable for the stock
        // comparison.
        numEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numEdit.setGravity(Gravity.RIGHT);
        daysEdit = (DelEditText) findViewById(R.id.add_drugs_days);
        daysEdit.setHint("请输入服用天数");
        daysEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        daysEdit.setGravity(Gravity.RIGHT);
        timeView.setOnClickListener(this);
        eatView.setOnClickListener(this);
        eatUnitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three dictionary pickers all open SelectDrugEatUnitActivity. The "type" extra
        // chooses which list it shows, and the request code routes the answer back. Keep both in
        // step with onActivityResult.
        switch (v.getId()) {
            case R.id.add_drugs_select_btn:
                // Clear the stored drug selection before choosing again
                if (selectDrugView.getText().equals("重新选择")) {
                    SpUtil.putString(getContext(), PrefKeys.PREF_NAME, PrefKeys.SELECTED_DRUG_KEY, "");
                    SpUtil.putString(getContext(), PrefKeys.PREF_NAME, PrefKeys.SELECTED_DRUG_EXTRA_KEY, "");
                }
                Intent intent = new Intent(this, SelectDrugActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.add_drugs_time:
                Intent intent2 = new Intent(this, SelectDrugEatUnitActivity.class);
                // Type "1" goes with request code 2 (frequency), "2" with 3 (method), and "3" with
                // 4 (unit).
                intent2.putExtra("type", "1");
                startActivityForResult(intent2, 2);
                break;
            case R.id.add_drugs_eat:
                Intent intent3 = new Intent(this, SelectDrugEatUnitActivity.class);
                intent3.putExtra("type", "2");
                startActivityForResult(intent3, 3);
                break;
            case R.id.add_drugs_eat_unit:
                Intent intent4 = new Intent(this, SelectDrugEatUnitActivity.class);
                intent4.putExtra("type", "3");
                startActivityForResult(intent4, 4);
                break;
            case R.id.add_drugs_btn:
                // The checks run in this order: drug, dose, quantity, stock, method, frequency,
                // days. The first failure shows a toast and returns, so each tap shows at most one
                // message. A name view that is empty or still shows the fixed label counts as no
                // drug chosen.
                if (nameView.getText().toString().equals("药品名") || nameView.getText().toString().equals("")) {
                    showToast("请选择药品");
                    return;
                }
                if (TextUtils.isEmpty(methodEdit.getText().toString().trim())) {
                    showToast("请输入每次用量");
                    return;
                }
                if (TextUtils.isEmpty(numEdit.getText().toString().trim())) {
                    showToast("请输入药品数量");
                    return;
                }
                boolean stockShort;
                // For example, leftNum "5" with quantity "8" gives 5.0 < 8.0, so the item is short
                // and blocked, while quantity "5" passes. If leftNum is null or not numeric, the
                // parse throws and the item is treated as short.
                try {
                    stockShort = Double.parseDouble(leftNum) < Double.parseDouble(numEdit.getText().toString());
                } catch (NumberFormatException | NullPointerException e) {
                    stockShort = true;
                }
                if (stockShort) {
                    showToast("药品库存不足");
                    return;
                }
                // These test the dictionary ids rather than the visible labels, so a pick that
                // returned no dictKey still counts as not chosen.
                if (TextUtils.isEmpty(eatMethodId)) {
                    showToast("请选择给药方式");
                    return;
                }
                if (TextUtils.isEmpty(takingTimeId)) {
                    showToast("请选择服用时间");
                    return;
                }
                // Only an empty entry or the hint text is rejected. "0" is accepted as a number of
                // days.
                if (daysEdit.getText().toString().equals("请输入服用天数") || daysEdit.getText().toString().equals("")) {
                    showToast("请输入服用天数");
                    return;
                }
                // These extra keys are the contract with the calling screen, and renaming one
                // breaks the reader on the other side. "method" carries the typed dose,
                // "medicationDosage" the drug's default dose, "type" the method label, and "eatId"
                // and "takingUnit" the method and unit ids.
                Intent data = new Intent();
                data.putExtra("id", drugId);
                data.putExtra("name", drugName);
                data.putExtra("standard", drugStandard);
                data.putExtra("method", methodEdit.getText().toString().trim());
                data.putExtra("takingTime", takingTimeId);
                data.putExtra("type", eatMethod);
                data.putExtra("takingNum", takingNum);
                data.putExtra("eatId", eatMethodId);
                data.putExtra("num", numEdit.getText().toString().trim());
                data.putExtra("price", drugPrice);
                data.putExtra("drugUnit", drugUnit);
                data.putExtra("takingUnit", eatUnitId);
                data.putExtra("timeStr", timeStr);
                data.putExtra("unit", unit);
                data.putExtra("medicationDosage", dosage);
                data.putExtra("days", daysEdit.getText().toString().trim());
                // Only this path returns RESULT_OK together with the filled item, after every
                // check has passed.
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }
}
