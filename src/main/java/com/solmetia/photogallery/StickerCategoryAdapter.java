/*
 * Shows sticker category previews as one list made of two sources: bundled entries first
 * (staticList), then stored entries (arrayList). A position below staticList.size() indexes the
 * first list and is loaded with Glide. Any later position is shifted down by that size and decoded
 * with MyConst.getImage. A tap sends the entry path, the path of its parent directory and a flag
 * saying which list it came from.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {
    ArrayList<String> arrayList;
    Activity context;
    StickerCategoryListener listener;
    ArrayList<String> staticList;

    /**
     * Argument order matters: defList becomes the leading static entries and arrayList follows
     * them.
     */
    public StickerCategoryAdapter(Activity context, ArrayList<String> defList, ArrayList<String> arrayList, StickerCategoryListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
        this.staticList = defList;
    }

    @NonNull
    @Override
    public StickerCategoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_style_cat, parent, false);
        return new StickerCategoryAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerCategoryAdapter.MyViewHolder holder, final int position) {

        // Example: with 3 static entries, position 1 loads staticList.get(1) and position 5 loads
        // arrayList.get(2).
        if (position < staticList.size()) {
            Glide.with(context).load(staticList.get(position)).into(holder.preview);
        } else {
            holder.preview.setImageBitmap(MyConst.getImage(context, arrayList.get(position - staticList.size())));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String categoryName;
                if (position < staticList.size()) {
                    // The category name is File.getParent() of the entry path, so for a bare name
                    // with no directory it is null.
                    categoryName = new File(staticList.get(position)).getParent();
                    listener.getStickerCategory(staticList.get(position), categoryName, true);
                } else {
                    categoryName = new File(arrayList.get(position - staticList.size())).getParent();
                    listener.getStickerCategory(arrayList.get(position - staticList.size()), categoryName, false);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count covers both lists, and that keeps the offset index in onBindViewHolder in
        // range.
        return arrayList.size() + staticList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView preview;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            preview = itemView.findViewById(R.id.myTextStyle);

        }
    }

    public interface StickerCategoryListener {
        void getStickerCategory(String imagePath, String categoryName, boolean isFromAssests);
    }

}
