/*
 * Settles a round of bets placed on ten cases. Win first loads the payout table for the game mode
 * and multiplies each case's bet by its rate at three levels. It then keeps drawing a random
 * result that the remaining score can cover, together with a board position for it, and chains
 * these results into a combo list until a stop rule fires. Callers walk that list with GetOpen and
 * NextOpen, read totals with GetGameWin and GetJPWin, and clear bets with Reset. A separate
 * countdown, driven by total bets and by rounds, decides when Win adds a bonus of fifteen times
 * the total bet.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;

import java.util.ArrayList;
import java.util.List;

class RGameNote1 implements RGameNoteSuper {
	
	private static final boolean COMBO_TEST = false;
	private static final int CASE_NUM = 10;
	private static final int ITEM = 24;
	private static final int RATE_LIGHT_NUM = 3;
	/**
	 * mInitBase swaps this table by game mode, so a position only matches the current mode after
	 * Win has run.
	 */
	private int [] POS = POS_100;
	// Case shown at each of the 24 board positions, one table per game mode
	private static final int [] POS_100 = {
		9,2,1,4,6,1, 0,2,1,3,5,1, 8,2,1,4,7,1, 0,2,1,3,5, 9, 
	};
	private static final int [] POS_50 = {
		9,2,1,4,6,1, 0,2,1,3,5,1, 8,2,1,4,7,1, 0,2,1,3,5, 1, 
	};
	private static final int [] POS_25 = {
		9,9,1,4,6,1, 0,2,1,3,5,1, 8,2,1,4,7,1, 0,2,1,3,5, 9, 
	};
	
	/**
	 * Ids of the bar case (9) at levels 0, 1 and 2, which are 9, 19 and 29; mInitBase overrides
	 * their rates per mode.
	 */
	private static final int [] BAR_ITEM_POS = {
		9, 9 + CASE_NUM, 9 + CASE_NUM * 2, 
	};
	private static final int BAR_ID = 9; 
	
	private static final int ONCE_MORE_L = 18;
	private static final int ONCE_MORE_R = 6;
	
	
	
	/**
	 * Size of the candidate id space: id i stands for case i % 10 at level i / 10, so id 23 is
	 * case 3 at level 2 with rate 20.
	 */
	private static final int BASE = CASE_NUM * 3;
	// Payout rate per case, for each of the three levels
	private static final int [] RATE_100 = {
		0, 2, 5, 10, 10, 10, 20, 20, 20, 100, 
		0, 2, 5, 15, 15, 15, 30, 30, 30, 100, 
		0, 2, 5, 20, 20, 20, 40, 40, 40, 100, 
	};
	
	private final int [] _mRateBase = new int [RATE_100.length];
	
	
	private final List<RGameNoteSuperOpen> _mOpen = new ArrayList<RGameNoteSuperOpen>();
	private int [] _mNote = new int [CASE_NUM];
	private int [] _mSaveNote = new int [CASE_NUM];
	
	/**
	 * Win for each id, equal to its rate times the bet on its case; mInitBase fills it.
	 */
	private int [] _mNoteWin = new int [CASE_NUM * 3];
	
	private int _mOpenIndex = 0;
	
	private int _mJPWin = 0;
	private int _mJPRound = 0;
	private int _mJPNoteCount = 0;
	
	private int _mGameMode = 0;
	
	public RGameNote1() {
		JMM.InitInt(_mSaveNote);
		mInitJPRound(1000);
		Reset(0);
	}
	
	@Override
	public void Reset(final int inPos) {
		if(ONCE_MORE_R == inPos){
			_mNote[2] = 0;
			_mNote[ONCE_MORE_R] = 0;
			_mNote[7] = 0;
			_mNote[8] = 0;
		}else if(ONCE_MORE_L == inPos){
			_mNote[1] = 0;
			_mNote[3] = 0;
			_mNote[4] = 0;
			_mNote[5] = 0;
		}else{
			for(int i = 0; i < _mNote.length; i++) _mNote[i] = 0;
		}
		_mOpenIndex = 0;
		
		JMM.InitInt(_mNoteWin);
	}
	
	
	@Override
	public void SaveNote() {
		// Finds the first case whose bet differs from the saved copy; the copy only runs when one
		// differs.
		int i = 0;
		for(; i < _mNote.length; i++){
			if(_mNote[i] != _mSaveNote[i]) break;
		}
		
		if(_mNote.length != i){
			for(i = 0; i < _mNote.length; i++){
				_mSaveNote[i] = _mNote[i];
			}
		}
	}

	@Override
	public int GetSaveNote(final int inIndex) {
		return _mSaveNote[inIndex];
	}

	@Override
	public int GetNote(final int inIndex) {
		return _mNote[inIndex];
	}
	
	@Override
	public void AddNote(final int inIndex) {
		_mNote[inIndex]++;
	}
	
	private void mInitJPRound(final int inNoteAll){
		// Larger total bets draw from a lower round range: 100 or more uses JMM.rand(10) + 20,
		// while under 20 uses JMM.rand(30) + 30.
		_mJPNoteCount = JMM.rand(500) + 500;
		
		if(100 <= inNoteAll){
			_mJPRound = JMM.rand(10) + 20;
		}else if(50 <= inNoteAll){
			_mJPRound = JMM.rand(15) + 25;
		}else if(20 <= inNoteAll){
			_mJPRound = JMM.rand(15) + 30;
		}else{
			_mJPRound = JMM.rand(30) + 30;
		}
	}
	
	
	@Override
	public int GetJPRound(){
		return _mJPRound;
	}
	
	@Override
	public int AllNote(){
		int ret = 0;
		for(int i = 0; i < _mNote.length; i++) ret += _mNote[i];
		return ret;
	}
	
	@Override
	public boolean IsNote(final int inIndex) {
		return RATE_100[inIndex] > 0;
	}
	
	private void mInitBase(){
		// For example, in mode 2 with a bet of 3 on case 9, id 19 gets rate 50 and a win of 150.
		int i;
		final int n = _mRateBase.length;
		for(i = 0; i < n; i++){
			_mRateBase[i] = RATE_100[i];
		}
		if(2 == _mGameMode){
			POS = POS_25;
			_mRateBase[BAR_ITEM_POS[0]] = 25;
			_mRateBase[BAR_ITEM_POS[1]] = 50;
			_mRateBase[BAR_ITEM_POS[2]] = 100;
		}else if(1 == _mGameMode){
			POS = POS_100;
			_mRateBase[BAR_ITEM_POS[0]] = 50;
			_mRateBase[BAR_ITEM_POS[1]] = 50;
			_mRateBase[BAR_ITEM_POS[2]] = 100;
		}else{
			POS = POS_50;
			_mRateBase[BAR_ITEM_POS[0]] = 50;
			_mRateBase[BAR_ITEM_POS[1]] = 50;
			_mRateBase[BAR_ITEM_POS[2]] = 50;
		}
		
		for(i = 0; i < _mNoteWin.length; i++){	
			_mNoteWin[i] = (_mRateBase[i] * _mNote[i % CASE_NUM]);
		}
	}
	private boolean mCheckCombo(final int inPos){
		// A result is refused if its position was already opened in this combo, or if it is a
		// once-more position after the first open.
		final int n = _mOpen.size();
		for(int i = 0; i < n; i++){
			if(_mOpen.get(i)._mPos == inPos) return false;
		}
		if(0 < n){
			if(mIsOncemore(inPos)) return false;
		}
		return true;
	}
	private boolean mIsOncemore(final int inPos){
		return ONCE_MORE_R == inPos || ONCE_MORE_L == inPos;
	}
	
	@Override
	public boolean Win(final int inTableScore, final int inWin, final int inNoteAll, final boolean inIsGetEnd, final int inGameMode, final int inComboCount) {
		
		// With no bets there is nothing to settle, and the previous open list stays as it was.
		if(0 >= AllNote()) return false;
		RGameNoteSuperOpen open;
		int open_tablescore = inTableScore;
		int open_win = inWin;
		int level = -1;
		int gamewin = 0;
		
		_mOpen.clear();
		_mOpenIndex = 0;
		_mJPWin = 0;
		_mGameMode = inGameMode;
		
		mInitBase();
		
		while(true){
			open = mOpen2(open_tablescore, open_win, inNoteAll, inIsGetEnd, level);
			if(null != open && mCheckCombo(open._mPos)){
				// Every open after the first must pay something, fit the remaining win and have a
				// case of 3 or more, otherwise the chain ends.
				if(0 < _mOpen.size()){
					if(0 == open._mWin || open_win < open._mWin || 3 > open._mCase)
						break;
				}
				open_tablescore -= open._mWin;
				open_win -= open._mWin;
				// Later opens are drawn from this level only, because mOpen2Base filters on it.
				level = open._mLevel;
				_mOpen.add(open);
				gamewin += open._mWin;
				// A zero win or a once-more position ends the chain, as does going past
				// inComboCount opens or dropping under 1000 table score.
				if(0 == open._mWin || mIsOncemore(open._mPos)){
					break;
				}else if(inComboCount < _mOpen.size()){
					break;
				}else if(open_tablescore < 1000){
					break;
				}
			}else{
				break;
			}
		}
		
		
		// The bonus pays once the round countdown reaches zero, and only when this round won and
		// the remaining score covers fifteen times the bet; then the countdown restarts. Before
		// that, bets wear down the note count first, and only after it goes negative does each
		// round decrement _mJPRound.
		if(0 >= _mJPRound){
			if(0 < gamewin && inNoteAll * 15 < open_tablescore){
				_mJPWin = inNoteAll * 15;
				mInitJPRound(inNoteAll);
			}
		}else{
			if(0 > _mJPNoteCount){
				_mJPRound--;
			}else{
				_mJPNoteCount -= inNoteAll;
			}
		}
		return true;
	}
	
	private RGameNoteSuperOpen mOpen2(final int inTableScore, final int inWin, final int inNoteAll, final boolean inIsGetEnd, final int inLevel){
		int id[] = new int [BASE];
		int base = 0;
	
		JMM.InitInt(id);
		if(inWin > 0){
			// The lower bound starts at the total bet and on a coin flip is raised by half the
			// surplus: with a total bet of 40 and a win of 100, the range becomes 70 to 100.
			int r = inNoteAll;
			if(0 == JMM.rand(2)){
				if(inWin > inNoteAll){
					r += ((inWin - inNoteAll) / 2);
				}
			}
			
			// Widen the accepted win range step by step until a candidate is found
			base = mOpen2Base(id, inTableScore, inWin, r, inLevel);
			if(0 == base){
				base = mOpen2Base(id, inTableScore, inWin, inNoteAll, inLevel);
				if(0 == base){
					base = mOpen2Base(id, inTableScore, inWin, inNoteAll / 2, inLevel);
					if(0 == base){
						base = mOpen2Base(id, inTableScore, inWin, inWin / 2, inLevel);
						if(0 == base){
							base = mOpen2Base(id, inTableScore, inWin, 0, inLevel);
						}
					}
				}
			}
		}else{
			base = mOpen2Base(id, inTableScore, inNoteAll / 2, 0, inLevel);
		}

		// If no candidate fits yet, the upper bound becomes the total bet, or, at the end of a
		// session, the total bet also caps the table score.
		if(0 == base){
			base = mOpen2Base(id, inTableScore, inNoteAll, 0, inLevel);
		}

		if(0 == base && inIsGetEnd){
			base = mOpen2Base(id, inNoteAll, inNoteAll, 0, inLevel);
		}
		// mOpen2Base never returns id 0, so this fallback is the only way a case 0 result with
		// zero win is produced, and only once a level is fixed.
		if(0 == base && 0 <= inLevel){
			base = 1;
			id[0] = 0;
		}
		if(0 < base){
			int i = 0;
			int r = JMM.rand(base);
			int open;
			// Pick a random candidate, preferring one that is not case 0
			do{
				open = id[r];
				if(0 != open % CASE_NUM) break;
				i++;
				r++;
				r %= base;
			}while(i < 100);
			
			
			int openCase = open % CASE_NUM;
			int openLevel = open / CASE_NUM;
			int openRate = _mRateBase[open];
			
			// The board scan starts at a random position and wraps around. Case 0 is forced onto
			// position 6 or 18, which holds case 0 in all three tables.
			int pos = JMM.rand(ITEM);
			for(i = 0; i < ITEM; i++, pos++){
				if(pos >= ITEM) pos %= ITEM;
				if(openCase == 0){
					if(0 == JMM.rand(2)){
						pos = ONCE_MORE_L;
					}else{
						pos = ONCE_MORE_R;
					}
				}
				if(POS[pos] == openCase){
					boolean ok = true;
					// A bar may only land on the position matching its rate in the current mode
					if(BAR_ID == openCase){
						if(0 == _mGameMode){
							if(0 != pos)
								ok = false;
							if(50 != openRate)
								ok = false;
						}
						if(1 == _mGameMode){
							if(50 == openRate){
								if(23 != pos)
									ok = false;
							}else if(100 == openRate){
								if(0 != pos)
									ok = false;
							}else{
								ok = false;
							}
						}
						if(2 == _mGameMode){
							if(50 == openRate){
								if(23 != pos)
									ok = false;
							}else if(100 == openRate){
								if(0 != pos)
									ok = false;
							}else if(25 == openRate){
								if(1 != pos)
									ok = false;
							}else{
								ok = false;
							}
						}
					}
					if(ok){
						return new RGameNoteSuperOpen(openCase, openLevel, _mNoteWin[open], pos, openRate, open);
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Collects every id whose win lies in the range and within the table score, restricted to
	 * inLevel when it is 0 or more and skipping case 0. It returns the count written at the front
	 * of outId.
	 */
	private int mOpen2Base(final int [] outId, final int inTableScore, final int inWinMax, final int inWinMin, final int inLevel){
		final int n = _mRateBase.length;
		int base = 0;
		for(int i = 0; i < n; i++){
			if(inTableScore >= _mNoteWin[i]){
				boolean add = false;
				if(inWinMin <= _mNoteWin[i] && inWinMax >= _mNoteWin[i]){
					add = true;
				}
				if(add && 0 <= inLevel){
					if((i / CASE_NUM) != inLevel){
						add = false;
					}
				}
				if(add && 0 == (i % CASE_NUM))
					add = false;
				if(add){
					outId[base] = i;
					base++;
				}
			}
		}
		return base;
	}
	
	@Override
	public RGameNoteSuperOpen GetOpen(){
		// Returns null once the index has passed the last open.
		return (_mOpenIndex < _mOpen.size()) ? _mOpen.get(_mOpenIndex) : null;
	}
	@Override
	public int GetGameWin(){
		int n = _mOpen.size();
		int ret = 0;
		for(int i = 0; i < n; i++){
			ret += _mOpen.get(i)._mWin;
		}
		return ret;
	}
	@Override
	public int GetJPWin(){
		return _mJPWin;
	}
	@Override
	public void NextOpen(){
		_mOpenIndex++;
	}
	@Override
	public int GetOpenCount(){
		return _mOpen.size();
	}
	@Override
	public int GetOpenIndex(){
		return _mOpenIndex;
	}
	
	@Override
	public boolean IsRunCombo(){
		// True as soon as NextOpen has moved past the first open.
		return 0 < _mOpenIndex;
	}
}
