/*
 * Holds the bets placed on ten cases and, on each Win, draws a chain of board results whose
 * payouts fit a given budget, plus an occasional jackpot. mInitBase turns the bets into forty
 * candidate payouts, one per case and level, using the rate table and ring layout of the game
 * mode. Win asks mOpen2 again and again for a result that fits what is left of the budget, and
 * keeps adding to _mOpen while each new result qualifies. Callers then step through the chain with
 * GetOpen and NextOpen, and Reset clears the bets and rewinds that walk.
 */
package zennelio.android.SmallMary.Engine;

import com.example.android.apis.JMM;

import java.util.ArrayList;
import java.util.List;

class RGameNote2 implements RGameNoteSuper {
	final private static int BAR_ID = 9;
	final private static boolean COMBO_TEST = false;

	/**
	 * Per-instance copy of RATE_100 that mInitBase rewrites on each Win, replacing the four case-9
	 * slots with the rates of the mode.
	 */
	final private int[] _mRateBase = new int[RATE_100.length];

	private final List<RGameNoteSuperOpen> _mOpen = new ArrayList<RGameNoteSuperOpen>();
	/**
	 * Bet count per case 0-9; AddNote raises one entry, and Reset clears all of them or four of
	 * them.
	 */
	private int[] _mNote = new int[CASE_NUM];
	private int[] _mSaveNote = new int[CASE_NUM];
	private int[] _mNoteWin = new int[BASE];
	private int _mOpenIndex = 0;
	private int _mJPWin = 0;

	/**
	 * Jackpot countdown. While _mJPNoteCount is non-negative, each Win subtracts the bet total
	 * from it; after that, each Win takes one off _mJPRound. A jackpot can only be paid once
	 * _mJPRound reaches zero.
	 */
	private int _mJPRound = 0;
	private int _mJPNoteCount = 0;

	private int _mGameMode = 0;

	final private static int CASE_NUM = 10;

	/**
	 * Ring positions holding case 0. Win stops chaining after a result here, and Reset(6) or
	 * Reset(18) clears only bets 6-9 or 2-5 respectively.
	 */
	final private static int ONCE_MORE_R = 6;
	final private static int ONCE_MORE_L = 18;
	final private static int ITEM = 24;

	final private static int[] POS_100 = 
		{ BAR_ID, 2, 4, 4, 6, 6, // 0 - 5
				0, 2, 3, 3, 5, 8, // 6 - 11
				8, 2, 2, 4, 7, 7, // 12 - 17
				0, 2, 5, 3, 5, BAR_ID }; // 18 - 23
	final private static int[] POS_50 = POS_100; // 與 100 共用遊戲盤

	final private static int[] POS_25 = 
		{ BAR_ID, BAR_ID, 4, 4, 6, 6,
				0, 2, 3, 3, 5, 8,
				8, 2, 2, 4, 7, 7,
				0, 2, 5, 3, 5, BAR_ID };

	/**
	 * Indexed by case: the one position where a rate-2 result of that case must land, and which
	 * results of any other rate must avoid. Cases 0 and 1 hold -1, which no position matches.
	 */
	final private static int[] RATE_D2 = { -1, -1, 14, 8, 2, 20, 5, 17, 11, 23 };

	final private static int[] BAR_ITEM_POS = { 9, 19, 29, 39 };
	/**
	 * Forty rates laid out as four level rows of ten cases, so index i is case i % 10 at level i /
	 * 10; entries 9, 19, 29 and 39 are overridden per mode.
	 */
	final private static int[] RATE_100 = 
		{ 0, 0, 5, 10, 10, 10, 20, 20, 20, 50, // 0 - 9
				0, 0, 5, 15, 15, 15, 30, 30, 30, 50, // 10 - 19
				0, 0, 5, 20, 20, 20, 40, 40, 40, 50, // 20 - 29
				0, 0, 2, 2, 2, 2, 2, 2, 2, 100 }; // 30 - 39

	final private static int BASE = RATE_100.length;
	
	/**
	 * Switched by mInitBase: POS_25 in mode 2, where position 1 also holds case 9, and POS_100
	 * otherwise.
	 */
	private int[] POS = POS_100;

	public RGameNote2() {
		JMM.InitInt(_mSaveNote);
		mInitJPRound(1000);
		Reset(0);
	}

