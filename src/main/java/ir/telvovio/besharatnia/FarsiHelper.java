/*
 * Lets the user choose which of four renderings of one sample Persian sentence displays correctly
 * on the device: unshaped, reshaped, reshaped reversed, and reshaped for a browser. Checking a
 * radio button stores that button's index, 0 to 3, under the "Farsi" preference, commits it, and
 * returns to MainActivity. Pressing back returns to MainActivity without storing anything.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;

import ir.daldara.ayatalkorsi.R;

public class FarsiHelper extends Activity {

	Typeface typeface;
	/**
	 * The preference key for the chosen rendering. The stored value equals the number in the
	 * chosen radio button's name.
	 */
	private static String Farsi = "Farsi";
	RadioButton r0, r1, r2, r3;

	@Override
	public void onBackPressed() {
		FinishThis();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.farsi_helper);
		// A fixed font is used here instead of the "font" preference, so the four samples differ
		// only in how the text is shaped.
		typeface = Typeface.createFromAsset(getAssets(), "font/byekan.TTF");
		r0 = (RadioButton) findViewById(R.id.radioButton0);
		r1 = (RadioButton) findViewById(R.id.radioButton1);
		r2 = (RadioButton) findViewById(R.id.radioButton2);
		r3 = (RadioButton) findViewById(R.id.radioButton3);
		r0.setTypeface(typeface);
		r1.setTypeface(typeface);
		r2.setTypeface(typeface);
		r3.setTypeface(typeface);
		// r0 shows the sentence exactly as written, with no reshaping, as the baseline to compare
		// the other three against.
		r0.setText("روی متن صحیح کلیک کنید");
		r1.setText(PersianReshape.reshape("روی متن صحیح کلیک کنید"));
		r2.setText(PersianReshape.reshape_reverse("روی متن صحیح کلیک کنید"));
		r3.setText(PersianReshape.reshape_browser("روی متن صحیح کلیک کنید"));

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// All four listeners share this one Editor. Each listener commits, which writes the value
		// synchronously before the activity closes.
		final Editor e = prefs.edit();
		r0.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// isChecked is ignored, so the value is written on any state change. Because
				// FinishThis closes the activity right after the first check, in practice only one
				// value gets stored.
				e.putInt(Farsi, 0);
				e.commit();

				FinishThis();

			}
		});
		r1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				e.putInt(Farsi, 1);
				e.commit();
				FinishThis();

			}
		});
		r2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				e.putInt(Farsi, 2);
				e.commit();
				FinishThis();

			}
		});
		r3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				e.putInt(Farsi, 3);
				e.commit();
				FinishThis();

			}
		});

	}

	/**
	 * Back and every choice both return here. CLEAR_TOP removes activities stacked above an
	 * existing MainActivity instead of adding another copy. finish() only marks this activity for
	 * closing, so startActivity still runs from this context.
	 */
	private void FinishThis() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(intent);

	}

}
