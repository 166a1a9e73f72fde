/*
 * Displays an HTML message passed in the "txt" extra, with three buttons. OK opens the "url" extra
 * through ACTION_VIEW, Cancel finishes, and Share sends the shown text through the chooser. Both
 * extras are read in onCreate, so a missing bundle or txt throws before the screen is usable.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

public class showMSG extends Activity {
	Button ok, share, cancel;
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg);

		Bundle bundle = getIntent().getExtras(); 
		url = bundle.getString("url");
		// Turns the URL-encoded space in "<font%20color=" back into a real space, so Html.fromHtml
		// sees a font tag and applies the color.
		final String txt = bundle.getString("txt").replaceAll("<font%20color=", "<font color=");
		
		ok = (Button) findViewById(R.id.msg_ok);
		final TextView tv = (TextView) findViewById(R.id.textView1);

		Spanned result = Html.fromHtml(txt);

		tv.setText(result);
		cancel = (Button) findViewById(R.id.msg_cancel);

		share = (Button) findViewById(R.id.msg_share);

		ok.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Uri uri = Uri.parse(url);
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);

				startActivity(browserIntent);
				
			}
		});

		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent sharingIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareBody = "   ";
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_SUBJECT, shareBody);
				// tv holds the rendered Spanned, so toString() shares the plain text without HTML
				// tags.
				sharingIntent.putExtra(
						android.content.Intent.EXTRA_TEXT, tv.getText()
								.toString());
				String title = "ارسال به";
				startActivity(Intent.createChooser(sharingIntent,
						PersianReshape.reshape(title)));

			}
		});
	}

}
