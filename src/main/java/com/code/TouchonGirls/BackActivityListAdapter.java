/*
 * Supplies rows for a list or grid from two parallel string lists: icon URLs and display names,
 * where index i in each describes the same entry. getView inflates the row layout only when no
 * recycled view is passed in and caches its views in a ViewHolder stored as the row's tag. It then
 * sets the name and has Glide load the icon URL into the image. The row count comes from the icon
 * list alone, so the name list must be at least as long.
 */
package com.code.TouchonGirls;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackActivityListAdapter extends BaseAdapter {

    String TAG = "ListAdapter";

    ArrayList<String> iconArray = new ArrayList<String>();
    ArrayList<String> nameArray = new ArrayList<String>();

    private LayoutInflater inflater;
    private Activity mContext;

    int width;

    /**
     * The lists are stored by reference, so entries the caller adds later appear on the next
     * getCount and getView.
     */
    public BackActivityListAdapter(Activity context, ArrayList<String> listIcon, ArrayList<String> listName) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        iconArray = listIcon;
        nameArray = listName;
    }

    @Override
    public int getCount() {
        return iconArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the icon or name; callers look entries up in their own
        // lists by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // attached as the tag for later reuse.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_back_activity_list_item, parent, false);

            holder = new ViewHolder();

            holder.image = row.findViewById(R.id.imglogo);
            holder.title = row.findViewById(R.id.txtname);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        holder.title.setText(nameArray.get(position));
        // The launcher icon shows as a placeholder until the image at the URL loads; it is then
        // center-cropped into the view and faded in.
        Glide.with(mContext).load(iconArray.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.image);
        System.gc();


        return row;
    }

    public class ViewHolder {

        ImageView image;
        TextView title, des;
    }

}
