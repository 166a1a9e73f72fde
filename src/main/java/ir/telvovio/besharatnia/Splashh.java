/*
 * Holds the second splash layout full-screen for 1500 ms, then opens MainActivity and finishes
 * itself so Back from the main menu does not return here. The delayed work runs on the main
 * thread, and the Thread object only serves as the Runnable and is never started.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import ir.daldara.ayatalkorsi.R;

public class Splashh extends Activity {

	private int _splashTime = 1500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashh);

		new Handler().postDelayed(new Thread() {

			@Override
			public void run() {
				Intent mainMenu = new Intent(Splashh.this, MainActivity.class);
				Splashh.this.startActivity(mainMenu);
				Splashh.this.finish();
				Splashh.this.overridePendingTransition(R.anim.enter_scalein,
						R.anim.enter_dropout);
			}
		}, _splashTime);
	}
}
