/*
 * Shows one randomly chosen entry from each of two string-array resources, hadis and sokhan, in
 * two text views. Each view has a button that shares its current text through the system chooser,
 * and an exit button finishes the activity. The picks are made once in onCreate, so a new pair
 * appears only when the activity is created again.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

import java.util.Random;

public class Sokhanan extends Activity {
	EditText etext ,etname , shareh;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sokhanan);
		
		final TextView tv = (TextView) findViewById(R.id.textView1);
		
		final TextView view = (TextView) findViewById(R.id.textView2);
		
		RandomText();
		RandomTextt();
		
		Button exit = (Button)findViewById(R.id.exit);
		Button sharh = (Button)findViewById(R.id.shareh);
		Button shars = (Button)findViewById(R.id.shares);
		
		exit.setText(getResources().getString(R.string.exit));
		sharh.setText(getResources().getString(R.string.shareh));
		shars.setText(getResources().getString(R.string.shares));

		// Sends the hadis view's text as plain-text EXTRA_TEXT with a subject of blank spaces. The
		// chooser title is reshaped for Persian display.
		sharh.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			    sharingIntent.setType("text/plain");
			    String shareBody = "   ";
			    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
			    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tv.getText().toString());
			    String title =" ارسال حدیث به...";
			    startActivity(Intent.createChooser(sharingIntent, PersianReshape.reshape(title)));
			}
		});
		shars.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				 sharingIntent.setType("text/plain");
				 String shareBody = "   ";
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, view.getText().toString());
				String title ="ارسال سخن به...";
				startActivity(Intent.createChooser(sharingIntent,PersianReshape.reshape(title)));
			}
		});
		
		exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void RandomText() {
		String[] hadis;
		int value;		
		
	    Resources res = getResources();
	    hadis = res.getStringArray(R.array.hadis);
	    
	    Random rand = new Random();
	    // nextInt(length) returns 0 to length - 1, so an array of 5 entries gives an index from 0
	    // to 4, and an empty array makes nextInt throw.
	    value = rand.nextInt(hadis.length);
	    TextView tv = (TextView) findViewById(R.id.textView1);
	    tv.setText(hadis[value]);
		
	}
	
	
	private void RandomTextt() {
		String[] sokhan;
		int value;		
		
	    Resources res = getResources();
	    sokhan = res.getStringArray(R.array.sokhan);
	    
	    Random rand = new Random();
	    value = rand.nextInt(sokhan.length);
	    TextView tv = (TextView) findViewById(R.id.textView2);
	    tv.setText(sokhan[value]);
		
	}
	
	/**
	 * Builds an smsto: SENDTO intent whose sms_body joins the etname text, a fixed label and the
	 * etext text. Both fields must be assigned before this runs.
	 */
	protected void sendText(){
	      String phnNum="09120000000";
	      String msg=etname.getText().toString()+"\n برنامه سیک زندگی  :"+etext.getText().toString();
	      Uri uri=Uri.parse("smsto:"+phnNum);
	      Intent it=new Intent(Intent.ACTION_SENDTO,uri);
	      it.putExtra("sms_body", msg);
	      startActivity(it);
}

}
