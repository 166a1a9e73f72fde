/*
 * Binds a list of Contact rows into row views, each with a text label and a star checkbox, and
 * styles each label with a font and a size read from default shared preferences. Tapping a row
 * opens Show with the tapped item's id, a MIN..MAX id range and the constructor's tag under the
 * key zo. Unless the boolean preference named by ProMODE is set, only the first five rows open,
 * and later rows show a dialog that can lead to HighPay. Tapping the checkbox flips the item's
 * star in hotornot and in the in-memory Contact. setData must run before the adapter is shown,
 * because getCount and getView read the list directly.
 */
package ir.telvovio.besharatnia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nhaarman.listviewanimations.ArrayAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import ir.daldara.ayatalkorsi.R;

import java.util.List;

public class ListAdapter extends ArrayAdapter<String> {

    private LayoutInflater myInflater;
    Context cntx;
    private List<Contact> list;
    Activity ac;
    /**
     * MIN and MAX are recomputed on every row click. MIN is the first item's id. MAX is the fifth
     * item's id, or the last item's id in pro mode.
     */
    int MAX;
    int MIN;
    /**
     * This value is passed unchanged to Show as the zo extra.
     */
    int tag;
    SharedPreferences prefs;
    String Tmessage;
    /**
     * This is the preference key of the boolean that opens every row. It is read with a default of
     * false.
     */
    public static String ProMODE = "profesional";

    /**
     * The int argument is kept in tag. list stays null until setData is called.
     */
    public ListAdapter(Activity context, int c) {
        myInflater = LayoutInflater.from(context);
        ac = context;
        tag = c;
    }

    public void setData(List<Contact> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // This needs setData to have run, or list.size() throws NullPointerException.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when no recycled view is given. Recycled rows carry their
        // ViewHolder as the view tag, so findViewById runs once for each row view.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.message = (TextView) convertView
                    .findViewById(R.id.message);
            holder.cb = (CheckBox) convertView.findViewById(R.id.imageView1);
            holder.lay = convertView.findViewById(R.id.lay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Preferences are read again on every bind and stored in the field. The click listeners
        // read whichever instance was stored last.
        prefs = PreferenceManager.getDefaultSharedPreferences(convertView
                .getContext());

        // The value is an asset path, with font/byekan.TTF as the default. A new Typeface is
        // created from the assets on every bind.
        String Fname = prefs.getString("font", "font/byekan.TTF");
        Typeface face = Typeface.createFromAsset(convertView.getContext()
                .getAssets(), Fname);

        holder.message.setTypeface(face);

        // The size is stored as a string: 1 gives 15, 2 gives 18 and 3 gives 21. Any other number
        // leaves the text size unchanged, and a non-numeric string throws NumberFormatException.
        int aValue = Integer.parseInt(prefs.getString("size", "1"));
        switch (aValue) {
            case 1:
                holder.message.setTextSize(15);
                break;
            case 2:
                holder.message.setTextSize(18);
                break;
            case 3:
                holder.message.setTextSize(21);
                break;
        }

        // A new listener is attached on each bind. It captures the final position, so a recycled
        // view always opens the row it was last bound to.
        holder.lay.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(final View view) {
                // For example, if the rows hold ids 10, 11, … 30, MIN is 10, free mode gives MAX
                // 14 (the fifth row), and pro mode gives MAX 30.
                MIN = list.get(0).getId();

                MAX = list.get(4).getId();

                if (prefs.getBoolean(ProMODE, false) == true) {


                    MAX = list.get(getCount() - 1).getId();


                    Intent intent = new Intent(view.getContext(), Show.class);
                    intent.putExtra("tag", list.get(position).getId());
                    intent.putExtra("min", MIN);
                    intent.putExtra("max", MAX);
                    intent.putExtra("zo", tag);
                    view.getContext().startActivity(intent);
                } else {
                    // Positions 0 to 4 are the rows inside the free MIN..MAX range, so they open
                    // Show. Position 5 and above gets the dialog.
                    if (position < 5) {
                        Intent intent = new Intent(view.getContext(), Show.class);
                        intent.putExtra("tag", list.get(position).getId());
                        intent.putExtra("min", MIN);
                        intent.putExtra("max", MAX);
                        intent.putExtra("zo", tag);
                        view.getContext().startActivity(intent);
                    } else {
                        // The dialog is built on the activity ac, and each of its strings goes
                        // through PersianReshape.fa first. The negative button only closes the
                        // dialog.
                        new AlertDialog.Builder(ac)
                                .setMessage(
                                        PersianReshape
                                                .fa("لطفا برای دسترسی به تمام امکانات و مطالب برنامه را به نسخه طلایی ارتقا دهید", view.getContext()))
                                .setNeutralButton(
                                        PersianReshape
                                                .fa("ارتقا به نسخه طلایی", view.getContext()), new DialogInterface.OnClickListener() {


                                            public void onClick(DialogInterface dialogInterface,
                                                                int i) {

                                                // The neutral button opens the purchase screen, HighPay.
                                                Intent notificationIntent = new Intent(
                                                        view.getContext(),
                                                        HighPay.class);

                                                view.getContext().startActivity(
                                                        notificationIntent);

                                            }
                                        })
                                .setNegativeButton(
                                        PersianReshape
                                                .fa("بیخیال", view.getContext()),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // do nothing
                                            }
                                        }).show();
                    }
                }
            }
        });


        // The label shows the Contact's user name after PersianReshape.fa has processed it.
        holder.message.setText(PersianReshape.fa(list.get(position).getUserName(), convertView.getContext()));


        holder.cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int starid = list.get(position).getId();

                int starOrNot = list.get(position).getStar();

                // The hotornot store is opened and closed around each single star write.
                hotornot info = new hotornot(view.getContext());

                // Both axes shrink to 0.6 and return to 1 over 500 ms, giving a short pulse on the
                // checkbox.
                ObjectAnimator.ofFloat(holder.cb, "scaleX", 1f, 0.6f, 1f)
                        .setDuration(500).start();
                ObjectAnimator.ofFloat(holder.cb, "scaleY", 1f, 0.6f, 1f)
                        .setDuration(500).start();


                // Any nonzero star becomes 0. A zero star fails the first test and always passes
                // the second, so it becomes 1. Each branch updates the store, the Contact and the
                // checkbox together.
                if (starOrNot != 0) {
                    info.open();
                    info.updateStarFALSE(starid, 0);
                    info.close();
                    list.get(position).setStar(0);
                    holder.cb.setChecked(false);
                } else if (starOrNot != 1) {
                    info.open();
                    info.updateStarTRUE(starid, 1);


                    info.close();
                    list.get(position).setStar(1);
                    holder.cb.setChecked(true);
                }
            }
        });

        setData(list);


        holder.cb.setTag(position);
        // The checked state is set on every bind because the view may be recycled from a starred
        // row. A star other than 0 or 1 leaves the box unchecked.
        Boolean checke = false;
        if (list.get(position).getStar() == 1) {
            checke = true;
        }
        if (list.get(position).getStar() == 0) {
            checke = false;
        }
        holder.cb.setChecked(checke);
        return convertView;
    }

    /**
     * Holds the three views found when the row is inflated, so rebinding needs no new lookups.
     */
    static class ViewHolder {
        TextView message;
        CheckBox cb;
        View lay;
    }


}
