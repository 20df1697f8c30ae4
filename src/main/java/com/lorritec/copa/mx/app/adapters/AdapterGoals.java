/*
 * Shows a scorer list in RecyclerView rows inflated from raw_goleo, each with team name, player
 * name, goal count and a team logo loaded by Picasso. onCreateViewHolder caches the row views in
 * GoleoViewHolder, and onBindViewHolder fills them from the list item at that position.
 */
package com.lorritec.copa.mx.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.models.Goals;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterGoals extends RecyclerView.Adapter<AdapterGoals.GoleoViewHolder> {
    /**
     * The list given to the constructor, kept by reference; add changes it without notifying the
     * adapter.
     */
    private List<Goals> goalsList;
    private Context context ;

    public AdapterGoals(Context context, List<Goals> items) {
        this.context = context ;
        goalsList = items;
    }

    /**
     * Inserts only; the caller must notify the adapter for the row to appear, and position must be
     * within 0..size.
     */
    public void add(int position, Goals item) {
        goalsList.add(position, item);

    }

    @Override
    public GoleoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_goleo, parent, false);
        return new GoleoViewHolder(view);
    }



    @Override
    public void onBindViewHolder(GoleoViewHolder viewHolder, int pos) {
        Goals goal = goalsList.get(pos);
        // An exception in any step, such as a null team image making contentEquals throw, is
        // printed and the rest of the row is left as it was.
        try {
            viewHolder.tv_team.setText(goal.getTeam());
            viewHolder.tv_name.setText(goal.getName());
            viewHolder.tv_goles.setText(goal.getGoals());

            // An empty team image URL skips loading and clears the view, cancelling any pending load.
            if(!goal.getTeam_image().contentEquals("")){
                Picasso.with(context).load(goal.getTeam_image()).into(viewHolder.img_team);
            }else{
                Picasso.with(context).cancelRequest(viewHolder.img_team);
                viewHolder.img_team.setImageDrawable(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return goalsList.size();
    }

    /**
     * Holds the row's views found once at creation; lay_team is looked up but not touched when
     * binding.
     */
    class GoleoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_team;
        ImageView img_team;
        TextView tv_team;
        TextView tv_goles;
        TextView tv_name;

        public GoleoViewHolder(View v) {
            super(v);
            lay_team = v.findViewById(R.id.lay_team);
            img_team = v.findViewById(R.id.img_team);
            tv_team = v.findViewById(R.id.tv_team);
            tv_goles = v.findViewById(R.id.tv_goles);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }
}
