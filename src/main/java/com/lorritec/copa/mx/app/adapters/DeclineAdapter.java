/*
 * Binds a list of ModelDecline entries into table rows that show team, jj, position, cociente and
 * pts text beside a team image loaded with Picasso. The list is the caller's own object, and add
 * inserts straight into it. getItemCount and onBindViewHolder read from that same list, so its
 * size and order decide what the RecyclerView shows.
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
import com.lorritec.copa.mx.app.data.api.models.ModelDecline;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DeclineAdapter extends RecyclerView.Adapter<DeclineAdapter.DeclineViewHolder>{

    private List<ModelDecline> declineList;
    private Context context;


    public DeclineAdapter(Context context,List<ModelDecline> declineList) {
        this.context = context;
        this.declineList = declineList;
    }

    /**
     * Inserts into the shared backing list only; the RecyclerView shows the new row after the
     * caller notifies the adapter. List.add throws IndexOutOfBoundsException unless 0 ≤ position ≤
     * size.
     */
    public void add(int position, ModelDecline item) {
        declineList.add(position, item);
    }

    @Override
    public DeclineAdapter.DeclineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_decline, parent, false);

        return new DeclineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeclineAdapter.DeclineViewHolder holder, int position) {
        // Read outside the try, so an out-of-range position throws instead of being swallowed.
        ModelDecline currentModel = declineList.get(position);
        // The fields are set in order. If one throws, those before it keep the new values, and the
        // later ones keep whatever the recycled holder last showed.
        try{
            holder.tv_team.setText(currentModel.getTeam());
            holder.tv_jj.setText(currentModel.getJj());
            holder.tv_position.setText(currentModel.getPosition());
            holder.tv_cociente.setText(currentModel.getCociente());
            holder.tv_pts.setText(currentModel.getPts());
            // An empty URL skips loading and clears the ImageView, cancelling any pending load.
            if (!currentModel.getImage().contentEquals("")){
                Picasso.with(this.context)
                        .load(currentModel.getImage())
                        .into(holder.img_team);
            }else{
                // Cancelling stops a load started for this view's earlier row from filling it
                // after the clear.
                Picasso.with(this.context).cancelRequest(holder.img_team);
                holder.img_team.setImageDrawable(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return declineList.size();
    }


    /**
     * Caches the views looked up once from raw_decline so that each bind avoids repeated
     * findViewById calls.
     */
    class DeclineViewHolder extends RecyclerView.ViewHolder {
        LinearLayout name,lay_team;
        ImageView img_team;
        TextView tv_team,tv_pts,tv_position,tv_cociente,tv_jj;

        public DeclineViewHolder(View itemView) {
            super(itemView);
            lay_team=itemView.findViewById(R.id.lay_team);
            img_team=itemView.findViewById(R.id.img_team);
            tv_team=itemView.findViewById(R.id.tv_team);
            tv_jj=itemView.findViewById(R.id.tv_jj);
            tv_position=itemView.findViewById(R.id.tv_position);
            tv_cociente=itemView.findViewById(R.id.tv_cociente);
            tv_pts=itemView.findViewById(R.id.tv_pts);

        }
    }

}
