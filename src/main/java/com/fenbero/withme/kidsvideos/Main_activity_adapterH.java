/*
 * Backs a list of videos with a title and a thumbnail per row, and filters that list by title for
 * search. shownVideos is what getCount, getItem and getView read. The filter builds its result
 * from allVideos, and publishResults swaps it into shownVideos and then notifies the list view to
 * redraw. The search flag, fixed at construction, picks which row layout getView inflates.
 */
package com.fenbero.withme.kidsvideos;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Main_activity_adapterH extends BaseAdapter implements Filterable{
	Activity context;

	private List<String> title = null;
	private List<String> vid= null;
	private List<String> filteredData = null;
	CustomFilter filter;
	private List<String> filteredlink = null;
	boolean search;
    /**
     * shownVideos is the list currently shown, and the filter replaces it; allVideos stays the full
     * list the filter searches. The id and title lists are stored but never read here.
     */
    List<HVideos> shownVideos;
    List<HVideos> allVideos;

	public Main_activity_adapterH (Activity context, List<String> videoId,
								   List<String> videoTitle, List<HVideos> videos, boolean search) {

		this.context = context;
		this.vid = videoId;
		this.title=videoTitle;
		this.filteredData = videoTitle;
		this.filteredlink = videoId;
		this.search = search;
        this.shownVideos=videos;
        this.allVideos=videos;

	}

	@Override
	public int getCount() {
		return shownVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return shownVideos.get(position);
	}
	public HVideos getItemAtPosition(int position)
	{
		return shownVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Gives the first index whose element equals the item at position, so it is at most
		// position, and smaller when an earlier entry is equal.
		return shownVideos.indexOf(getItem(position));
	}

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so repeated filter calls share one Filter.
        if (filter == null)
        {
            filter = new CustomFilter();
        }
        return filter;
    }
class CustomFilter extends Filter{
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // A null or empty query restores the full list by returning allVideos itself.
            // Otherwise a title matches when its lowercase form contains the lowercase query, so
            // "elsa" matches "ELSA & ANNA". Each match is copied into a new HVideos holding its
            // title and vid.
            if(constraint != null && constraint.length()>0)
            {
                // case-insensitive match on the title
                String query=constraint.toString().toLowerCase();
                ArrayList<HVideos> filteredVideos=new ArrayList<>();
                for (int i=0;i<allVideos.size();i++)
                {
                    if(allVideos.get(i).getTitle().toLowerCase().contains(query))
                    {

                        HVideos p=new HVideos(allVideos.get(i).getTitle(),allVideos.get(i).getVid());

                        filteredVideos.add(p);
                    }
                }
					  results.count=filteredVideos.size();

					  results.values=filteredVideos;
            }
            else
            {
                results.count=allVideos.size();

                results.values=allVideos;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread after filtering; replacing the list and then notifying keeps
            // getCount and getView in step.
            shownVideos=(List<HVideos>)results.values;

            notifyDataSetChanged();

        }



    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		LayoutInflater inflater = context.getLayoutInflater();



		// A recycled view always has this adapter's layout and a ViewHolder tag, since search
		// never changes after construction.
		if (convertView == null) {
			if(search){
			convertView = inflater.inflate(R.layout.ssmain_activity_items,
					null);}else
			{
				convertView = inflater.inflate(R.layout.main_activity_items,
						null);
			}
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);



			holder.img_pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

        holder.tv_title.setText(shownVideos.get(position).getTitle());
		// The thumbnail address is built from the video's vid, and Picasso loads it into the row's
		// image asynchronously.
		String img_url = "http://img.youtube.com/vi/" + this.shownVideos.get(position).getVid() + "/hqdefault.jpg";

		    Picasso.with(context).load(img_url).into(holder.img_pic);


		return convertView;
	}


	private class ViewHolder {
		TextView tv_title;

		ImageView img_pic;


	}

}
