/*
 * Loads a CSV table of payout sequences and hands them out at random or by id. The constructor
 * walks the entries of grid record 0 from index 1 until it finds an empty one. For each entry it
 * builds an MDATA and keeps it only if at least one number was read. Each MDATA holds up to 128
 * integers and their sum.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;
import com.example.android.apis.JMMStringArray;
import com.example.android.apis.JMMStringGrid;

import java.util.ArrayList;
import java.util.List;

class RGameOpen {
	private final List<MDATA> _mBuffer = new ArrayList<MDATA>();
	private final int _mMin;
	
	public class MDATA {
		private final int BASE = 50;
		private final int NUM = 128;
		private final int _mCount;
		private final int[] _mData = new int[NUM];
		private final int _mIndex;
		private final int _mWin;
		public MDATA(int inIndex, JMMStringGrid inSG) {
			
			int i = 0;
			int s = 0;
			// Reads cells 1 and up for this id until the first empty cell or the cap, so a blank
			// ends the sequence; _mCount is how many cells were read and _mWin is their sum.
			int h = Math.min(NUM, inSG.W());
			JMM.InitInt(_mData);
			for (i = 0; i < h; i++) {
				String str = inSG.Str(inIndex, i + 1);
				if (JMM.strIsEmpty(str))
					break;
				_mData[i] = JMM.atoi(str);
				s+=_mData[i];
			}
			_mCount = i;
			_mIndex = inIndex;
			_mWin = s;
		}
		
		public int GetDataWin() {
			return _mWin;
		}
		
		public int GetCount() {
			return _mCount;
		}
		
		public boolean IsEnd(int inIndex) {
			return _mCount<=inIndex;
		}
		
		public int GetData(int inIndex) {
			return _mData[inIndex];
		}
		
		public int GetId() {
			return _mIndex;
		}

	}
	
	public RGameOpen(int inMin, JMMStringArray inCSV) {
		JMMStringGrid sg = new JMMStringGrid(inCSV, ',', 100);
		int i;
		String str;

		JMMStringGrid.MDATA title = sg.GetAt(0);
		for (i=1; ; i++) {
			str = title.Str(i);
			if (JMM.strIsEmpty(str)) break;
			MDATA da = new MDATA(i, sg);
			if (da.GetCount()>0) _mBuffer.add(da);
		}
		
		_mMin = inMin;
	}
	
	public int Min() {
		return _mMin;
	}
	
	public MDATA Rand() { 
		int n = _mBuffer.size();
		// An empty table gives null, so callers must handle the case of no sequences.
		if (n<=0) return null;
		return _mBuffer.get(JMM.rand(n));
	}
	
	public MDATA GetDataById(int inId) {
		int i;
		int n = _mBuffer.size();

		for (i = 0; i < n; i++) {
			if (inId==_mBuffer.get(i).GetId()) return _mBuffer.get(i);
		}
		
		return null;
	}
}
