package com1032.cw1.ae00212.ae00212_todolist;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ToDoAdapter extends ArrayAdapter<ToDoObject>{

    private ArrayList<ToDoObject> toDoObjects;

    // checkbox checked value
    private boolean[] doneState;

    // Creates a viewholder custom class objet
    ViewHolder viewHolder = new ViewHolder();

    // Class version of the viewholder pattern
    private class ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView dueTime;
        ImageView clockView;
        CheckBox doneBox;
    }

    /**
     * The list is kept by reference and also given to the superclass, so the sorting in getView
     * reorders the same list the adapter counts and reads. getView needs this list to be non-null.
     */
    public ToDoAdapter(final Context context, final ArrayList<ToDoObject> toDoObjects) {
        // Than array list of Todo Objects to the super so it can be used to poulate the listview
        super(context, 0, toDoObjects);
        // storest refrence to object in global variable so it on occur all the time
        if (toDoObjects != null) {
            this.toDoObjects = toDoObjects;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;

        // Sorts urgent items to the top, then moves done items to the bottom
        Collections.sort(toDoObjects, new Comparator<ToDoObject>() {
            @Override
            public int compare(ToDoObject o1, ToDoObject o2) {
                // The arguments are swapped, so urgent (true) items come before non-urgent ones.
                return Boolean.compare(o2.isUrgent(), o1.isUrgent());
                // Results of comapre
                // if urgent state on obj1 is true and obj2 is false then 1
                // if obj1 is false and obj2 is true then -1
                // if the same 0
            }
        });
        // Collections.sort is stable, so this second pass keeps the urgent-first order inside the
        // not-done and done groups. Example: [done urgent, open plain, open urgent] becomes [done
        // urgent, open urgent, open plain] after the first pass, then [open urgent, open plain,
        // done urgent].
        Collections.sort(toDoObjects, new Comparator<ToDoObject>() {
            @Override
            public int compare(ToDoObject o1, ToDoObject o2) {
                return Boolean.compare(o1.isDone(), o2.isDone());
                // Results of comapre
                // if done state on obj1 is true and obj2 is false then 1
                // if obj1 is false and obj2 is true then -1
                // if the same 0
            }
        });
        // resets the boolean array with the current to do object done items
        doneState = new boolean[toDoObjects.size()];
        // doneState is rebuilt after every sort so its indexes match the sorted list, and position
        // below refers to that sorted order.
        for(int i = 0; i < toDoObjects.size(); i++) {
            doneState[i] = toDoObjects.get(i).isDone();
        }

        // gets the to do object at this position
        final ToDoObject t = toDoObjects.get(position);

        // convertView may be a recycled row, so every property below is set again to overwrite the
        // previous item's state.
        if (v == null) {
            // Inflate the new list item
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // points to the list item layout for the inflater
            v = vi.inflate(R.layout.list_item_layout, parent, false);
        }
        // intialise the the veiwholder
        viewHolder.titleView = (TextView) v.findViewById(R.id.title);
        viewHolder.contentView = (TextView) v.findViewById(R.id.content);
        viewHolder.dueTime = (TextView) v.findViewById(R.id.timeView);
        viewHolder.clockView = (ImageView) v.findViewById(R.id.clockIV);
        viewHolder.doneBox = (CheckBox) v.findViewById(R.id.checkBoxDone);
        // A single ViewHolder is shared by every row and refilled on each call. The tag always
        // points to the holder that was filled last, not to one owned by this row.
        v.setTag(viewHolder);

        // sets the title and content text
        // boxes title text view
        viewHolder.titleView.setText(t.getTitle());
        // boxes content text view
        viewHolder.contentView.setText(t.getContent());
        viewHolder.doneBox.setVisibility(View.VISIBLE);
        viewHolder.doneBox.setEnabled(true);
        viewHolder.doneBox.setChecked(doneState[position]);
        // The listener keeps this call's position and item. notifyDataSetChanged re-runs getView,
        // which sorts again, so a ticked item moves towards the bottom.
        viewHolder.doneBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox)v).isChecked()) {
                    doneState[position] = true;
                    t.setDone(true);
                    notifyDataSetChanged();
                } else {
                    doneState[position] = false;
                    t.setDone(false);
                    notifyDataSetChanged();
                }
            }
        });

        // will stop the null strings ruining the review
        if (t.isTimeSet()) {
            String formatMin;
            // Minutes under 10 are zero-padded, so 9 becomes "09" and 14:9 shows as 14:09. Day,
            // month and hour are not padded.
            if (t.getMin() < 10) {
                formatMin = "0" + String.valueOf(t.getMin());
            } else {
                formatMin = String.valueOf(t.getMin());
            }
            viewHolder.dueTime.setText(t.getDay() + "/" + (t.getMonth() + 1) + "/" + t.getYear() + " At: " + t.getHour() + ":" + formatMin);
        } else {
            // The text is cleared so that a recycled row does not keep another item's date.
            viewHolder.dueTime.setText(null);
        }

        int color = t.getColor();
        // Colour codes 0 to 5 pick a background. Any other value gives white.
        if (color == 0) {
            v.setBackgroundResource(R.drawable.blue_item_back);
        } else if (color == 1) {
            v.setBackgroundResource(R.drawable.green_item_back);
        } else if (color == 2) {
            v.setBackgroundResource(R.drawable.yellow_item_back);
        } else if (color == 3) {
            v.setBackgroundResource(R.drawable.orange_item_back);
        } else if (color == 4) {
            v.setBackgroundResource(R.drawable.purple_item_back);
        } else if (color == 5) {
            v.setBackgroundResource(R.drawable.urgenttemp);
        }else {
            v.setBackgroundResource(R.drawable.white_back);
        }

        if (t.isDone()) {
            // OR adds strike-through and keeps the existing flags.
            viewHolder.titleView.setPaintFlags(viewHolder.titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.contentView.setPaintFlags(viewHolder.contentView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.dueTime.setPaintFlags(viewHolder.dueTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (t.isDone() == false) {
            // Resetting to anti-alias only removes any strike-through left on a recycled row.
            viewHolder.titleView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            viewHolder.contentView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            viewHolder.dueTime.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        }

        if (t.isTimeSet()) {
            viewHolder.clockView.setVisibility(View.VISIBLE);
        } else if (t.isTimeSet() == false) {
            // INVISIBLE still keeps the icon's space, so the text positions stay the same.
            viewHolder.clockView.setVisibility(View.INVISIBLE);
        }


        return v;

    }

}
