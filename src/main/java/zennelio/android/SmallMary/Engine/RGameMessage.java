/*
 * Turns requests for dialogs, toasts and debug output into numbered messages posted through
 * JMMMessage. The listener built in the constructor does the work when each message is handled.
 * The dialog classes get the shared UI and table.
 */
package zennelio.android.SmallMary.Engine;

import android.widget.Toast;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMMessage;

class RGameMessage {
	private class MMESSAGEBOX {
		public final String _mMsg;
		public final String _mTitle;

		public MMESSAGEBOX(String inMsg, String inTitle) {
			_mMsg = inMsg;
			_mTitle = inTitle;
		}
	}

	private final int MSG_LOGIN = 1;
	private final int MSG_OPENCLOSE = 2;
	private final int MSG_OPTION = 3;
	private final int MSG_TOAST = 90;
	private final int MSG_MESSAGEBOX = 95;
	private final int MSG_DEBUG = 99;

	private final JMMMessage _mMSG;
	private final RPKTable _mTable;
	private final RUI _mUI;

	public RGameMessage(RUI inUI, RPKTable inTable) {

		// The listener reads _mUI and _mTable, which are assigned below; the constructor posts its
		// first toast only after both are set.
		_mMSG = new JMMMessage(new JMMMessage.JMMMessageListen() {
			public void JMMMessageListen_OnMsg(int inWhat, Object inObj,
					int inArg1, int inArg2) {
				switch (inWhat) {
				case MSG_LOGIN:
					mOnLogin();
					break;
				case MSG_OPENCLOSE:
					mOnOpenClose();
					break;
				case MSG_OPTION:
					mOnOption();
					break;
				case MSG_TOAST:
					if (inObj != null) {
						Toast.makeText(_mUI.GetActivity(), inObj.toString(),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case MSG_MESSAGEBOX:
					// Only ShowMessageBox sends this code, always with a non-null box; the 1,1
					// arguments are not read here.
					mOnMessageBox((MMESSAGEBOX) inObj);
					break;
				case MSG_DEBUG:
					if (inObj != null) {
						_mUI.Debug((String) inObj);
					} else {
						_mUI.Debug();
					}
					break;
				}
			}
		});

		_mTable = inTable;
		_mUI = inUI;
		SendToast("v:1.27");
	}

	// 需要對應的執行序才能處理的這裡處理
	public void SendToast(String inStr) {
		_mMSG.SendMessage(MSG_TOAST, inStr, 0, 0);
	}

	private void Debug() {
	}

	public void SendDebug(String inStr) {
		_mMSG.SendMessage(MSG_DEBUG, inStr, 0, 0);
	}

	private void mOnOption() {
		new RDlgOption(_mUI, _mTable);
	}

	public void ShowOption() {
		_mMSG.SendMessage(MSG_OPTION);
	}

	public void ShowLogin() {
		_mMSG.SendMessage(MSG_LOGIN);
	}

	/**
	 * The login dialog opens only when the table's IsCheckPass is true.
	 */
	private void mOnLogin() {
		if (_mTable.IsCheckPass()) {
			new RDlgLogin(_mUI, _mTable);
		}
	}

	public void ShowOpenClose() {
		_mMSG.SendMessage(MSG_OPENCLOSE);
	}

	public void mOnOpenClose() {
		new RDlgOpenClose(_mUI, _mTable);
	}

	private void mOnMessageBox(MMESSAGEBOX inMsg) {
		JMM.MessageBox(_mUI.GetActivity(), inMsg._mMsg, inMsg._mTitle);
		_mUI.PlayError();
	}

	public void ShowMessageBox(String inMsg, String inTitle) {
		_mMSG.SendMessage(MSG_MESSAGEBOX, new MMESSAGEBOX(inMsg, inTitle), 1,
				1);
	}

	/**
	 * Shows credit, won score and their sum (e.g. 30 and 70 give 100), then ends the game and
	 * saves the score right after posting.
	 */
	public void ShowReturnCoin() {
		int n = _mTable.GetCoin();
		int s = _mTable.GetWinScore();
		ShowMessageBox(
				String.format("目前Credit：%d\r\n總得：%d\r\n結算：%d", n, s, n + s),
				"不正常離線");
		_mTable.GameEnd();
		_mTable.SaveScore();
	}

	/**
	 * Each RConfig.WORK entry is followed by a blank line; a null array shows nothing.
	 */
	public void ShowConfigMessage() {
		if (RConfig.WORK != null) {
			int n = RConfig.WORK.length;
			String msg = "";
			for (int i = 0; i < n; i++) {
				msg += RConfig.WORK[i];
				msg += "\r\n";
				msg += "\r\n";
			}
			ShowMessageBox(msg, "Debug 版公告 ");
		}
	}


}
