package ir.telvovio.besharatnia;

/**
 * One entry of the bundled database: its id, title (user name), text and star (0 or 1).
 */
public class Contact {

	private int id;
	private String userName;
	private String text;
	private int star;

	public int getId() {
		return id;
	}

	/**
	 * Kept as an int because the star column is read with getInt, and the favourites query matches
	 * star = 1.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}
}
