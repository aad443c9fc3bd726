/*
 * Runs a 2048 game on an n-by-n grid of exponents, where 0 is empty and k stands for tile 2^k.
 * move rotates the grid so the chosen direction lies along index 0 of every row, slides and merges
 * the rows there, then rotates back. Each shift adds merged tile values to score, spawns a tile if
 * anything changed, and updates the highscore kept in Preferences under the player name.
 */
package model;

import imodel.IModel;

import java.util.Random;
import java.util.prefs.Preferences;

public class Model implements IModel{
	
	private int n;
	
	private int[][] grid;
	
	private static Preferences prefs;
	
	private String name;
	
	private int score;
	
	Random random;
	
	public Model(int n, String name) {
		this.n = n;
		grid = new int[n][n];
		this.name = name;
		prefs = Preferences.userRoot().node("_2048");
		random = new Random();
		reset();
	}
	
	@Override
	public int getScore() {
		return score;
	}

	@Override
	public int getHighscore() {
		// With nothing stored yet the current score is returned, so the first update always writes
		// it.
		return prefs.getInt(name, score);
	}
	
	private void updateHighScore() {
		if (score >= getHighscore())
			prefs.putInt(name, score);
	}

	@Override
	public void resetHighscore() {
		prefs.remove(name);
	}
	
	@Override
	public int[][] getFullGrid() {
		int[][] newgrid = new int[n][n];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				// Turns an exponent into its tile value, so 3 gives 8; an empty cell would give 1
				// and is mapped back to 0.
				int cell = (1 << grid[i][j]);
				if (cell == 1)
					cell = 0;
				newgrid[i][j] = cell;
			}
		}
		return newgrid;
	}

	@Override
	public int[][] getGrid() {
		int[][] newgrid = new int[n][n]; 
		for (int i = 0; i < n; i++)
			System.arraycopy(grid[i], 0, newgrid[i], 0, n);
		return newgrid;
	}
	
	@Override
	public void move(int direction) {
		// Rotates so the chosen direction points to index 0, shifts, then rotates back by -direction.
		int[][] newgrid = rotate(grid, direction);
		shift(newgrid);
		grid = rotate(newgrid, -direction);
	}
	
	private int[][] rotate(int[][] grid, int t) {
		int[][] newgrid = new int[n][n];
		// Normalizes negative turns into 0..3, so the -1 that move uses to undo turn 1 becomes 3,
		// the inverse rotation.
		t = (4 + t) % 4;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				int x = i;
				int y = j;
				switch (t) {
					case 0: x = i; y = j; break;
					case 1: x = n - 1 - j; y = i; break;
					case 2: x = n - 1 - i; y = n - 1 - j; break;
					case 3: x = j; y = n - 1 - i; break;
				}
				newgrid[x][y] = grid[i][j];
			}
		}
		return newgrid;
	}
	
	// Slides and merges every row towards index 0; spawns a new tile if anything moved.
	private void shift(int[][] board) {
		boolean change = false;
		for (int i = 0; i < n; i++) {
			int[] p = board[i];
			int k = 0;
			for (int j = 1; j < n; j++) {
				if (p[j] != 0) {
					if (p[k] == 0) {
						change = true;
						p[k] = p[j];
						p[j] = 0;
					} else if (p[k] == p[j]) {
						change = true;
						// Advancing k past the merged tile stops it merging again in the same
						// move; the score gains the new tile value, so row [1,1,1,0] becomes
						// [2,1,0,0] and adds 4.
						p[k++]++;
						score += 1 << p[k - 1];
						p[j] = 0;
					} else if (j != k + 1) {
						change = true;
						p[++k] = p[j];
						p[j] = 0;
					} else k++;
				}
			}
		}
		if(change) spawn(board);
		updateHighScore();
	}
	
	private void spawn(int[][] board) {
		// Exponent 1 (tile 2) six times in seven, otherwise 2 (tile 4).
		int value = random.nextInt(7) > 0 ? 1 : 2;
		while (true) {
			int x = random.nextInt(n);
			int y = random.nextInt(n);
			if (board[x][y] == 0) {
				board[x][y] = value;
				return;
			}
		}
	}

	@Override
	public void reset() {
		score = 0;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				grid[i][j] = 0;
			}
		}
		spawn(grid);
	}
}
