package com.melvetor.novelthirtynine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows one story over the lists, which it hides; Main shows them again when it closes the story.
 * The arguments are the bundle that RecyclerViewAdapter builds.
 */
public class ContentFragment extends Fragment {

    private LinearLayout lists;
    private View background;
    private TextView content;
    private ImageButton favorite;
    private StoryDataBase dataBase;
    private Prefernce prefernce;
    private String title;
    private int id;

    /**
     * Call before the fragment is shown: the layout that holds the lists.
     */
    public void setUI(LinearLayout lists) {
        this.lists = lists;
    }

    /**
     * The fragment's root view, which Main shrinks with its closing animation.
     */
    public View getBackground() {
        return background;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        background = inflater.inflate(R.layout.fragment_content, container, false);
        Bundle bundle = getArguments();
        title = bundle.getString(FragmentActionListener.STORY_TITLE_KEY);
        id = bundle.getInt(FragmentActionListener.ID_KAY);
        dataBase = StoryDataBase.getInstance(getContext());
        prefernce = Prefernce.getInstance(getContext());

        TextView titleView = background.findViewById(R.id.story_title);
        content = background.findViewById(R.id.story_content);
        favorite = background.findViewById(R.id.story_favorite);
        SeekBar textSize = background.findViewById(R.id.text_size);
        titleView.setText(title);
        content.setText(bundle.getString(FragmentActionListener.STORY_CONTENT_KEY));
        int textColor = prefernce.isDark() == 1 ? prefernce.getDarkTextColor() : prefernce.getTextColor();
        titleView.setTextColor(textColor);
        content.setTextColor(textColor);
        content.setTextSize(prefernce.getProgress());
        // Set before the listener, so showing the stored size does not store it again.
        textSize.setProgress(prefernce.getProgress());
        textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                content.setTextSize(progress);
                prefernce.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        showFavorite(bundle.getBoolean(FragmentActionListener.IS_FAVORITE_KEY));
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoritePressed();
            }
        });
        lists.setVisibility(View.INVISIBLE);
        return background;
    }

    private void showFavorite(boolean isFavorite) {
        DrawableHelper
                .withContext(getContext())
                .withColor(prefernce.getColor())
                .withDrawable(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_unfavorite)
                .tint()
                .applyTo(favorite);
    }

    /**
     * Flips the story's flag and brings both tabs in step: the favorites tab gains the story after
     * the nearest earlier favorite, or loses it, and the chapters tab shows its new star.
     */
    private void onFavoritePressed() {
        Main main = (Main) getActivity();
        if (dataBase.is_favorite(id)) {
            main.updateFav(title, 0, 0);
            main.updateMain(id, R.drawable.ic_unfavorite);
        } else {
            main.updateFav(title, 1, dataBase.getPreviousFavorite(id));
            main.updateMain(id, R.drawable.ic_favorite);
        }
        dataBase.setFavorite(id);
        showFavorite(dataBase.is_favorite(id));
    }
}
