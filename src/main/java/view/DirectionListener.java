/*
 * Turns released arrow keys into directions 0 left, 1 up, 2 right and 3 down and hands them to the
 * move handler; any other key leaves -1 and is ignored.
 */
package view;

import ipresenter.IMove;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DirectionListener extends KeyAdapter {
	
	IMove mover;
	
	public DirectionListener(IMove move) {
		mover = move;
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		int k = e.getKeyCode();
		int direction = -1;
		if (k == KeyEvent.VK_LEFT) direction = 0;
		if (k == KeyEvent.VK_UP) direction = 1;
		if (k == KeyEvent.VK_RIGHT) direction = 2;
		if (k == KeyEvent.VK_DOWN) direction = 3;
		if (direction >= 0) mover.move(direction);
	}
}
