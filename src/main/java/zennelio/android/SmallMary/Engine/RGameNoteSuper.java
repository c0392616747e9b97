/*
 * Contract for the bet-and-payout engine: callers place bets with AddNote, call Win to draw a
 * chain of results, then step through it with GetOpen and NextOpen.
 */
package zennelio.android.SmallMary.Engine;

public interface RGameNoteSuper {
	void Reset(int inPos);
	
	void SaveNote();

	int GetSaveNote(int inIndex);

	int GetNote(int inIndex);

	void AddNote(int inIndex);

	int GetJPRound();
	
	int AllNote();

	boolean IsNote(int inIndex);

	boolean Win(int inTableScore, int inWin, int inNoteAll,
			boolean inIsGetEnd, int inGameMode, int inComboCount);

	RGameNoteSuperOpen GetOpen();
	
	int GetGameWin();

	int GetJPWin();

	void NextOpen();

	int GetOpenCount();

	int GetOpenIndex();

	boolean IsRunCombo();
}
