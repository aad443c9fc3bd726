/*
 * Contract for the game state: score, stored highscore, two grid forms, moves and restarting.
 */
package imodel;

public interface IModel {
	
	public int getScore();
	
	public int getHighscore();
	
	public void resetHighscore();
	
	public int[][] getFullGrid();
	
	public int[][] getGrid();
	
	public void move(int direction);
	
	public void reset();
}
