/*
 * Binds two parallel arrays, labels and image resource ids, into list rows inflated from
 * R.layout.row. Only the labels go to the base ArrayAdapter, so text_id sets the row count and
 * image_id must be at least as long.
 */
package com.torvarel.annee_college;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends ArrayAdapter<String>{
    private Activity context;
    private String[] text_id;
    private Integer[] image_id;
    public CustomAdapter(Activity context, String[] text_id, Integer[] image_id) {
        super(context, R.layout.row , text_id);
        this.context=context;
        this.text_id=text_id;
        this.image_id=image_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.row,null,true);
        TextView textView;
        ImageView imageView;

        textView=rowView.findViewById(R.id.row_textview);
        imageView=rowView.findViewById(R.id.row_imageview);

        textView.setText(text_id[position]);
        imageView.setImageResource(image_id[position]);
        return rowView;
    }
}
