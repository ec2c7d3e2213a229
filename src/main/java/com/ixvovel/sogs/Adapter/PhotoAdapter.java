/*
 * Lists gallery photos in a RecyclerView: each row loads its image with Picasso from the photo's
 * link and shows a numbered name that opens that link when tapped. The list and context passed in
 * are kept as given and read at bind time.
 */
package com.ixvovel.sogs.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvovel.sogs.Model.PhotoGalleryModel;
import com.ixvovel.sogs.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private List<PhotoGalleryModel> mData;
    private LayoutInflater mInflater;
    private Context mContext;

    // data is passed into the constructor
    public PhotoAdapter(Context context, List<PhotoGalleryModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.photogallerylist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PhotoGalleryModel photoGalleryModel = mData.get(position);
        // Logs each row's link as it is bound; joining with the empty string turns a null link
        // into the text null.
        Log.e("PhotoGallery", photoGalleryModel.getPhotoLink() + "");
        Picasso.with(mContext).load(photoGalleryModel.getPhotoLink()).into(holder.imageView);
        // The int sum runs before the text join: position 0 gives "1. " before the name, so
        // numbering starts at one.
        holder.txtImageName.setText(position + 1 + ". "+photoGalleryModel.getPhotoName());
        // Only the name is clickable; the listener captures this row's model, and a recycled
        // holder gets a new listener on each bind.
        holder.txtImageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the link as data lets the system choose an app to open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, photoGalleryModel.getPhotoLink());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtImageName;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photoImage);
            txtImageName = itemView.findViewById(R.id.imageName);
        }

    }
}
