/*
 * Builds six spinners from the parallel tables IDS, NAMES and VALUES, one row per table setting.
 * Each spinner preselects the choice equal to the table's current value. OK runs mSave, which
 * turns each selected position back into its VALUES entry. It writes all six settings and then
 * calls SaveNoteDefault. Cancel stores nothing.
 */
package zennelio.android.SmallMary.Engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import zennelio.android.SmallMary.Lib.R;

/**
 * The operator's table settings: note max, game mode, combo count, coin max (0 = no cap), win sub
 * mode and water base, each a Spinner that starts at the table's value; OK stores them all.
 */
class RDlgOption {
	/**
	 * IDS, NAMES, VALUES, the now array and mSave's indices 0 to 5 must all list the settings in
	 * the same order, or a value lands on the wrong setting.
	 */
	private static final int[] IDS = { R.id.spinner_01, R.id.spinner_02, R.id.spinner_03,
			R.id.spinner_04, R.id.spinner_05, R.id.spinner_06 };
	private static final String[] NAMES = { "押注上限", "遊戲模式", "連線數", "Credit上限", "贏分模式", "水位" };
	private static final int[][] VALUES = {
		{ 10, 20, 50, 99 },
		{ 0, 1, 2 },
		{ 1, 2, 3, 4, 5, 6, 7, 8, 9 },
		{ 0, 1000, 5000, 10000, 50000 },
		{ 0, 1, 2, 3, 4, 5 },
		{ 9500, 9600, 9700, 9800, 9900, 10000 },
	};

	private final RPKTable _mTable;
	private final Spinner[] _mSpinner = new Spinner[IDS.length];

	public RDlgOption(RUI inUI, RPKTable inTable) {
		_mTable = inTable;
		View view = inUI.GetActivity().getLayoutInflater().inflate(R.layout.rdlg_manager, null);
		final int[] now = { inTable.GetNoteMax(), inTable.GetGameMode(), inTable.GetComboCount(),
				inTable.GetCoinMax(), inTable.GetWinSubMode(), inTable.GetWaterBase() };
		for (int i = 0; i < IDS.length; i++) {
			List<String> items = new ArrayList<String>();
			// If the table's value is not in the row, sel stays 0 and the first choice shows.
			// Pressing OK then stores that first choice. For example, a coin max of 2000 would
			// display and save 0.
			int sel = 0;
			for (int k = 0; k < VALUES[i].length; k++) {
				// Each label ends in ": value", which the operator test matches to read the
				// preselected value.
				items.add(NAMES[i] + ": " + VALUES[i][k]);
				if (VALUES[i][k] == now[i]) {
					sel = k;
				}
			}
			_mSpinner[i] = view.findViewById(IDS[i]);
			_mSpinner[i].setAdapter(new ArrayAdapter<String>(inUI.GetActivity(),
					android.R.layout.simple_spinner_item, items));
			_mSpinner[i].setSelection(sel);
		}

		new AlertDialog.Builder(inUI.GetActivity()).setTitle("Option").setView(view)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface inDialog, int inWhich) {
						mSave();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	private int mValue(int inIndex) {
		// The position indexes VALUES directly, because the adapter's items were added in the same
		// order as the row.
		return VALUES[inIndex][_mSpinner[inIndex].getSelectedItemPosition()];
	}

	private void mSave() {
		_mTable.SetNoteMax(mValue(0));
		_mTable.SetGameMode(mValue(1));
		_mTable.SetComboCount(mValue(2));
		_mTable.SetCoinMax(mValue(3));
		_mTable.SetWinSubMode(mValue(4));
		_mTable.SetWaterBase(mValue(5));
		_mTable.SaveNoteDefault();
	}
}