	public void Reset(int inPos) {
		// Position 6 clears bets 6-9 and position 18 clears bets 2-5, so a once-more result keeps
		// the rest of the bet; any other value clears all ten.
		if (ONCE_MORE_R == inPos) {
			_mNote[6] = 0;
			_mNote[7] = 0;
			_mNote[8] = 0;
			_mNote[9] = 0;
		} else if (ONCE_MORE_L == inPos) {
			_mNote[2] = 0;
			_mNote[3] = 0;
			_mNote[4] = 0;
			_mNote[5] = 0;
		} else {
			for (int i = 0; i < CASE_NUM; i++)
				_mNote[i] = 0;
		}

		_mOpenIndex = 0;
		JMM.InitInt(_mNoteWin);
	}

	public void SaveNote() {
		int i = 0;
		for (; i < CASE_NUM && _mNote[i] == _mSaveNote[i]; i++) {
		}
		if (i == CASE_NUM)
			return;
		for (i = 0; i < CASE_NUM; i++) {
			_mSaveNote[i] = _mNote[i];
		}
	}

	public int GetSaveNote(int inIndex) {
		return _mSaveNote[inIndex];
	}

	public int GetNote(int inIndex) {
		return _mNote[inIndex];
	}

	public void AddNote(int inIndex) {
		_mNote[inIndex]++;
	}

	private void mInitJPRound(int inNoteAll) {
		_mJPNoteCount = 500 + JMM.rand(500);
		// Higher bet totals get shorter countdowns: a base of 20 rounds at 100 or more, 25 from
		// 50, and 30 below that, with a wider random spread under 20.
		if (100 <= inNoteAll) {
			_mJPRound = 20 + JMM.rand(10);
		} else if (50 <= inNoteAll) {
			_mJPRound = 25 + JMM.rand(15);
		} else if (20 <= inNoteAll) {
			_mJPRound = 30 + JMM.rand(15);
		} else {
			_mJPRound = 30 + JMM.rand(30);
		}
	}

	public int GetJPRound() {
		return _mJPRound;
	}

	public int AllNote() {
		int ret = 0;
		for (int i = 0; i < CASE_NUM; i++)
			ret += _mNote[i];

		return ret;
	}

	public boolean IsNote(int inIndex) {
		return RATE_100[inIndex] > 0;
	}

	private void mInitBase() {
		System.arraycopy(RATE_100, 0, _mRateBase, 0, RATE_100.length);

		if (_mGameMode==2) {
			POS = POS_25;
			_mRateBase[BAR_ITEM_POS[0]] = 25;
			_mRateBase[BAR_ITEM_POS[1]] = 25;
			_mRateBase[BAR_ITEM_POS[2]] = 50;
			_mRateBase[BAR_ITEM_POS[3]] = 100;
		} else if (_mGameMode==1) {
			POS = POS_100;
			_mRateBase[BAR_ITEM_POS[0]] = 50;
			_mRateBase[BAR_ITEM_POS[1]] = 50;
			_mRateBase[BAR_ITEM_POS[2]] = 50;
			_mRateBase[BAR_ITEM_POS[3]] = 100;
		} else {
			POS = POS_50;
			_mRateBase[BAR_ITEM_POS[0]] = 2;
			_mRateBase[BAR_ITEM_POS[1]] = 2;
			_mRateBase[BAR_ITEM_POS[2]] = 50;
			_mRateBase[BAR_ITEM_POS[3]] = 50;
		}

		// Example: index 13 is case 3 at level 1 with rate 15; with 2 bets on case 3, its payout
		// is 30.
		for (int i = 0; i < BASE; i++)
			_mNoteWin[i] = _mRateBase[i] * _mNote[i % CASE_NUM];
	}

	private boolean mCheckCombo(int inPos) {
		int n = _mOpen.size();

		for (int i = 0; i < n; i++) {
			// 連線不重複
			if (_mOpen.get(i)._mPos == inPos)
				return false;
		}

		// 一次plus 不能多於 1種
		if (n > 0 && mIsOncemore(inPos))
			return false;

		return true;
	}

	private boolean mIsOncemore(int inPos) {
		return ONCE_MORE_R == inPos || ONCE_MORE_L == inPos;
	}

