/*
 * Lists match days as selectable circular buttons and reports the tapped one to the hosting
 * context. The constructor casts the context to JornadaClickListener, so the context must
 * implement that interface or construction fails with ClassCastException. setJornada draws each
 * row from its item's isSelected flag. A tap clears every flag in the shared list, draws the
 * tapped row as selected at once, marks its item and calls back with its id and name.
 * notifyDataSetChanged then rebinds all rows from the flags.
 */
package com.lorritec.copa.mx.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.models.ModelJornada;

import java.util.List;

public class AdapterJornada extends RecyclerView.Adapter<AdapterJornada.JornadaViewHolder> {
    private List<ModelJornada> jornadaList;
    private JornadaClickListener callerInterface;
    private Context context;

    public AdapterJornada(List<ModelJornada> jornadaList, Context context) {
        this.jornadaList = jornadaList;
        this.context=context;
        callerInterface = (JornadaClickListener) context;
    }

    /**
     * Inserts and notifies at once, so the new row is drawn without a further call from the
     * caller.
     */
    public void add(int position, ModelJornada jornada){
        this.jornadaList.add(position,jornada);
        notifyItemInserted(position);
    }

    public class JornadaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The item bound last, kept so onClick acts on the row's current item after the holder is
         * recycled.
         */
        ModelJornada jornada;
        TextView tv_jornada;
        ImageView img_jornada;

        public JornadaViewHolder(View view) {
            super(view);
            tv_jornada = view.findViewById(R.id.tv_jornada);
            img_jornada= view.findViewById(R.id.img_jornada);
            view.setOnClickListener(this);
        }

        void setJornada(ModelJornada jornada) {
            this.jornada = jornada;
            tv_jornada.setText(jornada.getName());



            // Selected rows get the enable image and white text, all others the disable image and
            // black text, both circle-cropped.
            if (jornada.getIsSelected()){
                Glide.with(context)
                        .load(R.drawable.bot_enable)
                        .apply(RequestOptions.circleCropTransform())
                        .into(img_jornada);
                tv_jornada.setTextColor(Color.WHITE);
            }else {
                Glide.with(context)
                        .load(R.drawable.bot_disable)
                        .apply(RequestOptions.circleCropTransform())
                        .into(img_jornada);
                tv_jornada.setTextColor(Color.BLACK);
            }

        }

        @Override
        public void onClick(View v) {
            // Clearing first keeps the selection single: every item's flag goes false and all rows
            // are scheduled to rebind.
            clearJornadasSelected();
            Glide.with(context)
                    .load(R.drawable.bot_enable)
                    .apply(RequestOptions.circleCropTransform())
                    .into(img_jornada);
            tv_jornada.setTextColor(Color.WHITE);

            // After the clear this item's flag is false, so this branch sets it to true; the
            // pending rebind then draws this row as selected and the others as not.
            if (jornada.getIsSelected()){
                jornada.setIsSelected(false);
            } else {
                jornada.setIsSelected(true);
            }

            // A throw from the listener is printed and does not undo the selection made above.
            try {
                callerInterface.onJornadaClickListener(jornada.getId() , jornada.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void clearJornadasSelected() {
            for (int i = 0; i < jornadaList.size(); i++)
                jornadaList.get(i).setIsSelected(false);
            notifyDataSetChanged();
        }
    }

    @Override
    public AdapterJornada.JornadaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_jornada, parent, false);
        return new AdapterJornada.JornadaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final AdapterJornada.JornadaViewHolder holder, int position) {
        ModelJornada jornada = jornadaList.get(position);
        // A null entry is skipped, leaving the holder showing whatever it last bound.
        if (jornada != null) {
            holder.setJornada(jornada);
        }
    }

    @Override
    public int getItemCount() {
        return jornadaList.size();
    }

    public interface JornadaClickListener {
        /**
         * Receives the tapped item's id and name; it may throw, and the click handler catches and
         * prints the exception.
         */
        void onJornadaClickListener(int id, String name) throws Exception;
    }

}
