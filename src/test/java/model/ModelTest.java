/*
 * Tests Model's board rules by planting a known board through reflection, making moves, and
 * checking the board, score and high score that result. Boards are written as four space-separated
 * rows of hex exponent digits and parsed by grid. The model helper swaps such a board into a fresh
 * Model's private grid field. assertMoved accepts the expected board plus exactly one new tile,
 * since the test does not fix where that tile lands. Move codes 0 to 3 are left, up, right and
 * down, as the slide test shows.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

public class ModelTest {

	/** Rows of exponents split by spaces, one hex digit a cell: "1a00" is 1, 10, 0, 0. */
	public static int[][] grid(String rows) {
		// Each of the four rows needs at least four characters; Character.digit gives -1 for a
		// non-hex character rather than failing.
		String[] r = rows.split(" ");
		int[][] g = new int[4][4];
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				g[i][j] = Character.digit(r[i].charAt(j), 16);
		return g;
	}

	/** A model for the name whose board is set to the rows. */
	public static Model model(String name, String rows) throws Exception {
		Model m = new Model(4, name);
		Field f = Model.class.getDeclaredField("grid");
		f.setAccessible(true);
		// Overwrites whatever board the constructor set up, so the test starts from exactly the
		// given cells with no extra tile.
		f.set(m, grid(rows));
		return m;
	}

	/** The board is the rows plus one new tile, exponent 1 or 2, in an empty cell. */
	public static void assertMoved(String rows, int[][] got) {
		int[][] want = grid(rows);
		int added = 0;
		// A differing cell must have been empty and now hold 1 or 2: for want "2000 0000 0000
		// 0000" and a 1 at the last cell of got, added ends at 1 and the check passes.
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				if (want[i][j] != got[i][j]) {
					assertEquals(0, want[i][j]);
					assertTrue(got[i][j] == 1 || got[i][j] == 2);
					added++;
				}
		assertEquals(1, added);
	}

	@Test
	void tilesSlideToEachSide() throws Exception {
		// Index t is the move code: left (0) and right (2) merge the top row's two 1s into a 2 for
		// a score of 4, while up (1) and down (3) merge nothing.
		String[] want = {"2000 2000 0000 3000", "1201 3000 0000 0000", "0002 0002 0000 0003", "0000 0000 1000 3201"};
		int[] score = {4, 0, 4, 0};
		for (int t = 0; t < 4; t++) {
			Model m = model("rules", "1001 0200 0000 3000");
			m.move(t);
			assertMoved(want[t], m.getGrid());
			assertEquals(score[t], m.getScore());
		}
	}

	@Test
	void equalNeighboursMergeOncePerMove() throws Exception {
		// Row by row, 1111 gives 22 (8 points), 1120 gives 22 (4), 2011 gives 22 with the new 2
		// kept apart from the old one (4), and 0202 gives 3 (8).
		Model m = model("rules", "1111 1120 2011 0202");
		m.move(0);
		assertMoved("2200 2200 2200 3000", m.getGrid());
		assertEquals(8 + 4 + 4 + 8, m.getScore());
	}

	@Test
	void aMoveThatChangesNothingAddsNoTile() throws Exception {
		Model m = model("rules", "1200 3000 0000 0000");
		m.move(0);
		m.move(1);
		// Neither left nor up can shift or merge anything here, so no tile may appear.
		assertArrayEquals(grid("1200 3000 0000 0000"), m.getGrid());
		assertEquals(0, m.getScore());
	}

	@Test
	void highScoreIsKeptPerName() throws Exception {
		new Model(4, "bob").resetHighscore();
		Model ann = model("ann", "1100 0000 0000 0000");
		ann.resetHighscore();
		ann.move(0);
		assertEquals(4, ann.getHighscore());
		Model again = model("ann", "1000 0000 0000 0000");
		again.move(2);
		// The 4 survives from the previous instance because the high score is kept per name beyond
		// one Model; this move right merges nothing.
		assertEquals(4, again.getHighscore());
		assertEquals(0, new Model(4, "bob").getHighscore());
		again.resetHighscore();
		assertEquals(0, new Model(4, "ann").getHighscore());
	}

	@Test
	void gridsAreCopiesAndResetStartsOver() throws Exception {
		Model m = model("calls", "1100 0000 0000 000a");
		m.getGrid()[0][0] = 5;
		assertArrayEquals(grid("1100 0000 0000 000a"), m.getGrid());
		// Each exponent e becomes 2 to the e and 0 stays 0, so a (10) becomes 1024.
		assertArrayEquals(new int[][] {{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 1024}}, m.getFullGrid());
		m.move(0);
		m.reset();
		assertEquals(0, m.getScore());
		assertMoved("0000 0000 0000 0000", m.getGrid());
	}
}
