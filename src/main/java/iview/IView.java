/*
 * Display contract for score, highscore and grid, plus registering the handler that receives
 * moves.
 */
package iview;

import ipresenter.IMove;

public interface IView {
	
	public void setScore(int score);

	public void setHighscore(int score);

	public void setGrid(int[][] numbers);

	public void addIMove(IMove mover);
}
