/*
 * Draws the game in a Swing window: score and highscore labels above an n-by-n grid of labels, all
 * sized from a 400-pixel width. setGrid expects exponents and writes each one as a single
 * character colored by getColor. The labels are static fields, so every View instance shares them.
 */
package view;

import ipresenter.IMove;

import iview.IView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class View extends JFrame implements IView {

	private int n;

	private static JLabel score;

	private static JLabel highscore;

	private static JLabel[][] cell;

	public View(int n, String name) {
		super("2048: " + name);
		this.n = n;
		final int w = 400;
		setLayout(new BorderLayout());

		JPanel north = new JPanel(new GridLayout(1, 2));
		// For n = 4 this is 50, used both as the font size and the panel height; the cell font
		// below is 400 / 4 = 100.
		int scoreSize = w / (2 * n);
		Font scoreFont = new Font("Consolas", Font.ITALIC, scoreSize);
		north.setPreferredSize(new Dimension(w, scoreSize));
		north.add(score = new JLabel());
		score.setFont(scoreFont);
		north.add(highscore = new JLabel("", SwingConstants.RIGHT));
		highscore.setForeground(Color.GRAY);
		highscore.setFont(scoreFont);

		cell = new JLabel[n][n];
		JPanel center = new JPanel(new GridLayout(n, n));
		center.setPreferredSize(new Dimension(w, w));
		Font cellFont = new Font("Consolas", Font.BOLD, w / n);
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				center.add(cell[i][j] = new JLabel("", SwingConstants.CENTER));
				cell[i][j].setFont(cellFont);
			}
		}
		center.setBorder(BorderFactory.createLineBorder(Color.black));
		center.setBackground(Color.WHITE);

		add(north, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		pack();

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setVisible(true);
	}

	@Override
	public void setScore(int s) {
		score.setText(s + "");
		score.repaint();
	}

	@Override
	public void setHighscore(int s) {
		highscore.setText(s + "");
		highscore.repaint();
	}

	@Override
	public void setGrid(int[][] numbers) {
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++) {
				int c = numbers[i][j];
				char s = ' ';
				if (c > 0) s = (char) ('0' + c);
				// Exponents from 10 up use letters, so 10 (tile 1024) shows A and 11 shows B; 0
				// stays blank.
				if (c >= 10) s = (char) ('A' + (c - 10));
				JLabel label = cell[i][j];
				label.setText(s + "");
				label.setForeground(getColor(c));
				label.setBackground(Color.WHITE);
			}
		}
		repaint();
	}

	// Maps a tile exponent onto a hue wheel, one phase-shifted ramp per RGB channel.
	private Color getColor(int c) {
		final int k = 3;
		final int k0 = 6 * k;
		int[] r = new int[3];
		for (int i = 0; i < 3; i++) {
			// The three channels are offset by 12, 24 and 36 steps on an 18-step cycle; the second
			// modulo keeps negative inputs in range.
			int v = (c + 4 * (i + 1) * k) % k0;
			v = (v + k0) % k0;
			int m = v / k;
			int s = 0;
			switch (m) {
				// Steps 0 to 2 ramp up, 3 to 8 stay full, 9 to 11 ramp down, and 12 to 17 fall
				// through with s left at 0.
				case 0: s = v; break;
				case 1:
				case 2: s = k; break;
				case 3: s = 4 * k - v; break;
			}

			// Scales s from 0..3 to 0..255, so exponent 1 gives red 0, green 255, blue 85.
			r[i] = 255 * s / k;
		}
		return new Color(r[0], r[1], r[2]);
	}

	@Override
	public void addIMove(IMove move) {
		addKeyListener(new DirectionListener(move));
	}
}
