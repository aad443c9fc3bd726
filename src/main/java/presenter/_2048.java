/*
 * Asks for a player name (empty if cancelled), then wires a 4-by-4 model, view and presenter; the
 * name titles the window and keys the highscore.
 */
package presenter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import model.Model;

import view.View;

public class _2048 {
	public static void main(String[] args) {
		final int n = 4;
		String name = (String) JOptionPane.showInputDialog(new JFrame(), "Enter Name:", "", JOptionPane.PLAIN_MESSAGE, null, null, "");
		if (name == null)
			name = "";
		new Presenter(new Model(n, name), new View(n, name));
	}
}
