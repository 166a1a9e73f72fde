/*
 * Supplies list rows from two parallel arrays: each row shows Title[position] in a text view and
 * imge[position] as its image, in a typeface loaded from the font preference. Title's length sets
 * the row count, so imge needs at least as many entries.
 */
package ir.telvovio.besharatnia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;

import ir.daldara.ayatalkorsi.R;

class MainAdapter extends ArrayAdapter<String> {

    Context cntx;
    SharedPreferences prefs;
    String[] Title = null;
    int[] imge = null;

    private LayoutInflater inflater;

    MainAdapter() {
    }

    public MainAdapter(Context context, String[] title, int[] img) {
        inflater = LayoutInflater.from(context);
        this.Title = title;
        this.imge = img;
    }

    @Override
    public int getCount() {
        return Title.length;
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so the ids run from 0 to Title.length - 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;
        // A row is inflated only when no view is recycled. Reused views keep their ViewHolder in
        // the tag, so the views are looked up once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.main_row, null);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.myname);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.pic_row);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(convertView
                .getContext());

        // The font is an asset path with a default of font/byekan.TTF. A Typeface is created from
        // the assets on every bind.
        String Fname = prefs.getString("font", "font/byekan.TTF");
        Typeface face = Typeface.createFromAsset(convertView.getContext()
                .getAssets(), Fname);


        viewHolder.tv.setText(Title[position]);
        viewHolder.iv.setImageResource(imge[position]);
        viewHolder.tv.setTypeface(face);


        return convertView;


    }

    static class ViewHolder {
        TextView tv;
        ImageView iv;
    }

}
