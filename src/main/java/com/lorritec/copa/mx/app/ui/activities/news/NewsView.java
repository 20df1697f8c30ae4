package com.lorritec.copa.mx.app.ui.activities.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorritec.copa.mx.app.data.api.models.ModelNews;

/**
 * The current news item's title and description. While the picker scrolls, the current item
 * fades out and the neighbour it heads to fades in.
 */
public class NewsView extends LinearLayout {

    private final TextView title;
    private final TextView description;

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextSize(20);
        description = new TextView(context);
        addView(title);
        addView(description);
    }

    public void setForecast(ModelNews news) {
        title.setText(news.getTitle());
        description.setText(news.getDescription());
        setAlpha(1f);
    }

    /**
     * fraction is 1 at rest and 0 on reaching next: the first half fades current out, the second
     * fades next in.
     */
    public void onScroll(float fraction, ModelNews current, ModelNews next) {
        ModelNews shown = fraction >= 0.5f ? current : next;
        title.setText(shown.getTitle());
        description.setText(shown.getDescription());
        setAlpha(Math.abs(2f * fraction - 1f));
    }
}
