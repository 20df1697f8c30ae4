/*
 * Binds a list of FinalScores match results to RecyclerView rows inflated from raw_result. Each
 * row shows team names, the score, a time or finished label and both team logos. The RecyclerView
 * calls onCreateViewHolder to inflate a row and cache its views in ResultViewHolder, then
 * onBindViewHolder for each position to fill them. The list passed in is the one read by
 * getItemCount and the binder, so changes made through add and replace show only after the adapter
 * is notified. On finished matches with a summary value, a button hands that value to the
 * Videolisten callback.
 */
package com.lorritec.copa.mx.app.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.models.FinalScores;
import com.squareup.picasso.Picasso;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class AdapterFinalScores extends RecyclerView.Adapter<AdapterFinalScores.ResultViewHolder> {
    /**
     * Stored as given, not copied, so edits the caller makes to this list are edits to the
     * adapter's data.
     */
    private List<FinalScores> finalScores;
    /**
     * Receives the summary value when a row's button is tapped.
     */
    private Videolisten videolisten;
    /**
     * Used for Picasso loads and to read the finished-match string and the finished and
     * in-progress colors.
     */
    private Context context ;

    public AdapterFinalScores(List<FinalScores> finalScores,Context context, Videolisten videolisten) {
        this.context = context;
        this.finalScores = finalScores;
        this.videolisten = videolisten;
    }

    /**
     * Inserts into the list only and does not notify, so the caller must notify the adapter (for
     * example with notifyItemInserted) before the rows reflect it; a position outside 0..size
     * throws IndexOutOfBoundsException.
     */
    public void add(int position,FinalScores item) {
        finalScores.add(position, item);

    }

    /**
     * Overwrites the item at position in place; like add it does not notify, and position must be
     * within 0..size-1.
     */
    public void replace(int position,FinalScores item){
        finalScores.set(position,item);

    }


    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_result, parent, false);
        return new ResultViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ResultViewHolder viewHolder, int pos) {
        // Declared final so the click listener below can capture it; inside this method it shadows
        // the list field of the same name.
        final FinalScores finalScores=this.finalScores.get(pos);

        // Any exception while binding, such as a null field making contentEquals throw, is printed
        // and the remaining steps are skipped, so a recycled row can keep values from the item it
        // showed before.
        try {
            viewHolder.tv_local_team.setText(finalScores.getLocal_team());
            viewHolder.tv_visitor_team.setText(finalScores.getVisitor_team());
            viewHolder.tv_result.setText(finalScores.getResult());
            // Time "0" hides the clock, the time and the summary button, "1000" shows the finished
            // label, and any other value is shown as-is with the animated clock and no button.
            if(finalScores.getTime().contentEquals("0")){
                viewHolder.tv_time.setVisibility(View.GONE);
                viewHolder.gifClock.setVisibility(View.GONE);
                viewHolder.btn_resume.setVisibility(View.GONE);
            }else if(finalScores.getTime().contentEquals("1000")){
                viewHolder.gifClock.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                viewHolder.tv_time.setText(context.getResources().getString(R.string.finished_match));
                viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.finished_match));
                // A summary value of "0" means there is none and the button is hidden; any other
                // value is what a tap forwards.
                if(!finalScores.getResumen().contentEquals("0")){
                    viewHolder.btn_resume.setVisibility(View.VISIBLE);
                    // The listener is set again on every bind so a recycled button forwards this
                    // item's summary, not the summary of the item it showed earlier.
                    viewHolder.btn_resume.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            videolisten.callbackVideo(finalScores.getResumen());
                        }
                    });
                }else{
                    viewHolder.btn_resume.setVisibility(View.GONE);
                }
            }else{
                viewHolder.gifClock.setVisibility(View.VISIBLE);
                viewHolder.btn_resume.setVisibility(View.GONE);
                viewHolder.tv_time.setVisibility(View.VISIBLE);
                // For example a time of "67" shows "67" in the in-progress color beside the
                // visible animated clock.
                viewHolder.tv_time.setText(finalScores.getTime());
                viewHolder.tv_time.setTextColor(context.getResources().getColor(R.color.match_in_progress));
            }
            // An empty image URL skips the Picasso request and clears the view, cancelling the load
            // a recycled view may still wait for.
            if(!finalScores.getLocal_image().contentEquals("")){
                Picasso.with(context).load(finalScores.getLocal_image()).into(viewHolder.img_local_team);
            }else{
                Picasso.with(context).cancelRequest(viewHolder.img_local_team);
                viewHolder.img_local_team.setImageDrawable(null);
            }

            if(!finalScores.getVisitor_image().contentEquals("")){
                Picasso.with(context).load(finalScores.getVisitor_image()).into(viewHolder.img_visitor_team);
            }else{
                Picasso.with(context).cancelRequest(viewHolder.img_visitor_team);
                viewHolder.img_visitor_team.setImageDrawable(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return finalScores.size();
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        ImageView img_local_team;
        ImageView img_visitor_team;
        TextView tv_local_team;
        TextView tv_visitor_team;
        GifImageView gifClock;
        TextView tv_result;
        TextView tv_time;
        Button btn_resume;

        public ResultViewHolder(View v) {
            super(v);
            // Each view is looked up once when the row is created, so binding reuses these
            // references instead of searching the layout again.
            gifClock = v.findViewById(R.id.gif_clock);
            img_local_team = v.findViewById(R.id.img_local_team);
            img_visitor_team = v.findViewById(R.id.img_visitor_team);
            tv_local_team = v.findViewById(R.id.tv_local_team);
            tv_visitor_team = v.findViewById(R.id.tv_visitor_team);
            tv_time = v.findViewById(R.id.tv_time);
            tv_result = v.findViewById(R.id.tv_result);
            btn_resume = v.findViewById(R.id.idResumen);
        }
    }
}
