/*
 * Drives the game through Swing in two ways. start launches _2048.main, answers its name dialog
 * and returns the game window, while the other tests build a Model, View and Presenter directly
 * and feed key events in. Tests read labels by position: index 0 is the score, 1 the high score,
 * and 2 to 17 the sixteen board cells row by row. Each test disposes the window it opened.
 */
package presenter;

import static model.ModelTest.assertMoved;
import static model.ModelTest.grid;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import model.Model;
import model.ModelTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import view.DirectionListener;
import view.View;

class GameTest {

	/**
	 * The search is depth-first in component order, and a matching container is both kept and
	 * searched, so the positional label indexes follow the view's layout order.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** How many of the 16 cells after the score labels show a tile. */
	static long tiles(List<JLabel> labels) {
		// Empty cells show blank text, so only cells holding an exponent are counted.
		return labels.subList(2, 18).stream().filter(l -> !l.getText().isBlank()).count();
	}

	/** Runs main, answers its name dialog with the name and the button, and returns the window it opens. */
	static View start(String name, String button) throws Exception {
		// main runs on its own thread because the name dialog keeps it waiting; the test answers
		// the dialog and then joins that thread.
		Thread main = new Thread(() -> _2048.main(new String[0]));
		main.start();
		JDialog dialog = null;
		// Polls every 50 ms until a dialog shows; this never ends without one, so the calling test
		// carries a timeout.
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
		}
		assertTrue(find(dialog, JLabel.class).stream().anyMatch(l -> "Enter Name:".equals(l.getText())));
		JDialog d = dialog;
		// Runs on the event dispatch thread; invokeAndWait holds the test until the click is
		// handled.
		SwingUtilities.invokeAndWait(() -> {
			find(d, JTextField.class).get(0).setText(name);
			for (JButton b : find(d, JButton.class))
				if (b.getText().equals(button)) b.doClick();
		});
		main.join();
		View view = null;
		for (Window w : Window.getWindows())
			if (w instanceof View && w.isShowing()) view = (View) w;
		return view;
	}

	@Test
	@Timeout(30)
	void startAsksForANameAndShowsItsBoard() throws Exception {
		// Stores a high score of 12 for Alice so the high score label can be checked against it.
		Preferences.userRoot().node("_2048").putInt("Alice", 12);
		View view = start("Alice", "OK");
		assertEquals("2048: Alice", view.getTitle());
		List<JLabel> labels = find(view, JLabel.class);
		assertEquals("0", labels.get(0).getText());
		assertEquals("12", labels.get(1).getText());
		assertEquals(1, tiles(labels));
		view.dispose();
		view = start("Bob", "Cancel");
		// Cancel leaves the name empty, so nothing follows the colon.
		assertEquals("2048: ", view.getTitle());
		view.dispose();
	}

	@Test
	void arrowKeysMoveTheTiles() throws Exception {
		Model model = ModelTest.model("keys", "1100 0000 0000 0000");
		View view = new View(4, "keys");
		new Presenter(model, view);
		// A letter key must move nothing; only the arrow key below merges the two 1s.
		view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		assertArrayEquals(grid("1100 0000 0000 0000"), model.getGrid());
		view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		assertMoved("2000 0000 0000 0000", model.getGrid());
		List<JLabel> labels = find(view, JLabel.class);
		assertEquals("4", labels.get(0).getText());
		// The merged tile shows exponent 2, and the new tile makes two tiles in all.
		assertEquals("2", labels.get(2).getText());
		assertEquals(2, tiles(labels));
		view.dispose();

		List<Integer> moves = new ArrayList<>();
		DirectionListener keys = new DirectionListener(moves::add);
		// Enter comes last and must add no move code.
		for (int key : new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER})
			keys.keyReleased(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		assertEquals(List.of(0, 1, 2, 3), moves);
	}

	@Test
	void boardShowsExponentsAsColouredCharacters() {
		View view = new View(4, "display");
		view.setGrid(grid("1900 a000 0000 0000"));
		List<JLabel> cells = find(view, JLabel.class).subList(2, 18);
		// Cells show the exponent as one uppercase hex character and an empty cell as a space: 1,
		// 9, a space, then A for 10.
		assertEquals("19 A", cells.get(0).getText() + cells.get(1).getText() + cells.get(2).getText() + cells.get(4).getText());
		assertEquals(new Color(0, 255, 85), cells.get(0).getForeground());
		assertEquals(new Color(255, 0, 170), cells.get(4).getForeground());
		view.dispose();
	}
}
