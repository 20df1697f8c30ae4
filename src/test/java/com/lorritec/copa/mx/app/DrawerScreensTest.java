/*
 * Every test first brings up the main screen through launchWithStandings, then taps a drawer item
 * through FeedTest's drawer helper. It then takes the activity that tap started with
 * Host.startNext, so the tap must come before that call. Loads, image fetches and sheet animations
 * finish asynchronously, so results are polled with Host.runUntil before they are read. The tests
 * that read news items go through openNews, which returns only once the picker has settled on
 * position 2.
 */
package com.lorritec.copa.mx.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lorritec.copa.mx.app.ui.activities.ActivityDecline;
import com.lorritec.copa.mx.app.ui.activities.ChooseFavorite;
import com.lorritec.copa.mx.app.ui.activities.Goleo;
import com.lorritec.copa.mx.app.ui.activities.MainActivity;
import com.lorritec.copa.mx.app.ui.activities.news.NewsActivity;
import com.lorritec.copa.mx.app.util.Constants;
import com.lorritec.copa.mx.app.util.discretescrollview.DiscreteScrollView;

import org.junit.Test;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 8-11 and 13: the drawer's screens, opened from the main screen as a user opens them.
 */
public class DrawerScreensTest extends FeedTest {

    /**
     * Set by launchWithStandings and read by assertChosen for its resources, so every test calls
     * that helper before anything else.
     */
    private MainActivity main;

    private MainActivity launchWithStandings() {
        main = launch();
        // Six standings rows show that the first feed load has reached the list before any drawer
        // screen is opened.
        rows(main.findViewById(R.id.rv_positions), 6);
        return main;
    }

    @Test
    public void choosingAFavouriteSavesItAndTheDrawerShowsIt() {
        launchWithStandings();
        drawer(main, R.id.change_favorite);
        // startNext takes the activity the drawer tap just started, so it must follow the tap.
        ChooseFavorite choose = Host.startNext(ChooseFavorite.class);
        RecyclerView teams = rows(choose.findViewById(R.id.rv_teams), 6);
        // With no favourite saved, the picker shows the first team, in capitals, and highlights
        // row 0.
        assertEquals("HALCONES FC", text(choose, R.id.tv_team));
        assertChosen(teams, 0);
        // Tapping a row saves that team and closes the picker at once.
        row(teams, 3).performClick();
        assertTrue(choose.isFinishing());

        View drawer = openDrawer(main);
        // The header refreshes asynchronously, so the check polls for the new team's points. 4 and
        // 2 are that team's pts and jj in the feed data.
        Host.runUntil(() -> "4".equals(text(drawer, R.id.tv_pts)), 20);
        assertEquals("2", text(drawer, R.id.tv_jj));

        drawer(main, R.id.change_favorite);
        choose = Host.startNext(ChooseFavorite.class);
        assertEquals("LOBOS FC", text(choose, R.id.tv_team));
        // Reopening the picker shows the saved team's name and highlights row 3.
        assertChosen(rows(choose.findViewById(R.id.rv_teams), 6), 3);
    }

    private void assertChosen(RecyclerView teams, int chosen) {
        for (int i = 0; i < 6; i++) {
            // Unchosen rows have no background at all, so the cast yields null rather than a
            // transparent colour.
            ColorDrawable background = (ColorDrawable) row(teams, i).getBackground();
            if (i == chosen) {
                assertEquals(main.getResources().getColor(R.color.colorChoose), background.getColor());
            } else {
                assertNull(background);
            }
        }
    }

    @Test
    public void declineTableListsTheFeedsRowsInOrder() {
        launchWithStandings();
        // The floating button on the standings tab starts the same decline screen; only the
        // started intent's class is checked here.
        main.findViewById(R.id.floatingBtn).performClick();
        assertEquals(ActivityDecline.class.getName(), Host.nextStarted().getComponent().getClassName());
        drawer(main, R.id.decline);
        ActivityDecline decline = Host.startNext(ActivityDecline.class);
        // The rows keep the feed's order, and the values are compared as text, so 2.3333 must
        // appear exactly as served.
        RecyclerView table = rows(decline.findViewById(R.id.rv_decline), 6);
        View first = row(table, 0);
        assertEquals("1", text(first, R.id.tv_position));
        assertEquals("Halcones FC", text(first, R.id.tv_team));
        assertEquals("3", text(first, R.id.tv_jj));
        assertEquals("7", text(first, R.id.tv_pts));
        assertEquals("2.3333", text(first, R.id.tv_cociente));
        assertEquals("Tiburones FC", text(row(table, 5), R.id.tv_team));
        // The loading animation is hidden once the rows arrive.
        assertEquals(View.GONE, decline.findViewById(R.id.gif_load_data).getVisibility());
    }

    @Test
    public void topScorersListTheFeedsScorers() {
        launchWithStandings();
        drawer(main, R.id.individal_score);
        Goleo goleo = Host.startNext(Goleo.class);
        // Eight scorers are served. The first row is checked field by field, and its crest must
        // finish loading through the image library.
        View first = row(rows(goleo.findViewById(R.id.rv_goleo), 8), 0);
        assertEquals("E. Cruz", text(first, R.id.tv_name));
        assertEquals("Águilas FC", text(first, R.id.tv_team));
        assertEquals("3", text(first, R.id.tv_goles));
        ImageView crest = first.findViewById(R.id.img_team);
        Host.runUntil(() -> crest.getDrawable() != null, 20);
    }

