package ir.telvovio.besharatnia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * The favourites' adapter: rows leave a tap to the list's own OnItemClickListener, and the star
 * box still toggles.
 */
public class ListAdapterr extends ListAdapter {

	public ListAdapterr(Activity context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		View lay = ((ViewHolder) row.getTag()).lay;
		// Clearing the listener and clickability stops lay from consuming the tap, so it reaches
		// the ListView's OnItemClickListener.
		lay.setOnClickListener(null);
		lay.setClickable(false);
		return row;
	}
}
