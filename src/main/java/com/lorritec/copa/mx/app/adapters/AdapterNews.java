/*
 * Shows news categories as icon rows and animates the focused one. onBindViewHolder maps the
 * item's category number 0 to 10 to a title constant and a matching drawable loaded with Glide.
 * Any other number sets neither, so a recycled holder keeps its earlier title and icon. The
 * adapter keeps the RecyclerView it is attached to, and a tap on a row's container smooth-scrolls
 * that RecyclerView to the row. showText enlarges the icon and then shows the title, while
 * hideText hides the title, tints the icon gray and shrinks it back to full size.
 */
package com.lorritec.copa.mx.app.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorritec.copa.mx.app.R;
import com.lorritec.copa.mx.app.data.api.models.ModelNews;
import com.lorritec.copa.mx.app.util.Constants;

import java.util.List;

public class AdapterNews extends RecyclerView.Adapter<AdapterNews.ViewHolder> {
    private List<ModelNews> data;
    /**
     * Set in onAttachedToRecyclerView and null until the adapter is attached; onClick scrolls
     * through it.
     */
    private RecyclerView parentRecycler;

    public AdapterNews(List<ModelNews> data) {
        this.data = data;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so a ViewHolder can scroll the list that holds it, since the holder has no other
        // reference to it.
        parentRecycler = recyclerView;
    }

    @Override
    public AdapterNews.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterNews.ViewHolder holder, int position) {
        int grayTextIconTint = ContextCompat.getColor(holder.itemView.getContext(), R.color.grayIconTint);
        ModelNews modelNews = data.get(position);

        // Each case pairs Constants.TITLE_NEWS_CATEGORY_n with news_iconn, so category 3 gives
        // TITLE_NEWS_CATEGORY_3 and news_icon3.
        switch (modelNews.getCategory()){
            case 0:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_0);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon0)
                        .into(holder.imageView);
                break;
            case 1:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_1);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon1)
                        .into(holder.imageView);
                break;
            case 2:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_2);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon2)
                        .into(holder.imageView);
                break;
            case 3:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_3);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon3)
                        .into(holder.imageView);
                break;
            case 4:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_4);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon4)
                        .into(holder.imageView);
                break;
            case 5:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_5);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon5)
                        .into(holder.imageView);
                break;
            case 6:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_6);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon6)
                        .into(holder.imageView);
                break;
            case 7:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_7);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon7)
                        .into(holder.imageView);
                break;
            case 8:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_8);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon8)
                        .into(holder.imageView);
                break;
            case 9:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_9);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon9)
                        .into(holder.imageView);
                break;
            case 10:
                holder.textView.setText(Constants.TITLE_NEWS_CATEGORY_10);
                Glide.with(holder.itemView.getContext())
                        .load(R.drawable.news_icon10)
                        .into(holder.imageView);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.category_image);
            textView = itemView.findViewById(R.id.category_name);
            // Only the container view takes taps, not the whole item view.
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        /**
         * Scales the icon so that, together with the title below it, it fills the parent's height.
         */
        public void showText() {
            int parentHeight = ((View) imageView.getParent()).getHeight();
            // For example a parent 200 px tall, a title 40 px tall and an icon 80 px tall give
            // (200 - 40) / 80 = 2.0; the heights come from laid-out views, and a zero icon height
            // makes the float division give infinity or NaN.
            final float scale = (float) (parentHeight - textView.getHeight()) / imageView.getHeight();

            // Pivot at the top center, so the icon grows downward and evenly to both sides while
            // its top edge stays in place.
            imageView.setPivotX(imageView.getWidth() * 0.5f);
            imageView.setPivotY(0);
            imageView.animate()
                    .scaleX(scale)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            textView.setVisibility(View.VISIBLE);
                            imageView.setColorFilter(Color.BLACK);
                        }
                    })
                    .scaleY(scale)
                    .setDuration(200)
                    .start();
        }

        public void hideText() {
            // Unlike showText, the gray tint and the hidden title apply at once, before the shrink
            // back to scale 1 begins.
            imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.grayIconTint));
            textView.setVisibility(View.INVISIBLE);
            imageView.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .start();
        }

        @Override
        public void onClick(View v) {
            // Scrolls the attached list to the row's current adapter position rather than the
            // position it was bound at.
            parentRecycler.smoothScrollToPosition(getAdapterPosition());
        }
    }
}
