/*
 * Shows one dialog with a password field and a credit field, and offers two actions. "open" adds
 * the typed amount of credit and "close" clears the credit through CloseScore. Both actions first
 * pass mCheckPass, which compares the typed password only while the table has one. Every refusal
 * goes through mError, which shows a toast and plays the error sound but leaves the dialog's
 * button flow to close it.
 */
package zennelio.android.SmallMary.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.android.apis.JMM;

import zennelio.android.SmallMary.Lib.R;

/**
 * The operator's accounts: "open" adds the typed number of credits, "close" clears the credit. The
 * password is asked only while one is set.
 */
class RDlgOpenClose {
	private final RUI _mUI;
	private final RPKTable _mTable;
	private final EditText _mPass;
	private final EditText _mCoin;

	public RDlgOpenClose(RUI inUI, RPKTable inTable) {
		_mUI = inUI;
		_mTable = inTable;
		View view = inUI.GetActivity().getLayoutInflater().inflate(R.layout.rdlg_pass, null);
		_mPass = view.findViewById(R.id.openscore_00);
		_mCoin = view.findViewById(R.id.openscore_01);
		// With no password set, the field is hidden and mCheckPass skips it, because IsPass is
		// false.
		_mPass.setVisibility(_mTable.IsPass() ? View.VISIBLE : View.GONE);

		new AlertDialog.Builder(inUI.GetActivity()).setTitle("Credit").setView(view)
				.setPositiveButton("open", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface inDialog, int inWhich) {
						final int coin = JMM.atoi(_mCoin.getText().toString());
						// The password is checked before the amount. A wrong password with an
						// empty or zero amount shows only the password error.
						if (!mCheckPass()) {
							return;
						}
						// Zero or less is refused. OperatorTest types 0 after opening 50, and the
						// credit stays at 50.
						if (coin <= 0) {
							mError("請輸入分數");
							return;
						}
						_mTable.OpenCoin(coin);
					}
				}).setNegativeButton("close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface inDialog, int inWhich) {
						if (mCheckPass()) {
							_mTable.CloseScore();
						}
					}
				}).show();
	}

	/**
	 * Returns true whenever no password is set, so the hidden, empty field is never compared.
	 */
	private boolean mCheckPass() {
		if (_mTable.IsPass() && !_mTable.CheckPass(_mPass.getText().toString())) {
			mError("密碼錯誤");
			return false;
		}
		return true;
	}

	private void mError(String inMsg) {
		Toast.makeText(_mUI.GetActivity(), inMsg, Toast.LENGTH_SHORT).show();
		_mUI.PlayError();
	}
}
