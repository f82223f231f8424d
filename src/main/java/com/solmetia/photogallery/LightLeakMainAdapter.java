/*
 * Light-leak overlay picker: static paths fill the first positions and the second list follows.
 * Each thumbnail is decoded, and the tile whose position equals the static field pos is
 * highlighted. A tap passes the tile's own image path, not a file found in its folder, to the
 * setOverLay callback together with a flag for the static list. It then moves the highlight by
 * rebinding every row.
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

public class LightLeakMainAdapter extends RecyclerView.Adapter<LightLeakMainAdapter.MyViewHolder> {
    /**
     * Static, so every instance of this adapter shares one highlighted position and the value
     * outlives any single adapter; -1 means none.
     */
    public static int pos = -1;
    Activity activity;
    ArrayList<String> lightLeakPath, staticPaths;
    private setOverLay setMyOverlay;

    public LightLeakMainAdapter(Activity activity, ArrayList<String> staticPaths, ArrayList<String> lightleakPath, setOverLay setOverLay) {
        this.activity = activity;
        this.lightLeakPath = lightleakPath;
        this.setMyOverlay = setOverLay;
        this.staticPaths = staticPaths;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.light_leak, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final File file;
        // Recycled rows may keep an old highlight, so both colours are set on every bind.
        if (pos == position) {
            myViewHolder.live.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            myViewHolder.live.setBackgroundColor(Color.WHITE);
        }

        // With 2 static paths, position 3 reads lightLeakPath.get(1).
        if (position < staticPaths.size()) {
            file = new File(staticPaths.get(position));
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);

        } else {
            file = new File(lightLeakPath.get(position - staticPaths.size()));
            Bitmap bitmap = MyConst.getImage(activity, file.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", "" + file.getAbsolutePath());
            myViewHolder.imgStickerIcon.setImageBitmap(bitmap);
        }

        // The listener captures file, so the callback receives the path this row was bound with.
        myViewHolder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < staticPaths.size()) {
                    setMyOverlay.setOverLay(file.getAbsolutePath(), true);
                    pos = position;
                    // Both branches differ only in the flag, and both rebind so the previous tile
                    // loses its highlight.
                    notifyDataSetChanged();
                } else {
                    setMyOverlay.setOverLay(file.getAbsolutePath(), false);
                    pos = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Static paths and light-leak paths together make up every position, so the index mapping
        // above covers the full range.
        return staticPaths.size() + lightLeakPath.size();
    }

    public interface setOverLay {
        void setOverLay(String path, boolean isStatic);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout live;
        ImageView imgStickerIcon;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            live = itemView.findViewById(R.id.live);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
        }
    }
}
