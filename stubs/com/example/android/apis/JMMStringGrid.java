package com.example.android.apis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's library (com.example.android.apis): the lines of a JMMStringArray split
 * into cells. Cells out of range read "".
 */
public class JMMStringGrid {
	private final List<MDATA> _mRows = new ArrayList<MDATA>();
	private int _mW = 0;

	public class MDATA {
		private final List<String> _mCells;

		MDATA(List<String> inCells) {
			_mCells = inCells;
		}

		public String Str(int inCol) {
			return (inCol >= 0 && inCol < _mCells.size()) ? _mCells.get(inCol) : "";
		}
	}

	public JMMStringGrid(JMMStringArray inArray, char inSep, int inMaxCols) {
		for (String line : inArray._mLines) {
			String[] cells = line.split(String.valueOf(inSep), -1);
			List<String> row = Arrays.asList(cells).subList(0, Math.min(cells.length, inMaxCols));
			_mRows.add(new MDATA(row));
			_mW = Math.max(_mW, row.size());
		}
	}

	public MDATA GetAt(int inRow) {
		return (inRow >= 0 && inRow < _mRows.size()) ? _mRows.get(inRow) : new MDATA(new ArrayList<String>());
	}

	public String Str(int inRow, int inCol) {
		return GetAt(inRow).Str(inCol);
	}

	/** The widest row's cell count. */
	public int W() {
		return _mW;
	}
}
