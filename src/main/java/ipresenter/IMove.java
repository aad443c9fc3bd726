package ipresenter;

public interface IMove {
	
	/**
	 * direction is 0 left, 1 up, 2 right, 3 down.
	 */
	public void move(int direction);
	
}
