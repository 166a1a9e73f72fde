package ir.telvovio.besharatnia;

import android.content.Context;
import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;
import android.preference.PreferenceManager;

/**
 * Persian text in the four renderings that FarsiHelper offers; fa follows the one chosen there.
 */
public class PersianReshape {

	public static String reshape(String text) {
		// LENGTH_GROW_SHRINK lets the length change: lam and alef merge into one ligature, so four
		// letters can shape to three chars.
		return shape(text, ArabicShaping.LENGTH_GROW_SHRINK);
	}

	public static String reshape_reverse(String text) {
		return new StringBuilder(reshape(text)).reverse().toString();
	}

	public static String reshape_browser(String text) {
		// LENGTH_FIXED_SPACES_NEAR keeps the length by leaving a space next to a merged ligature.
		return shape(text, ArabicShaping.LENGTH_FIXED_SPACES_NEAR);
	}

	/** 0 raw, 1 reshape, 2 reshape_reverse, 3 reshape_browser, as stored under "Farsi". */
	public static String fa(String text, Context context) {
		// A key that was never stored reads 0, which gives the raw text.
		switch (PreferenceManager.getDefaultSharedPreferences(context).getInt("Farsi", 0)) {
		case 1:
			return reshape(text);
		case 2:
			return reshape_reverse(text);
		case 3:
			return reshape_browser(text);
		default:
			return text;
		}
	}

	private static String shape(String text, int length) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE | length).shape(text);
		} catch (ArabicShapingException e) {
			// If shaping fails, the input comes back unchanged.
			return text;
		}
	}
}
