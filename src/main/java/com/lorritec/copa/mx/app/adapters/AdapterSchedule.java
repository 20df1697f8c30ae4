/*
 * Lists upcoming matches in RecyclerView rows inflated from raw_schedules, each with both team
 * names and logos, a date and stadium line, and a button shown only when the item has a summary
 * value. onCreateViewHolder caches the row views in ScheduleViewHolder and onBindViewHolder fills
 * them. A tap on the button passes the item's summary value to the Videolisten callback.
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
import com.lorritec.copa.mx.app.data.api.models.Schedule;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterSchedule extends RecyclerView.Adapter<AdapterSchedule.ScheduleViewHolder> {
    /**
     * Kept by reference; add inserts without notifying the adapter, so the caller must notify it
     * before the row appears.
     */
    private List<Schedule> schedules;
    private Context context;
    private Videolisten videolisten;

    public AdapterSchedule(List<Schedule> schedules,Context context, Videolisten videolisten) {
        this.schedules = schedules;
        this.context=context;
        this.videolisten = videolisten;
    }
    /**
     * Position must be within 0..size or the list throws IndexOutOfBoundsException.
     */
    public void add(int position, Schedule item) {
        schedules.add(position, item);
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        Button btn_resume;
        ImageView img_local_team;
        ImageView img_visitor_team;
        TextView tv_local_team;
        TextView tv_visitor_team;
        TextView tv_date;

        public ScheduleViewHolder(View v) {
            super(v);

            img_local_team = v.findViewById(R.id.img_local_team);
            img_visitor_team = v.findViewById(R.id.img_visitor_team);
            tv_local_team = v.findViewById(R.id.tv_local_team);
            tv_visitor_team = v.findViewById(R.id.tv_visitor_team);
            tv_date = v.findViewById(R.id.tv_date);
            // The button is found by the idPrevia id and stored in btn_resume.
            btn_resume = v.findViewById(R.id.idPrevia);
        }
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_schedules, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder viewHolder, int pos) {
        // Final so the button's click listener can capture this item.
        final Schedule schedule = schedules.get(pos);
        // Any exception in binding, such as a null image URL making contentEquals throw, is
        // printed and the later steps are skipped.
        try {
            viewHolder.tv_local_team.setText(schedule.getLocal_team());
            viewHolder.tv_visitor_team.setText(schedule.getVisitor_team());
            // Joins the two values with a comma and a space, so a date "D" and a stadium "S" show
            // as "D, S".
            viewHolder.tv_date.setText(schedule.getDate_match() + ", " + schedule.getStadium());
            // An empty image URL skips loading and clears the view, cancelling any pending load.
            if(!schedule.getLocal_image().contentEquals("")){
                Picasso.with(context).load(schedule.getLocal_image()).into(viewHolder.img_local_team);
            }else{
                Picasso.with(context).cancelRequest(viewHolder.img_local_team);
                viewHolder.img_local_team.setImageDrawable(null);
            }

            if(!schedule.getVisitor_image().contentEquals("")){
                Picasso.with(context).load(schedule.getVisitor_image()).into(viewHolder.img_visitor_team);
            }else{
                Picasso.with(context).cancelRequest(viewHolder.img_visitor_team);
                viewHolder.img_visitor_team.setImageDrawable(null);
            }

            // A summary of "0" hides the button, and any other value is forwarded on tap; the
            // listener is replaced on each bind so a recycled button sends this item's value.
            if(!schedule.getResumen().contentEquals("0")){
                viewHolder.btn_resume.setVisibility(View.VISIBLE);
                viewHolder.btn_resume.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        videolisten.callbackVideo(schedule.getResumen());
                    }
                });
            }else{
                viewHolder.btn_resume.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }
}