	/**
	 * 
	 * @param inWin
	 *            : 有多少錢可以贏
	 */
	public boolean Win(final int inTableScore, int inWin, int inNoteAll,
			boolean inIsGetEnd, int inGameMode, int inComboCount) {
		// 沒有轉不能贏分
		if (AllNote() <= 0)
			return false;
		_mOpen.clear();
		_mOpenIndex = 0;
		_mJPWin = 0;
		
		{
			int table = inTableScore;
			int win = inWin;

			int level = -1;
			int gamewin = 0;
			_mGameMode = inGameMode;
			mInitBase();

			while (true) {
				RGameNoteSuperOpen open = mOpen2(table, win, inNoteAll,
						inIsGetEnd, level);

				if (open == null) {
					break;
				}

				if (!COMBO_TEST && !mCheckCombo(open._mPos)) {
					break;
				}

				// 連線只接受有贏分且倍率較高的彩圖
				if (_mOpen.size() > 0
						&& (open._mWin == 0 || win < open._mWin
								|| open._mCase < 3 || open._mRate <= 2)) {
					break;
				}

				// Each accepted payout shrinks both table and win, so later results must fit what
				// is left; level locks the rest of the chain to the level of the first result.
				table -= open._mWin;
				win -= open._mWin;
				level = open._mLevel;
				_mOpen.add(open);
				gamewin += open._mWin;

				// Once more 不能連賺
				if (open._mWin == 0 || mIsOncemore(open._mPos)) {
					break;
				}

				// Checked after adding, so the chain holds at most inComboCount + 1 results, and
				// only one when it is 0.
				if (inComboCount < _mOpen.size()) {
					break;
				}

				if (table < 1000) {
					break;
				}
			}
			
			if (_mJPRound > 0) {
				if (_mJPNoteCount < 0) {
					_mJPRound--;
				} else {
					_mJPNoteCount -= inNoteAll;
				}
			} else if (gamewin > 0) {
				// Example: once the countdown is done and this Win paid out, a bet total of 40
				// gives a jackpot of 600 if table still exceeds 600, and the countdown restarts in
				// the 20-49 tier.
				int note15 = inNoteAll * 15;
				if (note15<table) {
					_mJPWin = note15;
					mInitJPRound(inNoteAll);
				}
			}
		}

		return true;
	}

