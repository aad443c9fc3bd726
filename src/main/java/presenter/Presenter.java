/*
 * Links model and view: registers itself as the view's move handler, and after construction and
 * after each move pushes score, highscore and the exponent grid to the view.
 */
package presenter;

import imodel.IModel;

import ipresenter.IMove;

import iview.IView;

public class Presenter implements IMove {
	
	IModel model;
	
	IView view;
	
	public Presenter(IModel model, IView view) {
		this.model = model;
		this.view = view;
		view.addIMove(this);
		update();
	}
	
	private void update() {
		view.setScore(model.getScore());
		view.setHighscore(model.getHighscore());
		view.setGrid(model.getGrid());
	}
	
	@Override
	public void move(int direction) {
		model.move(direction);
		update();
	}
}