    @Test
    public void newsShowTheCurrentItemAndItsSheetAndCloseHidesTheSheetElseLeaves() {
        NewsActivity news = openNews();
        DiscreteScrollView picker = news.findViewById(R.id.news_picker);
        // The NewsView shows the title of the news for the settled position 2.
        assertEquals("Cruz, líder de goleo", newsTitle(news));
        View current = picker.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Constants.TITLE_NEWS_CATEGORY_2, text(current, R.id.category_name));
        // The grown icon ends where its title starts and fits the item's width.
        View title = current.findViewById(R.id.category_name);
        View icon = current.findViewById(R.id.category_image);
        Host.runUntil(() -> title.getVisibility() == View.VISIBLE, 20);
        // One pixel of tolerance: the icon's scaled bottom edge must meet the title's top.
        assertEquals(title.getTop(), icon.getTop() + icon.getHeight() * icon.getScaleY(), 1f);
        assertTrue(icon.getWidth() * icon.getScaleX() <= current.getWidth());

        // lay_more opens the bottom sheet. Its behaviour is static on NewsActivity, so its state
        // is polled.
        news.findViewById(R.id.lay_more).performClick();
        Host.runUntil(() -> NewsActivity.modalNews.getState() == BottomSheetBehavior.STATE_EXPANDED, 20);
        assertTrue(text(news, R.id.tv_info).startsWith("E. Cruz anotó de nuevo y ya suma cuatro goles."));
        ImageView image = news.findViewById(R.id.img_news);
        Host.runUntil(() -> image.getDrawable() != null, 20);

        // The first close only hides the open sheet and keeps the screen. The second close, with
        // the sheet already hidden, finishes the activity.
        news.findViewById(R.id.img_close).performClick();
        Host.runUntil(() -> NewsActivity.modalNews.getState() == BottomSheetBehavior.STATE_HIDDEN, 20);
        assertFalse(news.isFinishing());
        news.findViewById(R.id.img_close).performClick();
        assertTrue(news.isFinishing());
    }

    @Test
    public void tappingAnotherCategoryMakesItTheCurrentItem() {
        NewsActivity news = openNews();
        DiscreteScrollView picker = news.findViewById(R.id.news_picker);
        View before = picker.findViewHolderForAdapterPosition(2).itemView;
        // Tapping another item's container scrolls it to the centre; the check waits until the
        // scroll has settled and made it current.
        picker.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.container).performClick();
        Host.runUntil(() -> picker.getCurrentItem() == 3, 20);
        assertEquals("Lobos presenta refuerzo", newsTitle(news));
        // NewsView is back at alpha 1 once the new item is set; a lower value would mean the fade
        // stopped part-way.
        assertEquals(1f, news.findViewById(R.id.news_view).getAlpha(), 0f);
        // Only the current item's category title is visible; the item that lost the centre hides
        // its own.
        assertEquals(View.INVISIBLE, before.findViewById(R.id.category_name).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.category_name).getVisibility());
        assertEquals(Constants.TITLE_NEWS_CATEGORY_3, text(picker.findViewHolderForAdapterPosition(3).itemView, R.id.category_name));
    }

    /** Opens the news from the drawer; the picker starts on its third item. */
    @Test
    public void anEmptyNewsListShowsAnEmptyPicker() throws Exception {
        // The news field is swapped for an empty array before launch, so the very first news load
        // already sees it.
        serve("news", new JsonArray());
        launchWithStandings();
        drawer(main, R.id.news);
        DiscreteScrollView picker = Host.startNext(NewsActivity.class).findViewById(R.id.news_picker);
        // With a count of 0, rows waits only for an adapter with no items, since there is no last
        // row to check.
        rows(picker, 0);
    }

    private NewsActivity openNews() {
        launchWithStandings();
        drawer(main, R.id.news);
        NewsActivity news = Host.startNext(NewsActivity.class);
        DiscreteScrollView picker = news.findViewById(R.id.news_picker);
        // Waiting for currentItem means layout has centred the pending item, so callers can read
        // its holders straight away.
        Host.runUntil(() -> picker.getCurrentItem() == 2, 20);
        return news;
    }

    private static String newsTitle(NewsActivity news) {
        // The title is NewsView's first child, the TextView its constructor adds first.
        return ((TextView) ((ViewGroup) news.findViewById(R.id.news_view)).getChildAt(0)).getText().toString();
    }

    @Test
    public void shareSendsTheTextThroughTheChooser() {
        launchWithStandings();
        drawer(main, R.id.share);
        // Share starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent with the shared
        // text.
        Intent chooser = Host.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("¡Siente tu liga!"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(WEB_PAGE));
    }

    @Test
    public void rateOpensTheStoreAppElseTheWebPage() {
        launchWithStandings();
        // With only the web page handled, rate falls back to it. handle adds resolvers
        // cumulatively, so once the market address is also handled, rate uses the store app.
        handle(WEB_PAGE);
        drawer(main, R.id.rate);
        assertEquals(WEB_PAGE, Host.nextStarted().getDataString());
        handle("market://details?id=com.lorritec.copa.mx.app");
        drawer(main, R.id.rate);
        assertEquals("market://details?id=com.lorritec.copa.mx.app", Host.nextStarted().getDataString());
    }
}
