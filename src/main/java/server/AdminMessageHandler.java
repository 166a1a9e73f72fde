package server;

/**
 * One admin message: its HTML text and the link it opens.
 */
public class AdminMessageHandler {

	private final String text;
	/**
	 * Holds the link, as the constructor's second argument; getINTENT returns it.
	 */
	private final String intent;

	public AdminMessageHandler(String text, String intent) {
		this.text = text;
		this.intent = intent;
	}

	public String getTEXT() {
		return text;
	}

	public String getINTENT() {
		return intent;
	}
}
