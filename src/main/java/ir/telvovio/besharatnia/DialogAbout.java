/*
 * Dialog that shows one entry of R.array.titles, picked by the index given at construction and
 * rendered through PersianReshape.fa, with a close button that dismisses it.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

/**
 * Shows the entry of R.array.titles at the given index; its button closes it.
 */
public class DialogAbout extends Dialog {

	/**
	 * Index into R.array.titles; it is read only in onCreate, so it must be set before the dialog
	 * is first shown.
	 */
	int index;

	public DialogAbout(Activity a, int index) {
		super(a);
		this.index = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_about);
		String[] titles = getContext().getResources().getStringArray(R.array.titles);
		((TextView) findViewById(R.id.about)).setText(PersianReshape.fa(titles[index], getContext()));
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
