/*
 * Shows a standings table in RecyclerView rows inflated from raw_positions, each with team name
 * and logo plus the jj, jg, je, jp and pts values, in a font loaded from the font3.ttf asset.
 * PositionsViewHolder reads the adapter's context to load that font when each row is created.
 * onBindViewHolder then fills the cached views from the list item at that position.
 */
package com.lorritec.copa.mx.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.models.Positions;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterPositions extends RecyclerView.Adapter<AdapterPositions.PositionsViewHolder> {
    /**
     * Kept by reference; add changes it without notifying the adapter.
     */
    private List<Positions> teams;
    private Context context ;

    public AdapterPositions(List<Positions> items,Context context) {
        this.context = context ;
        teams = items;
    }

    /**
     * The caller must notify the adapter afterwards for the row to appear, and position must be
     * within 0..size.
     */
    public void add(int position, Positions item) {
        teams.add(position, item);

    }


    @Override
    public PositionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_positions, parent, false);
        return new PositionsViewHolder(view);
    }



    @Override
    public void onBindViewHolder(PositionsViewHolder viewHolder, int pos) {
        Positions team = teams.get(pos);
        // Any exception in binding is printed and the remaining setters are skipped, so the row
        // may keep part of a previous team's values.
        try {
            viewHolder.tv_team.setText(team.getTeam());
            viewHolder.tv_jj.setText(team.getJj());
            viewHolder.tv_jg.setText(team.getJg());
            viewHolder.tv_je.setText(team.getJe());
            viewHolder.tv_jp.setText(team.getJp());
            viewHolder.tv_pts.setText(team.getPts());

            // An empty image URL skips loading and clears the view, cancelling any pending load.
            if(!team.getImage().contentEquals("")){
                Picasso.with(context).load(team.getImage()).into(viewHolder.img_team);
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
        return teams.size();
    }

    /**
     * Declared as an inner class so its constructor can reach the adapter's context for the font
     * asset.
     */
    public class PositionsViewHolder extends RecyclerView.ViewHolder {
        LinearLayout name;
        LinearLayout lay_team;
        ImageView img_team;
        TextView tv_team;
        TextView tv_jj;
        TextView tv_jg;
        TextView tv_je;
        TextView tv_jp;
        TextView tv_pts;

        public PositionsViewHolder(View v) {
            super(v);
            lay_team = v.findViewById(R.id.lay_team);
            img_team = v.findViewById(R.id.img_team);
            tv_team = v.findViewById(R.id.tv_team);
            tv_jj = v.findViewById(R.id.tv_jj);
            tv_jg = v.findViewById(R.id.tv_jg);
            tv_je = v.findViewById(R.id.tv_je);
            tv_jp = v.findViewById(R.id.tv_jp);
            tv_pts = v.findViewById(R.id.tv_pts);

            // Runs once per created row, not per bind, because it sits in the holder's
            // constructor; each row builds its own Typeface from the asset, and a missing asset
            // makes createFromAsset throw.
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(),"font3.ttf");
            tv_team.setTypeface(custom_font);
            tv_jj.setTypeface(custom_font);
            tv_jg.setTypeface(custom_font);
            tv_je.setTypeface(custom_font);
            tv_jp.setTypeface(custom_font);
            tv_pts.setTypeface(custom_font);
        }
    }
}
