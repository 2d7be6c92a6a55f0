/*
 * Shows story titles in a RecyclerView, each row with a favorite icon tinted by the saved color
 * preference, and turns taps into database updates and calls on the hosting Main activity. Rows
 * are bound from the story list, but both click handlers find the row's database id again from its
 * displayed title through StoryDataBase.getID. A favorite tap reads the current state, swaps the
 * icon, and calls Main according to the tab. Only then does it flip the flag in the database. A
 * title tap packs the story into a Bundle for the FragmentActionListener, which must be set before
 * any title is tapped.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {
    private static final String TAG="RecyclerViewAdapter";
    /**
     * The rows shown. updateArrayList replaces this list, and getItemCount reads its size.
     */
    ArrayList<Modular> story ;
    private StoryDataBase data;
    Context myContext;
    /**
     * Set from the card tag on each title tap, then shifted to a one-based value.
     */
    private  int position;
    private int minus;
    /**
     * Selects the list this adapter serves. On favorite taps, 1 calls Main.updateList and
     * updateMain, 0 calls Main.updateFav, and other values only toggle the icon and flag. On title
     * taps, 0 takes the full-list path and any other value the favorites path.
     */
    private int tab;
    //listener that forwards title clicks to the hosting activity
    FragmentActionListener fragmentActionListener;
    /**
     * The context must be the Main activity whenever tab is 0 or 1, since favorite taps cast it to
     * Main.
     */
    public RecyclerViewAdapter(Context context, ArrayList<Modular> titles, int mTab)
    {
        myContext=context;
        story=titles;
        data=StoryDataBase.getInstance(context);
        tab=mTab;
    }
    //pass method from main to adapter
    public void setFragmentActionListener(FragmentActionListener fragmentActionListener) {
       this.fragmentActionListener = fragmentActionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context=parent.getContext();
        LayoutInflater inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.custom_adapter_titles,parent,false);
        return new MyViewHolder(view) ;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row index plus one is read as a one-based database id, so row 0 looks up id 1.
        int id=holder.getAdapterPosition()+1;
        Log.d(TAG, "postion: "+id);
        holder.name.setText(data.getTitleById(id));
        holder.name.setText(story.get(position).getTitle());
        // Each row's image field holds a drawable resource id, which applyIconColors then tints
        // with the preference color.
        holder.image.setImageResource(story.get(position).getImage());
        applyIconColors(story.get(position).getImage(),holder.image);
        // The tag carries the bound position to the card click handler, which is created once per
        // holder and cannot see this method's parameter.
        holder.cardView.setTag(position);
    }
    /**
     * Replaces only the list reference. The RecyclerView redraws only after the caller notifies
     * the adapter of the change.
     */
    public void updateArrayList(ArrayList<Modular> updated_array){
        story=updated_array;
    }
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /*
     customazied icons colors based on settings preferences
     */
    private void applyIconColors(int type,ImageView image) {
        int color;
        Prefernce prefernce=Prefernce.getInstance(myContext);
        color=prefernce.getColor();
        DrawableHelper
                .withContext(myContext)
                .withColor(color)
                .withDrawable(type)
                .tint()
                .applyTo(image);
    }

    @Override
    public int getItemCount() {
        return story.size();
    }

    /**
     * Holds the title text, favorite button and card of one row. The click listeners are attached
     * once here, so they work from the row's current title text and card tag.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageButton image;
        CardView cardView;
        public  MyViewHolder(View view)
        {
            super(view);
            name=view.findViewById(R.id.external_titles);
            image=view.findViewById(R.id.favorite_image);
            cardView=view.findViewById(R.id.card_view);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //what to happen when favorite icon is clicked specifically
                    if(image!=null){
                        //getting id
                        int j=data.getID(name.getText().toString());
                        // This is the state before the toggle, so a current favorite gets the
                        // unfavorite icon and a non-favorite gets the favorite icon.
                        if(data.is_favorite(j))
                        {
                            image.setImageResource(R.drawable.ic_unfavorite);
                            applyIconColors(R.drawable.ic_unfavorite,image);
                        }
                        else
                        {
                            image.setImageResource(R.drawable.ic_favorite);
                            applyIconColors(R.drawable.ic_favorite,image);
                        }
                        //case we are in Main favorite fragment so remove name at this position
                        if(tab==1)
                        {
                            // This needs myContext to be the Main activity. It passes the row
                            // position and id to updateList, then the id and the unfavorite icon
                            // resource to updateMain.
                            final Main context=(Main)myContext;
                            context.updateList(getAdapterPosition(),j);
                            context.updateMain(j,R.drawable.ic_unfavorite);
                        }
                        if (tab==0)
                        {
                            final Main context=(Main)myContext;
                            //find the nearest favorite before this id to place the new favorite after it
                            int index=0;
                            // The row is not yet a favorite at this point, so this tap adds it.
                            // getPreviousFavorite gives the nearest lower favorite id: with ids 2
                            // and 5 as favorites, tapping id 7 passes 5, and with none it passes
                            // 0.
                            if (!(data.is_favorite(j)))
                                {index=data.getPreviousFavorite(j);
                                Log.d(TAG, "onClick: j"+index);
                                context.updateFav(data.getTitleById(j),1,index);
                            }
                            else{
                                context.updateFav(data.getTitleById(j),0,0);
                            }
                        }
                        //actual database updating
                        data.setFavorite(j);
                    }

                }
            });
            //title click
            cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //initialize bundle to send data to MainFragment through main activity
                            Bundle bundle=new Bundle();
                            // +1 because database ids start from one, not zero like array index
                            position=(int) v.getTag();
                            position++;
                            //id
                            int id=data.getID(name.getText().toString());
                            //in case of insider fragment all datas are there,can read from array
                            if(tab==0){
                                // On the full-list path, the content, favorite flag and id all
                                // come from the database, using the id found from the title text.
                                String story_content=data.getStoryContent(id);
                                ArrayList<Modular> headers=data.getTitles();
                                Boolean b=data.is_favorite(id);
                                // position-1 is the tag index again, read from a fresh full list.
                                // For example, tag 2 gives position 3 and headers.get(2). This
                                // needs getTitles to return rows in the order the list shows.
                                bundle.putString(fragmentActionListener.STORY_TITLE_KEY,headers.get(position-1).getTitle());
                                bundle.putBoolean(fragmentActionListener.IS_FAVORITE_KEY,b);
                                bundle.putString(fragmentActionListener.STORY_CONTENT_KEY,story_content);
                                bundle.putInt(fragmentActionListener.ID_KAY,id);
                                // NUMBER_KEY carries the zero-based adapter position, not the
                                // database id. The favorites branch does the same.
                                bundle.putInt(fragmentActionListener.NUMBER_KEY,getAdapterPosition());
                            }
                            //in case of favorite
                            else
                                {String content=data.getStoryContent(id);
                                Boolean b=data.is_favorite(id);
                                bundle.putString(fragmentActionListener.STORY_TITLE_KEY,name.getText().toString());
                                bundle.putBoolean(fragmentActionListener.IS_FAVORITE_KEY,b);
                                bundle.putString(fragmentActionListener.STORY_CONTENT_KEY,content);
                                bundle.putInt(fragmentActionListener.ID_KAY,id);
                                bundle.putInt(fragmentActionListener.NUMBER_KEY,getAdapterPosition());
                            }
                            //after preapering formation ,send bundle to main activity
                            fragmentActionListener.onTitlePressed(bundle);
                            Log.d(TAG, "MyViewHolder: id"+id);

                        }
                    });

        }

    }
}
