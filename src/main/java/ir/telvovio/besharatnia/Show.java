/*
 * Screen that shows a single entry by id and pages through neighbouring ids with previous and next
 * buttons, bounded by the min and max extras. Each page change reloads the entry from the database
 * and renders title and text through PersianReshape.fa. The zo extra picks the background from
 * R.array.colors.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.daldara.ayatalkorsi.R;

/**
 * One entry by its id ("tag"), paging one id at a time within "min".."max"; "zo" is the category,
 * which picks the background colour as ShowLIST's tag does.
 */
public class Show extends Activity {

	/**
	 * id is the entry on screen; min and max bound it inclusively. With min 5 and max 8, next on 8
	 * and previous on 5 do nothing.
	 */
	int id, min, max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_entry);
		Bundle b = getIntent().getExtras();
		id = b.getInt("tag");
		min = b.getInt("min");
		max = b.getInt("max");
		String[] allColors = getResources().getStringArray(R.array.colors);
		findViewById(R.id.entry).setBackgroundColor(Color.parseColor(allColors[b.getInt("zo")]));

		findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (id > min) {
					id--;
					ShowEntry();
				}
			}
		});
		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (id < max) {
					id++;
					ShowEntry();
				}
			}
		});
		ShowEntry();
	}

	/**
	 * Opens and closes the database on every call, so no connection is held between pages.
	 */
	private void ShowEntry() {
		hotornot in = new hotornot(this);
		in.open();
		Contact entry = in.getEntry(id);
		in.close();
		((TextView) findViewById(R.id.title)).setText(PersianReshape.fa(entry.getUserName(), this));
		((TextView) findViewById(R.id.text)).setText(PersianReshape.fa(entry.getText(), this));
	}
}
