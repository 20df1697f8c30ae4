/*
 * Shows selectable teams in a RecyclerView, built from four lists that share one index: ids,
 * names, image URLs and active flags. Binding a row highlights it when its active flag is true,
 * loads its image with Picasso or clears it, and wires a click that passes the row's id and name
 * to the listener. The row count comes from the id list alone, so the other three lists must be at
 * least as long.
 */
package com.lorritec.copa.mx.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorritec.copa.mx.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChooseFavoriteAdapter extends RecyclerView.Adapter<ChooseFavoriteAdapter.ChooseFavoriteViewHolder>{

    /**
     * Parallel lists indexed by adapter position; entry i of each list describes the same team.
     */
    private ArrayList<String> arr_id;
    private ArrayList<String> arr_name;
    private ArrayList<String> arr_image;
    private ArrayList<Boolean> arr_active;
    private Context context;


    private final ChooseFavoriteListener mListener;

    /**
     * Keeps the caller's list objects rather than copies, so later changes to them appear at the
     * next bind once the adapter is notified.
     */
    public ChooseFavoriteAdapter(Context context,ArrayList<String> id,ArrayList<String> team,ArrayList<String> image,ArrayList<Boolean> active, ChooseFavoriteListener listener) {
        this.context = context;
        this.arr_id = id;
        this.arr_name = team;
        this.arr_active = active;
        this.mListener = listener;
        this.arr_image = image;
    }

    @Override
    public ChooseFavoriteAdapter.ChooseFavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_choose_favorite, parent, false);

        return new ChooseFavoriteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseFavoriteAdapter.ChooseFavoriteViewHolder holder, final int position) {
        try{
            if(arr_active.get(position)){
                holder.team_view.setBackgroundColor(context.getResources().getColor(R.color.colorChoose));
            }else{
                // Rows are recycled, so an inactive row must drop any highlight a previous active
                // team left on this view.
                holder.team_view.setBackground(null);
            }
            // An empty string skips the load and clears the ImageView. A null string throws and is
            // swallowed by the catch.
            if (!arr_image.get(position).contentEquals("")){
                Picasso.with(this.context)
                        .load(arr_image.get(position))
                        .into(holder.img_team);
            }else{
                // Cancelling stops a pending load for the view's previous team from landing after
                // the image has been cleared.
                Picasso.with(this.context).cancelRequest(holder.img_team);
                holder.img_team.setImageDrawable(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // Set outside the try, so every bound row stays clickable even when styling failed. The
        // position is the value captured at bind time.
        holder.team_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFavoriteClicked(arr_id.get(position),arr_name.get(position));
            }
        });
    }



    @Override
    public int getItemCount() {
        return arr_id.size();
    }


    class ChooseFavoriteViewHolder extends RecyclerView.ViewHolder {
        FrameLayout team_view;
        ImageView img_team;

        public ChooseFavoriteViewHolder(View itemView) {
            super(itemView);
            team_view = itemView.findViewById(R.id.team_view);
            img_team=itemView.findViewById(R.id.img_team);
        }
    }

    /**
     * Receives the id and name of the tapped row.
     */
    public interface ChooseFavoriteListener{
        void onFavoriteClicked(String id, String team);
    }

}
