package ipresenter;

public interface IMove {
	
	/**
	 * t is a direction: 0 left, 1 up, 2 right, 3 down.
	 */
	public void move(int t);
	
}
