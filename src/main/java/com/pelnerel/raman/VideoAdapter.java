package com.pelnerel.raman;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the found videos, one layout_item row each. It holds the list it is given, so the caller
 * changes that list and then calls notifyDataSetChanged.
 */
public class VideoAdapter extends ArrayAdapter<VideoAdapter.VideoData> {

    /** One found video: its id, what its row shows. */
    public static class VideoData {
        public String id_url;
        public String title;
        public String description;
        public Bitmap thumbnail;
    }

    public VideoAdapter(Context context, ArrayList<VideoData> videoData) {
        super(context, R.layout.layout_item, videoData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.layout_item, parent, false);
        VideoData video = getItem(position);
        ((ImageView) row.findViewById(R.id.videoIcon)).setImageBitmap(video.thumbnail);
        ((TextView) row.findViewById(R.id.title)).setText(video.title);
        ((TextView) row.findViewById(R.id.description)).setText(video.description);
        return row;
    }
}
