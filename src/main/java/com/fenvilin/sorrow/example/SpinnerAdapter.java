package com.fenvilin.sorrow.example;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * An ArrayAdapter of labels that remembers which one is selected.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    private int selectedPosition;

    public SpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
