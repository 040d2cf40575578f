/*
 * Shows the details of one transaction, filled entirely from string extras on the starting Intent.
 * onCreate passes the activity to ExitApp, inflates the layout, then runs initHead for the title
 * bar and initView for the body. initView binds each field to its view and copies in its matching
 * extra, then keeps the two refund rows only when the order status equals the refunded label.
 */
package com.company.linquan.nurse.moduleCenter.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.linquan.nurse.R;
import com.company.linquan.nurse.base.BaseActivity;
import com.company.linquan.nurse.util.ExitApp;
import com.company.linquan.nurse.view.MyTextView;

public class TransactionDescActivity extends BaseActivity implements OnClickListener {
	public TextView amountText;
	public TextView refundAmountText;
	public TextView refundTimeText;
	public TextView patNameText;
	public TextView orderIdText;
	public TextView transactionTimeText;
	public TextView transactionAmountText;
	public TextView orderStatusText;
	public TextView serviceNameText;
	public RelativeLayout layoutMid1;
	public RelativeLayout layoutMid2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The layout must be inflated before initHead and initView, since both locate their views
		// with findViewById.
		setContentView(R.layout.activity_transaction_desc);
		initHead();
		initView();
	}

	public final void initHead() {
		RelativeLayout layoutHead = (RelativeLayout)findViewById(R.id.head_layout);
		MyTextView headTitle = (MyTextView)layoutHead.findViewById(R.id.head_top_title);
		headTitle.setText("交易详情");
		ImageView back = (ImageView)layoutHead.findViewById(R.id.head_top_image);
		// The back image has its own listener, so tapping it just finishes this screen rather than
		// going through onClick below.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TransactionDescActivity.this.finish();
			}
		});
	}

	public final void initView() {
		DisplayMetrics display = getResources().getDisplayMetrics();
		int width = display.widthPixels;
		amountText = (TextView)findViewById(R.id.get_amount_big);
		serviceNameText = (TextView)findViewById(R.id.service_name);
		refundAmountText = (TextView)findViewById(R.id.refund_amount);
		patNameText = (TextView)findViewById(R.id.pat_name);
		refundTimeText = (TextView)findViewById(R.id.refund_time);
		orderIdText = (TextView)findViewById(R.id.order_id);
		transactionTimeText = (TextView)findViewById(R.id.transaction_time);
		transactionAmountText = (TextView)findViewById(R.id.transaction_amount);
		orderStatusText = (TextView)findViewById(R.id.order_status);
		layoutMid1 = (RelativeLayout)findViewById(R.id.layout_mid1);
		layoutMid2 = (RelativeLayout)findViewById(R.id.layout_mid2);

		amountText.setText(getIntent().getStringExtra("money"));
        serviceNameText.setText(getIntent().getStringExtra("serviceName"));
        patNameText.setText(getIntent().getStringExtra("patName"));
        // The unit is appended by concatenation: an extra of "12.50" shows as "12.50元", while a
        // missing extra shows as "null元".
        refundAmountText.setText(getIntent().getStringExtra("refund_amount") + "元");
        orderIdText.setText(getIntent().getStringExtra("orderID"));
        refundTimeText.setText(getIntent().getStringExtra("refund_time"));
        transactionTimeText.setText(getIntent().getStringExtra("transactionTime"));
        transactionAmountText.setText(getIntent().getStringExtra("transactionAmount") + "元");
        orderStatusText.setText(getIntent().getStringExtra("orderStatus"));

		// Refund rows are only shown for refunded orders
		if (!orderStatusText.getText().equals("已退款")) {
			// GONE removes the rows from layout entirely, so the space they took collapses.
			layoutMid1.setVisibility(View.GONE);
			layoutMid2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only a default branch exists, so any click routed here does nothing.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
