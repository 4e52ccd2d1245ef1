/*
 * Validates the recharge amount as it is typed. It enables the activity's submit button only for a
 * positive amount with at most two decimals, and stores the parsed value in the activity's amount.
 * Whole numbers with a leading zero are rewritten in place, which calls this watcher again with
 * the shorter text.
 */
package com.obbetia.ttg.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class RechargeAmountWatcher implements TextWatcher {

	final TTGRechargeActivity activity;

	RechargeAmountWatcher(TTGRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (TextUtils.isEmpty(s)) {
			activity.submitButton.setEnabled(false);
		} else {
			if (s.toString().contains(".")) {
				// Rejects a leading zero before a multi-digit integer part. For example, "01.5"
				// has integer part "01" of length 2 and is rejected, while "0.5" passes.
				if (s.toString().startsWith("0") && s.toString().substring(0, s.toString().indexOf(".")).length() > 1) {
					activity.submitButton.setEnabled(false);
					return;
				}
				// More than two digits after the point, such as "1.234", disables submit.
				if (s.toString().substring((s.toString().indexOf(".") + 1)).length() > 2) {
					activity.submitButton.setEnabled(false);
					return;
				}
				if (s.toString().trim().startsWith(".") || s.toString().trim().endsWith(".")) {
					activity.submitButton.setEnabled(false);
					return;
				}
			} else {
				if (s.toString().startsWith("0")) {
					activity.amountInput.setSelection(s.length());
					if (s.toString().length() == 1) {
						activity.submitButton.setEnabled(false);
						return;
					}
					// Strip the leading zero from whole-number input
					String substring = s.toString().substring(1);
					activity.amountInput.setText(substring);
					activity.amountInput.setSelection(activity.amountInput.getText().toString().trim().length());
					// setText re-triggers this watcher. For example, "05" becomes "5" and submit
					// is enabled, while "00" becomes "0" and stays disabled.
					activity.submitButton.setEnabled(!"0".equals(substring));
					return;
				}
			}
			// Parses the field's current text rather than s. A parse failure disables the button.
			try {
				double parseDouble = Double.parseDouble(activity.amountInput.getText()
																		   .toString()
																		   .trim());
				if (parseDouble <= 0) {
					activity.submitButton.setEnabled(false);
				} else {
					activity.amount = parseDouble;
					activity.submitButton.setEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.submitButton.setEnabled(false);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
