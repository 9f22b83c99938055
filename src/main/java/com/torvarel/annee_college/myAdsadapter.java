/*
 * RecyclerView adapter for the ad list. Each Listdata supplies only a key. Binding a row attaches
 * a live listener to myads/<key> that fills in the row's name, an image loaded by Picasso, and an
 * install button that opens that app's Play Store page. Each holder remembers its reference and
 * listener, so a recycled holder detaches the old listener before a new one is attached.
 * current_key names the adsGroup group, and together with the row key bound last it forms the
 * reference that addinstall and addViews write to.
 */
package com.torvarel.annee_college;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class myAdsadapter extends RecyclerView.Adapter<myAdsadapter.MyHolder> {

    List<Listdata> listdata;
    Context context;
    /**
     * These fields are shared by every row and overwritten by each row's callback. The click
     * handler does not read them later; it uses a final local copy instead.
     */
    String name_curent_ads, image_curent_ads,packagename_curent_ads,url,myCurrentkey,current_key;
    DatabaseReference myRef,myadsRef;
    View mview;
    int install_curent_ads,myInstall, myViews, view_curent_ads;
    FirebaseDatabase database;
    String key_curent_ads;
    public myAdsadapter(List<Listdata> listdata, String current_key){
        this.listdata = listdata;
        this.current_key=current_key;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View listItem= layoutInflater.inflate(R.layout.myads_row, viewGroup, false);
        return new MyHolder(listItem);
    }
    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // myRef and myadsRef are fields replaced on every bind, so addinstall and addViews write
        // under the row bound most recently.
        myCurrentkey =listdata.get(position).getKey();
        database = FirebaseDatabase.getInstance();
        // Points at the adsGroup/<current_key>/<row key> entry that addinstall and addViews write
        // to.
        myRef = database.getReference("adsGroup").child(current_key).child(myCurrentkey);
        // myadsRef points at myads/<row key>. The listener below stays attached until the holder is
        // bound to another row, so the row refreshes whenever that entry changes.
        myadsRef = database.getReference("myads").child(myCurrentkey);
        // A recycled holder first drops the listener of the row it showed before.
        if (holder.adsListener != null) {
            holder.adsRef.removeEventListener(holder.adsListener);
        }
        holder.adsRef = myadsRef;
        // Load the advertised app's details into this row
        holder.adsListener = myadsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                key_curent_ads = dataSnapshot.getKey();
                name_curent_ads = dataSnapshot.child("name").getValue(String.class);
                image_curent_ads = dataSnapshot.child("image").getValue(String.class);
                packagename_curent_ads = dataSnapshot.child("packagename").getValue(String.class);
                // Copied into a final local because packagename_curent_ads is a shared field that
                // the next row's callback overwrites. Without the copy, every button would open
                // the package of whichever row loaded last.
                final String rowPackageName = packagename_curent_ads;
                holder.vname.setText(name_curent_ads);
                // Picasso loads the image asynchronously into this holder's ImageView.
                Picasso.with(holder.itemView.getContext()).load(image_curent_ads).into(holder.vimage);
                url = "http://play.google.com/store/apps/details?id=" + packagename_curent_ads;
                holder.install_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + rowPackageName));
                        v.getContext().startActivity(i);
                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }
    /**
     * Writes to adsGroup/<current_key>/<row key bound last>/install. Before any row is bound,
     * myRef is null and this call throws NullPointerException.
     */
    public void addinstall(int install) {
        myRef.child("install").setValue(install);

    }
    /**
     * Writes views under the same entry as addinstall, with the same requirement that a row is
     * bound first.
     */
    public void addViews(int views) {
        myRef.child("views").setValue(views);

    }
    /**
     * adsRef and adsListener start as null. onBindViewHolder uses that null to tell a new holder
     * from a recycled one that still holds a listener.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView vname;
        ImageView vimage;
        Button install_btn;
        DatabaseReference adsRef;
        ValueEventListener adsListener;
        public MyHolder(View itemView) {
            super(itemView);
            vname=itemView.findViewById(R.id.vname);
            vimage=itemView.findViewById(R.id.profile_image);
            install_btn=itemView.findViewById(R.id.install_btn);


        }
    }
}
