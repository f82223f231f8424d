/*
 * Sticker category picker that merges a static path list followed by a second list, in the same
 * way as the other tile adapters. Binding decodes each thumbnail and highlights the tile whose
 * position equals the static field pos. A tap sends the callback the tile's path, its parent
 * folder and whether it came from the static list. It then updates pos and rebinds every row.
 */
package com.solmetia.photogallery;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public class GenralStickerAdepter extends RecyclerView.Adapter<GenralStickerAdepter.MyViewHolder> {
    /**
     * Static, so the highlighted position is shared by all instances of this adapter. It also
     * keeps its value after an adapter is replaced, until something resets it; -1 means none.
     */
    public static int pos = -1;
    Activity activity;
    ArrayList<String> arrayList;
    StickerCategoryListener listener;
    ArrayList<String> staticlist;

    public GenralStickerAdepter(Activity activity, ArrayList<String> staticList, ArrayList<String> adepterList, StickerCategoryListener listener) {
        this.activity = activity;
        this.arrayList = adepterList;
        this.listener = listener;
        this.staticlist = staticList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cuve_raw_file, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final File file;
        if (pos == position) {
            myViewHolder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            myViewHolder.livemenu.setBackgroundColor(Color.WHITE);
        }
        // Index mapping: with 2 static paths, positions 0 and 1 read staticlist, and position 4
        // reads arrayList.get(2).
        if (position < staticlist.size()) {
            file = new File(staticlist.get(position));
            // Static entries are decoded straight from disk, and the rest go through
            // MyConst.getImage.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);
        } else {
            file = new File(arrayList.get(position - staticlist.size()));
            Bitmap bitmap = MyConst.getImage(activity, file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);
        }

        myViewHolder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler recomputes the list and index from position instead of reusing
                // file, but it resolves the same path.
                if (position < staticlist.size()) {
                    File file1 = new File(staticlist.get(position));
                    String parent = file1.getParent();
                    // The second argument is the parent directory path of the sticker image, which
                    // the callback receives as the category.
                    listener.getStickerCategory(staticlist.get(position), parent, true);
                    pos = position;
                    // The qualified this refers to the adapter from inside the anonymous listener;
                    // the rebind clears the old highlight and paints the new one.
                    GenralStickerAdepter.this.notifyDataSetChanged();
                } else {
                    File file1 = new File(arrayList.get(position - staticlist.size()));
                    String parent = file1.getParent();
                    listener.getStickerCategory(arrayList.get(position - staticlist.size()), parent, false);
                    pos = position;
                    GenralStickerAdepter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The static entries come first in the position order, so every position below
        // staticlist.size() belongs to them.
        return arrayList.size() + staticlist.size();
    }

    public interface StickerCategoryListener {
        void getStickerCategory(String stickerImagePath, String stickerImageCategory, boolean isStatic);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        LinearLayout livemenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            livemenu = itemView.findViewById(R.id.live);
        }

    }
}
