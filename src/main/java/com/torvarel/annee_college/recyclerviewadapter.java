/*
 * Binds each row's title and icon from parallel arrays. A tap goes either to the rating page or
 * straight to the viewer, depending on the "season_id" preference at that moment. Every tap
 * forwards the same extras: the row position as page_id, the row title, and the category id, tab
 * id and category title given to the constructor. Rows alternate grey and white backgrounds.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class recyclerviewadapter extends RecyclerView.Adapter<recyclerviewadapter.MyHolder> {


    Context context;
    /**
     * text_id sets the row count, so image_id needs at least as many entries; otherwise binding a
     * row past its end throws ArrayIndexOutOfBoundsException.
     */
    String[] text_id;
    Integer[] image_id;
    int cate_id , tabs_id, season_id;
    String title;

    Intent newintent;

    //share perference
    SharedPreferences mySharedPreferences;


    public recyclerviewadapter(Context context, String[] text_id, Integer[] image_id, int cate_id, int tabs_id, String title) {
        this.context = context;
        this.text_id = text_id;
        this.image_id = image_id;
        this.cate_id = cate_id;
        this.tabs_id = tabs_id;
        this.title = title;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // season_id is read from these preferences at each click, so a tap sees what the rating
        // page stored since the rows were bound.
        mySharedPreferences=context.getSharedPreferences("season_id", Context.MODE_PRIVATE);



        holder.vname.setText(text_id[position]);
        holder.vimage.setImageResource(image_id[position]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default 0 applies while nothing is stored. Only 3 opens the rating page, and
                // the values rateAppActivity stores, 4 and -2, both lead to the viewer.
                season_id=mySharedPreferences.getInt("season_id",0);
                // season_id 3 means the rating page is due
                if(season_id==3){
                    newintent= new Intent(context, rateAppActivity.class);
                    // position is passed 0-based and single adds one, so row 0 opens book_1.pdf in
                    // the chosen category and tab folder.
                    newintent.putExtra("page_id", position);
                    newintent.putExtra("page_title", text_id[position]);
                    newintent.putExtra("title", title);
                    newintent.putExtra("cate_id", cate_id);
                    newintent.putExtra("tabs_id", tabs_id);
                    context.startActivity(newintent);
                }else {
                    newintent = new Intent(context, single.class);
                    newintent.putExtra("page_id", position);
                    newintent.putExtra("page_title", text_id[position]);
                    newintent.putExtra("title", title);
                    newintent.putExtra("cate_id", cate_id);
                    newintent.putExtra("tabs_id", tabs_id);
                    context.startActivity(newintent);
                }
            }
        });

        // Both branches set a colour because holders are recycled. A holder first bound at an odd
        // row would otherwise keep its grey when reused for an even row. Rows 1 and 3 come out
        // grey, rows 0 and 2 white.
        if(position%2==1){
            holder.itemView.setBackgroundColor(Color.parseColor("#e2e6ea"));
        }else{
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public int getItemCount() {
        return text_id.length;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname;
        ImageView vimage;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            vname=itemView.findViewById(R.id.row_textview);
            vimage=itemView.findViewById(R.id.row_imageview);

        }
    }
}