	// 成功中獎
	private RGameNoteSuperOpen mOpen2(final int inTableScore,
			int inWinOrigin, int inNoteAll, boolean inIsGetEnd, int inLevel) {

		int id[] = new int[BASE];
		int base = 0;
		int openIndex = 0;
		int openCase = 0;
		int openLevel = 0;
		int openRate = 0;

		JMM.InitInt(id);

		int win = inWinOrigin;
		if (win > 0) {
			int r = inNoteAll;

			// The coin flip raises the lower bound: with win 300 and bets 100, the range narrows
			// to 200-300.
			if (JMM.rand(2) == 0) {
				if (win > inNoteAll) {
					// 下限加上(可贏-下注)的一半
					r += (((win - inNoteAll) / 2));
				}
			}

			base = mOpen2Base(id, inTableScore, win, r, inLevel);
			
			if (base == 0)
				base = mOpen2Base(id, inTableScore, win, inNoteAll, inLevel);
			if (base == 0)
				base = mOpen2Base(id, inTableScore, win, inNoteAll / 2, inLevel);
			if (base == 0)
				base = mOpen2Base(id, inTableScore, win, inWinOrigin / 2,
						inLevel);
			if (base == 0)
				base = mOpen2Base(id, inTableScore, win, 0, inLevel);
		} else {
			win = 0;
			base = mOpen2Base(id, inTableScore, win + (inNoteAll / 2), 0,
					inLevel);
		}

		if (base == 0)
			base = mOpen2Base(id, inTableScore, inNoteAll, 0, inLevel);
		if (base == 0 && inIsGetEnd)
			base = mOpen2Base(id, inNoteAll, inNoteAll, 0, inLevel);

		// For the first result of a chain (no level lock) with nothing eligible, this falls back
		// to index 0, a case-0 result that pays zero and lands on a once-more position.
		if (base == 0 && inLevel < 0) {
			base = 1;
			id[0] = 0;
		}

		if (base <= 0)
			return null;

		{
			int r = JMM.rand(base);

			// 最多試 100 次找 case 不為 0 的項目
			int deep = 0;
			do {
				openIndex = id[r];
				if ((openIndex % CASE_NUM) != 0)
					break;
				deep++;
				r++;
				if (r >= base)
					r = r % base;
			} while (deep < 100);

			openCase = openIndex % CASE_NUM;
			openLevel = openIndex / CASE_NUM;
			// 取得整個賠率
			openRate = _mRateBase[openIndex];

			// Rate-2 entries, and case-9 or zero-rate entries at level 3, take their level from
			// JMM.rand(3) instead of their row.
			if (2 == openRate) {
				openLevel = JMM.rand(3);
			}

			if (3 <= openLevel && (BAR_ID == openCase || openRate == 0))
				openLevel = JMM.rand(3);

			// Scans the 24 positions once from a random start, wrapping around, and takes the
			// first position that shows the case and passes the rate rules; case 0 instead tries a
			// once-more position on each pass.
			int pos = JMM.rand(ITEM);
			for (int i = 0; i < ITEM; i++, pos++) {
				if (pos >= ITEM)
					pos = pos % ITEM;

				// case 0 隨機取一個 once more 位置
				if (openCase == 0) {
					if (JMM.rand(2) == 0)
						pos = ONCE_MORE_L;
					else
						pos = ONCE_MORE_R;
				}

				if (POS[pos] != openCase)
					continue;

				boolean ok = true;

				// Case 9 is placed by rate per mode: in modes 0 and 1 the lower rate goes to 23
				// and the higher to 0, and mode 2 also puts rate 25 at 1. Any other rate is
				// refused.
				if (BAR_ID == openCase) {

					if (_mGameMode == 0) {
						if (2 == openRate) {
							if (23 != pos)
								ok = false;
						} else if (50 == openRate) {
							if (0 != pos)
								ok = false;
						} else {
							ok = false;
						}
					}

					if (1 == _mGameMode) {

						if (50 == openRate) {
							if (23 != pos)
								ok = false;
						} else if (100 == openRate) {
							if (0 != pos)
								ok = false;
						} else {
							ok = false;
						}

					}

					if (2 == _mGameMode) {

						if (50 == openRate) {
							if (23 != pos)
								ok = false;
						} else if (100 == openRate) {
							if (0 != pos)
								ok = false;
						} else if (25 == openRate) {
							if (1 != pos)
								ok = false;
						} else {
							ok = false;
						}

					}

				} else {

					if (openRate == 2) {
						if (pos != RATE_D2[openCase])
							ok = false;
					}
					else {
						if (pos == RATE_D2[openCase])
							ok = false;
					}

				}

				if (ok) {
					return new RGameNoteSuperOpen(openCase, openLevel, _mNoteWin[openIndex],
							pos, openRate, openIndex);
				}

			}

			return null;

		}

	}

	/**
	 * Offers index i when its payout is within inTableScore and within [inWinMin, inWinMax], its
	 * level matches inLevel (ignored when negative), and its case is 2 or more; returns the count
	 * written to outId.
	 */
	private int mOpen2Base(int[] outId, final int inTableScore, int inWinMax,
			int inWinMin, int inLevel) {
		int base = 0;
		for (int i = 0; i < BASE; i++) {
			if (inTableScore < _mNoteWin[i]) {
				continue;
			}

			{
				boolean add = false;
				if (inWinMin <= _mNoteWin[i]
						&& inWinMax >= _mNoteWin[i]) {
					add = true;
				}

				if (add && inLevel >= 0) {
					int l = i / CASE_NUM;
					if (l != inLevel)
						add = false;
				}

				if (add) {
					int openCase = i % CASE_NUM;
					if (1 >= openCase)
						add = false;
				}

				if (add) {
					outId[base] = i;
					base++;
				}
			}

		}

		return base;
	}

	public RGameNoteSuperOpen GetOpen() {
		// Returns null once NextOpen has moved past the last result of the chain.
		return _mOpenIndex < _mOpen.size() ? _mOpen.get(_mOpenIndex) : null;
	}

	public int GetGameWin() {
		int n = _mOpen.size();
		int ret = 0;

		for (int i = 0; i < n; i++) {
			ret += _mOpen.get(i)._mWin;
		}

		return ret;
	}

	public int GetJPWin() {
		return _mJPWin;
	}

	public void NextOpen() {
		_mOpenIndex++;
	}

	public int GetOpenCount() {
		return _mOpen.size();
	}

	public int GetOpenIndex() {
		return _mOpenIndex;
	}

	public boolean IsRunCombo() {
		return _mOpenIndex > 0;
	}

}
