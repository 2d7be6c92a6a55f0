/*
 * Shows the locally stored story titles in a RecyclerView and, on a swipe-down, pulls the
 * Firestore collection named by R.string.fireBasePath and stores each document whose title is not
 * already saved. onViewCreated gets the StoryDataBase, wires the swipe listener and builds the
 * adapter through initializeAdapter and run. The host passes the row listener through setUI and
 * the Main activity through setMyContext. After a refresh that stored something, the adapter is
 * notified, a toast is shown and Main is recreated. Otherwise a different toast is shown. update
 * and updateItem change one row's icon and notify the adapter of that position.
 */
package com.melvetor.novelthirtynine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

public class TitlesList extends Fragment implements Runnable {

    private static final String TAG = "TitlesList";

    View view;

    private FragmentActionListener fragmentActionListener;
    /**
     * The same list object is given to the adapter, so changing an item's image and then notifying
     * the adapter is enough to redraw that row.
     */
    private ArrayList<Modular> arrayList;

    Context context;

    private RecyclerView recyclerView;

    private RecyclerViewAdapter recyclerViewAdapter;

    private StoryDataBase dataBase;

    private SwipeRefreshLayout swipeLayout;

    private Main main;

    /**
     * Set to true by the completion listener once any document is stored in the current refresh.
     * It is reset when a successful result arrives and in setUI.
     */
    private boolean update;

    private UpdateToast updateToast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_titles_list, container, false);
        return view;
    }

    /**
     * run passes this listener to the adapter, so it has to be set before the view is created.
     * Otherwise only the restore path in onActivityCreated supplies one.
     */
    public void setUI(FragmentActionListener fragmentActionListener) {
        update = false;
        this.fragmentActionListener = fragmentActionListener;
    }


    private void initSwipeLayout() {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // updateDB only starts an asynchronous query; its completion listener updates the
                // list.
                updateDB();

                // This runs as soon as the query is started, so the spinner is hidden before any
                // result arrives.
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * onRefresh ignores the returned value. The real outcome is handled inside the completion
     * listener.
     */
    private Boolean updateDB() {


        FirebaseFirestore database = FirebaseFirestore.getInstance();
        CollectionReference reference = database.collection(getString(R.string.fireBasePath));


        reference.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {

                Log.d(TAG, " documents: ");

                if (task.isSuccessful()) {

                    ArrayList<Modular> lastList;
                    // The local titles are read once per result. Titles stored later in this loop
                    // are not in lastList, so two remote documents with the same new title are
                    // both stored.
                    lastList = dataBase.getTitles();
                    update = false;


                    // For each remote document, the decision to store it is made after every local
                    // title has been compared.
                    for (QueryDocumentSnapshot document : task.getResult()) {
                        Log.d(TAG, "successful process");
                        Log.d(TAG, document.getId() + " => " + document.getData());

                        Boolean isNew = true;
                        Log.i(TAG, "onDataChange: snap" + document.toString());


                        // The document is stored only if none of the local titles matches it
                        for (int i = 0; i < lastList.size(); i++) {

                            // The match calls equals on the local title, so it is exact and
                            // case-sensitive. A document with no title never matches any local
                            // row.
                            String title = document.getString("title");
                            if (lastList.get(i).getTitle().equals(title)) {

                                isNew = false;
                                Log.i(TAG, "onDataChange: true");


                            }
                        }

                        if (isNew) {

                            Story_Headers story_headers = new Story_Headers();
                            story_headers.setTitle(document.getString("title"));

                            // Every double quote and plus sign is removed, each two-character
                            // backslash-n becomes a real newline, and the result is trimmed. For
                            // example, "Line1\nLine2"+ becomes Line1 and Line2 on two lines.
                            String story = document.getString("content").
                                    replace("\"", "").replace("+", "")
                                    .replace("\\n", "\n").trim();
                            story_headers.setContent(story);
                            // Newly stored stories start with the favorite flag "0".
                            story_headers.setIs_favorite("0");

                            dataBase.updateTable(story_headers);
                            Log.d(TAG, "onComplete: true");
                            update = true;

                        } else {
                            Log.d(TAG, "onComplete: true");

                        }
                    }

                    // One toast per refresh. After storing, main (set through setMyContext) is
                    // recreated once so the lists read the new stories.
                    if (update) {
                        updateAllList();
                        // Text id 2 selects the updated message. The duration argument has no
                        // effect because UpdateToast always uses LENGTH_LONG.
                        updateToast = new UpdateToast(getContext(), 1, 2);
                        updateToast.showMe();
                        main.recreate();
                    } else {
                        updateToast = new UpdateToast(getContext(), 1, 3);
                        updateToast.showMe();
                    }

                } else {
                    // On failure the error is only logged. No toast is shown and update keeps its
                    // earlier value.
                    Log.d(TAG, "Error getting documents: ", task.getException());


                }

            }
        });

        return update;

    }

    public void setMyContext(Activity activity) {

        // The cast throws ClassCastException unless the activity is a Main.
        main = (Main) activity;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The database must be set before initializeAdapter, because run reads the titles from it.
        dataBase = StoryDataBase.getInstance(context);

        initSwipeLayout();

        initializeAdapter();
    }

    /**
     * A row showing ic_unfavorite switches to ic_favorite. Any other image, including ic_favorite,
     * switches to ic_unfavorite.
     */
    public void update(int position) {

        if (arrayList.get(position).getImage() == R.drawable.ic_unfavorite) {

            arrayList.get(position).setImage(R.drawable.ic_favorite);

        } else {
            arrayList.get(position).setImage(R.drawable.ic_unfavorite);
        }
        recyclerViewAdapter.notifyItemChanged(position);
    }

    public void updateAllList() {

        recyclerViewAdapter.notifyDataSetChanged();
    }

    public void updateItem(int position, int image) {

        // The caller's position is one-based, so position 1 updates the first row, at index 0.
        position = position - 1;
        arrayList.get(position).setImage(image);
        recyclerViewAdapter.notifyItemChanged(position);
        // The adapter is handed the same list again after the row change is notified.
        recyclerViewAdapter.updateArrayList(arrayList);

    }

    @Override
    public void onPause() {
        super.onPause();


        Log.d(TAG, "onPause: TitleList");
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume: TitleList");
    }

    @Override
    public void onStop() {
        super.onStop();


        Log.d(TAG, "onStop: TitleList");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore, the listener and activity given through setUI and setMyContext are not
        // set, so the host activity is used instead and must be a Main. The adapter already exists
        // here because onViewCreated has run.
        if (savedInstanceState != null) {

            fragmentActionListener = (Main) getActivity();
            setMyContext(getActivity());

            recyclerViewAdapter.setFragmentActionListener(fragmentActionListener);
        }


        Log.d(TAG, "onActivityCreated: TitleList");


    }

    /**
     * Calls run directly on the current thread; no new thread is started.
     */
    public void initializeAdapter() {
        run();
    }


    @Override
    public void run() {
        context = getContext();

        // This repeats the recycler setup from onViewCreated. It then loads the current titles
        // from the database into a new adapter.
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        arrayList = dataBase.getTitles();
        // The third argument is 0 here, while TitlesListFav passes 1.
        recyclerViewAdapter = new RecyclerViewAdapter(context, arrayList, 0);
        recyclerViewAdapter.setFragmentActionListener(fragmentActionListener);
        recyclerView.setAdapter(recyclerViewAdapter);


    }
}
