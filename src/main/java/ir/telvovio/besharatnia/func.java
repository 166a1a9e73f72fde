/*
 * Helpers: getID reads the device's ANDROID_ID, and code and decode apply a per-character shift
 * keyed by an int.
 */
package ir.telvovio.besharatnia;

import android.content.Context;

public class func {

	public String getID(Context con) {
		String ID; 
		try {
			ID = android.provider.Settings.Secure
					.getString(con.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
			// On failure the exception message is returned in place of an ID, so a caller cannot
			// tell the two apart by type.
			ID = ex.getMessage();
		}
		return ID;
	}
	
	// Shifts every character of txt up by lock.
	public static String code(int lock, String txt) {
		char chr;
		int ascii;
		String t = "";
		for (int i = 0; i < txt.length(); i++) {
			chr = txt.charAt(i);
			ascii = chr;
			// Example: code(3, "ab") gives "de". The char cast keeps only 16 bits, so a shift past
			// the top of the range wraps around modulo 65536.
			ascii = ascii + lock;
			t = t + Character.toString((char) ascii);
		}
		return t;
	}
	
	// Reverses code(): shifts every character of txt down by lock.
	public static String decode(int lock, String txt) {
		char chr;
		int ascii;
		String t = "";
		for (int i = 0; i < txt.length(); i++) {
			chr = txt.charAt(i);
			ascii = chr;
			ascii = ascii - lock;
			t = t + Character.toString((char) ascii);
		}
		return t;
	}

}
