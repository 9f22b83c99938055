/*
 * Lists names as tappable rows. A tap opens categories for that row with tabs_id 0, then asks the
 * hosting MainActivity to show an interstitial.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class recycler_btn extends RecyclerView.Adapter<recycler_btn.MyHolder> {


    Context context;
    String[] text_id;
    Integer[] image_id;

    Intent newintent;

    /**
     * The context must be a MainActivity, because each row tap casts it to one to call
     * showInterstitial.
     */
    public recycler_btn(Context context, String[] text_id) {
        this.context = context;
        this.text_id = text_id;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_btn,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        holder.vname.setText(text_id[position]);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newintent= new Intent(context, categories.class);
                // position is 0-based, so adding 1 gives the category id: the third row, at
                // position 2, opens category 3.
                newintent.putExtra("cate_id", position+1);
                newintent.putExtra("tabs_id", 0);
                newintent.putExtra("title", text_id[position]);
                context.startActivity(newintent);
                ((MainActivity)context).showInterstitial();
            }
        });
    }

    @Override
    public int getItemCount() {
        return text_id.length;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            vname=itemView.findViewById(R.id.row_textview);



        }
    }
}
