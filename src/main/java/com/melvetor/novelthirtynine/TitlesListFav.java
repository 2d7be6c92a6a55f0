/*
 * Shows the favorite titles from StoryDataBase.getFavTitles in a RecyclerView, using the same
 * adapter class as the full list. Changes made elsewhere are applied to the list in place, without
 * rereading the database. updateFavList can insert a row after the row whose title matches a given
 * id, insert a row near the top, or remove every row with a given title. removeItem drops a row by
 * position. Each edit notifies the adapter of the exact position and then hands it the list again.
 * A swipe-to-refresh only re-notifies the adapter.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class TitlesListFav extends Fragment implements Runnable {

    private FragmentActionListener fragmentActionListener;

    private ArrayList<Modular> arrayList;

    Context context = getContext();

    private RecyclerView recyclerView;

    private RecyclerViewAdapter recyclerViewAdapter;

    private StoryDataBase dataBase;

    private SwipeRefreshLayout swipeLayout;

    View view;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_titles_list, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dataBase = StoryDataBase.getInstance(context);
        initializeAdapter();

        initSwipeLayout();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


            // The listener is always taken from the host activity, which must be a Main. It
            // replaces whatever setUI stored, whether or not state was restored.
            fragmentActionListener = (Main) getActivity();
            recyclerViewAdapter.setFragmentActionListener(fragmentActionListener);


    }


    public void setUI(FragmentActionListener fragmentActionListener) {
        this.fragmentActionListener = fragmentActionListener;

    }

    /**
     * An action of 1 adds a favorite row. Any other value removes every row whose title equals
     * title.
     */
    public void updateFavList(String title, int action, int titleId) {
        if (action == 1) {
            if (titleId != 0) {

                // Insert the new favorite right after the title it belongs to
                for (int i = 0; i < arrayList.size(); i++) {
                    // The title for titleId is looked up on each pass. The new row goes right
                    // after the first match. If no row matches, nothing is inserted.
                    if (dataBase.getTitleById(titleId).equals(arrayList.get(i).getTitle())) {
                        Modular modular = new Modular();
                        modular.setTitle(title);
                        modular.setImage(R.drawable.ic_favorite);
                        arrayList.add(i + 1, modular);
                        recyclerViewAdapter.notifyItemInserted(i + 1);


                        recyclerViewAdapter.updateArrayList(arrayList);
                        break;
                    }

                }
            } else {
                if (dataBase == null)
                    dataBase = StoryDataBase.getInstance(getContext());
                // The new row goes at index 1 when dataBase.is_favorite(1) returns true, and at
                // index 0 otherwise.
                int index = dataBase.is_favorite(1) ? 1 : 0;
                Modular modular = new Modular();
                modular.setTitle(title);
                modular.setImage(R.drawable.ic_favorite);
                arrayList.add(index, modular);
                recyclerViewAdapter.notifyItemInserted(index);
                recyclerViewAdapter.updateArrayList(arrayList);
            }



        }
        else {
            for (int i = 0; i < arrayList.size(); i++) {
                if (title.equals(arrayList.get(i).getTitle())) {


                    arrayList.remove(i);
                    recyclerViewAdapter.notifyItemRemoved(i);
                    recyclerViewAdapter.updateArrayList(arrayList);
                    // Stepping back rechecks the row that shifted into index i. For example,
                    // removing B from [A, B, B, C] deletes both B rows and leaves [A, C].
                    i--;

                }

            }

        }

    }

    private void initSwipeLayout() {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                updateAllList();


                swipeLayout.setRefreshing(false);
            }
        });
    }

    public void updateAllList() {

        recyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * position must be within the list's range. Later rows shift up by one, and the adapter is
     * told exactly which row went.
     */
    public void removeItem(int position,int titleId) {

        arrayList.remove(position);
        recyclerViewAdapter.notifyItemRemoved(position);
        recyclerViewAdapter.updateArrayList(arrayList);


    }




    public void initializeAdapter() {
        run();
    }


    @Override
    public void run() {
        context = getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dataBase = StoryDataBase.getInstance(context);
        // This empties the old list, which the previous adapter still holds, before getFavTitles
        // replaces the field.
        if (arrayList != null)
            this.arrayList.clear();
        arrayList = dataBase.getFavTitles();
        // The third argument is 1 here, while TitlesList passes 0.
        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayList, 1);
        recyclerViewAdapter.setFragmentActionListener(fragmentActionListener);
        recyclerView.setAdapter(recyclerViewAdapter);


    }
}
