package zennelio.android.SmallMary.Engine;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zennelio.android.SmallMary.Lib.R;

/**
 * The operator's login at start: sets the password when none is set, else checks it; can also play
 * without a password from now on, remove the password, or open the home page.
 */
class RDlgLogin {
	private final RUI _mUI;
	private final RPKTable _mTable;
	private final AlertDialog _mDialog;
	private final EditText _mPass;

	public RDlgLogin(RUI inUI, RPKTable inTable) {
		_mUI = inUI;
		_mTable = inTable;
		View view = inUI.GetActivity().getLayoutInflater().inflate(R.layout.rdlg_login, null);
		_mPass = view.findViewById(R.id.login_pass);
		((TextView) view.findViewById(R.id.login_00)).setText(_mTable.IsPass() ? "請輸入密碼" : "請設定密碼");
		((TextView) view.findViewById(R.id.login_01)).setText(String.format("ID:%04d", _mTable.GetUserId()));

		view.findViewById(R.id.login_bn_pass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View inView) {
				mOnPass();
			}
		});
		view.findViewById(R.id.login_bn_nopass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View inView) {
				_mTable.NoCheckPass();
				_mDialog.dismiss();
			}
		});
		view.findViewById(R.id.login_bn_removepass).setOnClickListener(new View.OnClickListener() {
			public void onClick(View inView) {
				if (mCheckInput()) {
					_mTable.SetPass("");
					_mDialog.dismiss();
				}
			}
		});
		view.findViewById(R.id.login_bn_myhome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View inView) {
				_mUI.ToMyHome();
			}
		});

		_mDialog = new AlertDialog.Builder(inUI.GetActivity()).setTitle("Login").setView(view)
				.setCancelable(false).show();
	}

	private void mOnPass() {
		String pass = _mPass.getText().toString();
		if (pass.length() != 0 && !_mTable.IsPass()) {
			_mTable.SetPass(pass);
			_mDialog.dismiss();
		} else if (mCheckInput()) {
			_mDialog.dismiss();
		}
	}

	/** Whether the typed password is the table's; a toast and the error sound if not. */
	private boolean mCheckInput() {
		String pass = _mPass.getText().toString();
		if (pass.length() == 0 || !_mTable.CheckPass(pass)) {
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
