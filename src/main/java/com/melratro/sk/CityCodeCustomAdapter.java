/*
 * Binds each CityCodeDataModel to a row of std_codes_layout showing its name and code. The list
 * passed in becomes ArrayAdapter's backing data, so getItem and getCount read from it. Rows are
 * recycled through a ViewHolder kept in each view's tag, so view lookups run only when a row is
 * first inflated.
 */
package com.melratro.sk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class CityCodeCustomAdapter extends ArrayAdapter<CityCodeDataModel> {
    
    /**
     * Holds the same list reference given to super, not a separate copy.
     */
    private ArrayList<CityCodeDataModel> dataSet;
    Context mContext;
    
    // View lookup cache
    private static class ViewHolder {
        TextView nameTextView;
        TextView codeTextView;
        ConstraintLayout layout;
    }
    
    public CityCodeCustomAdapter(ArrayList<CityCodeDataModel> data, Context context) {
        // The row layout passed here is also the one inflated in getView.
        super(context, R.layout.std_codes_layout, data);
        this.dataSet = data;
        this.mContext = context;
        
    }

    private int lastPosition = -1;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        CityCodeDataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        CityCodeCustomAdapter.ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            
            viewHolder = new CityCodeCustomAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Passing false for attachToRoot lets the list view attach the row itself.
            convertView = inflater.inflate(R.layout.std_codes_layout, parent, false);
            viewHolder.nameTextView = convertView.findViewById(R.id.nameTextView);
            // The code text goes into the view with id coolEditText.
            viewHolder.codeTextView = convertView.findViewById(R.id.coolEditText);
            viewHolder.layout = convertView.findViewById(R.id.item_info);
            
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so only the text is rebound below.
            viewHolder = (CityCodeCustomAdapter.ViewHolder) convertView.getTag();
        }
        
        lastPosition = position;

        viewHolder.nameTextView.setText(dataModel.getName());
        viewHolder.codeTextView.setText(dataModel.getCode());




        // Return the completed view to render on screen
        return convertView;
    }
}
