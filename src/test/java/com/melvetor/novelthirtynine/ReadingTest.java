/*
 * The tests drive Main's two lists, the ContentFragment and StoryDataBase, and check titles
 * against those of StoryContents, because the table is filled from them in the same order. Row
 * positions count from 0 and database ids from 1, so chapters row 3 is id 4. Favourite changes are
 * checked in three places: the database flag, the favourites list and the star in the chapters
 * list.
 */
package com.melvetor.novelthirtynine;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourites from both tabs, reading a chapter, its controls, closing it, and the favourites
 * refresh; then the rules they rest on.
 */
public class ReadingTest extends AppTestBase {

    /**
     * Same order as the table: index i is chapters row i and database id i + 1.
     */
    private final List<Story_Headers> chapters = new StoryContents().getContents();

    private String title(int index) {
        return chapters.get(index).getTitle();
    }

    /**
     * idle first so pending adapter changes are laid out; each position is then read through its
     * view holder, so every row must be bound.
     */
    private List<String> shown(int tab) {
        idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(tab).getAdapter().getItemCount(); i++)
            titles.add(((TextView) row(tab, i, R.id.external_titles)).getText().toString());
        return titles;
    }

    /**
     * The resource id the star drawable was made from, read from Robolectric's shadow, tells
     * ic_favorite from ic_unfavorite without comparing pixels.
     */
    private int star(int tab, int position) {
        return shadowOf(((ImageButton) row(tab, position, R.id.favorite_image)).getDrawable()).getCreatedFromResId();
    }

    private StoryDataBase dataBase() {
        return StoryDataBase.getInstance(main());
    }

    /**
     * A tap on the card puts a ContentFragment into R.id.frame, and idle runs that transaction.
     */
    private ContentFragment open(int tab, int position) {
        row(tab, position, R.id.card_view).performClick();
        idle();
        return (ContentFragment) main().getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void starInChaptersTabAddsAfterEarlierFavouriteAndRemoves() {
        startMain();
        // Stars on rows 1 and 3 list them in chapter order; row 3 is id 4, and its second tap
        // removes it from the favourites and clears its star.
        row(0, 1, R.id.favorite_image).performClick();
        row(0, 3, R.id.favorite_image).performClick();
        assertEquals(Arrays.asList(title(1), title(3)), shown(1));
        assertTrue(dataBase().is_favorite(4));
        assertEquals(R.drawable.ic_favorite, star(0, 3));

        row(0, 3, R.id.favorite_image).performClick();
        assertEquals(Arrays.asList(title(1)), shown(1));
        assertFalse(dataBase().is_favorite(4));
        assertEquals(R.drawable.ic_unfavorite, star(0, 3));
    }

    @Test
    public void starInFavouritesTabRemovesRowAndClearsChaptersStar() {
        startMain();
        row(0, 1, R.id.favorite_image).performClick();
        row(0, 4, R.id.favorite_image).performClick();
        showTab(1);
        // Favourites row 0 is chapter 1 (id 2); its star removes that row and clears the star on
        // chapters row 1.
        row(1, 0, R.id.favorite_image).performClick();
        assertEquals(Arrays.asList(title(4)), shown(1));
        assertFalse(dataBase().is_favorite(2));
        assertEquals(R.drawable.ic_unfavorite, star(0, 1));
    }

    @Test
    public void tappingARowOpensTheChapterOverTheLists() {
        startMain();
        ContentFragment story = open(0, 2);
        assertEquals(title(2), ((TextView) story.getView().findViewById(R.id.story_title)).getText().toString());
        assertEquals(chapters.get(2).getContent(), ((TextView) story.getView().findViewById(R.id.story_content)).getText().toString());
        assertEquals(title(2), main().getSupportActionBar().getTitle().toString());
        // While a story is shown, the lists are hidden and the action bar carries the chapter
        // title.
        assertFalse(main().findViewById(R.id.linear_layout).isShown());

        // popBackStackImmediate closes the story without the circular animation that back uses, so
        // the next taps work at once.
        main().getSupportFragmentManager().popBackStackImmediate();
        row(0, 4, R.id.favorite_image).performClick();
        showTab(1);
        story = open(1, 0);
        assertEquals(chapters.get(4).getContent(), ((TextView) story.getView().findViewById(R.id.story_content)).getText().toString());
    }

    @Test
    public void storyControlsSetTextSizeAndFavourite() {
        startMain();
        View story = open(0, 0).getView();
        TextView content = story.findViewById(R.id.story_content);
        // A fresh Prefernce is expected to give 18 sp; getTextSize returns pixels, hence sp().
        assertEquals(sp(18), content.getTextSize(), 0.01f);
        ((SeekBar) story.findViewById(R.id.text_size)).setProgress(30);
        assertEquals(sp(30), content.getTextSize(), 0.01f);
        assertEquals(android.graphics.Color.BLACK, content.getCurrentTextColor());

        // The star inside the story toggles the database and both lists at once.
        story.findViewById(R.id.story_favorite).performClick();
        assertTrue(dataBase().is_favorite(1));
        assertEquals(Arrays.asList(title(0)), shown(1));
        assertEquals(R.drawable.ic_favorite, star(0, 0));
        story.findViewById(R.id.story_favorite).performClick();
        assertFalse(dataBase().is_favorite(1));
        assertEquals(0, shown(1).size());
        assertEquals(R.drawable.ic_unfavorite, star(0, 0));

        main().getSupportFragmentManager().popBackStackImmediate();
        TextView next = open(0, 1).getView().findViewById(R.id.story_content);
        assertEquals(sp(30), next.getTextSize(), 0.01f);
    }

    @Test
    public void storyTextIsWhiteInDarkMode() {
        Prefernce.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setDark(1);
        startMain();
        TextView content = open(0, 0).getView().findViewById(R.id.story_content);
        assertEquals(android.graphics.Color.WHITE, content.getCurrentTextColor());
    }

    @Test
    public void backClosesTheChapterAfterTheCircularAnimation() {
        startMain();
        open(0, 0);
        // Back with a story open starts the closing animation; drawing frames for 2100 ms lets it
        // end, after which the fragment is gone and the lists show again.
        main().onBackPressed();
        // The fragment stays until the animation ends.
        assertTrue(main().getSupportFragmentManager().findFragmentById(R.id.frame) != null);
        idleFor(2100);
        assertNull(main().getSupportFragmentManager().findFragmentById(R.id.frame));
        assertTrue(main().findViewById(R.id.linear_layout).isShown());
    }

    @Test
    public void pullingFavouritesRedrawsAndStopsSpinner() throws Exception {
        startMain();
        showTab(1);
        final boolean[] redrawn = {false};
        // onChanged records a full notifyDataSetChanged, which the refresh is expected to cause.
        list(1).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        SwipeRefreshLayout swipe = main().fragmentFav.getView().findViewById(R.id.swipeLayout);
        pull(swipe);
        assertTrue(redrawn[0]);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void favouriteFlagIsStoredToggledAndRead() {
        startMain();
        StoryDataBase dataBase = dataBase();
        assertFalse(dataBase.is_favorite(2));
        // setFavorite toggles; id 2 is title(1), at index 1 of getTitles.
        dataBase.setFavorite(2);
        assertTrue(dataBase.is_favorite(2));
        assertEquals(title(1), dataBase.getFavTitles().get(0).getTitle());
        assertEquals(R.drawable.ic_favorite, dataBase.getTitles().get(1).getImage());
        dataBase.setFavorite(2);
        assertFalse(dataBase.is_favorite(2));
        assertEquals(0, dataBase.getFavTitles().size());

        // A title with a double quote and an apostrophe; it becomes the seventh row, so its id is
        // chapters.size() + 1, while an unknown title gives 0.
        dataBase.updateTable(new Story_Headers("الفصل \"السابع\" it's", "نص", "0"));
        assertEquals(chapters.size() + 1, dataBase.getID("الفصل \"السابع\" it's"));
        assertEquals(0, dataBase.getID("no such title"));
    }

    @Test
    public void newFavouriteGoesAfterGivenEarlierFavouriteOrAtTheHead() {
        startMain();
        row(0, 1, R.id.favorite_image).performClick();
        row(0, 4, R.id.favorite_image).performClick();
        // With favourites of ids 2 and 5, a previous id of 2 puts the new title after chapter 1,
        // and 0 puts it at the head.
        main().updateFav(title(2), 1, 2);
        assertEquals(Arrays.asList(title(1), title(2), title(4)), shown(1));
        main().updateFav(title(0), 1, 0);
        assertEquals(Arrays.asList(title(0), title(1), title(2), title(4)), shown(1));
    }

    private float sp(int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, main().getResources().getDisplayMetrics());
    }
}
