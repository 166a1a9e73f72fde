/*
 * An exit confirmation dialog shown over an activity. On creation it sets its layout without a
 * title, sets the font of its message text from the font preference, and queues a series of
 * rotation wiggles on a star view through one Handler. Clicking the confirm button finishes the
 * owning activity. Clicking the rating button opens a market details URI. Every click, whichever
 * view it came from, ends by dismissing the dialog, and onStop drops the wiggles that are still
 * queued.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.ayatalkorsi.R;

public class DialogExit extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * The owning activity. It supplies the assets and application context for the font, starts the
	 * market intent, and is finished when the user confirms.
	 */
	public Activity c;
	public Dialog d;
	public Button yes, cancel, nazar;
	SharedPreferences prefs;
	Typeface typeface;
	public LinearLayout starr;
	Handler handler;

	public DialogExit(Activity a) {
		super(a);
		this.c = a;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android refuses window
		// features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_exit);
		yes = (Button) findViewById(R.id.yes);
		cancel = (Button) findViewById(R.id.no);
		nazar = (Button) findViewById(R.id.nazar);
		handler = new Handler();
		// This local is final so that the anonymous Runnables below can capture it.
		final LinearLayout starr = (LinearLayout) findViewById(R.id.star);
		TextView t = (TextView) findViewById(R.id.txt_dialoge);

		// wiggle the star repeatedly
		int rptLen = 50;
		// Schedules 49 wiggles, one every 1.3 seconds, so the star keeps moving for about 64
		// seconds; onStop removes those still pending when the dialog is dismissed.
		for (int i = 1; i < rptLen; i++) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					// The keyframes swing 10 degrees each way and then settle back to 0. The run
					// takes 800 ms, which is shorter than the 1300 ms between posts, so one wiggle
					// ends before the next starts.
					ObjectAnimator anim = ObjectAnimator.ofFloat(starr,
							"rotation", 0, 10, -10, 6, -6, 3, -3, 0);
					anim.setDuration(800);
					anim.start();
				}

			}, i * 1300);
		}
		yes.setOnClickListener(this);
		cancel.setOnClickListener(this);
		nazar.setOnClickListener(this);
		starr.setOnClickListener(this);
		t.setText(PersianReshape
				.reshape("\u0622\u06cc\u0627\u0642\u0635\u062f\u062e\u0631\u0648\u062c \u0627\u0632\u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u062f\u0627\u0631\u06cc\u062f\u061f"));

		// getFont fills the typeface field, so it must run before the setTypeface call that reads
		// that field.
		getFont();
		t.setTypeface(typeface);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Passing null as the token matches every queued callback and message on this handler, not
		// just the ones with a particular token.
		handler.removeCallbacksAndMessages(null);
	}

	private void getFont() {
		prefs = PreferenceManager.getDefaultSharedPreferences(c
				.getApplicationContext());
		String Fname = prefs.getString("font", "font/bhoma.TTF");
		typeface = Typeface.createFromAsset(c.getAssets(), Fname);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.nazar:
			// An edit intent with a bazaar-scheme details URI for this package, started from the
			// owning activity rather than from the dialog.
			Intent intent = new Intent(Intent.ACTION_EDIT);
			Uri marketUri = Uri
					.parse("bazaar://details?id=ir.daldara.ayatalkorsi");
			intent.setData(marketUri);
			c.startActivity(intent);
			break;
		case R.id.yes:
			c.finish();
			break;
		case R.id.no:
			dismiss();
			break;
		default:
			break;
		}
		// This dismiss is reached after every branch. In the "no" case the dialog has already been
		// dismissed, so this second call has nothing left to close.
		dismiss();

	}

}
