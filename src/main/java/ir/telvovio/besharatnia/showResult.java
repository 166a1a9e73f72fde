/*
 * Shows the "str" extra, reshaped by PersianReshape, in a single text view. Back finishes the
 * activity and plays the enter_dropin animation for the transition.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

public class showResult extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_r);
		
		TextView t = (TextView) findViewById(R.id.textView1);
		Bundle b = getIntent().getExtras();
		String str  = b.getString("str");
		
		t.setText(PersianReshape.reshape(str));
	}
	@Override
	public void onBackPressed() { 
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.enter_dropin, R.anim.enter_dropin);

	}

}
